/*
 * Stand-in for the Ajax4jsf output panel tag, which no package registry serves: its children inside
 * a span, or a div for layout "block", with id, style and class.
 */
package org.ajax4jsf.taglib.html.jsp;

import javax.servlet.jsp.tagext.BodyTag;

import org.ajax4jsf.taglib.StandInTag;

public class AjaxOutputPanel extends StandInTag {

	/** The tags read it through this class; doStartTag never returns it. */
	public static final int EVAL_BODY_BUFFERED = BodyTag.EVAL_BODY_BUFFERED;

	public String getComponentType() {
		return "org.ajax4jsf.OutputPanel";
	}

	public void setLayout(String layout) {
		set("layout", layout);
	}

	public void setStyle(String style) {
		set("style", style);
	}

	public void setStyleClass(String styleClass) {
		set("styleClass", styleClass);
	}
}
