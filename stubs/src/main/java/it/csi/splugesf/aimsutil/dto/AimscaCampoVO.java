/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaCampoVO {
	private String nome;
	private String nomeCompleto;

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getNomeCompleto() { return nomeCompleto; }
	public void setNomeCompleto(String nomeCompleto) { this.nomeCompleto = nomeCompleto; }
}
