/*
 * Declares one lookup that returns an array of Via values for a numeric comune id, or throws the
 * integration exception.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces;

import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

public interface CercaVieIntegratorInterface {
	public Via[] cercaViePerComune(int idComune) throws JeegriServiceIntegrationRIException;

}
