/*
 * Declares two localisation lookups: one turns a comune id, via id and house number into a
 * Localizzazione, and the other returns an Envelope for a comune id alone.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;

public interface LocindIntegratorInterface {

	Localizzazione localizzaIndirizzo(int idComune, int idVia, int numeroCivico) throws JeegriServiceIntegrationRIException;

	Envelope localizzaComune(int idComune) throws JeegriServiceIntegrationRIException;



}
