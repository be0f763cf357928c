/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoBaseGeometry;

public class GosgissoDataRowVO {
	private Object[] valori;
	private GosgissoBaseGeometry geometria;
	private GosgissoEnvelopeVO envelope;

	public Object[] getValori() { return valori; }
	public void setValori(Object[] valori) { this.valori = valori; }
	public GosgissoBaseGeometry getGeometria() { return geometria; }
	public void setGeometria(GosgissoBaseGeometry geometria) { this.geometria = geometria; }
	public GosgissoEnvelopeVO getEnvelope() { return envelope; }
	public void setEnvelope(GosgissoEnvelopeVO envelope) { this.envelope = envelope; }
}
