package it.csi.jeegia.jeegri.presentation.jeegri.exception;

import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;

/**
 * Questa classe rappresenta le eccezioni che possono capitare nella gestione di azioni correlate alla
 * localizzazione.
 *
 */
public class JeegriNoDataExtractedException extends JeegfwBaseException {

    /**
     * Carries only a message, with no cause attached to the base exception.
     */
    public JeegriNoDataExtractedException(String msg) {
        super(msg);
    }
}
