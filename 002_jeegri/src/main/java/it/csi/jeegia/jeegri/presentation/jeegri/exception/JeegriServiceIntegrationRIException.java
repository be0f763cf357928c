package it.csi.jeegia.jeegri.presentation.jeegri.exception;

import it.csi.jeegia.jeegfw.exception.serviceintegration.ServiceIntegrationException;

/**
 * Classe che definisce un errore generico nell'esecuzione delle integrazioni con i servizi remoti
 *
 */
public class JeegriServiceIntegrationRIException extends ServiceIntegrationException {

}
