/*
 * Turns a municipality id, a street id and a civic number, held as strings set through setters,
 * into the extent shown on the map. localizzaIndirizzo chooses the manager call: the municipality
 * alone when no street is given, otherwise the full address, falling back to the municipality if
 * that call throws JeegfwAppException. The corners of the resulting Envelope are copied into an
 * EnvelopeWeb, passed with the map size to BaseMapUtils.proporzionaEnvelope, and the result is set
 * on mappa. msgIndirizzsoTrovato records how precise the match was, and indString holds the
 * address text taken from the session lists. localizzacomune runs the same flow and then takes
 * indString from the municipality list; every failure reaches the caller as
 * JeegriLocalizzazioneException.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.navbeans;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans.BaseNavigationBean;
import it.csi.jeegia.jeegfw.util.common.BaseConstants;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriLocalizzazioneException;
import it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces.EstensioneIndirizzoManagerInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.util.JeegriConstants;
import it.csi.jeegia.jeegri.presentation.jeegri.util.managers.ParserUtility;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe che rappresenta il Navigation Bean per l'integrazione con il modulo di Geocoding
 */

public class LocalizzaIndirizzo extends BaseNavigationBean {
    /**
     * @serialField transient static log
     */
    protected static transient Log log = null;
    /**
     * Static, because only the first constructed instance decides the shared logger name.
     */
    protected static String appender = null;

    /**
     * Sentinel for no civic number and the initial idIndirizzo; an idIndirizzo of -1 or less skips
     * every session lookup.
     */
    private static final int DEFAULT_CIVIC = -1;
    /**
     * A street id equal to this, or null or empty, makes localizzaIndirizzo locate the
     * municipality only.
     */
    private static final String DEFAULT_VIA_ID = "-1";

    /**
     * Set when the full-address call fails and the municipality envelope is used instead.
     */
    private static final String MSG_NO_DATA_EXTRACTED = "Non e' stato possibile localizzare l'indirizzo specificato, e' stato localizzato il comune";
    private static final String MSG_ERROR_APP_ERROR = "Si e' verificato un problema";
    /**
     * Set when the Localizzazione carries a point.
     */
    private static final String MSG_INDIRIZZO_ESATTO = "trovato l'indirizzo esatto";
    /**
     * Set when there is a polyline but no point.
     */
    private static final String MSG_INDIRIZZO_APPROSSIMATIVO = "L'inidrizzo trovato e' approssimativo";
    /**
     * Set when there is neither a point nor a polyline.
     */
    private static final String MSG_INDIRIZZO_APPROSSIMATIVO_SOLO_COMUNE = "L'inidrizzo non e' stato trovato, comune...";

    /**
     * Held as strings; idComune and idVia go through Integer.valueOf, so the default "" for
     * idComune raises NumberFormatException, which localizzaIndirizzo wraps as
     * JeegriLocalizzazioneException with MSG_ERROR_APP_ERROR.
     */
    private String civico = "";
    private String idVia = "";
    private String idComune = "";
    /**
     * Used as a list index into the session lists, not as a database id.
     */
    private int idIndirizzo = DEFAULT_CIVIC;
    private String msgIndirizzsoTrovato = "";
    private String indString = "";

    private EstensioneIndirizzoManagerInterface localizzaIndirizzoManager;

    /**
     * Later rootLogger values are ignored once log is set. A null or blank rootLogger falls back
     * to BaseConstants.DEFAULT_ROOT_LOGGER, and the name is trimmed and suffixed, e.g. "app "
     * becomes "app.navbeans".
     */
    public LocalizzaIndirizzo(String rootLogger) {
        if (log == null) {
            // appender per jcl
            appender = rootLogger;
            if (null == appender || appender.trim().length() == 0) {
                appender = BaseConstants.DEFAULT_ROOT_LOGGER;
            }
            log = LogFactory.getLog(appender.trim() + ".navbeans");
        }
    }

    @Override
    public void preProcess() {
        // nulla da fare

    }

    /**
     * Always selects the exit.success outcome; a failure is only logged.
     */
    @Override
    public void postProcess() {
        log.debug("[LocalizzaIndirizzo::postProcess] BEGIN");
        try {
            setOutputPage("exit.success");
        } catch (Exception e) {
            log.error("[LocalizzaIndirizzo::postProcess] ", e);
        }
        log.debug("[LocalizzaIndirizzo::postProcess] END");
    }

    /**
     * The stored context supplies the session read by getIndirizzoById and getIndirizzoComuneById.
     */
    @Override
    public void setActionContext(ActionContext actionContext) {
        log.debug("[LocalizzaIndirizzo::setActionContext] BEGIN");
        try {
            this.actionCtx = actionContext;
        } catch (Exception e) {
            log.error("[LocalizzaIndirizzo::setActionContext] ", e);
        } finally {
            log.debug("[LocalizzaIndirizzo::setActionContext] END");
        }

    }

