/*
 * Stand-in for the RichFaces number slider tag, which no package registry serves: a range input
 * bound to value, with min, max, step and onchange. The look attributes are kept but unused.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class InputNumberSliderTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.InputNumberSlider";
	}

	public void setValue(String value) {
		set("value", value);
	}

	public void setMinValue(String minValue) {
		set("minValue", minValue);
	}

	public void setMaxValue(String maxValue) {
		set("maxValue", maxValue);
	}

	public void setStep(String step) {
		set("step", step);
	}

	public void setOnchange(String onchange) {
		set("onchange", onchange);
	}

	public void setStyleClass(String styleClass) {
		set("styleClass", styleClass);
	}

	public void setBarClass(String barClass) {
		set("barClass", barClass);
	}

	public void setHandleClass(String handleClass) {
		set("handleClass", handleClass);
	}

	public void setHandleSelectedClass(String handleSelectedClass) {
		set("handleSelectedClass", handleSelectedClass);
	}

	public void setTipClass(String tipClass) {
		set("tipClass", tipClass);
	}

	public void setShowToolTip(String showToolTip) {
		set("showToolTip", showToolTip);
	}

	public void setShowInput(String showInput) {
		set("showInput", showInput);
	}

	public void setShowBoundaryValues(String showBoundaryValues) {
		set("showBoundaryValues", showBoundaryValues);
	}

	public void setEnableManualInput(String enableManualInput) {
		set("enableManualInput", enableManualInput);
	}
}
