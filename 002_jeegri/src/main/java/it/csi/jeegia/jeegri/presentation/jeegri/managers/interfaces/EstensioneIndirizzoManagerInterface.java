/*
 * Contract for geocoding an address or a whole municipality, returning a Localizzazione or an
 * Envelope; implementations may throw any Exception.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;

public interface EstensioneIndirizzoManagerInterface {

    public Localizzazione localizzaIndirizzo(int idComune, int idVia, int civico) throws Exception;

    public Envelope localizzaComune(int idComune) throws Exception;

}
