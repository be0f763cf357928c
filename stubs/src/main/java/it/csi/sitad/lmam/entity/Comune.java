/*
 * Stand-in for the comune entity of the TOPE toponymy back end (territorial units), which no
 * package registry serves. Only the members the address search reads.
 */
package it.csi.sitad.lmam.entity;

import java.io.Serializable;

public class Comune implements Serializable {

	private final int idComune;
	private final String codiceIstat;
	private final String toponimo;
	private final Provincia provincia;

	public Comune(int idComune, String codiceIstat, String toponimo, Provincia provincia) {
		this.idComune = idComune;
		this.codiceIstat = codiceIstat;
		this.toponimo = toponimo;
		this.provincia = provincia;
	}

	public int getIdComune() {
		return idComune;
	}

	public String getCodiceIstat() {
		return codiceIstat;
	}

	public String getToponimo() {
		return toponimo;
	}

	public Provincia getProvincia() {
		return provincia;
	}
}
