/*
 * Part of the stand-in for the Ajax4jsf/RichFaces 3.1 JSP tags, which no package registry serves.
 * Base of the stand-in tags: plain JSF 1.1 component tags whose attributes are kept as text and
 * given to the component as value bindings (#{...}) or as plain attributes.
 */
package org.ajax4jsf.taglib;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentTag;

public abstract class StandInTag extends UIComponentTag {

	private final Map attributes = new LinkedHashMap();

	protected void set(String name, String value) {
		attributes.put(name, value);
	}

	public String getRendererType() {
		return null;
	}

	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		FacesContext context = FacesContext.getCurrentInstance();
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			String value = (String) entry.getValue();
			if (value == null)
				continue;
			if (isValueReference(value))
				component.setValueBinding(name, context.getApplication().createValueBinding(value));
			else
				component.getAttributes().put(name, value);
		}
	}

	public void release() {
		super.release();
		attributes.clear();
	}
}
