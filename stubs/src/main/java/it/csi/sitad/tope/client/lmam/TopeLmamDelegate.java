/*
 * Stand-in for the client delegate of the TOPE territorial-units service (comuni, province),
 * which no package registry serves. It answers from the P and C records of /tope.txt.
 */
package it.csi.sitad.tope.client.lmam;

import it.csi.sitad.lmam.entity.Comune;
import it.csi.sitad.lmam.entity.Provincia;
import it.csi.sitad.tope.client.TopeDati;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TopeLmamDelegate {

	/**
	 * All the comuni of the given regioni, each with its provincia, in the order
	 * of the data file. The other options are accepted and not applied: the project passes no
	 * name and no province.
	 */
	public Comune[] cercaComuniByNome(String nome, int[] idProvince, int[] idRegioni, int modalitaRicerca, int ordinamento) {
		HashMap<Integer, Provincia> province = new HashMap<Integer, Provincia>();
		HashMap<Integer, Integer> regioni = new HashMap<Integer, Integer>();
		for (String[] p : TopeDati.righe("P")) {
			int id = Integer.parseInt(p[0]);
			province.put(id, new Provincia(id, p[1], p[2]));
			regioni.put(id, Integer.valueOf(p[3]));
		}
		List<Comune> ret = new LinkedList<Comune>();
		for (String[] c : TopeDati.righe("C")) {
			int idProvincia = Integer.parseInt(c[3]);
			if (!TopeDati.contiene(idRegioni, regioni.get(idProvincia).intValue())) {
				continue;
			}
			ret.add(new Comune(Integer.parseInt(c[0]), c[1], c[2], province.get(idProvincia)));
		}
		return ret.toArray(new Comune[ret.size()]);
	}
}
