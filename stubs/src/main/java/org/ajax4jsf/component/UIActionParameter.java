/*
 * Stand-in for the Ajax4jsf action parameter, which no package registry serves: name, value and
 * assignTo of a parameter of the enclosing function, which renders and assigns it.
 */
package org.ajax4jsf.component;

import javax.faces.component.UIComponentBase;

public class UIActionParameter extends UIComponentBase {

	public String getFamily() {
		return "org.ajax4jsf.ActionParameter";
	}
}
