/*
 * Stand-in for the extension (bounding box) value of the LOCIND service, which no package
 * registry serves. Coordinates in the map's CRS.
 */
package it.csi.locind.dto.locind;

import java.io.Serializable;

public class Extensioni implements Serializable {

	private final double left;
	private final double bottom;
	private final double right;
	private final double top;

	public Extensioni(double left, double bottom, double right, double top) {
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
	}

	public double getLeft() {
		return left;
	}

	public double getBottom() {
		return bottom;
	}

	public double getRight() {
		return right;
	}

	public double getTop() {
		return top;
	}
}
