/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.geometry;

public class AimscaPunto {
	private double coordX;
	private double coordY;

	public double getCoordX() { return coordX; }
	public void setCoordX(double coordX) { this.coordX = coordX; }
	public double getCoordY() { return coordY; }
	public void setCoordY(double coordY) { this.coordY = coordY; }
}
