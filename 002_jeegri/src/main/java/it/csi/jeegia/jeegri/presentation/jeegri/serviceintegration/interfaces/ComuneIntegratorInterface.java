/*
 * Declares lookups for every Comune as a list, and for one Comune matched by a toponimo string;
 * both report failure through JeegriServiceIntegrationRIException.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces;

import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;

import java.util.List;

public interface ComuneIntegratorInterface {

	public List<Comune> getAllComune() throws JeegriServiceIntegrationRIException;

	public Comune cercaComunePerToponimo(String toponimo)throws JeegriServiceIntegrationRIException;

}