    /**
     * Runs localizzaIndirizzo, then overwrites the indString it set with the municipality-list
     * entry at the same idIndirizzo index.
     */
    public void localizzacomune() throws JeegriLocalizzazioneException {
        log.debug("[LocalizzaIndirizzo::localizzacomune] BEGIN");
        try {
            localizzaIndirizzo();
            if (this.idIndirizzo > -1) {
                this.indString = getIndirizzoComuneById(this.idIndirizzo);
            }

        } catch (JeegriLocalizzazioneException e) {
            // Rethrown unchanged so that messages such as "Envelope Indirizzo Null" are not
            // wrapped twice.
            log.error("[LocalizzaIndirizzo::localizzaIndirizzo] error ", e);
            throw e;
        } catch (Exception e) {
            // Any other failure, for example from the session lookup, sets MSG_ERROR_APP_ERROR and
            // is wrapped keeping only its message.
            log.error("[LocalizzaIndirizzo::localizzaIndirizzo] error ", e);
            msgIndirizzsoTrovato = MSG_ERROR_APP_ERROR;
            throw new JeegriLocalizzazioneException(e.getMessage());
        } finally {
            log.debug("[LocalizzaIndirizzo::localizzacomune] END");
        }
    }

    /**
     * Cerca l'indirizzo per id
     */
    public void localizzaIndirizzo() throws JeegriLocalizzazioneException {
        log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] BEGIN");
        log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] civico " + civico + " " + "idVia " + idVia + " " + "idComune " + idComune + " "
                + "idIndirizzo " + idIndirizzo);

        // civicoInt stays -1 when civico is null or empty; otherwise it comes from
        // ParserUtility.getParteNumerica.
        int civicoInt = DEFAULT_CIVIC;
        // Set before any work, so the exit.success outcome is still selected when an exception
        // follows.
        setOutputPage("exit.success");
        Localizzazione loc = null;

        try {

            if (civico != null && civico.length() >= 1) {
                civicoInt = ParserUtility.getParteNumerica(civico);
            } else {
                civicoInt = DEFAULT_CIVIC;
            }

            // With a selected index, indString first gets the address with its civic number; a
            // polyline-only match below replaces it with the version without it.
            if (idIndirizzo > -1) {
                this.indString = getIndirizzoById(this.idIndirizzo, true);
            }

            Envelope env = null;

            // Example: idVia "-1" with idComune "1" calls localizzaComune(1) only, and
            // msgIndirizzsoTrovato keeps its previous value.
            if (idVia == null || idVia.length() == 0 || idVia.equals(DEFAULT_VIA_ID)) {
                env = localizzaIndirizzoManager.localizzaComune(Integer.valueOf(idComune));
            } else {
                // Inner try: only a JeegfwAppException from the address call triggers the
                // fallback; a failure inside the fallback goes to the outer handlers.
                try {
                    loc = localizzaIndirizzoManager.localizzaIndirizzo(Integer.valueOf(idComune), Integer.valueOf(idVia), civicoInt);

                    // A null Localizzazione leaves env null, which ends in the "Envelope Indirizzo
                    // Null" exception below.
                    if (loc != null) {
                        // Precision is tested point first, then polyline, else municipality only;
                        // every branch still uses the envelope carried by loc.
                        if (loc.isPuntoPresent()) {
                            msgIndirizzsoTrovato = MSG_INDIRIZZO_ESATTO;
                        } else if (loc.isPolynePresent()) {
                            msgIndirizzsoTrovato = MSG_INDIRIZZO_APPROSSIMATIVO;
                            if (idIndirizzo > -1) {
                                this.indString = getIndirizzoById(this.idIndirizzo, false);
                            }
                        } else {
                            msgIndirizzsoTrovato = MSG_INDIRIZZO_APPROSSIMATIVO_SOLO_COMUNE;
                        }
                        env = loc.getEnv();
                    }
                } catch (JeegfwAppException e) {
                    log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] non ho trovato l'indirizzo provo con il solo comune ");
                    // The municipality envelope takes the place of the missing address, and the
                    // message reports the fallback.
                    env = localizzaIndirizzoManager.localizzaComune(Integer.valueOf(idComune));
                    msgIndirizzsoTrovato = MSG_NO_DATA_EXTRACTED;
                }
            }

            EnvelopeWeb envWeb = null;

            PuntoWeb nordest = null;
            PuntoWeb sudovest = null;

            // Only the two corners are copied into web types; the map's dimx and dimy and the
            // EnvelopeWeb go to proporzionaEnvelope, whose result becomes the map envelope.
            if (env != null) {

                nordest = new PuntoWeb(env.getNordest().getCoordX(), env.getNordest().getCoordY());
                sudovest = new PuntoWeb(env.getSudovest().getCoordX(), env.getSudovest().getCoordY());

                envWeb = new EnvelopeWeb();
                envWeb.setNordest(nordest);
                envWeb.setSudovest(sudovest);

                log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] sudovest " + sudovest.getCoordXStr() + ";" + sudovest.getCoordYStr());
                log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] nordest " + nordest.getCoordXStr() + ";" + nordest.getCoordYStr());

                mappa.setEnvelope(BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), envWeb, null));

            } else {
                // Getting no envelope from any branch is reported to the caller as an error rather
                // than leaving the map unchanged.
                log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] env null ");
                throw new JeegriLocalizzazioneException("Envelope Indirizzo Null");
            }

        } catch (JeegriLocalizzazioneException e) {
            // Errors that are already specific pass through; all others set MSG_ERROR_APP_ERROR
            // and are wrapped.
            log.error("[LocalizzaIndirizzo::localizzaIndirizzo] error ", e);
            throw e;
        } catch (Exception e) {
            log.error("[LocalizzaIndirizzo::localizzaIndirizzo] error ", e);
            msgIndirizzsoTrovato = MSG_ERROR_APP_ERROR;
            throw new JeegriLocalizzazioneException(e.getMessage());
        } finally {
            log.debug("[LocalizzaIndirizzo::localizzaIndirizzo] END");
        }
    }

    /**
     * Reads the list stored in the session under SESSION_JEEGRI_LISTA_INDIRIZZI and renders the
     * entry at index id with or without its civic number. It returns "" when the list is absent,
     * the index is past the end or the entry is null; e.g. id 3 on a two-element list gives "".
     */
    private String getIndirizzoById(int id, boolean conCivico) {
        String result = "";
        List<IndirizzoWebVo> listIndirizzi = (List<IndirizzoWebVo>) actionCtx.getSession().get(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI);
        if (listIndirizzi != null && id < listIndirizzi.size() && listIndirizzi.get(id) != null) {
            result = listIndirizzi.get(id).toString(conCivico);
        }

        return result;
    }

    /**
     * Same lookup on the list under SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE, using the entry's plain
     * toString and returning "" when the list or the entry is null.
     */
    private String getIndirizzoComuneById(int id) {
        String result = "";
        List<IndirizzoWebVo> listIndirizziComune = (List<IndirizzoWebVo>) actionCtx.getSession().get(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE);
        if (listIndirizziComune != null && listIndirizziComune.get(id) != null) {
            result = listIndirizziComune.get(id).toString();
        }

        return result;
    }

    /**
     * The map whose envelope localizzaIndirizzo replaces.
     */
    public void setMappa(MappaWeb mappaWeb) {
        log.debug("[LocalizzaIndirizzo::setMappa] BEGIN");
        this.mappa = mappaWeb;
    }

    public EstensioneIndirizzoManagerInterface getLocalizzaIndirizzoManager() {
        log.debug("[LocalizzaIndirizzo::getLocalizzaIndirizzoManager] BEGIN");
        return localizzaIndirizzoManager;
    }

    /**
     * Used for every lookup; without it each localization ends in JeegriLocalizzazioneException.
     */
    public void setLocalizzaIndirizzoManager(EstensioneIndirizzoManagerInterface localizzaIndirizzoManager) {
        log.debug("[LocalizzaIndirizzo::setLocalizzaIndirizzoManager] BEGIN");
        this.localizzaIndirizzoManager = localizzaIndirizzoManager;
    }

    public String getCivico() {
        log.debug("[LocalizzaIndirizzo::getCivico] BEGIN");
        return this.civico;
    }

    /**
     * Parsed by ParserUtility.getParteNumerica when not empty.
     */
    public void setCivico(String civico) {
        log.debug("[LocalizzaIndirizzo::setCivico] BEGIN");
        this.civico = civico;
    }

    public String getIdComune() {
        log.debug("[LocalizzaIndirizzo::getIdComune] BEGIN");
        return this.idComune;
    }

    /**
     * Must be numeric text, since every path through localizzaIndirizzo parses it with
     * Integer.valueOf.
     */
    public void setIdComune(String idComune) {
        log.debug("[LocalizzaIndirizzo::setIdComune] BEGIN");
        this.idComune = idComune;
    }

    public String getIdVia() {
        log.debug("[LocalizzaIndirizzo::getIdVia] BEGIN");
        return this.idVia;
    }

    /**
     * "-1", null or empty selects the municipality-only lookup.
     */
    public void setIdVia(String idVia) {
        log.debug("[LocalizzaIndirizzo::setIdVia] BEGIN");
        this.idVia = idVia;
    }

    /**
     * Outcome message of the last localization; unchanged by a municipality-only lookup.
     */
    public String getMsgIndirizzsoTrovato() {
        return msgIndirizzsoTrovato;
    }

    public void setMsgIndirizzsoTrovato(String msgIndirizzsoTrovato) {
        this.msgIndirizzsoTrovato = msgIndirizzsoTrovato;
    }

    public int getIdIndirizzo() {
        return this.idIndirizzo;
    }

    /**
     * A list index, not an identifier; values below 0 disable the indString lookups.
     */
    public void setIdIndirizzo(int idIndirizzo) {
        this.idIndirizzo = idIndirizzo;
    }

    public String getIndString() {
        return this.indString;
    }

    /**
     * Overwritten by localizzaIndirizzo and localizzacomune whenever idIndirizzo is 0 or more.
     */
    public void setIndString(String indString) {
        this.indString = indString;
    }

}
