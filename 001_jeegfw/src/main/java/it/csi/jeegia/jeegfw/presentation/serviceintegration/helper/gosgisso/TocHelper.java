/*
 * Builds and caches, for each map service, its table of contents. It gets the topics from the
 * gosgisso backend delegate and turns them into ArgomentoToc and LayerToc trees. getTocPerServizio
 * is the entry point: on a cache miss, or when the date has moved past the last full reset, it
 * fetches the topics from the delegate. convertToc and convertToTocElement then walk topics,
 * subtopics and layers in turn, keeping only layers the service itself configures and dropping
 * topics left with nothing under them. The cache map and the date fields are shared state, touched
 * only from the synchronized entry method. castManager and profilingHelper must be injected
 * through their setters before the first call.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc.GosgissoArgomentoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc.GosgissoTocElementVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc.GosgissoTocLayerVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ArgomentoToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.LayerToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.TocConfigurationInterface;
import it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso.ServiceIntegrationCastingInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TocHelper extends BaseHelper implements TocConfigurationInterface {

	/**
	 * Date of the last full cache reset as Calendar year, zero-based month and day of month; the
	 * starting 0 makes the first singletonToRefresh call return true, so the first request always
	 * goes to the backend.
	 */
	private int   annoInit  = 0;
	private int   meseInit  = 0;
	private int   giornoInit= 0;

	protected ServiceIntegrationCastingInterface  castManager    =   null;
	protected ProfilingInterface                  profilingHelper=   null;
	/**
	 * Converted TOC per service, keyed by getIdServizio; callers only ever receive copies of these
	 * lists, and a date change clears the whole map.
	 */
	private HashMap<String, ArrayList<ElementToc>>  cache         = new HashMap<String, ArrayList<ElementToc>>(); 

	public TocHelper(String rootLogger) {
		super(rootLogger);
	}

	/**
	 * metodo che stabilisce se il singleton deve essere rinfrescato
	 */
	protected boolean singletonToRefresh(){
        // Each field is compared on its own, so any later year, month or day than the stored one
        // returns true; e.g. a stored day of 10 and a current day of 2 in the following month
        // returns true on the month test before the day test runs.
        int curAnno     =   Calendar.getInstance().get(Calendar.YEAR);
        int curMese     =   Calendar.getInstance().get(Calendar.MONTH);
        int curGiorno   =   Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        
        if (curAnno > this.annoInit) return true;
        if (curMese > this.meseInit) return true;
        if (curGiorno > this.giornoInit) return true;
        
        return false;
	}

	/**
	 * Synchronized so the cache map and the date fields are read and rewritten by one caller at a
	 * time; the backend fetch runs while holding the lock, so concurrent callers wait for it.
	 */
	@Override
	public synchronized ArrayList<ElementToc> getTocPerServizio(Mapservice servizio) throws JeegfwAppException,JeegfwSysException{


		StopWatch wtc                   =   null;
		
		String stopWatcMessage      =   "";
		String extrastopWatcMessage =   "";

		log.debug("[TocHelper::getTocPerServizio] BEGIN");

		try{
			
			wtc  =   startStopWatch();
			extrastopWatcMessage += "lettura da cache";
			stopWatcMessage = "servizio:" + servizio.getServiceName();
			if (cache == null || null == cache.get(servizio.getIdServizio()) || singletonToRefresh()){
				extrastopWatcMessage = "lettura da servizio di backend";
				// A full reset clears every service's entry and restamps the date, while a miss on
				// a non-empty cache on the same day only adds this service and leaves the date
				// alone; after a date change the first caller empties the map, and each other
				// service refills on its own next call.
				boolean resetTimer = null == this.cache || cache.isEmpty() || singletonToRefresh();
				
				if (resetTimer) cache.clear();
				
				log.info("[TocHelper::getTocPerServizio] Refresh configurazione per ms " + servizio.getIdServizio());

				// Both injected collaborators are used here, so a missing setter call fails the
				// request.
				GosgissoInfoFruitoreVO    gosInfoFruitore   =   castManager.castToGosgissoInfoFruitoreVO(profilingHelper.getInformazioniApplicativo());
				GosgissoMapserviceVO      srv				=   castManager.castToGosgissoMapserviceVO(servizio);
				GosgissoBaseDelegate      delegate          =   GosgissoBaseDelegateFactory.getDelegate();
				GosgissoArgomentoVO[]    argsRemote         = delegate.getToc(gosInfoFruitore, srv);
				log.info("[ElencoServiziHelper::getTocPerServizio] Numero Argomenti per Servizio " + servizio.getIdServizio() + " :" + (argsRemote == null? " NULL " : argsRemote.length)   );    

				// If the delegate or the conversion throws, nothing is stored and the date is not
				// restamped, so the next call fetches again; after a reset the map stays empty
				// until a fetch succeeds.
				cache.put(servizio.getIdServizio(),  convertToc(argsRemote, servizio));

				if (resetTimer){
                    annoInit    =   Calendar.getInstance().get(Calendar.YEAR);
                    meseInit    =   Calendar.getInstance().get(Calendar.MONTH);
                    giornoInit  =   Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                }
				
			}
		
			
			if (null == cache.get(servizio.getIdServizio())) return null;
			
			// restituisce una copia degli elementi in cache
			ArrayList<ElementToc> retClone = new ArrayList<ElementToc>();
			
			// The caller gets a new list of clona results, so adding or removing entries in it
			// leaves the cached list unchanged; elements that are neither ArgomentoToc nor
			// LayerToc are left out.
			for(ElementToc cur: cache.get(servizio.getIdServizio())){
				
			    if (cur instanceof ArgomentoToc)
			        retClone.add(((ArgomentoToc)cur).clona());
			    else if (cur instanceof LayerToc)
			        retClone.add(((LayerToc)cur).clona());
			}
			
			return retClone;
		}
		catch (JeegfwAppException e) {
			throw e;
		}
		catch (JeegfwSysException e) {
			throw e;
		}
		catch (Exception e){
			// Application and system exceptions pass through as they are; anything else, such as a
			// NullPointerException from a null servizio, is logged and rethrown as a
			// JeegfwConfigException carrying only its message.
			log.error("[ElencoServiziHelper::getTocPerServizio]", e);
			throw new JeegfwConfigException(e.getMessage());
		}
		finally{
			// Runs on every exit, cache hits included, so the timing records whether the data came
			// from the cache or from the backend.
			stop(wtc, "TocHelper", "getTocPerServizio", null, stopWatcMessage, extrastopWatcMessage);
			log.debug("[TocHelper::getTocPerServizio] END");
		}
	};

	
	public ServiceIntegrationCastingInterface getCastManager() {
	    return castManager;
	}

	
	public void setCastManager(
	        ServiceIntegrationCastingInterface castManager) {
	    this.castManager = castManager;
	}

	
	public ProfilingInterface getProfilingHelper() {
	    return profilingHelper;
	}

	
	public void setProfilingHelper(ProfilingInterface profilingHelper) {
	    this.profilingHelper = profilingHelper;
	}

	/**
	 * Returns an empty list, never null, for a null or empty array. Elements converted to null
	 * (layers the service lacks, empty topics) are skipped, so the result can be shorter than the
	 * source. It recurses through convertToTocElement once per nesting level.
	 */
	protected ArrayList<ElementToc> convertToc(GosgissoTocElementVO[] source, Mapservice servizio) throws JeegfwConfigException{

		log.debug("[TocHelper::convertToc] BEGIN");

		try{
		
			ArrayList<ElementToc> dest       =   new  ArrayList<ElementToc>();
	
			if (source == null || source.length <=0) return dest;
			
			for(GosgissoTocElementVO element: source){

				ElementToc convertito = convertToTocElement(element, servizio);
				
				if (null != convertito)
					dest.add(convertito);
			}

			return dest;	
		
		}
		catch (JeegfwConfigException e) {
			throw e;
		}
		catch (Exception e){
			log.error("[TocHelper::convertToc]", e);
			throw new JeegfwConfigException(e.getMessage());
		}
		finally{
			log.debug("[TocHelper::convertToc] END");
		}
		
	}
	
	
	/**
	 * Maps one backend element to an ArgomentoToc or a LayerToc, then attaches its converted
	 * children and layers; returns null for an element that should not appear in the tree.
	 */
	protected ElementToc convertToTocElement(GosgissoTocElementVO source, Mapservice servizio) throws JeegfwConfigException{

		log.debug("[TocHelper::convertToTocElement] BEGIN");

		try{

			ElementToc dest = null;
			if (source instanceof GosgissoArgomentoVO){
				dest   =   new  ArgomentoToc();
				((ArgomentoToc)dest).setAperto(((GosgissoArgomentoVO)source).isAperto());
				dest.setName(source.getName());
			}
			else if (source instanceof GosgissoTocLayerVO){
				
				Layer layfound = null;
				
				// Linear search of the service's own layers by id; the first match wins.
				for(Layer element: servizio.getElencoLayer()){
				
					if (element.getLayerId().equals(((GosgissoTocLayerVO)source).getIdLayer())){
						
						layfound = element;
						break;
					}
					
				}
				
				if (layfound != null){
					
					dest   =   new  LayerToc();
					((LayerToc)dest).setIdLayer(((GosgissoTocLayerVO)source).getIdLayer());
					((LayerToc)dest).setInterrogabile(layfound.getTipoLayer().equalsIgnoreCase("FEATURE"));
					((LayerToc)dest).setInScala(0);
					// The TOC alias, not a name from the service's layer, becomes the label.
					dest.setName(((GosgissoTocLayerVO)source).getAlias());
					((LayerToc)dest).setMaxScale(layfound.getMaxScale());
					((LayerToc)dest).setMinScale(layfound.getMinScale());
					((LayerToc)dest).setAcceso(layfound.isVisible());
					((LayerToc)dest).setInterrogabile(layfound.getTipoFeature() != null && layfound.getTipoFeature().trim().length() >0);
				}
				// A TOC layer that the service does not configure is dropped, as convertToc drops nulls.
				else return null;
			}
			else{
				// Any other element type becomes an unnamed topic, which survives only if it gets
				// children below.
				dest   =   new  ArgomentoToc();
			}
			
			dest.setIdServizioProprietario(servizio.getIdServizio());
			boolean figli = false;

			//##################   figli   ######################
			if (source.getFigli() != null && source.getFigli().length > 0){
				
				// Converted children go into figli first; an empty result leaves figli unset.
				ArrayList<ElementToc> figliConvertiti = convertToc(source.getFigli(), servizio);
				
				if (null != figliConvertiti && !figliConvertiti.isEmpty()){
					dest.setFigli(figliConvertiti);
					figli = true;
				}
			}

			//##################   layers   ######################

			if (
					(source instanceof GosgissoArgomentoVO) &&
					(((GosgissoArgomentoVO)source).getLayers() != null && ((GosgissoArgomentoVO)source).getLayers().length>0)
					)
			{
				
				ArrayList<ElementToc> layerConvertiti = convertToc(((GosgissoArgomentoVO)source).getLayers(), servizio);
				
				if (null != layerConvertiti && !layerConvertiti.isEmpty()){
					
					if (dest.getFigli() == null)
						dest.setFigli(new ArrayList<ElementToc>() );
					
					
					// Layers are appended after the converted children in the same figli list.
					dest.getFigli().addAll(layerConvertiti);
					figli = true;
				}
			}
			
			// Topics with nothing left under them are pruned. E.g. a topic whose only layer is
			// missing from the service gets a null layer and an empty list, keeps figli false and
			// returns null, which can in turn leave its parent empty. Layers are kept even without
			// children.
			if (!figli && !(source instanceof GosgissoTocLayerVO)){
				return null;
			}
			
			return dest;
		}
		catch (Exception e){
			// Every failure is wrapped again here, including a JeegfwConfigException from a nested
			// convertToc, so the message survives each level of recursion.
			log.error("[TocHelper::convertToTocElement]", e);
			throw new JeegfwConfigException(e.getMessage());
		}
		finally{
			log.debug("[TocHelper::convertToTocElement] END");
		}
		
	}



}
