/*
 * Wraps a LocindIntegratorInterface so that geocoding calls for an address or a municipality reach
 * the presentation layer with a single exception type. Each method logs BEGIN, passes its
 * arguments unchanged to the integrator set through setLocalizzatoreIndirizzi, and returns that
 * result as is. Every exception is logged with its stack trace and replaced by a
 * JeegfwAppException with an empty message, so the cause stays in the log and never reaches the
 * caller. This covers the no-data subtype, other integration errors and anything else. If no
 * integrator was set, the NullPointerException is caught the same way.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.managers;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.BaseBusinessManager;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRINoDataExtracted;
import it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces.EstensioneIndirizzoManagerInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.LocindIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;

public class EstensioneIndirizzoManagerImpl extends BaseBusinessManager implements EstensioneIndirizzoManagerInterface {
    /**
     * Remote locator, supplied by setter injection rather than by the constructor.
     */
    private LocindIntegratorInterface localizzatoreIndirizzi;

    public LocindIntegratorInterface getLocalizzatoreIndirizzi() {
        return localizzatoreIndirizzi;
    }

    public void setLocalizzatoreIndirizzi(LocindIntegratorInterface localizzatoreIndirizzi) {
        this.localizzatoreIndirizzi = localizzatoreIndirizzi;
    }

    /**
     * rootLogger goes to BaseBusinessManager; the log used in both methods is inherited.
     */
    public EstensioneIndirizzoManagerImpl(String rootLogger) {
        super(rootLogger);
    }

    /**
     * LocalizzaIndirizzo treats the JeegfwAppException thrown here as the signal to fall back to
     * the municipality envelope.
     */
    @Override
    public Localizzazione localizzaIndirizzo(int idComune, int idVia, int civico) throws JeegfwAppException

    {
        log.debug("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] BEGIN");

        try {
            return localizzatoreIndirizzi.localizzaIndirizzo(idComune, idVia, civico);

        } catch (JeegriServiceIntegrationRINoDataExtracted e) {
            // Catch order matters: the no-data subtype must precede its parent
            // JeegriServiceIntegrationRIException, since Java rejects a catch clause made
            // unreachable by an earlier superclass clause.
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            // In questo caso non c'e' un indirizzo puntuale non strettamente da considerare errore
            throw new JeegfwAppException("");
        } catch (JeegriServiceIntegrationRIException e) {
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            // In questo caso non c'e' un indirizzo puntuale non strettamente da considerare errore
            throw new JeegfwAppException("");
        } catch (Exception e) {
            // Also catches runtime failures, such as a null integrator, so callers only ever see
            // JeegfwAppException.
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            throw new JeegfwAppException("");
        } finally {
            // Logs END on both the returning and the throwing paths.
            log.debug("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] END");
        }
    }

    /**
     * Same wrapping for the envelope of a whole municipality; LocalizzaIndirizzo calls it directly
     * when no street is given and as the fallback when the address call fails.
     */
    @Override
    public Envelope localizzaComune(int idComune) throws JeegfwAppException {
        log.debug("[EstensioneIndirizzoManagerImpl::localizzaComune] BEGIN");

        try {
            return localizzatoreIndirizzi.localizzaComune(idComune);

        } catch (JeegriServiceIntegrationRINoDataExtracted e) {
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            // In questo caso non c'e' un indirizzo puntuale non strettamente da considerare errore
            throw new JeegfwAppException("");
        } catch (JeegriServiceIntegrationRIException e) {
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            // In questo caso non c'e' un indirizzo puntuale non strettamente da considerare errore
            throw new JeegfwAppException("");
        } catch (Exception e) {
            log.error("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] error ", e);
            throw new JeegfwAppException("");
        } finally {
            log.debug("[EstensioneIndirizzoManagerImpl::localizzaIndirizzo] END");
        }

    }

}
