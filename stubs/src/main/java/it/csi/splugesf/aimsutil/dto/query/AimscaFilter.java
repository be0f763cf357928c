/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.query;

import it.csi.splugesf.aimsutil.dto.geometry.AimscaPoligono;

public class AimscaFilter {
	private AimscaPoligono shape;

	public AimscaPoligono getShape() { return shape; }
	public void setShape(AimscaPoligono shape) { this.shape = shape; }
	public void setStartRecord(long startRecord) { }
	public void setMaxRowReturned(long maxRowReturned) { }
}
