/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoEnvelopeVO {
	private Double xMin;
	private Double yMin;
	private Double xMax;
	private Double yMax;

	public Double getXMin() { return xMin; }
	public void setXMin(Double xMin) { this.xMin = xMin; }
	public Double getYMin() { return yMin; }
	public void setYMin(Double yMin) { this.yMin = yMin; }
	public Double getXMax() { return xMax; }
	public void setXMax(Double xMax) { this.xMax = xMax; }
	public Double getYMax() { return yMax; }
	public void setYMax(Double yMax) { this.yMax = yMax; }
}
