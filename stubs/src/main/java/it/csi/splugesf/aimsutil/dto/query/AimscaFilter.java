/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.query;

import it.csi.splugesf.aimsutil.dto.geometry.AimscaPoligono;

public class AimscaFilter {
	private AimscaPoligono shape;
	private long startRecord;
	private long maxRowReturned;

	public AimscaPoligono getShape() { return shape; }
	public void setShape(AimscaPoligono shape) { this.shape = shape; }
	public long getStartRecord() { return startRecord; }
	public void setStartRecord(long startRecord) { this.startRecord = startRecord; }
	public long getMaxRowReturned() { return maxRowReturned; }
	public void setMaxRowReturned(long maxRowReturned) { this.maxRowReturned = maxRowReturned; }
}
