/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoAliasVO {
	private String nome;
	private String nomeCompleto;
	private String alias;

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getNomeCompleto() { return nomeCompleto; }
	public void setNomeCompleto(String nomeCompleto) { this.nomeCompleto = nomeCompleto; }
	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }
}
