/*
 * Stand-in for the Ajax4jsf output panel, which no package registry serves: its children inside a
 * span, or a div for layout "block", with id, style and class.
 */
package org.ajax4jsf.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class UIOutputPanel extends UIComponentBase {

	public String getFamily() {
		return "org.ajax4jsf.OutputPanel";
	}

	private String element() {
		return "block".equals(StandIn.str(this, "layout")) ? "div" : "span";
	}

	public void encodeBegin(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement(element(), this);
		writer.writeAttribute("id", getClientId(context), "id");
		StandIn.writeAttribute(writer, this, "style", "style");
		StandIn.writeAttribute(writer, this, "styleClass", "class");
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (isRendered())
			context.getResponseWriter().endElement(element());
	}
}
