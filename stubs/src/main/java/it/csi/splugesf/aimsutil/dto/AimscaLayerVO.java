/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaLayerVO {
	private String idLayer;
	private boolean visible;

	public String getIdLayer() { return idLayer; }
	public void setIdLayer(String idLayer) { this.idLayer = idLayer; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
}
