/*
 * Stand-in for the Ajax4jsf repeat tag, which no package registry serves: its children once per
 * element of value (from first on), with var set.
 */
package org.ajax4jsf.taglib.html.jsp;

import org.ajax4jsf.taglib.StandInTag;

public class AjaxRepeat extends StandInTag {

	public String getComponentType() {
		return "org.ajax4jsf.Repeat";
	}

	public void setValue(String value) {
		set("value", value);
	}

	public void setVar(String var) {
		set("var", var);
	}

	public void setFirst(String first) {
		set("first", first);
	}

	/** Kept but unused: a full-page postback renders every row. */
	public void setAjaxKeys(String ajaxKeys) {
		set("ajaxKeys", ajaxKeys);
	}
}
