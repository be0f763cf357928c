/*
 * Caches per-layer field aliases fetched from the Gosgisso backend, keyed by service id and layer
 * id joined with a separator. getAliasPerLayer loads and stores a layer's alias list when it is
 * missing or when singletonToRefresh judges the whole cache stale by comparing today with the date
 * stamped at the last full reload. getAliasPerCampo looks up one field in that list. castManager
 * and profilingHelper must be set before the first load, because the backend request is built
 * through them.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoAliasVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Alias;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.AliasInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;
import it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso.ServiceIntegrationCastingInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AliasHelper  extends BaseHelper implements AliasInterface{
	
	/**
	 * Shared by all callers and guarded only by the synchronized getAliasPerLayer; each entry
	 * holds the ordered alias list of one service/layer pair.
	 */
	protected HashMap<String,ArrayList<Alias>> cache=new HashMap<String,ArrayList<Alias>>();
	/**
	 * Joins idServizio and idLayer into the cache key; changing it through setSeparatore leaves
	 * existing entries unreachable, so the next lookup of each pair reloads it.
	 */
	protected String separatore="|||||||";
	/**
	 * Date of the last full reload, all zero until then, so the first check always reports stale
	 * because any current year exceeds 0; the month holds the zero-based Calendar.MONTH value.
	 */
	protected int annoInit=0;
	protected int meseInit=0;
	protected int	giornoInit=0;
	
	protected ServiceIntegrationCastingInterface castManager=null;
	protected ProfilingInterface profilingHelper=null;
	
	public ServiceIntegrationCastingInterface getCastManager() {
		return castManager;
	}
	public void setCastManager(ServiceIntegrationCastingInterface castManager) {
		this.castManager = castManager;
	}
	
	public ProfilingInterface getProfilingHelper() {
		return profilingHelper;
	}
	public void setProfilingHelper(ProfilingInterface profilingHelper) {
		this.profilingHelper = profilingHelper;
	}
	
	public AliasHelper(String rootLogger) {
		super(rootLogger);
	}
	
	
	// la cache va ricaricata se la data corrente e' successiva a quella dell'ultimo caricamento
	protected boolean singletonToRefresh(){
		int curAnno=Calendar.getInstance().get(Calendar.YEAR);
		int curMese=Calendar.getInstance().get(Calendar.MONTH);
		int curGiorno=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	
		// Each field is compared on its own: with a stamp of month 5, day 10, a current month 5,
		// day 11 returns true at the day test, while month 5, day 9 returns false.
		if (curAnno>annoInit)return true;
		if (curMese>meseInit)return true;
		if (curGiorno>giornoInit)return true;
	
		return false;
	}
	
	/**
	 * Synchronized so that the check, the reload and the stamp update on the shared cache and date
	 * fields run as one step per instance.
	 */
	public synchronized ArrayList<Alias> getAliasPerLayer(final Mapservice servizio, final String idLayer) throws JeegfwAppException,JeegfwSysException {
		String stopWatcMessage 		= "";
		String extrastopWatcMessage 		= "";
		StopWatch wtc								= null;
		log.debug("[AliasHelper::getAliasPerLayer] BEGIN");
		try	{
			wtc			= startStopWatch();
			stopWatcMessage="lettura da cache";
			extrastopWatcMessage="servizio:"+servizio.getServiceName()+" | Layer:"+idLayer;
			
			// A key that is absent triggers a backend read even when the rest of the cache is
			// fresh; in that case only this entry is added.
			if (null==cache || cache.isEmpty() || null==cache.get(servizio.getIdServizio()+separatore+idLayer) || singletonToRefresh()){
				stopWatcMessage="lettura da servizio di backend";
				// A full reset, meaning a cleared cache plus a new date stamp, happens only when
				// the whole cache is empty or stale, not when just one key is missing.
				boolean resetTimer= null==cache || cache.isEmpty() || singletonToRefresh();
				if (resetTimer)cache.clear();
				
				log.info("[AliasHelper::getAliasPerLayer] Refresh configurazione layer "+idLayer+" servizio "+servizio.getIdServizio());
				GosgissoInfoFruitoreVO gosInfoFruitore=castManager.castToGosgissoInfoFruitoreVO(profilingHelper.getInformazioniApplicativo());
				GosgissoMapserviceVO srv=castManager.castToGosgissoMapserviceVO(servizio);
				GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();
				GosgissoAliasVO[] aliasRemote=delegate.getCampiAliasPerLayerFruitore(gosInfoFruitore, srv, idLayer);
		    

		    ArrayList<Alias> ret = new ArrayList<Alias>();
				// A null backend array yields an empty list, which is still cached, so that layer
				// is not requested again until the cache is next cleared.
				for (int i = 0; (aliasRemote!=null) && i < aliasRemote.length; i++){
					Alias cur=new Alias();
					cur.setAlias(aliasRemote[i].getAlias());
					// The order is the position in the backend array, starting at 0.
					cur.setOrdine(i);
					cur.setNomeCampo(aliasRemote[i].getNome().toUpperCase().trim());
					// The full name defaults to the upper-cased, trimmed short name and is
					// replaced only by a non-blank backend full name; e.g. nome " cod " with an
					// empty nomeCompleto gives "COD" for both. A null nome throws here and
					// surfaces as JeegfwConfigException.
					cur.setNomeCampoCompeto(aliasRemote[i].getNome().toUpperCase().trim());
					if (null!=aliasRemote[i].getNomeCompleto() && aliasRemote[i].getNomeCompleto().trim().length()>0)cur.setNomeCampoCompeto(aliasRemote[i].getNomeCompleto().trim().toUpperCase());
					ret.add(cur);
				}
				
				cache.put(servizio.getIdServizio()+separatore+idLayer,ret);
				// The stamp is written only after the list is built and stored, so a backend
				// failure leaves the cache cleared and the next call reloads.
				if (resetTimer){
					annoInit=Calendar.getInstance().get(Calendar.YEAR);
					meseInit=Calendar.getInstance().get(Calendar.MONTH);
					giornoInit=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		    }
			}
			
			return cache.get(servizio.getIdServizio()+separatore+idLayer);

		}catch (JeegfwAppException e) {
			throw e;
		} catch (JeegfwSysException e) {
			throw e;
		} catch (Exception e) {
			log.error("[AliasHelper::getAliasPerLayer]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			// The stopwatch message records whether the result came from the cache or from the
			// backend.
			stop(wtc,"AliasHelper", "getAliasPerLayer",null, stopWatcMessage,extrastopWatcMessage);			
			log.debug("[AliasHelper::getAliasPerLayer] END");
		}		
	}
	
	/**
	 * Not synchronized itself; consistency rests on getAliasPerLayer. It compares
	 * nomeCompletoCampo with each full field name, ignoring case, and returns the alias of the
	 * first match.
	 */
	public String getAliasPerCampo(final Mapservice servizio, final String idLayer, final String nomeCompletoCampo, boolean onlyAlias) throws JeegfwAppException,JeegfwSysException {
		log.debug("[AliasHelper::getAliasPerCampo] BEGIN");
		try	{
			ArrayList<Alias> eleAlias=getAliasPerLayer( servizio,  idLayer);
			String ret=nomeCompletoCampo;
			// With no match the caller gets the name back unchanged, or null when onlyAlias is
			// set; e.g. "X" with no entry returns "X", or null.
			if (onlyAlias)ret=null;
			for (int i = 0; (eleAlias!=null) && i < eleAlias.size(); i++){
				if (eleAlias.get(i).getNomeCampoCompeto().equalsIgnoreCase(nomeCompletoCampo)){
					ret=eleAlias.get(i).getAlias();
					return ret;
				}
			}
			return ret;

		}catch (JeegfwAppException e) {
			throw e;
		} catch (JeegfwSysException e) {
			throw e;
		} catch (Exception e) {
			log.error("[AliasHelper::getAliasPerCampo]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {		
			log.debug("[AliasHelper::getAliasPerCampo] END");
		}		
	}
	
	public String getSeparatore() {
		return separatore;
	}
	public void setSeparatore(String separatore) {
		this.separatore = separatore;
	}
	

}
