/*
 * Stand-in for the address answer of the LOCIND service, which no package registry serves: the
 * civico's point {x, y} or the street's line {{x1, y1}, {x2, y2}}, and the extension around it.
 */
package it.csi.locind.dto.locind;

import java.io.Serializable;

public class Indirizzo implements Serializable {

	private final double[] punto;
	private final double[][] polyline;
	private final Extensioni extensioni;

	public Indirizzo(double[] punto, double[][] polyline, Extensioni extensioni) {
		this.punto = punto;
		this.polyline = polyline;
		this.extensioni = extensioni;
	}

	public double[] getPunto() {
		return punto;
	}

	public double[][] getPolyline() {
		return polyline;
	}

	public Extensioni getExtensioni() {
		return extensioni;
	}
}
