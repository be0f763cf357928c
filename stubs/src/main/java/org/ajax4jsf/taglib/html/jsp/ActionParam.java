/*
 * Stand-in for the Ajax4jsf action parameter tag, which no package registry serves: a parameter of
 * the enclosing AjaxFunction, posted under its name and assigned to assignTo on the postback.
 */
package org.ajax4jsf.taglib.html.jsp;

import org.ajax4jsf.taglib.StandInTag;

public class ActionParam extends StandInTag {

	public String getComponentType() {
		return "org.ajax4jsf.ActionParameter";
	}

	public void setName(String name) {
		set("name", name);
	}

	public void setValue(String value) {
		set("value", value);
	}

	public void setAssignTo(String assignTo) {
		set("assignTo", assignTo);
	}
}
