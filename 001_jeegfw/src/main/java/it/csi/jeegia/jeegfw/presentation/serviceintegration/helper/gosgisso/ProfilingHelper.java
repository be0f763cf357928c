package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoProfiloFruitore;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.InfoApplicativo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ProfiloApplicativo;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Questa classe si occupa di dialogare con GISSO per recuperare le proprieta'
 * portate dal profilo applicativo corrente.
 * Le informazioni vengono aggiornate al cambio di giorno.
 */
public class ProfilingHelper extends BaseHelper implements ProfilingInterface ,Serializable  {

	private static final long serialVersionUID = -7140136336290082223L;

	protected InfoApplicativo infoApplicativo = null;

	protected String codiceApplicativo = null;

	protected String userApplicativo = null;

	/**
	 * The credentials are sent to getInfoFruitore on every refresh and copied into each
	 * InfoApplicativo built.
	 */
	protected String pwdApplicativo = null;
	/*
	 * giorno di inizializzazione del bean
	 */
	protected int annoInit=0;

	protected int meseInit=0;

	protected int giornoInit=0;

	public ProfilingHelper(String rootLogger){
		super(rootLogger);
	}
	/**
	 * @param rootLogger
	 * @param codiceApplicativo
	 * @param userApplicativo
	 * @param pwdApplicativo
	 */
	public ProfilingHelper(String rootLogger, String codiceApplicativo, String userApplicativo, String pwdApplicativo) {
		super(rootLogger);
		this.codiceApplicativo = codiceApplicativo;
		this.userApplicativo = userApplicativo;
		this.pwdApplicativo = pwdApplicativo;
	}

	/**
	 * Funzione che controlla se il singleton e' da refreshare
	 */
	protected boolean singletonToRefresh(){
		/*
		 *  legge i valori attuali della data
		 */
		int curAnno = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, the same scale stored in meseInit. The fields start at
		// zero, so the first check always asks for a refresh. Example: stored month 5 day 31,
		// today month 6 day 1: the month is greater, so it returns true.
		int curMese = Calendar.getInstance().get(Calendar.MONTH);
		int curGiorno = Calendar.getInstance().get(Calendar.DATE);

		if (curAnno>annoInit) {
			return true;
		}
		if (curMese>meseInit) {
			return true;
		}
		if (curGiorno>giornoInit) {
			return true;
		}
		// Reached only when nothing is greater, that is the same day as the last refresh.
		if (curAnno<=annoInit && curMese<=meseInit && curGiorno<=giornoInit) {
			return false;
		}
		//fondamentalmente qui non dovrebbe capitare mai, ma metto cmq un return
		return true;
	}

	/**
	 * Questa metodo recupera da GOSGISsO i dati di integrazione con JEEGFW
	 */
	protected void valorizzaOggetti() throws JeegfwConfigException{
		log.debug("[ProfilingHelper::valorizzaOggetti] BEGIN");
		try{
			// A null infoApplicativo also forces a refresh. A null answer from the delegate
			// therefore means the delegate is called again on every later request.
			if (null == infoApplicativo || singletonToRefresh()){
				log.info("[ProfilingHelper::valorizzaOggetti] Refresh configurazione");
				/*
				 * Prelevo il delegato GOSGISsO da utilizzare
				 */
				GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();
				GosgissoInfoFruitoreVO infoFruitoreGosgis = delegate.getInfoFruitore(codiceApplicativo, userApplicativo, pwdApplicativo);

				infoApplicativo = castToLocalInfoApplicativo(infoFruitoreGosgis);
				log.info("[ProfilingHelper::valorizzaOggetti] Num Profili = "+(null == infoApplicativo ? "NULL" : infoApplicativo.getProfiliSOA().size()));
				/*
				 * salvo i valori attuali della data
				 */
				annoInit = Calendar.getInstance().get(Calendar.YEAR);
				meseInit = Calendar.getInstance().get(Calendar.MONTH);
				giornoInit = Calendar.getInstance().get(Calendar.DATE);
			}
		}catch(Exception e){
			log.error("[ProfilingHelper::valorizzaOggetti] ", e);
			// Every failure, including delegate errors, keeps only its message here. The cause is
			// logged just above.
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ProfilingHelper::valorizzaOggetti] END");
		}
	}


	/**
	 * May trigger a refresh on any call. If infoApplicativo is still null, clona throws and the
	 * caller gets a JeegfwSysException.
	 */
	public InfoApplicativo getInformazioniApplicativo() throws JeegfwConfigException, JeegfwSysException{
		log.debug("[ProfilingHelper::getInformazioniApplicativo] BEGIN");
		try{
			valorizzaOggetti();
			/*
			 *  torno un clone dell'oggetto stesso, in modo che successive chiamate
			 *  restituiscono sempre lo stesso oggetto (e non la stessa reference)
			 */
			return infoApplicativo.clona();
		}catch(JeegfwConfigException e){
			throw e;
		}catch(Exception e){
			log.error("[ProfilingHelper::getInformazioniApplicativo] ", e);
			throw new JeegfwSysException(e.getMessage());
		}finally{
			log.debug("[ProfilingHelper::getInformazioniApplicativo] END");
		}
	}

	/**
	 * Converte il VO di trasporto fornito da Gisso nel VO locale
	 */
	protected InfoApplicativo castToLocalInfoApplicativo(GosgissoInfoFruitoreVO source){
		if (null==source){
			log.warn("[ProfilingHelper::castToLocalInfoApplicativo] info Fruitore nullo");
			return null;
		}
		InfoApplicativo ret = new InfoApplicativo();
		// Credentials come from this helper's own fields. Only the profiles are read from the
		// source.
		ret.setCodiceApplicativo(this.codiceApplicativo);
		ret.setPwdApp(this.pwdApplicativo);
		ret.setUserNameApp(this.userApplicativo);

		ret.setProfiliSOA(castToLocalProfiloApplicativo(source.getProfili()));


		return ret;
	}

	/**
	 * Never returns null. Null entries are skipped, so three profiles with a null middle one give
	 * a list of two.
	 */
	protected ArrayList<ProfiloApplicativo> castToLocalProfiloApplicativo(GosgissoProfiloFruitore[] source){
		ArrayList<ProfiloApplicativo> ret = new ArrayList<ProfiloApplicativo>();
		if (null==source || source.length<=0){
			log.warn("[ProfilingHelper::castToLocalProfiloApplicativo] Elenco Profili SOA nullo");
			return ret;
		}
		for (int i=0;i<source.length;i++){
			if (null==source[i]){
				log.warn("[ProfilingHelper::castToLocalProfiloApplicativo] Profilo "+i+" nullo");
				continue;
			}
			ProfiloApplicativo pa = new ProfiloApplicativo();
			pa.setCodiceProfilo(source[i].getCodiceProfilo());
			pa.setHashProfilo(source[i].getHashProfilo());
			ret.add(pa);
		}
		return ret;
	}
}
