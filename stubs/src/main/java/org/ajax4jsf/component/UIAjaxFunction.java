/*
 * Stand-in for the Ajax4jsf JavaScript function, which no package registry serves. It writes a
 * script function name(...) whose positional arguments fill its parameters and that posts the
 * enclosing form; on that postback the parameters are assigned to their assignTo and the
 * actionListener runs; after that response oncomplete runs, with data as JSON. A full-page
 * postback takes the place of reRender and of the events queue.
 */
package org.ajax4jsf.component;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

public class UIAjaxFunction extends UICommand {

	private static final String INVOKED = UIAjaxFunction.class.getName() + ".invoked";

	/** Bindings and submitted values of the parameters, from decode to broadcast. */
	private transient List assignments = new ArrayList();

	public UIAjaxFunction() {
		setRendererType(null);
	}

	public boolean getRendersChildren() {
		return true;
	}

	public void decode(FacesContext context) {
		Map params = context.getExternalContext().getRequestParameterMap();
		String clientId = getClientId(context);
		if (!params.containsKey(clientId))
			return;
		context.getExternalContext().getRequestMap().put(INVOKED, clientId);
		assignments.clear();
		for (Iterator it = getChildren().iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			String name = StandIn.str(child, "name");
			ValueBinding assignTo = child.getValueBinding("assignTo");
			if (child instanceof UIActionParameter && assignTo != null && params.containsKey(name)) {
				assignments.add(assignTo);
				assignments.add(params.get(name));
			}
		}
		queueEvent(new ActionEvent(this));
	}

	public void broadcast(FacesEvent event) throws AbortProcessingException {
		FacesContext context = getFacesContext();
		for (Iterator it = assignments.iterator(); it.hasNext();) {
			ValueBinding assignTo = (ValueBinding) it.next();
			Object value = it.next();
			assignTo.setValue(context, value);
		}
		assignments.clear();
		super.broadcast(event);
	}

	public void encodeChildren(FacesContext context) throws IOException {
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		String clientId = getClientId(context);
		StringBuffer params = new StringBuffer();
		for (Iterator it = getChildren().iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			if (child instanceof UIActionParameter)
				params.append(params.length() == 0 ? "" : ",").append('[').append(StandIn.js(StandIn.str(child, "name")))
						.append(',').append(StandIn.js(StandIn.str(child, "value"))).append(']');
		}
		String formId = StandIn.formClientId(context, this);
		StringBuffer script = new StringBuffer();
		script.append("window[").append(StandIn.js(StandIn.str(this, "name"))).append("]=function(){a4jStub.submit(")
				.append(StandIn.js(formId)).append(',').append(StandIn.js(clientId)).append(",[").append(params)
				.append("],arguments);};");
		String oncomplete = StandIn.str(this, "oncomplete");
		if (oncomplete != null && clientId.equals(context.getExternalContext().getRequestMap().get(INVOKED)))
			script.append("a4jStub.oncomplete(function(data){").append(oncomplete).append("},")
					.append(StandIn.json(StandIn.attr(this, "data"))).append(");");
		StandIn.writeScript(context, this, script.toString());
	}
}
