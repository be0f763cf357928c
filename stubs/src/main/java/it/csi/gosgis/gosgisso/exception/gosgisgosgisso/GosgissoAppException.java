/*
 * Stand-in for an exception of the GOSGISSO back end (map services, images and feature queries for
 * the applications), which no package registry serves. Written from the calls of jeegfw.
 */
package it.csi.gosgis.gosgisso.exception.gosgisgosgisso;

/** A request the back end refuses: unknown application, service or layer, bad arguments. */
public class GosgissoAppException extends Exception {
	private static final long serialVersionUID = 1L;

	public GosgissoAppException(String message) {
		super(message);
	}
}
