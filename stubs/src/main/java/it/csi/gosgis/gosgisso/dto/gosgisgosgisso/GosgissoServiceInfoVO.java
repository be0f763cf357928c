/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoServiceInfoVO {
	private GosgissoMapserviceVO servizio;
	private GosgissoEnvelopeVO envelope;
	private GosgissoLayerVO[] layers;

	public GosgissoMapserviceVO getServizio() { return servizio; }
	public void setServizio(GosgissoMapserviceVO servizio) { this.servizio = servizio; }
	public GosgissoEnvelopeVO getEnvelope() { return envelope; }
	public void setEnvelope(GosgissoEnvelopeVO envelope) { this.envelope = envelope; }
	public GosgissoLayerVO[] getLayers() { return layers; }
	public void setLayers(GosgissoLayerVO[] layers) { this.layers = layers; }
}
