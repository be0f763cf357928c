/*
 * Stand-in for an exception of the GOSGISSO back end (map services, images and feature queries for
 * the applications), which no package registry serves. Written from the calls of jeegfw.
 */
package it.csi.gosgis.gosgisso.exception.gosgisgosgisso;

/** A failure of the back end itself: its data cannot be read or an image cannot be drawn. */
public class GosgissoSysException extends Exception {
	private static final long serialVersionUID = 1L;

	public GosgissoSysException(String message, Throwable cause) {
		super(message, cause);
	}
}
