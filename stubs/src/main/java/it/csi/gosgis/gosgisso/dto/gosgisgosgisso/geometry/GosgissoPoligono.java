/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry;

/** Outer ring as a closed point list (first point repeated last), holes as polygons of their own. */
public class GosgissoPoligono extends GosgissoBaseGeometry {
	private GosgissoPunto[] punti;
	private GosgissoPoligono[] holes;

	public GosgissoPunto[] getPunti() { return punti; }
	public void setPunti(GosgissoPunto[] punti) { this.punti = punti; }
	public GosgissoPoligono[] getHoles() { return holes; }
	public void setHoles(GosgissoPoligono[] holes) { this.holes = holes; }

	/** Appends a point to the outer ring. */
	public void addPoint(GosgissoPunto punto) {
		GosgissoPunto[] nuovi = new GosgissoPunto[punti == null ? 1 : punti.length + 1];
		if (punti != null) System.arraycopy(punti, 0, nuovi, 0, punti.length);
		nuovi[nuovi.length - 1] = punto;
		punti = nuovi;
	}
}
