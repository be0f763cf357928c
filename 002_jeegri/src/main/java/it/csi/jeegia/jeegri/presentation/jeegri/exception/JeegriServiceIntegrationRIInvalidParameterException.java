/*
 * Empty subclass of JeegriServiceIntegrationRIException, so any catch of the parent also catches
 * it.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.exception;

public class JeegriServiceIntegrationRIInvalidParameterException extends JeegriServiceIntegrationRIException {

}
