/*
 * Stand-in for the RichFaces recursive tree nodes adaptor tag, which no package registry serves:
 * each root of roots and, below it, each element of nodes, with var set, as nested lists.
 */
package org.richfaces.taglib;

import org.ajax4jsf.taglib.StandInTag;

public class RecursiveTreeNodesAdaptorTag extends StandInTag {

	public String getComponentType() {
		return "org.richfaces.RecursiveTreeNodesAdaptor";
	}

	public void setVar(String var) {
		set("var", var);
	}

	public void setRoots(String roots) {
		set("roots", roots);
	}

	public void setNodes(String nodes) {
		set("nodes", nodes);
	}

	public void setIncludedRoot(String includedRoot) {
		set("includedRoot", includedRoot);
	}

	public void setIncludedNode(String includedNode) {
		set("includedNode", includedNode);
	}
}
