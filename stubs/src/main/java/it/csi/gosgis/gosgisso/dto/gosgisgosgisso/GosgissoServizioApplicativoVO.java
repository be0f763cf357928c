/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoServizioApplicativoVO {
	private String codProdotto;
	private String codComponente;
	private String tipoServizio;
	private boolean preferred;

	public String getCodProdotto() { return codProdotto; }
	public void setCodProdotto(String codProdotto) { this.codProdotto = codProdotto; }
	public String getCodComponente() { return codComponente; }
	public void setCodComponente(String codComponente) { this.codComponente = codComponente; }
	public String getTipoServizio() { return tipoServizio; }
	public void setTipoServizio(String tipoServizio) { this.tipoServizio = tipoServizio; }
	public boolean isPreferred() { return preferred; }
	public void setPreferred(boolean preferred) { this.preferred = preferred; }
}
