/*
 * Stand-in for the RichFaces jQuery tag, which no package registry serves: a script applying query
 * to selector with jQuery.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class JQueryTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.JQuery";
	}

	public void setSelector(String selector) {
		set("selector", selector);
	}

	public void setQuery(String query) {
		set("query", query);
	}
}
