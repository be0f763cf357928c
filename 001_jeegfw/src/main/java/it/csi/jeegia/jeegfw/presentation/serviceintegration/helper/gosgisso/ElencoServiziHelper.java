/*
 * Loads, caches and serves the map services configured on the Gosgisso backend for one application
 * code. valorizzaOggetti rebuilds a map by service id and an array sorted by ordineServizio
 * whenever the cache is empty or singletonToRefresh reports a new day, enriching each service
 * through serviceInfoBean. getElencoServizi and getServizio call it before reading, while getLayer
 * reads the map directly and so relies on an earlier load. The public readers are synchronized on
 * the instance, which serializes access to the shared cache fields.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ElencoServiziInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ServiceInfoInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class ElencoServiziHelper  extends BaseHelper implements ElencoServiziInterface{

	/**
	 * Must be set before the first load; it adds service details and may return a different
	 * Mapservice instance.
	 */
	protected ServiceInfoInterface serviceInfoBean=null;
	protected HashMap<String,Mapservice> cache=new HashMap<String,Mapservice>();
	/**
	 * Holds the same services as cache, as clona copies sorted by ordineServizio, and is rebuilt
	 * on every reload.
	 */
	protected Mapservice[] cacheElencoOrdinato=null;
	/**
	 * Passed to the backend to select the services; the one-argument constructor leaves it null.
	 */
	protected String codiceApplicativo=null;
	/**
	 * Date stamp of the last reload, read by singletonToRefresh; the zero start value forces the
	 * first load.
	 */
	protected int annoInit=0;
	protected int meseInit=0;
	protected int	giornoInit=0;
	
	
	public ElencoServiziHelper(String rootLogger) {
		super(rootLogger);
	}
	
	public ElencoServiziHelper(String rootLogger, String codiceApplicativo) {
		super(rootLogger);
		this.codiceApplicativo=codiceApplicativo;
	}
	
	
	public ServiceInfoInterface getServiceInfoBean() {
		return serviceInfoBean;
	}
	public void setServiceInfoBean(ServiceInfoInterface serviceInfoBean) {
		this.serviceInfoBean = serviceInfoBean;
	}
	
	// la cache va ricaricata se la data corrente e' successiva a quella dell'ultimo caricamento
	protected boolean singletonToRefresh(){
		int curAnno=Calendar.getInstance().get(Calendar.YEAR);
		int curMese=Calendar.getInstance().get(Calendar.MONTH);
		int curGiorno=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	
		// Year, month and day are tested independently, and any one above the stamp means the
		// cache is stale.
		if (curAnno>annoInit)return true;
		if (curMese>meseInit)return true;
		if (curGiorno>giornoInit)return true;
	
		return false;
	}

	
	/**
	 * Not synchronized itself, so it relies on the lock held by the synchronized readers that call
	 * it.
	 */
	protected void valorizzaOggetti() throws JeegfwAppException,JeegfwSysException {
		String stopWatcMessage 								= "";
		String extrastopWatcMessage 		= "";
		
		StopWatch wtc								= null;
		log.debug("[ElencoServiziHelper::valorizzaOggetti] BEGIN");
		try	{
			wtc			= startStopWatch();
			stopWatcMessage="Dati presenti in cache";
			
			log.debug("[ElencoServiziHelper::valorizzaOggetti] cache==null"+(null==cache));
			log.debug("[ElencoServiziHelper::valorizzaOggetti] cache.isEmpty()"+(null==cache));
			log.debug("[ElencoServiziHelper::valorizzaOggetti] singletonToRefresh()"+singletonToRefresh());
			log.debug("[ElencoServiziHelper::valorizzaOggetti] annoInit"+annoInit);
			log.debug("[ElencoServiziHelper::valorizzaOggetti] meseInit"+meseInit);
			log.debug("[ElencoServiziHelper::valorizzaOggetti] giornoInit"+giornoInit);
			Mapservice ms=null;
				
			if (null==cache || cache.isEmpty() || singletonToRefresh()){
				// Cleared before the backend call, so if that call fails the empty cache forces
				// another attempt on the next read.
				cache.clear();
				stopWatcMessage="Dati non presenti in cache";
				log.info("[ElencoServiziHelper::valorizzaOggetti] Refresh configurazione");
				GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();
		    GosgissoMapserviceVO[] servizi=delegate.elencoServiziConfiguratiPerFruitore(codiceApplicativo);
		    // A backend answer with no services is treated as a configuration error, not as an
		    // empty result.
		    if (null==servizi || servizi.length<=0)
		    	throw new JeegfwConfigException("Nessun servizio configurato per l'applicativo:"+codiceApplicativo);
		    
		    log.info("[ElencoServiziHelper::valorizzaOggetti] Numero Servizi Configurati:"+servizi.length);
				for (int i = 0; i < servizi.length; i++){
					ms=new Mapservice();
					ms.setHostName(servizi[i].getHost());
					ms.setPorta(servizi[i].getPorta());
					ms.setServiceName(servizi[i].getServiceName());
					ms.setServletUrl(servizi[i].getServletUrl());
					ms.setTipoConnessione(servizi[i].getProtocol());
					log.debug("[ElencoServiziHelper::valorizzaOggetti] Setto servizio ID--> "+servizi[i].getServiceName()+"_"+i);
					// The id is the service name plus its position, e.g. the third service, named
					// roads, becomes roads_2, so services sharing a name are kept apart.
					ms.setIdServizio(servizi[i].getServiceName()+"_"+i);
					ms.setOrdineServizio(i);
					ms.setIndiceServizio(i);
					ms.setAliasServizio(servizi[i].getAliasMapservice());
					ms.setTipoMapservice(servizi[i].getServiceType());
					// The enrichment call may return another object, so id, order, index and alias
					// are set again afterwards to keep the backend values.
					ms=serviceInfoBean.getMapServiceInfo(ms);
					
					ms.setIdServizio(servizi[i].getServiceName()+"_"+i);
					ms.setOrdineServizio(i);
					ms.setIndiceServizio(i);
					ms.setAliasServizio(servizi[i].getAliasMapservice());
					ms.setFlgCanAdd(servizi[i].isFlgCanAdd());
					ms.setFlgCanRemove(servizi[i].isFlgCanRemove());
					ms.setFlgLoaded(servizi[i].isFlgLoaded());
					ms.setFlgVisible(servizi[i].isFlgVisible());
					ms.setArgomento(servizi[i].getArgomento());
					ms.setEpsg(servizi[i].getEpsg());
					ms.setOrdineArgomento(servizi[i].getOrdineArgomento());
					ms.setUrlLegenda(servizi[i].getLegendUrl());
					
					log.debug("[ElencoServiziHelper::valorizzaOggetti]        Dopo s info: Num Sa--> "+ms.getElencoServiziApplicativi().size());
					// Stored under the final id, which is the key getServizio and getLayer look
					// up.
					cache.put(ms.getIdServizio(),ms);
				}
				cacheElencoOrdinato=new Mapservice[cache.size()] ;
				// HashMap iteration order is unspecified, which is why the array is sorted below.
				Iterator it1 = cache.keySet().iterator();
				int i=0;
				while ( it1.hasNext() )
				  {
						String key = (String)it1.next();
						log.debug("[ElencoServiziHelper::valorizzaOggetti] ((Mapservice)cache.get(key))"+ cache.get(key).getMaxExtents());
						cacheElencoOrdinato[i]=cache.get(key).clona();
						log.debug("[ElencoServiziHelper::valorizzaOggetti] ret[i]"+cacheElencoOrdinato[i].getMaxExtents());
						i++;
				  }
				// ordinamento dei servizi per ordineServizio
				boolean scambio=true;
				// Bubble sort that repeats passes until one makes no swap: orders 2,0,1 become
				// 0,2,1 and then 0,1,2 in the first pass, and the second pass swaps nothing and
				// stops. Because ordineServizio is the backend index, the result follows the
				// backend order.
				while (scambio){
					scambio=false;
					for (i = 0; i < cacheElencoOrdinato.length-1; i++){
						if (cacheElencoOrdinato[i].getOrdineServizio()>cacheElencoOrdinato[i+1].getOrdineServizio()){
							scambio=true;
							Mapservice tmp=cacheElencoOrdinato[i];
							cacheElencoOrdinato[i]=cacheElencoOrdinato[i+1];
							cacheElencoOrdinato[i+1]=tmp;
						}
					}
				}
				
				// Stamped only after a complete reload and sort.
				annoInit=Calendar.getInstance().get(Calendar.YEAR);
				meseInit=Calendar.getInstance().get(Calendar.MONTH);
				giornoInit=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	    }
			
		}catch (JeegfwAppException e) {
			throw e;
		} catch (JeegfwSysException e) {
			throw e;
		} catch (Exception e) {
			log.error("[ElencoServiziHelper::valorizzaOggetti]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			stop(wtc,"ElencoServiziHelper", "valorizzaOggetti",null, stopWatcMessage,extrastopWatcMessage);	
			log.debug("[ElencoServiziHelper::valorizzaOggetti] END");
		}		
	}
	
	/**
	 * Makes sure the cache is loaded, then returns a new array in sorted order; with clone true
	 * each element is a clona copy, otherwise the cached instances are shared with the caller.
	 */
	public synchronized Mapservice[] getElencoServizi(boolean clone) throws JeegfwAppException,JeegfwSysException {
		StopWatch wtc									= null;
		log.debug("[ElencoServiziHelper::getElencoServizi] BEGIN");
		try	{
			wtc									= startStopWatch();
			valorizzaOggetti();
			Mapservice ret[]=new Mapservice[cache.size()];
			for (int i = 0; i < cacheElencoOrdinato.length; i++){
				if (clone)ret[i]=cacheElencoOrdinato[i].clona();
				else ret[i]=cacheElencoOrdinato[i];
			}
			return ret;

		}catch (JeegfwAppException e) {
			throw e;
		} catch (JeegfwSysException e) {
			throw e;
		} catch (Exception e) {
			log.error("[ElencoServiziHelper::getElencoServizi]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			stop(wtc,"ElencoServiziHelper", "getElencoServizi",null, null,null);
			log.debug("[ElencoServiziHelper::getElencoServizi] END");
		}		
	}

	/**
	 * For an unknown id, clone false returns null, while with clone true the null dereference
	 * becomes JeegfwConfigException.
	 */
	public synchronized Mapservice getServizio(final String idServizio, boolean clone) throws JeegfwAppException,JeegfwSysException {
		String stopWatcMessage = "";
		StopWatch wtc = null;
		log.debug("[ElencoServiziHelper::getServizio] BEGIN");
		try	{
			wtc								= startStopWatch();

			stopWatcMessage +="Servizio :"+  idServizio;
			valorizzaOggetti();
			if (clone)return cache.get(idServizio).clona();
			else return cache.get(idServizio);
		} catch (JeegfwAppException e) {
			throw e;
		} catch (JeegfwSysException e) {
			throw e;
		} catch (Exception e) {
			log.error("[ElencoServiziHelper::getServizio]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			stop(wtc,"ElencoServiziHelper", "getServizio",null, stopWatcMessage,null);
			log.debug("[ElencoServiziHelper::getServizio] END");
		}
	}
	
	/**
	 * Does not call valorizzaOggetti, so the service must already be cached by an earlier read;
	 * otherwise the lookup fails with JeegfwConfigException. The layer is taken from a clona copy
	 * of the service, matched on its id by exact, case-sensitive comparison, and null is returned
	 * when no layer matches.
	 */
	public synchronized Layer getLayer(final String idServizio,final  String idLayer, boolean clone) throws JeegfwAppException,JeegfwSysException {
		log.debug("[ElencoServiziHelper::getLayer] BEGIN");
		try	{
			Mapservice srv=cache.get(idServizio).clona();
			ArrayList<Layer> layers=srv.getElencoLayer();
			for (int i = 0; (layers!=null)&&(i < layers.size()); i++){
				if (layers.get(i).getLayerId().equals(idLayer)){
					if (clone)return layers.get(i).clona();
					else return layers.get(i);
				}
			}
			return null;
		} 
		catch (Exception e) {
			log.error("[ElencoServiziHelper::getLayer]",e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			log.debug("[ElencoServiziHelper::getLayer] END");
		}
	}
	

}
