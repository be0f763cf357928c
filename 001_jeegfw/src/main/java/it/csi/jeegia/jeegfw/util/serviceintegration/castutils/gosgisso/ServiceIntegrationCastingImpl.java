/*
 * Converts between the framework's service-integration DTOs and the gosgisso DTOs in both
 * directions, and turns gosgisso geometries into JTS geometries. Outgoing data (envelopes, map
 * requests, mapservice settings, consumer info, feature requests with filters) is mapped to
 * gosgisso value objects. Incoming result sets are mapped back into framework objects, with row
 * geometries built as JTS objects. Every public conversion returns null for null input, logs any
 * exception on the instance logger and rethrows it as a JeegfwConfigException carrying the
 * original message. The only state is the logger, set once in the constructor and used by every
 * method.
 */
package it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoCampoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoDataRowVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoEnvelopeVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoServizioApplicativoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoBaseGeometry;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoLinea;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoMultiLinea;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoMultiPoligono;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoMultiPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPoligono;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoProfiloFruitore;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.query.GosgissoFilter;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoMapRequestVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.DataRow;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.Filter;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.BaseGeometry;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Poligono;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Campo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.BaseMapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.InfoApplicativo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ProfiloApplicativo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.util.common.BaseConstants;

import java.util.ArrayList;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceIntegrationCastingImpl implements ServiceIntegrationCastingInterface {
	/**
	 * Category logger for all conversions; it stays null until the constructor runs, so every
	 * method depends on construction having finished.
	 */
	protected transient Log log = null;

	/**
	 * Builds the logger name from the root logger name plus the services suffix. For example, a
	 * root of " app " is trimmed and gives "app." followed by BaseConstants.SERVICES_ROOT_LOGGER.
	 */
	public ServiceIntegrationCastingImpl(String rootLogger){
		//inizializzo il logger
		String appender = rootLogger;
		// A null or whitespace-only root would give a name beginning with a dot, so the framework
		// default root is used instead.
		if (null==appender || appender.trim().length()==0) appender = BaseConstants.DEFAULT_ROOT_LOGGER;
		log = LogFactory.getLog(appender.trim()+"."+BaseConstants.SERVICES_ROOT_LOGGER);
	}
	
	/**
	 * Maps the gosgisso bounding box to framework corners: the maximum X/Y pair becomes the
	 * north-east point and the minimum pair the south-west point.
	 */
	@Override
	public Envelope castToIntegrationEnvelope(GosgissoEnvelopeVO source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			Envelope ret = new Envelope();
			// Example: XMax 10, YMax 20, XMin 1, YMin 2 gives nordest (10,20) and sudovest (1,2).
			ret.setNordest(new Punto(source.getXMax(),source.getYMax()));
			ret.setSudovest(new Punto(source.getXMin(),source.getYMin()));
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToIntegrationEnvelope]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Only the pixel size is carried over, with dimy mapped to height and dimx to width; every
	 * other request field keeps the gosgisso default.
	 */
	@Override
	public GosgissoMapRequestVO castToGosgissoMapRequestVO(MapRequest source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			GosgissoMapRequestVO ret = new GosgissoMapRequestVO();
			ret.setMapHeight(source.getDimy());
			ret.setMapWidth(source.getDimx());
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::GosgissoMapRequestVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}

	/**
	 * Inverse of castToIntegrationEnvelope. Both corners must be set, because a null corner raises
	 * a NullPointerException that reaches the caller as a JeegfwConfigException.
	 */
	@Override
	public GosgissoEnvelopeVO castToGosgissoEnvelopeVO(Envelope source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			GosgissoEnvelopeVO ret = new GosgissoEnvelopeVO();
			ret.setXMax(source.getNordest().getCoordX());
			ret.setXMin(source.getSudovest().getCoordX());
			ret.setYMax(source.getNordest().getCoordY());
			ret.setYMin(source.getSudovest().getCoordY());
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoEnvelopeVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Copies the connection settings one by one. The framework's connection type becomes the
	 * protocol and its mapservice type becomes the service type.
	 */
	@Override
	public GosgissoMapserviceVO castToGosgissoBaseMapserviceVO(BaseMapservice servizio) throws JeegfwConfigException{
		try{
			if (null==servizio) return null;
			GosgissoMapserviceVO srv = new GosgissoMapserviceVO();
			srv.setHost(servizio.getHostName());
			srv.setPorta(servizio.getPorta());
			srv.setServiceName(servizio.getServiceName());
			srv.setServletUrl(servizio.getServletUrl());
			srv.setProtocol(servizio.getTipoConnessione());
			srv.setServiceType(servizio.getTipoMapservice());
			return srv;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoMapserviceVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Reuses the base mapping for the connection fields, then attaches the application services,
	 * which the base mapping does not set.
	 */
	@Override
	public GosgissoMapserviceVO castToGosgissoMapserviceVO(Mapservice servizio) throws JeegfwConfigException{
		try{
			if (null==servizio) return null;
			GosgissoMapserviceVO srv = castToGosgissoBaseMapserviceVO(servizio);
			srv.setHost(servizio.getHostName());
			srv.setPorta(servizio.getPorta());
			srv.setServiceName(servizio.getServiceName());
			srv.setServletUrl(servizio.getServletUrl());
			srv.setProtocol(servizio.getTipoConnessione());
			srv.setServiceType(servizio.getTipoMapservice());
			// A null or empty service list yields null here, not an empty array.
			srv.setServiziApplicativi(castToGosgissoServizioApplicativoVOArray(servizio.getElencoServiziApplicativi()));
			return srv;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoMapserviceVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}

	/**
	 * Builds the consumer identity sent to gosgisso: the application code becomes the consumer
	 * code, the credentials are passed as they are, and the SOA profiles become an array.
	 */
	@Override
	public GosgissoInfoFruitoreVO castToGosgissoInfoFruitoreVO(InfoApplicativo source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			GosgissoInfoFruitoreVO ret = new GosgissoInfoFruitoreVO();
			ret.setCodiceFruitore(source.getCodiceApplicativo());
			ret.setUserNameApp(source.getUserNameApp());
			ret.setPwdApp(source.getPwdApp());
			ret.setProfili(castToGosgissoProfiloFruitoreArray(source.getProfiliSOA()));
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoMapserviceVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Turns the profile list into an array in list order, copying code and hash. A null or empty
	 * list returns null, so callers never get a zero-length array.
	 */
	private GosgissoProfiloFruitore[] castToGosgissoProfiloFruitoreArray(ArrayList<ProfiloApplicativo> source) throws JeegfwConfigException{
		try{
			if (null==source || source.isEmpty()) return null;
			GosgissoProfiloFruitore[] ret = new GosgissoProfiloFruitore[source.size()];
			int i=0;
			for (ProfiloApplicativo element: source) {
				ret[i] = new GosgissoProfiloFruitore();
				ret[i].setCodiceProfilo(element.getCodiceProfilo());
				ret[i].setHashProfilo(element.getHashProfilo());
				i++;
			}
			return ret;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoMapserviceVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Same pattern as the profile helper: list order is kept, isPreferito maps to preferred, and a
	 * null or empty list returns null.
	 */
	private GosgissoServizioApplicativoVO[] castToGosgissoServizioApplicativoVOArray(ArrayList<ServizioSoaBackend> source) throws JeegfwConfigException{
		try{
			if (null==source || source.isEmpty()) return null;
			GosgissoServizioApplicativoVO[] ret = new GosgissoServizioApplicativoVO[source.size()];
			int i=0;
			for (ServizioSoaBackend element: source) {
				ret[i] = new GosgissoServizioApplicativoVO();
				ret[i].setCodComponente(element.getCodiceComponente());
				ret[i].setCodProdotto(element.getCodiceProdotto());
				ret[i].setTipoServizio(element.getTipoServizioApplicativo());
				ret[i].setPreferred(element.isPreferito());
				i++;
			}
			return ret;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoServizioApplicativoVOArray]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Unlike the list helpers, an empty array gives an empty array; only null gives null. A null
	 * element throws inside the loop and comes out as a JeegfwConfigException.
	 */
	private GosgissoCampoVO[] castToGosgissoCampoArray(Campo[] source) throws JeegfwConfigException{
		try{			
			if (null==source) return null;
			GosgissoCampoVO[] ret = new GosgissoCampoVO[source.length];
			int i=0;			
			for (Campo element: source) {
				ret[i] = new GosgissoCampoVO();
				ret[i].setNome(element.getNome());
				ret[i].setNomeCompleto(element.getNomeCompleto());
				ret[i].setTipo(element.getTipo());
				i++;
			}
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoCampoArray]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Mirror of castToGosgissoCampoArray for incoming field metadata, with the same null and empty
	 * rules.
	 */
	private Campo[] castToCampoArray(GosgissoCampoVO[] source) throws JeegfwConfigException{
		try{			
			if (null==source) return null;
			Campo[] ret = new Campo[source.length];
			int i=0;			
			for (GosgissoCampoVO element: source) {
				ret[i] = new Campo();
				ret[i].setNome(element.getNome());
				ret[i].setNomeCompleto(element.getNomeCompleto());
				ret[i].setTipo(element.getTipo());
				i++;
			}
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToCampoArray]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Plain copy of X and Y. This helper has no try block, so it runs inside the caller's
	 * exception handling.
	 */
	private GosgissoPunto castToGosgissoPunto(Punto source) {
		if (null==source) return null;
		GosgissoPunto ret =  new GosgissoPunto();
		ret.setCoordX(source.getCoordX());
		ret.setCoordY(source.getCoordY());
		return ret;
	}
	
	/**
	 * Takes X and Y from the JTS point's single coordinate; any Z value is dropped.
	 */
	private GosgissoPunto castToGosgissoPunto(Point source) {
		if (null==source) return null;
		GosgissoPunto ret =  new GosgissoPunto();
		ret.setCoordX(source.getCoordinate().x);
		ret.setCoordY(source.getCoordinate().y);
		return ret;
	}

	/**
	 * Only the outer point list of the framework polygon is copied, in order. A polygon with no
	 * points is treated like null and gives null.
	 */
	private GosgissoPoligono castToGosgissoPoligono(Poligono source) {
		if (null==source || source.getPunti()==null || source.getPunti().isEmpty()) return null;
		else{
			GosgissoPoligono ret = new GosgissoPoligono();
			for (Punto pt: source.getPunti()){
				ret.addPoint(castToGosgissoPunto(pt));
			}
			return ret;
		}
	}
	
	
	/**
	 * JTS getCoordinates returns every vertex of the polygon, exterior ring first and then any
	 * interior rings, and all of them are added here as one flat point list.
	 */
	private GosgissoPoligono castToGosgissoPoligono(Polygon source) {
		if (null==source || source.getCoordinates()==null || source.getCoordinates().length<=0) return null;
		else{
			GosgissoPoligono ret = new GosgissoPoligono();
			GosgissoPunto cur = null;
			for (Coordinate pt: source.getCoordinates()){
				cur = new GosgissoPunto();
				cur.setCoordX(pt.x);
				cur.setCoordY(pt.y);
				ret.addPoint(cur);
			}
			return ret;
		}
	}
	
	/**
	 * Dispatches on the runtime type and supports only points and polygons. The checks use
	 * isInstance, so a subclass of Punto is handled as a point before the polygon test is reached.
	 */
	private GosgissoBaseGeometry castToGosgissoGeometry(BaseGeometry source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			GosgissoBaseGeometry ret = null;
			
			if (Punto.class.isInstance(source))
				ret = castToGosgissoPunto((Punto)source);
			else if (Poligono.class.isInstance(source))
				ret = castToGosgissoPoligono((Poligono)source);
			else{
				//TODO gestire eventuali altre geometrie
				log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]: unsupported geometry: "+source.getClass().getName());
				// Thrown inside the try so that the JeegfwConfigException catch below logs it and
				// rethrows the same object, keeping the class name in the message.
				throw new JeegfwConfigException("unsupported geometry: "+source.getClass().getName());
			}
			return ret;
		}catch(JeegfwConfigException e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw e;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
		
	}

	/**
	 * JTS counterpart of the overload above: only Point and Polygon are accepted, and every other
	 * JTS type, including the multi-geometries, throws.
	 */
	private GosgissoBaseGeometry castToGosgissoGeometry(Geometry source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			GosgissoBaseGeometry ret = null;
			
			if (Point.class.isInstance(source))
				ret = castToGosgissoPunto((Point)source);
			else if (Polygon.class.isInstance(source))
				ret = castToGosgissoPoligono((Polygon)source);
			else{
				//TODO gestire eventuali altre geometrie
				log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]: unsupported geometry: "+source.getClass().getName());
				throw new JeegfwConfigException("unsupported geometry: "+source.getClass().getName());
			}
			return ret;
		}catch(JeegfwConfigException e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw e;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
		
	}

	/**
	 * Reverse geometry mapping from gosgisso to the framework. Only GosgissoPunto is handled and
	 * becomes a framework Punto; any other type throws.
	 */
	private BaseGeometry castToGeometry(GosgissoBaseGeometry source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			BaseGeometry ret = null;
			
			if (GosgissoPunto.class.isInstance(source))
				ret = new Punto(((GosgissoPunto)source).getCoordX(),((GosgissoPunto)source).getCoordY());
			else{
				//TODO gestire eventuali altre geometrie
				log.error("[ServiceIntegrationCastingImpl::castToGeometry]: unsupported geometry: "+source.getClass().getName());
				throw new JeegfwConfigException("unsupported geometry: "+source.getClass().getName());
			}
			return ret;
		}catch(JeegfwConfigException e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw e;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoGeometry]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
		
	}

	
	/**
	 * Grows the point array by one element per source point. For example, three source points give
	 * arrays of length 1, 2 and then 3. A null source, a null list or an empty list leaves the
	 * array null, so the result is null and never an empty MultiPoint.
	 */
	private MultiPoint castToJTSMultiPoint(GosgissoMultiPunto source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiPoint] BEGIN");
		try{
			MultiPoint ret = null;
			Point[] points = null;
			if (null != source && source.getPunti()!=null) {
				for (int i=0; i<source.getPunti().length;i++){
					// The first add on a null array creates an array typed by the added element, a
					// JTS Point, so the cast to Point[] holds.
					points = (Point[])ArrayUtils.add(points, new GeometryFactory().createPoint(new Coordinate(source.getPunti()[i].getCoordX(), source.getPunti()[i].getCoordY())));
				}
			}
			if (points!=null) ret = new GeometryFactory().createMultiPoint(points);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSMultiPoint]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiPoint] END");
		}
	}

	/**
	 * Builds each member line with castToJTSLineString and collects the lines in source order. As
	 * with points, no lines at all gives null.
	 */
	private MultiLineString castToJTSMultiLineString(GosgissoMultiLinea source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiLineString] BEGIN");
		try{
			MultiLineString ret = null;
			LineString[] strings = null;
			if (null != source && null!=source.getLinee()) {
				for (int i=0; i<source.getLinee().length;i++){
					strings = (LineString[])ArrayUtils.add(strings, castToJTSLineString(source.getLinee()[i]));
				}
			}
			if (strings!=null) ret = new GeometryFactory().createMultiLineString(strings);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSMultiLineString]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiLineString] END");
		}
	}
	
	/**
	 * Same accumulation pattern for polygons, each built by castToJTSPolygon, including its holes.
	 */
	private MultiPolygon castToJTSMultiPolygon(GosgissoMultiPoligono source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiPolygon] BEGIN");
		try{
			MultiPolygon ret = null;
			Polygon[] poligoni = null;
			if (null != source && null!=source.getPoligoni()) {
				for (int i=0; i<source.getPoligoni().length;i++){
					poligoni = (Polygon[])ArrayUtils.add(poligoni, castToJTSPolygon(source.getPoligoni()[i]));
				}
			}
			if (poligoni!=null) ret = new GeometryFactory().createMultiPolygon(poligoni);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSMultiPolygon]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSMultiPolygon] END");
		}
	}
	
	/**
	 * No null check here; castToJTSGeometry only calls it with a non-null point, and a null
	 * argument would surface as a JeegfwConfigException.
	 */
	private Point castToJTSPunto(GosgissoPunto source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSPunto] BEGIN");
		try{
			return new GeometryFactory().createPoint(new Coordinate(source.getCoordX(), source.getCoordY()));
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSPunto]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSPunto] END");
		}
	}

	/**
	 * Copies the points into a coordinate array of the same length and order. JTS accepts zero or
	 * at least two coordinates for a line; a single point makes JTS throw, which is wrapped here.
	 */
	private LineString castToJTSLineString(GosgissoLinea source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSLineString] BEGIN");
		try{			
			LineString ret = null;
			Coordinate[] coordinates= null;
			if (source != null && source.getPunti() != null){
				coordinates = new Coordinate[source.getPunti().length];
				for (int i=0; i <source.getPunti().length;i++){
					coordinates[i] = new Coordinate(source.getPunti()[i].getCoordX(),source.getPunti()[i].getCoordY());
				}
			}
			if (null != coordinates) ret = new GeometryFactory().createLineString(coordinates);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSLineString]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSLineString] END");
		}
	}
	
	/**
	 * Builds a ring from the points in order. JTS requires the ring to be closed and to have zero
	 * or at least four coordinates. For example, (0,0),(1,0),(1,1),(0,1),(0,0) is accepted, while
	 * an unclosed list throws and is wrapped.
	 */
	private LinearRing castToJTSLinearRing(GosgissoPunto[] source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSLinearRing] BEGIN");
		try{			
			LinearRing ret = null;
			Coordinate[] coordinates= null;
			if (source != null ){
				coordinates = new Coordinate[source.length];
				for (int i=0; i <source.length;i++){
					coordinates[i] = new Coordinate(source[i].getCoordX(),source[i].getCoordY());
				}
			}
			if (null != coordinates) ret = new GeometryFactory().createLinearRing(coordinates);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSLinearRing]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSLinearRing] END");
		}
	}

	/**
	 * Builds the outer ring from the polygon's points and one ring per hole. A polygon without
	 * points yields null rather than an empty polygon.
	 */
	private Polygon castToJTSPolygon(GosgissoPoligono source) throws JeegfwConfigException {
		log.debug("[ServiceIntegrationCastingImpl::castToJTSPolygon] BEGIN");
		try{
			Polygon ret = null;
			LinearRing[] holes = null;
			LinearRing shape = null;
			LinearRing curHole = null;
			
			if (source != null && source.getPunti() != null){
				shape = castToJTSLinearRing(source.getPunti());
				if (source.getHoles()!=null){
					for (int i=0; i<source.getHoles().length; i++){
						curHole = castToJTSLinearRing(source.getHoles()[i].getPunti());
						// A hole gives a null ring only when its point list is null; such holes
						// are skipped. If no rings are collected, holes stays null, and JTS then
						// builds a polygon with no interior rings.
						if (null != curHole) holes = (LinearRing[]) ArrayUtils.add(holes, curHole);
					}
				}
			}
			if (null!=shape) ret = new GeometryFactory().createPolygon(shape,holes);
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSPolygon]",e);
			throw new JeegfwConfigException(e.getMessage());
		}finally{
			log.debug("[ServiceIntegrationCastingImpl::castToJTSPolygon] END");
		}
	}

	/**
	 * Main entry for building JTS geometry from incoming rows. It checks the single types before
	 * the multi types and returns the first match; any other gosgisso geometry class throws.
	 */
	private Geometry castToJTSGeometry(GosgissoBaseGeometry source) throws JeegfwConfigException {
		try{
			if (null==source) return null;
			Geometry ret = null;
			if (GosgissoPunto.class.isInstance(source))
				ret = castToJTSPunto((GosgissoPunto)source);
			else if(GosgissoLinea.class.isInstance(source))
				ret = castToJTSLineString((GosgissoLinea)source);
			else if (GosgissoPoligono.class.isInstance(source))
				ret = castToJTSPolygon((GosgissoPoligono)source);
			else if(GosgissoMultiPunto.class.isInstance(source))
				ret = castToJTSMultiPoint((GosgissoMultiPunto)source);
			else if(GosgissoMultiLinea.class.isInstance(source))
				ret = castToJTSMultiLineString((GosgissoMultiLinea)source);
			else if (GosgissoMultiPoligono.class.isInstance(source))
				ret = castToJTSMultiPolygon((GosgissoMultiPoligono)source);
			else{
					log.error("[ServiceIntegrationCastingImpl::castToGeometry]: unsupported geometry: "+source.getClass().getName());
				throw new JeegfwConfigException("unsupported geometry: "+source.getClass().getName());
			}
			
			return ret;
		}catch(JeegfwConfigException e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSGeometry]",e);
			throw e;
		}
		catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToJTSGeometry]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}

	
	/**
	 * Builds the query filter: the row limit, the start record and the where expression are copied
	 * directly.
	 */
	private GosgissoFilter castToGosgissoFilter(Filter source) throws JeegfwConfigException {
		try{			
			
			if (null==source) return null;
			GosgissoFilter ret = new GosgissoFilter();
			ret.setMaxRowReturned(source.getMaxRowReturned());
			// When both are set, getGeometria wins and getShape is ignored. Each value goes
			// through the castToGosgissoGeometry overload that matches its declared type.
			if (null != source.getGeometria()) ret.setShape(castToGosgissoGeometry(source.getGeometria()));
			else if (null!=source.getShape()) ret.setShape(castToGosgissoGeometry(source.getShape()));
			ret.setStartRecord(source.getStartRecord());
			ret.setWhereExpression(source.getWhereExpression());
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoFilter]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Assembles the outgoing feature query. Field names are copied, the filter is converted, and
	 * the layer id and flags are passed through. An empty service list becomes null while an empty
	 * field array stays empty.
	 */
	public GosgissoFeatureRequestVO castToGosgissoFeatureRequestVO(FeatureRequest entity) throws JeegfwConfigException{
		try{
			if (null==entity) return null;
			GosgissoFeatureRequestVO ret = new GosgissoFeatureRequestVO();
			ret.setCampiVis(castToGosgissoCampoArray(entity.getCampi()));
			ret.setFiltro(castToGosgissoFilter(entity.getFiltro()));
			ret.setIdLayer(entity.getIdLayer());
			ret.setReturnGeometry(entity.isReturnGeometry());
			ret.setTotalCount(entity.isTotalCount());
			ret.setServiziApplicativi(castToGosgissoServizioApplicativoVOArray(entity.getElencoServiziApplicativi()));
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToGosgissoFeatureRequestVO]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/*
	 * DataRow 
	 */
	private DataRow[] castToDataRowArray(GosgissoDataRowVO[] source) throws JeegfwConfigException{
		// Each row gets its envelope in framework form and its geometry as a JTS object. The
		// values are passed through setValori without conversion. An unsupported geometry in any
		// row aborts the whole array.
		try{
			if (null==source) return null;
			DataRow[] ret = new DataRow[source.length];
			int i=0;
			for (GosgissoDataRowVO element: source) {
				ret[i] = new DataRow();
				ret[i].setEnvelope(castToIntegrationEnvelope(element.getEnvelope()));
				ret[i].setGeometry(castToJTSGeometry(element.getGeometria()));
				ret[i].setValori(element.getValori());
				i++;
			}
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToDataRowArray]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}
	
	/**
	 * Unpacks a gosgisso query result. It converts the field metadata, the data rows and the
	 * overall envelope, and copies the paging flag and both record counts. A failure in any part
	 * makes the whole conversion throw a JeegfwConfigException, so no partial ResultSet is
	 * returned.
	 */
	@Override
	public ResultSet castToResultSet(GosgissoResultSetVO resultset) throws JeegfwConfigException {
		try{
			if (null==resultset) return null;
			ResultSet ret= new ResultSet();
			ret.setCampi(castToCampoArray(resultset.getCampi()));
			ret.setDati(castToDataRowArray(resultset.getDati()));
			ret.setEnvelope(castToIntegrationEnvelope(resultset.getEnvelope()));
			ret.setHasMoreRecords(resultset.isHasMoreRecords());
			ret.setRecCount(resultset.getRecCount());
			ret.setTotRecordCount(resultset.getTotRecordCount());
			return ret;
		}catch(Exception e){
			log.error("[ServiceIntegrationCastingImpl::castToResultSet]",e);
			throw new JeegfwConfigException(e.getMessage());
		}
	}

}
