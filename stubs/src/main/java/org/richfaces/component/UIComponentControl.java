/*
 * Stand-in for the RichFaces component control, which no package registry serves: a script that,
 * on event of the parent element, hides the element of the component named by for (the operation
 * the tags use, hide).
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
		StandIn.writeScript(context, this, "a4jStub.control(" + StandIn.js(getParent().getClientId(context)) + ","
				+ StandIn.js(StandIn.str(this, "event")) + ","
				+ StandIn.js(StandIn.siblingClientId(context, this, StandIn.str(this, "for"))) + ");");
	}
}
