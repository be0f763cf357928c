/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request;

public class GosgissoMapRequestVO {
	private int mapWidth;
	private int mapHeight;

	public int getMapWidth() { return mapWidth; }
	public void setMapWidth(int mapWidth) { this.mapWidth = mapWidth; }
	public int getMapHeight() { return mapHeight; }
	public void setMapHeight(int mapHeight) { this.mapHeight = mapHeight; }
}
