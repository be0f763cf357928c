/*
 * Stand-in for the RichFaces component control tag, which no package registry serves: a script
 * hiding the component named by for when event happens on the parent.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class ComponentControlTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.ComponentControl";
	}

	public void setEvent(String event) {
		set("event", event);
	}

	public void setFor(String forId) {
		set("for", forId);
	}

	public void setOperation(String operation) {
		set("operation", operation);
	}
}
