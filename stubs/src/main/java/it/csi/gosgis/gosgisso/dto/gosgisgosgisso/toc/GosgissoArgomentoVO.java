/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc;

/** A topic of the TOC: sub-topics in figli, its own layers in layers. */
public class GosgissoArgomentoVO extends GosgissoTocElementVO {
	private boolean aperto;
	private GosgissoTocLayerVO[] layers;

	public boolean isAperto() { return aperto; }
	public void setAperto(boolean aperto) { this.aperto = aperto; }
	public GosgissoTocLayerVO[] getLayers() { return layers; }
	public void setLayers(GosgissoTocLayerVO[] layers) { this.layers = layers; }
}
