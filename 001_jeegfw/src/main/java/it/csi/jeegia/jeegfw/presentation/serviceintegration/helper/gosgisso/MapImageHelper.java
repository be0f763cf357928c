/*
 * Fetches map images from the GOSGISsO service for one map service and turns them into
 * MapImageResponse objects. getImagePerMapservice does the following: it converts the caller's map
 * service, map request, envelope and the application profile from profilingHelper into GOSGISsO
 * VOs through castManager, then builds the layer list with getLayers and calls the delegate's
 * getImage. Each image that comes back becomes one response. When getLayers reports that every
 * listed layer is switched off, the delegate is not called and a single 2x2 placeholder is
 * returned instead. Each call is timed with a stop watch, which is stopped in the finally block
 * with the service name and envelope as profile text.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoEnvelopeVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoLayerVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoMapRequestVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;
import it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso.ServiceIntegrationCastingInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;

public class MapImageHelper extends BaseHelper implements MapImageInterface  {

	/**
	 * bean per il cast tra vo interni alla integrazione
	 * e i vo di Gosgisso
	 */

	protected ServiceIntegrationCastingInterface castManager = null;

	/**
	 * Bean di gestione del profilo applicativo
	 */
	protected ProfilingInterface profilingHelper = null;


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
	public void setProfilingHelper(
			ProfilingInterface profilingHelper) {
		this.profilingHelper = profilingHelper;
	}


	/**
	 * Only hands the logger name to BaseHelper. castManager and profilingHelper start null and
	 * must be set through their setters before getImagePerMapservice, which dereferences both.
	 */
	public MapImageHelper(String rootLogger){
		super(rootLogger);
	}


	/**
	 * Returns one response per image produced by GOSGISsO, in the order the service returns them,
	 * or a one-element list holding the placeholder when all layers are off. JeegfwAppException
	 * and JeegfwSysException are rethrown unchanged; any other exception is logged and rethrown as
	 * JeegfwConfigException carrying only its message.
	 */
	public ArrayList<MapImageResponse> getImagePerMapservice(
			Mapservice servizio,
			MapRequest mappa) throws JeegfwAppException, JeegfwSysException{
		// Both profile strings start empty so the finally block can pass them to stop even when a
		// failure happens before they are filled.
		String stopWatcMessage = "";
		String extrastopWatcMessage = "";
		StopWatch wtc = null;
		log.debug("[MapImageHelper::getImagePerMapservice] BEGIN");
		try{
			/*
			 * START PROFILING
			 */
			wtc = this.startStopWatch();

			ArrayList<MapImageResponse> ret = new ArrayList<MapImageResponse>();

			GosgissoInfoFruitoreVO gosInfoFruitore = castManager.castToGosgissoInfoFruitoreVO(profilingHelper.getInformazioniApplicativo());
			GosgissoMapserviceVO srv = castManager.castToGosgissoMapserviceVO(servizio);
			GosgissoMapRequestVO gosMapRequ = castManager.castToGosgissoMapRequestVO(mappa);
			GosgissoEnvelopeVO gosEnv = castManager.castToGosgissoEnvelopeVO(mappa.getEnvelope());

			/*
			 * Stringa per il Profile (MapserviceName) - stopWatcMessage [Mapservice:servizio.getServiceName()]
			 */
			stopWatcMessage += "Mapservice:" + srv.getServiceName();
			/*
			 * Stringa per il Profile Extra - extrastopWatcMessage [envelope:Xmax:..Ymax:..Xmin:..Ymin:..]
			 */
			extrastopWatcMessage += "envelope:";
			// Fields are appended with no separator, and any comma in a value becomes a dot. For
			// example, XMax printing as 7,25 and YMax as 45 give envelope:Xmax:7.25Ymax:45
			// followed by the two minimums.
			extrastopWatcMessage += "Xmax:" + gosEnv.getXMax().toString().replace(',', '.');
			extrastopWatcMessage += "Ymax:" + gosEnv.getYMax().toString().replace(',', '.');
			extrastopWatcMessage += "Xmin:" + gosEnv.getXMin().toString().replace(',', '.');
			extrastopWatcMessage += "Ymin:" + gosEnv.getYMin().toString().replace(',', '.');

			log.debug("[MapImageHelper::getImagePerMapservice] servizio: " + servizio);
			log.debug("[MapImageHelper::getImagePerMapservice] gosMapRequ.dimx: " + gosMapRequ.getMapWidth());
			log.debug("[MapImageHelper::getImagePerMapservice] gosMapRequ.dimy: " + gosMapRequ.getMapHeight());
			log.debug("[MapImageHelper::getImagePerMapservice] gosEnv.getXMax(): " + gosEnv.getXMax());
			log.debug("[MapImageHelper::getImagePerMapservice] gosEnv.getXMin(): " + gosEnv.getXMin());
			log.debug("[MapImageHelper::getImagePerMapservice] gosEnv.getYMax(): " + gosEnv.getYMax());
			log.debug("[MapImageHelper::getImagePerMapservice] gosEnv.getYMin(): " + gosEnv.getYMin());

			// gestione di un layerset vuoto (richiede tutti i layer dello stesso spenti)
			/*
			 * recupero i layer da richiedere a gisso
			 */
			GosgissoLayerVO[] gosLay = this.getLayers(servizio);
			// Only an empty array triggers the placeholder; getLayers returns one when every layer
			// in the list is switched off. A null array, returned when the service has no layer
			// list, falls through and is passed to getImage as null.
			if(gosLay != null && gosLay.length <=0){
				log.warn("[MapImageHelper::getImagePerMapservice] gosLay.length-->"+ gosLay.length);

				//creo un'immagine vuota 2X2
				MapImageResponse retEmpty = new MapImageResponse();
				// No delegate call is made on this path, so the timing recorded in finally covers
				// only the conversions done so far.
				retEmpty.setDimx(2);
				retEmpty.setDimy(2);
				retEmpty.setOffsetLeft(0);
				retEmpty.setOffsetTop(0);
				//immagine trasparente servita dall'applicazione
				retEmpty.setImageUrl("/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif");
				ret.add(retEmpty);
				return ret;
			}
			log.debug("[MapImageHelper::getImagePerMapservice] gosLay.length-->"+ (gosLay == null ? "null" : String.valueOf(gosLay.length)));

			/*
			 * Prelevo il delegato GOSGISsO da utilizzare
			 */
			GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();

			// Only logs the enabled backend application services of the converted map service, as
			// product|component|type|preferred. The loop condition also stops at once when the
			// array is null.
			for (int i=0;srv.getServiziApplicativi()!=null && i<srv.getServiziApplicativi().length;i++){
				String descrSa = srv.getServiziApplicativi()[i].getCodProdotto();
				descrSa+= "|" + srv.getServiziApplicativi()[i].getCodComponente();
				descrSa+= "|" + srv.getServiziApplicativi()[i].getTipoServizio();
				descrSa+= "|" + srv.getServiziApplicativi()[i].isPreferred();
				log.debug("[MapManager::getImagePerMapservice] INTEGRATION SA Abilitato -->"+descrSa);
			}

			// The last argument is always null here; the profile, service, request, layers and
			// envelope all come from the conversions above.
			GosgissoMapVO gosRet = delegate.getImage (	gosInfoFruitore,
					srv,
					gosMapRequ,
					gosLay,
					gosEnv,
					null
			)
			;
			/*
			 * Mi costruisco il vo di ritorno da restituire
			 */
			for (int i=0;i<gosRet.getImages().length;i++){
				// Each GOSGISsO image is copied field by field, with its Z offset stored as
				// deltaz.
				MapImageResponse cur = new MapImageResponse();
				log.debug("[MapImageHelper::getImagePerMapservice] image["+i+"]: "+gosRet.getImages()[i].getDimx()+"--"+gosRet.getImages()[i].getDimy());
				cur.setDimx(gosRet.getImages()[i].getDimx());
				cur.setDimy(gosRet.getImages()[i].getDimy());
				cur.setImageUrl(gosRet.getImages()[i].getImageUrl());
				cur.setOffsetLeft(gosRet.getImages()[i].getOffsetLeft());
				cur.setOffsetTop(gosRet.getImages()[i].getOffsetTop());
				/* GESTIONE DEL 3D */
				cur.setDeltaz(gosRet.getImages()[i].getOffsetZ());
				ret.add(cur);
			}
			return ret;
		}catch(JeegfwAppException e){
			throw e;
		}catch(JeegfwSysException e){
			throw e;
		}catch(Exception e){
			// The exception is logged with its stack trace here because the JeegfwConfigException
			// thrown next keeps only the message.
			log.error("[MapImageHelper::getImagePerMapservice]", e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			/*
			 * END PROFILING
			 */
			stop(wtc, "MapImageHelper", "getImagePerMapservice", null,stopWatcMessage,extrastopWatcMessage);
			log.debug("[MapImageHelper::getImagePerMapservice] END");
		}
	}

	/**
	 * Estraggo dal servizio i layer da richiedere a gisso
	 */
	protected GosgissoLayerVO[] getLayers (
			Mapservice servizio
	){
		// gosLay stays null and allSpenti stays false when the service has a null or empty layer
		// list, so that case returns null rather than an empty array.
		GosgissoLayerVO[] gosLay = null;
		boolean allSpenti = false;
		if (servizio.getElencoLayer()!=null && !servizio.getElencoLayer().isEmpty()){
			// allSpenti starts true and is cleared by the first visible layer, so it ends true
			// only when every listed layer is off.
			allSpenti = true;
			// The array has one slot per listed layer, filled in list order with the layer id and
			// its visibility, hidden layers included.
			gosLay = new GosgissoLayerVO[servizio.getElencoLayer().size()];
			int i=0;
			for (Layer cur : servizio.getElencoLayer()){
				gosLay[i] = new GosgissoLayerVO();
				gosLay[i].setIdLayer(cur.getLayerId());
				gosLay[i].setVisible(cur.isVisible());
				if (cur.isVisible()){
					allSpenti = false;
				}
				i++;
			}
		}
		/*
		 *  se e' stato specificato lo spegnimento di tutti i layer richiesti
		 *  restituisco un array vuoto di VO in modo da non richiedere nulla a gisso
		 */
		if (allSpenti){
			// Example: two layers both hidden give an empty array, which the caller turns into the
			// placeholder. If either one is visible, both are returned with their flags.
			return new GosgissoLayerVO[0];
		}
		return gosLay;
	}
}
