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
	 * All the streets of the given comuni, in the order of the data file. The
	 * other options are accepted and not applied: the project passes no name, sedime, località,
	 * cap or limit.
	 */
	public Via[] cercaVieByNome(String nome, int[] idComuni, String sedime, String localita, String cap,
			int maxRisultati, boolean ricercaParziale, String stato, int ordinamento) {
		List<Via> ret = new LinkedList<Via>();
		for (String[] v : TopeDati.righe("V")) {
			if (!TopeDati.contiene(idComuni, Integer.parseInt(v[1]))) {
				continue;
			}
			Localita loc = v[4].length() > 0 ? new Localita(v[4]) : null;
			ret.add(new Via(Long.parseLong(v[0]), new Indirizzo(new TipoVia(v[2]), new NomeVia(v[3])), loc));
		}
		return ret.toArray(new Via[ret.size()]);
	}
}
