/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaResultSetVO {
	private AimscaCampoVO[] campi;
	private AimscaDataRowVO[] dati;
	private AimscaEnvelopeVO envelope;
	private int recCount;
	private long totRecordCount;
	private boolean hasMoreRecords;

	public AimscaCampoVO[] getCampi() { return campi; }
	public void setCampi(AimscaCampoVO[] campi) { this.campi = campi; }
	public AimscaDataRowVO[] getDati() { return dati; }
	public void setDati(AimscaDataRowVO[] dati) { this.dati = dati; }
	public AimscaEnvelopeVO getEnvelope() { return envelope; }
	public void setEnvelope(AimscaEnvelopeVO envelope) { this.envelope = envelope; }
	public int getRecCount() { return recCount; }
	public void setRecCount(int recCount) { this.recCount = recCount; }
	public long getTotRecordCount() { return totRecordCount; }
	public boolean isHasMoreRecords() { return hasMoreRecords; }
	public void setHasMoreRecords(boolean hasMoreRecords) { this.hasMoreRecords = hasMoreRecords; }
}
