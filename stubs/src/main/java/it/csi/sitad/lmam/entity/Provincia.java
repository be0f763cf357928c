/*
 * Stand-in for the provincia entity of the TOPE toponymy back end (territorial units), which no
 * package registry serves. Only the members the address search reads.
 */
package it.csi.sitad.lmam.entity;

import java.io.Serializable;

public class Provincia implements Serializable {

	private final int idProvincia;
	private final String codiceIstat;
	private final String nome;

	public Provincia(int idProvincia, String codiceIstat, String nome) {
		this.idProvincia = idProvincia;
		this.codiceIstat = codiceIstat;
		this.nome = nome;
	}

	public int getIdProvincia() {
		return idProvincia;
	}

	public String getCodiceIstat() {
		return codiceIstat;
	}

	public String getNome() {
		return nome;
	}
}
