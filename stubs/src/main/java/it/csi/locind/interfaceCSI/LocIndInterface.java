/*
 * Stand-in for the client interface of the LOCIND service (positions of civici, streets and
 * comuni), which no package registry serves. Only the calls the project makes.
 */
package it.csi.locind.interfaceCSI;

import it.csi.locind.dto.locind.Extensioni;
import it.csi.locind.dto.locind.Indirizzo;

public interface LocIndInterface {

	/**
	 * The civico's point if known, else the street's line, with the extension around it; null
	 * when the street is not known in that comune.
	 */
	Indirizzo cercaInd(int idComune, int idVia, int civico);

	/**
	 * The extent of the comune; null when it is not known.
	 */
	Extensioni ComuExte(int idComune);
}
