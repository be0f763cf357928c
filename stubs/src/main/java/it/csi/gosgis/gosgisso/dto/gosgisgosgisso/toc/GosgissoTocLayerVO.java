/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc;

/** A layer of the TOC, by its layer id, shown under its alias. */
public class GosgissoTocLayerVO extends GosgissoTocElementVO {
	private String idLayer;
	private String alias;

	public String getIdLayer() { return idLayer; }
	public void setIdLayer(String idLayer) { this.idLayer = idLayer; }
	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }
}
