/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.request;

public class AimscaMapRequestVO {
	private int mapWidth;
	private int mapHeight;

	public int getMapWidth() { return mapWidth; }
	public void setMapWidth(int mapWidth) { this.mapWidth = mapWidth; }
	public int getMapHeight() { return mapHeight; }
	public void setMapHeight(int mapHeight) { this.mapHeight = mapHeight; }
}
