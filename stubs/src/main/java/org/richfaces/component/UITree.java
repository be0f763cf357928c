/*
 * Stand-in for the RichFaces tree, which no package registry serves: a div with id and style
 * around its children (the recursive nodes adaptor writes the nested lists).
 */
package org.richfaces.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.ajax4jsf.component.StandIn;

public class UITree extends UIComponentBase {

	public String getFamily() {
		return "org.richfaces.Tree";
	}

	public void encodeBegin(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("div", this);
		writer.writeAttribute("id", getClientId(context), "id");
		StandIn.writeAttribute(writer, this, "style", "style");
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (isRendered())
			context.getResponseWriter().endElement("div");
	}
}
