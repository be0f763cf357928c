/*
 * Stand-in for the street entity of the TOPE street-name service, which no package registry
 * serves. toString() gives the street's full display name, sedime and name (e.g. VIA DEL
 * GIAGGIOLO).
 */
package it.csi.sitad.tpnm.entity;

import java.io.Serializable;

public class Via implements Serializable {

	private final long idL2;
	private final Indirizzo indirizzo;
	private final Localita localita;

	public Via(long idL2, Indirizzo indirizzo, Localita localita) {
		this.idL2 = idL2;
		this.indirizzo = indirizzo;
		this.localita = localita;
	}

	public long getIdL2() {
		return idL2;
	}

	public Indirizzo getIndirizzo() {
		return indirizzo;
	}

	/**
	 * Null when the street lies in no named località.
	 */
	public Localita getLocalita() {
		return localita;
	}

	public String toString() {
		return indirizzo.getTipoVia().getPreposizione() + " " + indirizzo.getNomeVia().getNome_via();
	}
}
