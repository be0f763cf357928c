/*
 * Runs an attribute query against one AIMS map service for the features of one layer that fall
 * inside a polygon filter. getFeatures builds the polygon from the request's JTS geometry or its
 * own Poligono shape, wraps it with the row limit into an ArcXML feature request, and sends it
 * through AimsutilRequestHandler. It then parses the response and copies the fields, rows and
 * envelopes into the framework's ResultSet. The time taken is recorded through the inherited
 * BaseHelper stopwatch methods.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.aims;

import com.vividsolutions.jts.geom.Polygon;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.DataRow;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Poligono;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Campo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.GetFeaturesInterface;
import it.csi.splugesf.aimsutil.dto.AimscaCampoVO;
import it.csi.splugesf.aimsutil.dto.AimscaMapserviceVO;
import it.csi.splugesf.aimsutil.dto.AimscaResultSetVO;
import it.csi.splugesf.aimsutil.dto.geometry.AimscaPoligono;
import it.csi.splugesf.aimsutil.dto.geometry.AimscaPunto;
import it.csi.splugesf.aimsutil.dto.query.AimscaFilter;
import it.csi.splugesf.aimsutil.dto.request.AimscaFeatureRequestVO;
import it.csi.splugesf.aimsutil.io.AimsutilRequestHandler;
import it.csi.splugesf.aimsutil.pojo.request.GetFeaturesBuilder;
import it.csi.splugesf.aimsutil.pojo.response.GetFeaturesParser;
import it.csi.util.performance.StopWatch;

/**
 * Classe GetFeaturesAimsHelper fornisce l'implementazione di GetFeaturesInterface
 * verso il servizio di MapService per AIMS
 *
 *
 */
public class GetFeaturesAimsHelper extends BaseHelper implements GetFeaturesInterface {

	/**
	 *
	 * Costruisce un GetFeaturesAimsHelper.
	 */
	public GetFeaturesAimsHelper(String rootLogger){super(rootLogger);}



