/*
 * Stand-in for the address entity of the TOPE street-name service, which no package registry
 * serves: the street's type and name.
 */
package it.csi.sitad.tpnm.entity;

import java.io.Serializable;

public class Indirizzo implements Serializable {

	private final TipoVia tipoVia;
	private final NomeVia nomeVia;

	public Indirizzo(TipoVia tipoVia, NomeVia nomeVia) {
		this.tipoVia = tipoVia;
		this.nomeVia = nomeVia;
	}

	public TipoVia getTipoVia() {
		return tipoVia;
	}

	public NomeVia getNomeVia() {
		return nomeVia;
	}
}
