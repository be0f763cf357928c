/*
 * String names used across the web layer, plus two distinct single-bit plugin operation codes.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.constants;

public interface JeegwebConstants {
	public static final String WEB_ROOT_LOGGER="jeegfw.presentation";
	public static final String SESS_NAVBEAN_PAGES="jeegfw_navbeans_pages";
	
	public static final int PLUGIN_OPERATION_TYPE_ONPREPARE = 0x1;
	public static final int PLUGIN_OPERATION_TYPE_ONEXECUTE = 0x2;
}
