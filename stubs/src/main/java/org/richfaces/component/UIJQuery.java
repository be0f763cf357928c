/*
 * Stand-in for the RichFaces jQuery component, which no package registry serves: a script applying
 * query to selector with jQuery once the document is ready. The selector is "#id" and names the
 * component with that id in the same naming container.
 */
package org.richfaces.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

import org.ajax4jsf.component.StandIn;

public class UIJQuery extends UIComponentBase {

	public String getFamily() {
		return "org.richfaces.JQuery";
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		String selector = StandIn.str(this, "selector");
		String target = "document.getElementById(" + StandIn.js(StandIn.siblingClientId(context, this, selector.substring(1))) + ")";
		StandIn.writeScript(context, this, "jQuery(document).ready(function(){jQuery(" + target + ")."
				+ StandIn.str(this, "query") + ";});");
	}
}
