/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoResultSetVO {
	private GosgissoCampoVO[] campi;
	private GosgissoDataRowVO[] dati;
	private GosgissoEnvelopeVO envelope;
	private boolean hasMoreRecords;
	private int recCount;
	private long totRecordCount;

	public GosgissoCampoVO[] getCampi() { return campi; }
	public void setCampi(GosgissoCampoVO[] campi) { this.campi = campi; }
	public GosgissoDataRowVO[] getDati() { return dati; }
	public void setDati(GosgissoDataRowVO[] dati) { this.dati = dati; }
	public GosgissoEnvelopeVO getEnvelope() { return envelope; }
	public void setEnvelope(GosgissoEnvelopeVO envelope) { this.envelope = envelope; }
	public boolean isHasMoreRecords() { return hasMoreRecords; }
	public int getRecCount() { return recCount; }
	public void setRecCount(int recCount) { this.recCount = recCount; }
	public long getTotRecordCount() { return totRecordCount; }
	public void setTotRecordCount(long totRecordCount) { this.totRecordCount = totRecordCount; }
}
