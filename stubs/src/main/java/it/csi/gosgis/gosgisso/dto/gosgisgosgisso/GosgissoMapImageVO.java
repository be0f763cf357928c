/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

/** One image of a GosgissoMapVO: its URL, size in pixels and offsets. */
public class GosgissoMapImageVO {
	private String imageUrl;
	private int dimx;
	private int dimy;
	private int offsetLeft;
	private int offsetTop;
	private int offsetZ;

	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public int getDimx() { return dimx; }
	public void setDimx(int dimx) { this.dimx = dimx; }
	public int getDimy() { return dimy; }
	public void setDimy(int dimy) { this.dimy = dimy; }
	public int getOffsetLeft() { return offsetLeft; }
	public int getOffsetTop() { return offsetTop; }
	public int getOffsetZ() { return offsetZ; }
}
