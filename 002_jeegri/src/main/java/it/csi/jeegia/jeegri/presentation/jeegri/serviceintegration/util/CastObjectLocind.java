/*
 * Turns a locind Indirizzo into a Localizzazione. It flags whether a point and a polyline exist
 * and derives an envelope from the address extensions.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.util;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;
import it.csi.locind.dto.locind.Extensioni;
import it.csi.locind.dto.locind.Indirizzo;

public class CastObjectLocind {

	
	
	
	public static Localizzazione getLocalizzazioneByIndLocind(Indirizzo locindInd) {
	
		Localizzazione loc = null;
		
		if (locindInd != null) {
			loc = new Localizzazione();

			// The flags are only ever set to true here. When the geometry is missing, they keep
			// the Localizzazione default.
			if (locindInd.getPunto() != null)
				loc.setPuntoPresent(true);
			
			if (locindInd.getPolyline() != null)
				loc.setPolynePresent(true);
			
			loc.setEnv(getEnvelopeByLocindEstensione(locindInd.getExtensioni()));
		}
		return loc;
	}

	/**
	 * Maps the extension bounds to corners: right and top give the north-east point, and left and
	 * bottom give the south-west point. Null extensions give null.
	 */
	public static Envelope getEnvelopeByLocindEstensione(Extensioni exte) {

		Envelope env = null;

		try {
			if (exte != null) {
				Punto nordEst = new Punto(exte.getRight(), exte.getTop());
				Punto sudOvest = new Punto(exte.getLeft(), exte.getBottom());
				env = new Envelope();
				env.setNordest(nordEst);
				env.setSudovest(sudOvest);
			}	
			return env;
		} catch (Exception e) {
			// estensione non convertibile: nessun envelope
			return null;
		}

	}	
}
