/*
 * Stand-in for the client delegate of the TOPE street-name service, which no package registry
 * serves. It answers from the V records of /tope.txt.
 */
package it.csi.sitad.tope.client.tpnm;

import it.csi.sitad.tope.client.TopeDati;
import it.csi.sitad.tpnm.entity.Indirizzo;
import it.csi.sitad.tpnm.entity.Localita;
import it.csi.sitad.tpnm.entity.NomeVia;
import it.csi.sitad.tpnm.entity.TipoVia;
import it.csi.sitad.tpnm.entity.Via;

import java.util.LinkedList;
import java.util.List;

public class TopeTpnmDelegate {

	/**
	 * The streets of the given comuni (null gives all) whose full name contains nome, ignoring
	 * case (null gives all), with the given sedime and località when these are not null, in the
	 * order of the data file; at most maxRisultati of them, or all when it is negative. The other
	 * options (cap, partial search, state, order) are accepted; the stand-in has one way of
	 * matching and its data one state and order.
	 */
	public Via[] cercaVieByNome(String nome, int[] idComuni, String sedime, String localita, String cap,
			int maxRisultati, boolean ricercaParziale, String stato, int ordinamento) {
		List<Via> ret = new LinkedList<Via>();
		for (String[] v : TopeDati.righe("V")) {
			if (maxRisultati >= 0 && ret.size() >= maxRisultati) {
				break;
			}
			String nomeCompleto = v[2] + " " + v[3];
			if (!TopeDati.contiene(idComuni, Integer.parseInt(v[1]))
					|| (nome != null && nomeCompleto.toUpperCase().indexOf(nome.toUpperCase()) < 0)
					|| (sedime != null && !v[2].equalsIgnoreCase(sedime))
					|| (localita != null && !v[4].equalsIgnoreCase(localita))) {
				continue;
			}
			Localita loc = v[4].length() > 0 ? new Localita(v[4]) : null;
			ret.add(new Via(Long.parseLong(v[0]), new Indirizzo(new TipoVia(v[2]), new NomeVia(v[3])), loc));
		}
		return ret.toArray(new Via[ret.size()]);
	}
}
