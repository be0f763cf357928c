/*
 * Asks one AIMS map service to draw a map image for a given envelope and pixel size, and returns
 * the URL it produces. getImagePerMapservice copies the service address, the envelope corners, the
 * image size and each layer's id and visibility into AIMS request objects. It builds the ArcXML
 * with GetImageBuilder, sends it through AimsutilRequestHandler, and reads the image URL with
 * GetImageParser. The result is a one-element list, and the inherited BaseHelper stopwatch times
 * the call.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.aims;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwMapServiceException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;
import it.csi.splugesf.aimsutil.dto.AimscaEnvelopeVO;
import it.csi.splugesf.aimsutil.dto.AimscaLayerVO;
import it.csi.splugesf.aimsutil.dto.AimscaMapserviceVO;
import it.csi.splugesf.aimsutil.dto.request.AimscaMapRequestVO;
import it.csi.splugesf.aimsutil.io.AimsutilRequestHandler;
import it.csi.splugesf.aimsutil.pojo.request.GetImageBuilder;
import it.csi.splugesf.aimsutil.pojo.response.GetImageParser;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;

/**
 * Classe MapImageAimsHelper fornisce l'implementazione di MapImageInterface per ecgi di MapImage
 * per ecgi verso il servizio di MapService per AIMS
 *
 *
 */
public class MapImageAimsHelper extends BaseHelper implements MapImageInterface {

	/**
	 *
	 * Costruisce un MapImageAimsHelper.
	 */
	public MapImageAimsHelper(String rootLogger){super(rootLogger);}



	@Override
	public ArrayList<MapImageResponse> getImagePerMapservice(Mapservice servizio, MapRequest mappa) throws JeegfwAppException, JeegfwSysException {
		
		log.debug("[MapImageAimsHelper::getImagePerMapservice] BEGIN");
		StopWatch wtc = null;
		String  stopWatcMessage = "";
		String  extrastopWatcMessage = "";
		try {

			// If the watch cannot be created it is null, and stop in finally then fails silently
			// instead of interrupting the request.
			wtc = startStopWatch();
			// stop replaces commas with dashes and prefixes them: service "a,b" is logged as
			// ",Mapservice:a-b,envelope:".
			stopWatcMessage+="Mapservice:"+servizio.getServiceName();
			extrastopWatcMessage+="envelope:";
			//setto il servizio
			AimscaMapserviceVO srv = new AimscaMapserviceVO();
			srv.setHost(servizio.getHostName());
			srv.setPorta(servizio.getPorta());
			srv.setProtocol("TCP");
			srv.setServiceName(servizio.getServiceName());
			//imposto l'envelope
			AimscaEnvelopeVO env  = new AimscaEnvelopeVO();
			// nordest supplies the maxima and sudovest the minima, so the request envelope must
			// already have those corners set or a NullPointerException ends in the catch.
			env.setXMax(mappa.getEnvelope().getNordest().getCoordX());
			env.setXMin(mappa.getEnvelope().getSudovest().getCoordX());
			env.setYMax(mappa.getEnvelope().getNordest().getCoordY());
			env.setYMin(mappa.getEnvelope().getSudovest().getCoordY());
			//imposto la mappa
			AimscaMapRequestVO map = new AimscaMapRequestVO();
			map.setMapWidth(mappa.getDimx());
			map.setMapHeight(mappa.getDimy());
			//imposto i layer delservizio
			AimscaLayerVO[] layers = new AimscaLayerVO[servizio.getElencoLayer().size()];
			for(int i =0 ;i < servizio.getElencoLayer().size();i++){
				layers[i] = new AimscaLayerVO();
				layers[i].setIdLayer(servizio.getElencoLayer().get(i).getLayerId());
				layers[i].setVisible(servizio.getElencoLayer().get(i).isVisible());
			}
			//costruisco la richiesta dell'immagine
			GetImageBuilder imgB = new GetImageBuilder(this.appender);
			imgB.setEnvelope(env);
			imgB.setLayers(layers);
			// With no acetates, the image holds only the service's own layers.
			imgB.setAcetates(null);
			imgB.setMappa(map);
			String richiesta = imgB.getArcXmlRequest();
			log.debug("[MapImageAimsHelper::getImagePerMapservice] richiesta ArcXML --> "+richiesta);
			AimsutilRequestHandler rh = new AimsutilRequestHandler(this.appender);
			rh.setArcXmlRequest(richiesta);
			// Request type 2 with a 10000 millisecond timeout, unlike the type 3 used for feature
			// queries.
			rh.setRequestType(2);
			rh.setTimeoutMillisecs(10000);
			rh.setServizio(srv);
			String response = rh.send();
			log.debug("[MapImageAimsHelper::getImagePerMapservice] response ArcXML --> "+response);
			GetImageParser imgP = new GetImageParser(this.appender,response);
			String imageUrl = imgP.getImageUrl();
			MapImageResponse immagine = new MapImageResponse();
			// The image covers the whole requested area, so offsets and deltaz are zero and its
			// size echoes the request's dimx and dimy.
			immagine.setDeltaz(0);
			immagine.setDimx(mappa.getDimx());
			immagine.setDimy(mappa.getDimy());
			immagine.setOffsetLeft(0);
			immagine.setOffsetTop(0);
			immagine.setImageUrl(imageUrl);
			// On success the list always holds exactly one image.
			ArrayList<MapImageResponse> ret = new ArrayList<MapImageResponse>();
			ret.add(immagine);
			return ret;
		}
		catch (Exception e) {
			log.error("[MapImageAimsHelper::getImagePerMapservice] ",e);
			// The cause is only logged; callers get a JeegfwMapServiceException with an empty
			// message.
			throw new JeegfwMapServiceException("");
		}
		finally
		{

			// Runs on both success and failure, so every call is timed with the service name
			// collected so far.
			stop(wtc, "MapImageAimsHelper","getImagePerMapservice",null,  stopWatcMessage,  extrastopWatcMessage);
			log.debug("[MapImageAimsHelper::getImagePerMapservice] END");
		}
		
	}
}
