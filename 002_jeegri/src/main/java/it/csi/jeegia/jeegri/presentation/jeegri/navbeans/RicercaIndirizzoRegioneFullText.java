/*
 * Web navigation bean that runs two full-text searches, one for addresses and one for
 * municipalities, through an injected manager and publishes each result list in the session under
 * its own key. cercaIndirizzo and cercaComune both set the success page first and query only when
 * their input text is non-empty. They give a placeholder Via to any result that lacks one, then
 * store the list. On any failure they set msgError to one of three fixed messages and store a new
 * empty list instead. preProcess reads both lists back from the session, so results from an
 * earlier request reach this bean.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.navbeans;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.exception.common.JeegfwInvalidParameterException;
import it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans.BaseNavigationBean;
import it.csi.jeegia.jeegfw.util.common.BaseConstants;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriNoDataExtractedException;
import it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces.CercaIndirizzoManagerInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.util.JeegriConstants;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RicercaIndirizzoRegioneFullText extends BaseNavigationBean {

	/**
	 * Static and shared by all instances. Only the first call of the one-argument constructor
	 * creates it, and every method logs through it, so that constructor must have run once before
	 * any method is used.
	 */
	protected static transient Log log = null;

	/**
	 * Logger root name chosen by the first one-argument construction, either trimmed or the
	 * framework default.
	 */
	protected static String appender = null;

	private static final String MSG_NO_DATA_EXTRACTED = "Non e' stato possibile trovare alcun risultato per questa ricerca";
	private static final String MSG_ERROR_INVALID_PARAMETER = "L'indirizzo ricercato non e' corretto";
    private static final String MSG_ERROR_APP_ERROR = "Si e' verificato un problema";

    /**
     * Search text for cercaIndirizzo; when null or empty, no query is made.
     */
    private String indirizzo = "";
	private String comune = "";
	/**
	 * Starts as an empty list. It is later replaced by the manager result, by the session list in
	 * preProcess, or by a new empty list after a failure.
	 */
	private List<IndirizzoWebVo> listIndirizzi = new LinkedList<IndirizzoWebVo>();

	private List<IndirizzoWebVo> listIndirizziComune = new LinkedList<IndirizzoWebVo>();

	/**
	 * Injected through the setter. It must be set before either search runs with non-empty input,
	 * or the call fails into the generic error branch.
	 */
	private CercaIndirizzoManagerInterface cercaIndirizzoManager = null;

	/**
	 * Only the failure branches set this. A successful search does not clear it, so a message from
	 * an earlier failure on the same instance stays.
	 */
	private String msgError = "";








	public RicercaIndirizzoRegioneFullText() {
	}

	/**
	 * Example: rootLogger "  app " gives logger "app.navbeans", while null or blank gives
	 * DEFAULT_ROOT_LOGGER followed by ".navbeans".
	 */
	public RicercaIndirizzoRegioneFullText(String rootLogger) {
		if (log==null){
			appender = rootLogger;
			if ( (null == appender) || (appender.trim().length()==0) ){
				appender = BaseConstants.DEFAULT_ROOT_LOGGER;
			}
			log = LogFactory.getLog(appender.trim()+".navbeans");
		}
	}



	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	/**
	 * Stores the context in the inherited actionCtx. The search methods and preProcess reach the
	 * session map through it, so it has to be set before they run.
	 */
	public void setActionContext(ActionContext actionContext){
		log.debug("[RicercaIndirizzoRegioneFullText::setActionContext] BEGIN");
		try{
		actionCtx = actionContext;

		}
		catch (Exception e){
			log.error("[RicercaIndirizzoRegioneFullText::setActionContext] ",e);
		}
		catch (Throwable e){
			log.error("[RicercaIndirizzoRegioneFullText::setActionContext] ",e);
		}
		finally{
			log.debug("[RicercaIndirizzoRegioneFullText::setActionContext] END");
		}
	}

	/**
	 * Sets the success page and sets the inherited dynAreaDaAggiornare to "dummyarea", with no
	 * other effect.
	 */
	public void dummyMethod() {

		setOutputPage("exit.success");
		dynAreaDaAggiornare = "dummyarea";


	}


	public void cercaIndirizzo(){

		log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] BEGIN");



		// Set before the try, so the page stays "exit.success" even when the search fails. Errors
		// reach the view only through msgError and the empty list.
		setOutputPage("exit.success");

		try{

            log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] indirizzo "+indirizzo);


            // With no input, listIndirizzi keeps what it already held, for example the list
            // preProcess restored, and that list is stored again below.
            if (indirizzo != null && indirizzo.length()>0){
                listIndirizzi= cercaIndirizzoManager.cercaIndirizzoFullText(indirizzo);

            }


            if (listIndirizzi!=null){
				log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] l "+listIndirizzi.size());
				for (int i=0;i<listIndirizzi.size();i++){
                    log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] l.toString(i) "+listIndirizzi.get(i).toString());
                    // Assumes every result has a comune. A null here throws, is caught by the
                    // generic branch, and replaces the whole list with an empty one.
                    log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] getComune().getId() "+listIndirizzi.get(i).getComune().getId());

                    // Placeholder Via with idVia -1 and empty names, so the getVia().getIdVia()
                    // read below and later readers never meet a null street.
                    if (listIndirizzi.get(i).getVia()==null){
                        log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] aggiungo via fittizia ");

                        Via v = new Via();
                        v.idVia=-1;
                        v.nomeVia="";
                        v.nomeCompleto="";

                        listIndirizzi.get(i).setVia(v);
                    }
                    // A null civico becomes "", so readers of the list get a string in every case.
                    if (listIndirizzi.get(i).getCivico()==null || listIndirizzi.get(i).getCivico().length()<1){
                        listIndirizzi.get(i).setCivico("");

                    }
                    log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] getIdVia "+listIndirizzi.get(i).getVia().getIdVia());
				}

			}



            // The list is stored even when the manager returned null. preProcess reads it back
            // under the same key.
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI,listIndirizzi);


		}catch (JeegriNoDataExtractedException e) {
			log.error("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] error ",e);
			msgError = MSG_NO_DATA_EXTRACTED;
			listIndirizzi = new LinkedList<IndirizzoWebVo>();
			actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI,listIndirizzi);

		}catch (JeegfwInvalidParameterException e) {
			// An invalid-parameter failure is logged at debug level, not error.
			log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] error ",e);
			msgError = MSG_ERROR_INVALID_PARAMETER;
			listIndirizzi = new LinkedList<IndirizzoWebVo>();
			actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI,listIndirizzi);


		} catch (Exception e) {
			log.error("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] error ",e);
            msgError = MSG_ERROR_APP_ERROR;
			listIndirizzi = new LinkedList<IndirizzoWebVo>();
			actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI,listIndirizzi);


		}catch (Throwable e) {
            log.error("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] error ",e);
            msgError = MSG_ERROR_APP_ERROR;
			listIndirizzi = new LinkedList<IndirizzoWebVo>();
			actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI,listIndirizzi);


		}
		finally {
			log.debug("[RicercaIndirizzoRegioneFullText::cercaIndirizzo] END");
		}
	}

    /**
     * Same flow as cercaIndirizzo, but it uses comune, cercaComuneFullText, listIndirizziComune
     * and the COMUNE session key, and it does not normalize civico.
     */
    public void cercaComune(){

        log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] BEGIN");



        setOutputPage("exit.success");

        try{

            log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] comune "+comune);


            if (comune != null && comune.length()>0){
                listIndirizziComune = cercaIndirizzoManager.cercaComuneFullText(comune);

            }


            if (listIndirizziComune!=null){
                log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] l "+listIndirizziComune.size());
                for (int i=0;i<listIndirizziComune.size();i++){
                    if (listIndirizziComune.get(i).getVia()==null){
                        log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] aggiungo via fittizia ");

                        Via v = new Via();
                        v.idVia=-1;
                        v.nomeVia="";
                        v.nomeCompleto="";

                        listIndirizziComune.get(i).setVia(v);
                    }
                }

            }

            // Read back by preProcess under this key.
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE,listIndirizziComune);

        }catch (JeegriNoDataExtractedException e) {
            log.error("[RicercaIndirizzoRegioneFullText::cercaComune] error ",e);
            msgError = MSG_NO_DATA_EXTRACTED;
            listIndirizziComune = new LinkedList<IndirizzoWebVo>();
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE,listIndirizziComune);

        }catch (JeegfwInvalidParameterException e) {
            log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] error ",e);
            msgError = MSG_ERROR_INVALID_PARAMETER;
            listIndirizziComune = new LinkedList<IndirizzoWebVo>();
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE,listIndirizziComune);


        } catch (Exception e) {
            log.error("[RicercaIndirizzoRegioneFullText::cercaComune] error ",e);
            msgError = MSG_ERROR_APP_ERROR;
            listIndirizziComune = new LinkedList<IndirizzoWebVo>();
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE,listIndirizziComune);


        }catch (Throwable e) {
            log.error("[RicercaIndirizzoRegioneFullText::cercaComune] error ",e);
            msgError = MSG_ERROR_APP_ERROR;
            listIndirizziComune = new LinkedList<IndirizzoWebVo>();
            actionCtx.getSession().put(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE,listIndirizziComune);


        }
        finally {
            log.debug("[RicercaIndirizzoRegioneFullText::cercaComune] END");
        }
    }

    /**
     * Restores both lists from the session. A missing entry leaves that field as it was, and a
     * stored value that is not a list fails on the cast.
     */
    @SuppressWarnings("unchecked")
    public void preProcess() {


        List<IndirizzoWebVo> lind = (List<IndirizzoWebVo>) actionCtx.getSession().get(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI);
        List<IndirizzoWebVo> lindCom = (List<IndirizzoWebVo>) actionCtx.getSession().get(JeegriConstants.SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE);
        if (lind !=null){
            listIndirizzi=lind;
        }
        if (lindCom !=null){
            listIndirizziComune=lindCom;
        }
    }

	/**
	 * Only sets the success page; the lists are already in the session.
	 */
	public void postProcess() {
		log.debug("[RicercaIndirizzoRegioneFullText::postProcess] BEGIN");

		setOutputPage("exit.success");




	}


	public List<IndirizzoWebVo> getListIndirizzi() {
		return listIndirizzi;
	}

	public void setListIndirizzi(List<IndirizzoWebVo> listIndirizzi) {
		this.listIndirizzi = listIndirizzi;
	}



	/**
	 * Stores the map object in the inherited mappa field.
	 */
	public void setMappa(MappaWeb mappaWeb){
		log.debug("[RicercaIndirizzoRegioneFullText::setMappa] BEGIN");
		mappa = mappaWeb;
	}

	public CercaIndirizzoManagerInterface getCercaIndirizzoManager() {
		return cercaIndirizzoManager;
	}

	public void setCercaIndirizzoManager(
			CercaIndirizzoManagerInterface cercaIndirizzoManager) {
		this.cercaIndirizzoManager = cercaIndirizzoManager;
	}

	public String getComune() {
		return comune;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getMsgError() {
		return msgError;
	}

	public void setMsgError(String msgError) {
		this.msgError = msgError;
	}

	public List<IndirizzoWebVo> getListIndirizziComune() {
		return listIndirizziComune;
	}

	public void setListIndirizziComune(List<IndirizzoWebVo> listIndirizziComune) {
		this.listIndirizziComune = listIndirizziComune;
	}


}
