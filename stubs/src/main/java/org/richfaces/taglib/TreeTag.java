/*
 * Stand-in for the RichFaces tree tag, which no package registry serves: a div around the nested
 * lists of its recursive nodes adaptor. Nodes are not switched: every node is shown.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class TreeTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.Tree";
	}

	public void setStyle(String style) {
		set("style", style);
	}

	public void setSwitchType(String switchType) {
		set("switchType", switchType);
	}

	public void setAjaxSubmitSelection(String ajaxSubmitSelection) {
		set("ajaxSubmitSelection", ajaxSubmitSelection);
	}

	public void setLimitToList(String limitToList) {
		set("limitToList", limitToList);
	}

	public void setShowConnectingLines(String showConnectingLines) {
		set("showConnectingLines", showConnectingLines);
	}
}
