/*
 * Stand-in for the Ajax4jsf repeat component, which no package registry serves: its children once
 * per element of value, from first on, with var set; it writes no markup of its own.
 */
package org.ajax4jsf.component;

import java.io.IOException;
import java.util.List;

import javax.faces.context.FacesContext;

public class UIRepeat extends UIIteration {

	protected void rows(FacesContext context, Row row) throws IOException {
		List list = StandIn.asList(StandIn.attr(this, "value"));
		String first = StandIn.str(this, "first");
		for (int i = first == null ? 0 : Integer.parseInt(first); i < list.size(); i++) {
			setRow(context, String.valueOf(i), list.get(i));
			row.run(context);
		}
	}
}
