/*
 * Stand-in for the street-type entity of the TOPE street-name service, which no package registry
 * serves. getPreposizione() gives the words written before the street's name (its sedime, e.g.
 * VIA, CORSO, PIAZZA).
 */
package it.csi.sitad.tpnm.entity;

import java.io.Serializable;

public class TipoVia implements Serializable {

	private final String preposizione;

	public TipoVia(String preposizione) {
		this.preposizione = preposizione;
	}

	public String getPreposizione() {
		return preposizione;
	}
}
