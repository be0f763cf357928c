/*
 * Stand-in for the RichFaces component control, which no package registry serves: a script that,
 * on event of the parent element, calls operation on the element of the component named by for
 * (hide and show set its display).
 */
package org.richfaces.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

import org.ajax4jsf.component.StandIn;

public class UIComponentControl extends UIComponentBase {

	public String getFamily() {
		return "org.richfaces.ComponentControl";
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		String event = StandIn.str(this, "event");
		StandIn.writeScript(context, this, "a4jStub.control(" + StandIn.js(getParent().getClientId(context)) + ","
				+ StandIn.js(event == null ? "onclick" : event) + ","
				+ StandIn.js(StandIn.siblingClientId(context, this, StandIn.str(this, "for"))) + ","
				+ StandIn.js(StandIn.str(this, "operation")) + ");");
	}
}
