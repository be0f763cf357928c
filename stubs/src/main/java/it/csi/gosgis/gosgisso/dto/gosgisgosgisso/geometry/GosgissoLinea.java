/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry;

public class GosgissoLinea extends GosgissoBaseGeometry {
	private GosgissoPunto[] punti;

	public GosgissoPunto[] getPunti() { return punti; }
}
