/*
 * Part of the stand-in for the Ajax4jsf/RichFaces 3.1 iterating components, which no package
 * registry serves: a naming container that runs its children once per row, with var set and the
 * row key in their client ids, when rendering and when decoding a postback.
 */
package org.ajax4jsf.component;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

public abstract class UIIteration extends UIComponentBase implements NamingContainer {

	/** What is done with the children in each row. */
	protected interface Row {
		void run(FacesContext context) throws IOException;
	}

	private String rowKey;

	/** Sets each row in turn with setRow and runs the row on it. */
	protected abstract void rows(FacesContext context, Row row) throws IOException;

	public String getFamily() {
		return "org.ajax4jsf.Iteration";
	}

	public String getClientId(FacesContext context) {
		String base = super.getClientId(context);
		return rowKey == null ? base : base + NamingContainer.SEPARATOR_CHAR + rowKey;
	}

	public boolean getRendersChildren() {
		return true;
	}

	public void encodeChildren(FacesContext context) throws IOException {
		if (isRendered())
			iterate(context, new Row() {
				public void run(FacesContext context) throws IOException {
					for (Iterator it = getChildren().iterator(); it.hasNext();)
						StandIn.encodeRecursive(context, (UIComponent) it.next());
				}
			});
	}

	/** Decodes, validates and updates the children row by row, so each row keeps its own values. */
	public void processDecodes(FacesContext context) {
		if (!isRendered())
			return;
		try {
			iterate(context, new Row() {
				public void run(FacesContext context) {
					for (Iterator it = getChildren().iterator(); it.hasNext();) {
						UIComponent child = (UIComponent) it.next();
						child.processDecodes(context);
						child.processValidators(context);
						child.processUpdates(context);
					}
				}
			});
		} catch (IOException e) {
			throw new FacesException(e);
		}
	}

	public void processValidators(FacesContext context) {
	}

	public void processUpdates(FacesContext context) {
	}

	protected void iterate(FacesContext context, Row row) throws IOException {
		String var = StandIn.str(this, "var");
		Map requestMap = context.getExternalContext().getRequestMap();
		Object saved = var == null ? null : requestMap.get(var);
		try {
			rows(context, row);
		} finally {
			setRow(context, null, saved);
		}
	}

	protected void setRow(FacesContext context, String key, Object data) {
		rowKey = key;
		String var = StandIn.str(this, "var");
		if (var != null) {
			if (data == null)
				context.getExternalContext().getRequestMap().remove(var);
			else
				context.getExternalContext().getRequestMap().put(var, data);
		}
		resetClientIds(this);
	}

	/** Client ids are cached: setting the id again clears them for the new row. */
	private static void resetClientIds(UIComponent component) {
		for (Iterator it = component.getFacetsAndChildren(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			child.setId(child.getId());
			resetClientIds(child);
		}
	}
}
