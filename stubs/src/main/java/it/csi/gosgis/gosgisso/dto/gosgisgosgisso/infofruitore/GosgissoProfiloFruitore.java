/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore;

public class GosgissoProfiloFruitore {
	private String codiceProfilo;
	private String hashProfilo;

	public String getCodiceProfilo() { return codiceProfilo; }
	public void setCodiceProfilo(String codiceProfilo) { this.codiceProfilo = codiceProfilo; }
	public String getHashProfilo() { return hashProfilo; }
	public void setHashProfilo(String hashProfilo) { this.hashProfilo = hashProfilo; }
}
