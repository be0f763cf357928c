/*
 * Stand-in for the località entity of the TOPE street-name service, which no package registry
 * serves: the named place a street lies in.
 */
package it.csi.sitad.tpnm.entity;

import java.io.Serializable;

public class Localita implements Serializable {

	private final String nome;

	public Localita(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
