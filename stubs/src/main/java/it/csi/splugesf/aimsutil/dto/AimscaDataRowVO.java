/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaDataRowVO {
	private Object[] valori;
	private AimscaEnvelopeVO envelope;

	public Object[] getValori() { return valori; }
	public void setValori(Object[] valori) { this.valori = valori; }
	public AimscaEnvelopeVO getEnvelope() { return envelope; }
}
