/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.query;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoBaseGeometry;

public class GosgissoFilter {
	private GosgissoBaseGeometry shape;
	private String whereExpression;
	private long maxRowReturned;
	private long startRecord;

	public GosgissoBaseGeometry getShape() { return shape; }
	public void setShape(GosgissoBaseGeometry shape) { this.shape = shape; }
	public void setWhereExpression(String whereExpression) { this.whereExpression = whereExpression; }
	public void setMaxRowReturned(long maxRowReturned) { this.maxRowReturned = maxRowReturned; }
	public void setStartRecord(long startRecord) { this.startRecord = startRecord; }
}
