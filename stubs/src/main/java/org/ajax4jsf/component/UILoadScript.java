/*
 * Stand-in for the Ajax4jsf script loading component, which no package registry serves: a script
 * element for src (resource:///path is served under /a4j_3_1_4.GA).
 */
package org.ajax4jsf.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class UILoadScript extends UIComponentBase {

	public String getFamily() {
		return "org.ajax4jsf.LoadResource";
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("script", this);
		writer.writeAttribute("type", "text/javascript", null);
		writer.writeURIAttribute("src", StandIn.resourceUrl(context, StandIn.str(this, "src")), "src");
		writer.endElement("script");
	}
}