	@Override
	public ResultSet getFeatures(Mapservice service, FeatureRequest featureRequest)throws JeegfwAppException,JeegfwSysException {
		ResultSet resultSet=null;
		// Both messages stay empty, so BaseHelper.stop records them as "NO DETAIL" and "NO EXTRA
		// DETAILS".
		String  stopWatcMessage = "";
		String  extrastopWatcMessage = "";
		StopWatch wtc = null;
		log.debug("[GetFeaturesAimsHelper::getFeatures] BEGIN");
		try {
			// startStopWatch returns null if the watch cannot be created; the query still runs,
			// and the null only makes stop fail inside its own catch, so the timing is lost.
			wtc = startStopWatch();



			//costruisco il poligono di filtro
			AimscaPoligono pl = new AimscaPoligono();
			// The JTS geometry wins over the shape: if it is set but is not a Polygon, the shape
			// is never looked at and the filter polygon stays empty. A null filter throws here and
			// ends up as a JeegfwSysException.
			if(featureRequest.getFiltro().getGeometria()!=null){
				if(featureRequest.getFiltro().getGeometria() instanceof Polygon ){
					Polygon locPoy = (Polygon) featureRequest.getFiltro().getGeometria();
					// Copies the x and y of every coordinate that getCoordinates returns, in
					// order, into the AIMS polygon.
					for(int i=0;locPoy.getCoordinates()!=null && i < locPoy.getCoordinates().length;i++){
						AimscaPunto pt = new AimscaPunto();
						pt.setCoordX(locPoy.getCoordinates()[i].x);
						pt.setCoordY(locPoy.getCoordinates()[i].y);
						pl.addPoint(pt);
					}
				}
			}else if(featureRequest.getFiltro().getShape()!=null && featureRequest.getFiltro().getShape() instanceof Poligono){
				// Reached only when there is no JTS geometry and the shape is a Poligono; its
				// points are copied in list order, and a null point list leaves the polygon empty.
				Poligono locPoy = (Poligono) featureRequest.getFiltro().getShape();
				for(int i=0;locPoy.getPunti()!=null && i < locPoy.getPunti().size();i++){
					Punto ptCurr = locPoy.getPunti().get(i);
					AimscaPunto pt = new AimscaPunto();
					pt.setCoordX(ptCurr.getCoordX());
					pt.setCoordY(ptCurr.getCoordY());
					pl.addPoint(pt);


				}

			}



			AimscaFilter filtro = new AimscaFilter();
			filtro.setShape(pl);
			// Always asks from the first record; only the row cap comes from the request.
			filtro.setStartRecord(0L);
			filtro.setMaxRowReturned(featureRequest.getFiltro().getMaxRowReturned());
			//setto il servizio
			AimscaMapserviceVO srv = new AimscaMapserviceVO();
			srv.setHost(service.getHostName());
			srv.setPorta(service.getPorta());
			srv.setProtocol("TCP");
			srv.setServiceName(service.getServiceName());



			GetFeaturesBuilder fb = new GetFeaturesBuilder(this.appender);
			AimscaFeatureRequestVO fr = new AimscaFeatureRequestVO();
			fr.setIdLayer(featureRequest.getIdLayer());
			// Geometry is not requested, which is why every DataRow gets a null geometry further
			// down.
			fr.setReturnGeometry(false);
			fr.setFiltro(filtro);
			fr.setTotalCount(false);
			String richiesta = fb.getArcXmlRequest(fr);
			log.debug("[GetFeaturesAimsHelper::getFeatures] ARCXMLREQUEST-->"+richiesta);

			AimsutilRequestHandler rh = new AimsutilRequestHandler(this.appender);
			rh.setArcXmlRequest(richiesta);
			// Request type 3 is used here, while MapImageAimsHelper uses 2 for image requests; the
			// timeout is 10000 milliseconds.
			rh.setRequestType(3);
			rh.setTimeoutMillisecs(10000);
			rh.setServizio(srv);
			String response = rh.send();
			log.debug("[GetFeaturesAimsHelper::getFeatures] ARCXMLRESPONSE-->"+response);

			GetFeaturesParser pf = new GetFeaturesParser(this.appender,response);
			// Field names and rows are both parsed from the same response string.
			AimscaCampoVO[] campi =pf.getFileds();
			AimscaResultSetVO res = pf.getFeatures(false );
			log.debug("[GetFeaturesAimsHelper::getFeatures] ARCXMLRESPONSE-->"+response);
			log.debug("[GetFeaturesAimsHelper::getFeatures]   getRecCount-->"+res.getRecCount());
			log.debug("[GetFeaturesAimsHelper::getFeatures]   getTotRecordCount-->"+res.getTotRecordCount());
			log.debug("[GetFeaturesAimsHelper::getFeatures]   isHasMoreRecords-->"+res.isHasMoreRecords());
			log.debug("[GetFeaturesAimsHelper::getFeatures]   getEnvelope-->"+res.getEnvelope());
			log.debug("[GetFeaturesAimsHelper::getFeatures]   getDati-->"+res.getDati());
			log.debug("[GetFeaturesAimsHelper::getFeatures]   getCampi-->"+res.getCampi());

			Envelope env=null;
			if(res.getEnvelope()!=null){
				env = new Envelope();
				// Max corner becomes nordest, min corner sudovest: XMin 10, YMin 20, XMax 30, YMax
				// 40 gives nordest (30,40) and sudovest (10,20).
				env.setNordest(new Punto(res.getEnvelope().getXMax(), res.getEnvelope().getYMax()));
				env.setSudovest(new Punto(res.getEnvelope().getXMin(), res.getEnvelope().getYMin()));
			}
			Campo[] campiLocal=null;
			DataRow[] righe =null;
			// A null field or data array from the parser stays null in the result; it is not
			// turned into an empty array.
			if(campi !=null){
				campiLocal=new Campo[campi.length];
				for(int i =0 ; i<campi.length;i++){
					campiLocal[i]=new Campo();
					campiLocal[i].setNomeCompleto(campi[i].getNomeCompleto());
					campiLocal[i].setNome(campi[i].getNome());
				}
			}
			if(res.getDati()!=null){
				righe = new DataRow[res.getDati().length];
				for(int i =0 ; i<res.getDati().length;i++){
					righe[i]=new DataRow();
					righe[i].setValori(res.getDati()[i].getValori());
					righe[i].setGeometry(null);
					Envelope envriga=null;
					// A row gets an envelope only when the parser returned one for it, using the
					// same corner mapping as the overall envelope.
					if(res.getDati()[i].getEnvelope()!=null){
						envriga = new Envelope();
						envriga.setNordest(new Punto(res.getDati()[i].getEnvelope().getXMax(), res.getDati()[i].getEnvelope().getYMax()));
						envriga.setSudovest(new Punto(res.getDati()[i].getEnvelope().getXMin(), res.getDati()[i].getEnvelope().getYMin()));
						righe[i].setEnvelope(envriga);
					}
				}
			}

			resultSet = new ResultSet();
			resultSet.setCampi(campiLocal);
			resultSet.setDati(righe);
			resultSet.setEnvelope(env);
			resultSet.setHasMoreRecords(res.isHasMoreRecords());
			resultSet.setRecCount(res.getRecCount());
			resultSet.setTotRecordCount(res.getTotRecordCount());

			// The finally block still runs after this return, stopping the watch and logging END.
			return resultSet;
		}
		catch (Exception e) {
			log.error("[GetFeaturesAimsHelper::getFeatures]",e);
			// Any failure, including a NullPointerException from a missing filter or service
			// value, is logged with its stack trace and rethrown carrying only its message.
			throw new JeegfwSysException(e.getMessage());
		}
		finally
		{

			stop(wtc, "GetFeaturesAimsHelper","getFeatures",null,  stopWatcMessage,  extrastopWatcMessage);
			log.debug("[GetFeaturesAimsHelper::getFeatures] END");
		}

	}
}
