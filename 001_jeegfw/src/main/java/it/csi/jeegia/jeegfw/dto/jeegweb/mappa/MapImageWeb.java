/*
 * Describes one map image: its pixel width and height, top and left offsets, a deltaz value, an
 * image URL and a numeric id. Width and height also have string accessors that convert to and from
 * int.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.mappa;

import java.io.Serializable;

public class MapImageWeb implements Serializable {
	/**
	 * A value of -1 means the size has not been set yet; getDimxStr then returns "-1".
	 */
	private int dimx = -1;
	private int dimy = -1;

	private int offsetTop = 0;
	private int offsetLeft = 0;
	private int deltaz = 0;

	private String imageUrl = null;
	private int idImage = 0;

	public int getDimx() {
		return dimx;
	}

	public void setDimx(int dimx) {
		this.dimx = dimx;
	}

	public String getDimxStr() {
		return "" + this.dimx;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null, empty or non-integer text such as
	 * "12.5", and dimx then keeps its old value.
	 */
	public void setDimxStr(String dimxStr) {
		this.dimx = Integer.parseInt(dimxStr);
	}

	public int getDimy() {
		return dimy;
	}

	public void setDimy(int dimy) {
		this.dimy = dimy;
	}

	public String getDimyStr() {
		return "" + this.dimy;
	}

	/**
	 * Same rule as setDimxStr: text that is not an integer throws and leaves dimy unchanged.
	 */
	public void setDimyStr(String dimyStr) {
		this.dimy = Integer.parseInt(dimyStr);
	}

	public int getIdImage() {
		return idImage;
	}

	public void setIdImage(int idImage) {
		this.idImage = idImage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getOffsetLeft() {
		return offsetLeft;
	}

	public void setOffsetLeft(int offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public int getOffsetTop() {
		return offsetTop;
	}

	public void setOffsetTop(int offsetTop) {
		this.offsetTop = offsetTop;
	}

	public int getDeltaz() {
		return deltaz;
	}

	public void setDeltaz(int deltaz) {
		this.deltaz = deltaz;
	}
	
}
