/*
 * Stand-in for the RichFaces tree node tag, which no package registry serves: the content of each
 * node of the enclosing recursive nodes adaptor.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class TreeNodeTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.TreeNode";
	}

	public void setIconLeaf(String iconLeaf) {
		set("iconLeaf", iconLeaf);
	}

	public void setAjaxSubmitSelection(String ajaxSubmitSelection) {
		set("ajaxSubmitSelection", ajaxSubmitSelection);
	}

	public void setLimitToList(String limitToList) {
		set("limitToList", limitToList);
	}
}
