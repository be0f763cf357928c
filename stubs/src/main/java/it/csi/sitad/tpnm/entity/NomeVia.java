/*
 * Stand-in for the street-name entity of the TOPE street-name service, which no package registry
 * serves. getNome_via() gives the name after the sedime, preposition included (e.g. DEL GIAGGIOLO).
 */
package it.csi.sitad.tpnm.entity;

import java.io.Serializable;

public class NomeVia implements Serializable {

	private final String nome_via;

	public NomeVia(String nome_via) {
		this.nome_via = nome_via;
	}

	public String getNome_via() {
		return nome_via;
	}
}
