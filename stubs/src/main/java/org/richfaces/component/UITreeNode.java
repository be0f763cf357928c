/*
 * Stand-in for the RichFaces tree node, which no package registry serves: a div with its children,
 * the content of one node of the enclosing adaptor.
 */
package org.richfaces.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class UITreeNode extends UIComponentBase {

	public String getFamily() {
		return "org.richfaces.TreeNode";
	}

	public void encodeBegin(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("div", this);
		writer.writeAttribute("id", getClientId(context), "id");
		writer.writeAttribute("class", "treeNode", null);
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (isRendered())
			context.getResponseWriter().endElement("div");
	}
}
