/*
 * Empty subclass of JeegriServiceIntegrationRIException; EstensioneIndirizzoManagerImpl catches it
 * ahead of its parent.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.exception;

public class JeegriServiceIntegrationRINoDataExtracted extends JeegriServiceIntegrationRIException {

}
