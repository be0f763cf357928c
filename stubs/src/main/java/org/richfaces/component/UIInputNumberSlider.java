/*
 * Stand-in for the RichFaces number slider, which no package registry serves: a range input bound to
 * value, with min, max, step and onchange.
 */
package org.richfaces.component;

import java.io.IOException;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.ajax4jsf.component.StandIn;

public class UIInputNumberSlider extends UIInput {

	public UIInputNumberSlider() {
		setRendererType(null);
	}

	public void decode(FacesContext context) {
		Object value = context.getExternalContext().getRequestParameterMap().get(getClientId(context));
		if (value != null)
			setSubmittedValue(value);
	}

	public void encodeEnd(FacesContext context) throws IOException {
		if (!isRendered())
			return;
		Object value = getSubmittedValue() != null ? getSubmittedValue() : getValue();
		ResponseWriter writer = context.getResponseWriter();
		// Writes one native range input and decodes it itself, with no renderer; RichFaces draws
		// its own slider markup and script through a renderer.
		writer.startElement("input", this);
		writer.writeAttribute("type", "range", null);
		writer.writeAttribute("id", getClientId(context), "id");
		writer.writeAttribute("name", getClientId(context), "id");
		if (value != null)
			writer.writeAttribute("value", value.toString(), "value");
		StandIn.writeAttribute(writer, this, "minValue", "min");
		StandIn.writeAttribute(writer, this, "maxValue", "max");
		StandIn.writeAttribute(writer, this, "step", "step");
		StandIn.writeAttribute(writer, this, "onchange", "onchange");
		StandIn.writeAttribute(writer, this, "styleClass", "class");
		writer.endElement("input");
	}
}
