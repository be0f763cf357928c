/*
 * Stand-in for the RichFaces recursive tree nodes adaptor, which no package registry serves: each
 * element of roots (where includedRoot holds) and, below it, each element of nodes (where
 * includedNode holds), recursively, with var set, rendering its children as nested lists.
 */
package org.richfaces.component;

import java.io.IOException;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.ajax4jsf.component.StandIn;
import org.ajax4jsf.component.UIIteration;

public class UIRecursiveTreeNodesAdaptor extends UIIteration {

	/** Set while rendering, so that the walk writes the lists. */
	private transient ResponseWriter writer;

	protected void rows(FacesContext context, Row row) throws IOException {
		walk(context, StandIn.asList(StandIn.attr(this, "roots")), null, row);
	}

	public void encodeChildren(FacesContext context) throws IOException {
		writer = context.getResponseWriter();
		try {
			super.encodeChildren(context);
		} finally {
			writer = null;
		}
	}

	/** With a writer, each level is a ul and each node a li holding the node and its sub-nodes. */
	private void walk(FacesContext context, List nodes, String parentKey, Row row) throws IOException {
		boolean open = false;
		for (int i = 0; i < nodes.size(); i++) {
			String key = parentKey == null ? String.valueOf(i) : parentKey + "_" + i;
			setRow(context, key, nodes.get(i));
			if (Boolean.FALSE.equals(StandIn.attr(this, parentKey == null ? "includedRoot" : "includedNode")))
				continue;
			if (writer != null && !open) {
				writer.startElement("ul", this);
				open = true;
			}
			if (writer != null)
				writer.startElement("li", this);
			row.run(context);
			walk(context, StandIn.asList(StandIn.attr(this, "nodes")), key, row);
			if (writer != null)
				writer.endElement("li");
		}
		if (open)
			writer.endElement("ul");
	}
}
