package it.csi.jeegia.jeegri.presentation.jeegri.exception;

import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;

/**
 * Questa classe rappresenta le eccezioni che possono capitare nella gestione di azioni correlate alla
 * localizzazione.
 *
 */
public class JeegriLocalizzazioneException extends JeegfwBaseException {

    /**
     * Keeps only the message; LocalizzaIndirizzo wraps other failures with their message alone.
     */
    public JeegriLocalizzazioneException(String msg) {
        super(msg);
    }
}
