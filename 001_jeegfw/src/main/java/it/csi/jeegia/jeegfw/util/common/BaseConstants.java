/*
 * Shared string constants: logger names derived from one root name, and one session attribute key.
 */
package it.csi.jeegia.jeegfw.util.common;

public interface BaseConstants {

	public static final String	DEFAULT_ROOT_LOGGER						= "jeegfw";
	public static final String	SERVICES_ROOT_LOGGER					= DEFAULT_ROOT_LOGGER + ".services";
	public static final String	MANAGERS_ROOT_LOGGER					= DEFAULT_ROOT_LOGGER + ".managers";

	
	public static final String SESSION_JEEGFW_SERVIZI_UTILIZZATI		= "jeefw_serviziUtilizzati";
	
	
}
