/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc;

/** A node of the TOC of a service: a topic or a layer. */
public class GosgissoTocElementVO {
	private String name;
	private GosgissoTocElementVO[] figli;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public GosgissoTocElementVO[] getFigli() { return figli; }
	public void setFigli(GosgissoTocElementVO[] figli) { this.figli = figli; }
}
