/*
 * Stand-in for the Ajax4jsf script loading tag, which no package registry serves: a script element
 * for src, where resource:///path is a classpath resource served under /a4j_3_1_4.GA.
 */
package org.ajax4jsf.taglib.html.jsp;

import org.ajax4jsf.taglib.StandInTag;

public class LoadScriptTag extends StandInTag {

	public String getComponentType() {
		return "org.ajax4jsf.LoadScript";
	}

	public void setSrc(String src) {
		set("src", src);
	}
}
