/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaEnvelopeVO {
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
