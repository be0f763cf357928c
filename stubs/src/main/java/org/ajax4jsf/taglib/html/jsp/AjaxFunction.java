/*
 * Stand-in for the Ajax4jsf JavaScript function tag, which no package registry serves: a script
 * function that posts the enclosing form, runs actionListener on the postback and then oncomplete.
 */
package org.ajax4jsf.taglib.html.jsp;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.ajax4jsf.taglib.StandInTag;

public class AjaxFunction extends StandInTag {

	private String actionListener;

	public String getComponentType() {
		return "org.ajax4jsf.Function";
	}

	public void setName(String name) {
		set("name", name);
	}

	public void setActionListener(String actionListener) {
		this.actionListener = actionListener;
	}

	public void setOncomplete(String oncomplete) {
		set("oncomplete", oncomplete);
	}

	public void setData(String data) {
		set("data", data);
	}

	public void setReRender(String reRender) {
		// not applied: the whole page is rendered again
	}

	public void setEventsQueue(String eventsQueue) {
		// not applied: one postback at a time
	}

	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		if (actionListener != null)
			((UICommand) component).setActionListener(FacesContext.getCurrentInstance().getApplication()
					.createMethodBinding(actionListener, new Class[] { ActionEvent.class }));
	}

	public void release() {
		super.release();
		actionListener = null;
	}
}
