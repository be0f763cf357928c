/*
 * Answers map identify requests against the active layer of a MappaWeb. It checks that a layer is
 * selected and visible at the current scale, then converts pixel clicks into map coordinates. From
 * these it builds a query polygon: a small square around one click, or the ring traced by four or
 * more clicks. The feature query goes through a per-service helper or the default one, and the
 * result is reshaped into a table keyed COL1, COL2 and so on, with alias headers. interroga is the
 * entry point, and all collaborators arrive through setters, so they must be injected before it is
 * called.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultSetCampoTableDesc;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultSetDataRow;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultsetWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Alias;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.Filter;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwLayerFuoriScalaException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwLayerNonSelezionatoException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.SpatialQueryInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.AliasInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ElencoServiziInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.GetFeaturesInterface;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;
import it.csi.jeegia.jeegfw.util.managers.HelperFactoryInterface;
import it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * Stateless apart from the injected helpers, so one instance can serve many requests once its
 * setters have been called.
 */
public class SpatialQueryManager extends BaseBusinessManager implements SpatialQueryInterface {
	
	public SpatialQueryManager(String rootLogger) {
		super(rootLogger);
	}

	/**
	 * Each helper is dereferenced without a null check, so all of them, plus queryHelperFactory,
	 * must be set before interroga runs.
	 */
	protected ElencoServiziInterface elencoServiziHelper=null;
	protected ManagersConverterInterface converter=null;
	protected GetFeaturesInterface getFeaturesHelper=null;
	protected HelperFactoryInterface queryHelperFactory=null;
	protected AliasInterface aliasHelper=null;

	public void setAliasHelper(AliasInterface aliasHelper) {
		this.aliasHelper = aliasHelper;
	}
	public void setConverter(ManagersConverterInterface converter) {
		this.converter = converter;
	}
	public void setElencoServiziHelper(ElencoServiziInterface elencoServiziHelper) {
		this.elencoServiziHelper = elencoServiziHelper;
	}
	public void setGetFeaturesHelper(GetFeaturesInterface getFeaturesHelper) {
		this.getFeaturesHelper=getFeaturesHelper;
	}
	/* (non-Javadoc)
	 * @see it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.SpatialQueryInterface#interroga(it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb, it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb)
	 */
	public ResultsetWeb interroga(MappaWeb mappa,ToolbarWeb toolbar) throws JeegfwBaseException{
		this.log.debug("[SpatialQueryManager::interroga] BEGIN");
		try{
			// The selection check runs first because controllaScala looks up the service by
			// idServizioAttivo and would fail on a missing id.
			controllaLayerSelezionato(mappa);
			controllaScala(mappa);
			if(ToolbarWeb.CMD_IDENTIFY.equals(toolbar.getComando())){
				return this.makeIdentify(mappa);
			}
			else if(ToolbarWeb.CMD_IDENTIFY_POLYGON.equals(toolbar.getComando())){
				return this.makeIdentifypolygon(mappa);
			} 
			else{
				// An unrecognised command becomes a generic Exception, which the last catch below
				// turns into a JeegfwSysException carrying this message.
				throw new Exception("comando sconosciuto");
			}
		}catch (JeegfwSysException e) {
			this.log.error("[SpatialQueryManager::interroga]",e);
			throw e;
		}catch (JeegfwAppException e) {
			this.log.error("[SpatialQueryManager::interroga]",e);
			throw e;
		} catch (Exception e) {
			this.log.error("[SpatialQueryManager::interroga]",e);
			throw new JeegfwSysException(e.getMessage());
		}finally{
			this.log.debug("[SpatialQueryManager::interroga] END");
		}
	}
	private void controllaLayerSelezionato(MappaWeb mappa) throws JeegfwBaseException {
		// Both the layer id and the service id must be non-null and non-blank; a whitespace-only
		// id counts as blank after trim.
		if((mappa.getIdLayerAttivo() ==null || mappa.getIdLayerAttivo().trim().equals("")) || (mappa.getIdServizioAttivo() ==null || mappa.getIdServizioAttivo().trim().equals("")) ){
			throw new JeegfwLayerNonSelezionatoException("Selezionare un layer da interrogare.");
		}
	}
	private void controllaScala(MappaWeb mappa) throws JeegfwBaseException {
		Mapservice srv=elencoServiziHelper.getServizio(mappa.getIdServizioAttivo(), true);
		double scalaFactor=BaseMapUtils.calcolaScaleFactor(mappa);
		double scMin=0,scMax=0;
		// Takes the limits of the first layer whose id matches. If no layer matches, both limits
		// stay 0, which the checks below treat as unbounded, so the scale check passes.
		for(Layer curLay:srv.getElencoLayer()){
			if(curLay.getLayerId().equals(mappa.getIdLayerAttivo())){
				scMax=curLay.getMaxScaleFactor();
				scMin=curLay.getMinScaleFactor();
				break;
			}
		}
		// a limit of 0 means the scale is unbounded on that side
		boolean inScala=false;
		// Worked cases: factor 300 with limits 100..1000 passes here; factor 50 with max 0 and min
		// 20 passes via the third branch; factor 5000 with max 1000 and min 100 reaches the
		// scalaFactor>scMax branch and is rejected.
		if((scalaFactor<=scMax &&  scalaFactor>=scMin)){
			inScala=true;
		}
		else if((scalaFactor<=scMax && 0==scMin)){
			inScala=true;
		}
		else if((0==scMax && scalaFactor>=scMin)){
			inScala=true;
		}
		else if((0==scMax && 0==scMin)){
			inScala=true;
		}
		else if(scalaFactor>scMax){
			inScala=false;
		}
		else if(scalaFactor<scMin){
			inScala=false;
		}
		if(!inScala){
			throw new JeegfwLayerFuoriScalaException("layer non in scala");
		}
	}
	protected GetFeaturesInterface getHelper(Mapservice srv) {
		//GET PROXY AND PLUGIN
		if(queryHelperFactory.getQueryInterface(srv)==null){
			return getFeaturesHelper;
		}
		else return queryHelperFactory.getQueryInterface(srv);
	}
	protected PuntoWeb[] getUtmClics(PuntoWeb[] ptClick,MappaWeb mappa) throws Exception {
		PuntoWeb[] ptClickUtm=new PuntoWeb[ptClick.length];
		for(int i=0;i<ptClick.length;i++){
			// Each pixel click is mapped into map coordinates using the map envelope and the image
			// size dimx/dimy. The output keeps the length and order of the input clicks.
			ptClickUtm[i]=BaseMapUtils.getPuntoUtm(mappa.getEnvelope(),ptClick[i].getIntCoordX(), ptClick[i].getIntCoordY(),mappa.getDimx(),mappa.getDimy());
		}
		return(ptClickUtm);
	}
	protected ResultSet eseguiQuery(Mapservice srv,String idServizioAttivo,String idLayer, Filter filtro) throws Exception {
		this.log.debug("[SpatialQueryManager::eseguiQuery] BEGIN");
		try {
			// The request is built first, so a failure in the layer lookup inside
			// makeFeatureRequest surfaces here before any helper is chosen; all exceptions are
			// logged and rethrown unchanged.
			FeatureRequest fr=this.makeFeatureRequest(filtro,idServizioAttivo,idLayer);
			GetFeaturesInterface theHelper=getHelper(srv);
			return theHelper.getFeatures(srv,fr);
		} catch (Exception e) {
			this.log.error("[SpatialQueryManager::eseguiQuery] -  ",e);
			throw e;
		} finally {
			this.log.debug("[SpatialQueryManager::eseguiQuery] END");
		}
	}
	protected double calcolaTolleranza(MappaWeb mappa, int pixelTol) {
		double scalaFactor=BaseMapUtils.calcolaScaleFactor(mappa);
		// Tolerance is the pixel count times the scale factor, capped at 500. Example: 2 pixels at
		// factor 10 gives 20; at factor 300 it would give 600 and is clipped to 500.
		double ret=pixelTol*scalaFactor;
		if(ret>500.0){
			ret=500.0;
		}
		return(ret);
	}
	protected ResultsetWeb makeIdentify(MappaWeb mappa) throws JeegfwBaseException {
		this.log.debug("[SpatialQueryManager::makeIdentify] BEGIN");
		try{
			PuntoWeb[] ptClickUtm=getUtmClics(BaseMapUtils.getPuntiClik(mappa.getXclick(),mappa.getYclick()),mappa);
			// Only the first click is used, even if the map carries more.
			PuntoWeb centro=ptClickUtm[0];
			double tolleranza=calcolaTolleranza(mappa,2);
			// Five points because a JTS linear ring must be closed: the last repeats the first.
			// With centre (1000,2000) and tolerance 4 the square spans 996..1004 by 1996..2004.
			Coordinate[] points=new Coordinate[5];
			points[0]=new Coordinate(centro.getCoordX()-tolleranza,centro.getCoordY()-tolleranza);
			points[1]=new Coordinate(centro.getCoordX()-tolleranza,centro.getCoordY()+tolleranza);
			points[2]=new Coordinate(centro.getCoordX()+tolleranza,centro.getCoordY()+tolleranza);
			points[3]=new Coordinate(centro.getCoordX()+tolleranza,centro.getCoordY()-tolleranza);
			points[4]=new Coordinate(centro.getCoordX()-tolleranza,centro.getCoordY()-tolleranza);
			Geometry geom=new GeometryFactory().createPolygon(new GeometryFactory().createLinearRing(points),null);
			Filter filtro=this.makefiltro(geom);
			Mapservice srv=elencoServiziHelper.getServizio(mappa.getIdServizioAttivo(), true);
			ResultSet result=eseguiQuery(srv,mappa.getIdServizioAttivo(),mappa.getIdLayerAttivo(),filtro);
			ResultsetWeb ret=castToResultsetWeb(result,srv,mappa.getIdServizioAttivo(),mappa.getIdLayerAttivo(),true);
			return ret;
		}catch (JeegfwSysException e) {
			this.log.error("[SpatialQueryManager::makeIdentify]",e);
			throw e;
		}catch (JeegfwAppException e) {
			this.log.error("[SpatialQueryManager::makeIdentify]",e);
			throw e;
		} catch (Exception e) {
			this.log.error("[SpatialQueryManager::makeIdentify]",e);
			throw new JeegfwSysException(e.getMessage());
		}finally{
			this.log.debug("[SpatialQueryManager::makeIdentify] END");
		}
	}
	protected Filter makefiltro(Geometry geom) {
		Filter filtro=new Filter();
		filtro.setGeometria(geom);
		// The query is purely spatial: it starts from record 0 and has no attribute where-clause.
		filtro.setStartRecord(0L);
		filtro.setWhereExpression(null);
		return filtro;
	}
	protected FeatureRequest makeFeatureRequest(Filter filtro,String idServizioAttivo,String idLayer) throws Exception {
		FeatureRequest fr=new FeatureRequest();
		fr.setFiltro(filtro);
		fr.setIdLayer(idLayer);
		// Geometry and total count are not requested from the service.
		fr.setReturnGeometry(false);
		fr.setTotalCount(false);
		// The applicative service list comes from the configured layer, fetched by service and
		// layer id.
		fr.setElencoServiziApplicativi(elencoServiziHelper.getLayer(idServizioAttivo,idLayer,true).getElencoServiziApplicativi());
		return fr;
	}
	protected ResultsetWeb makeIdentifypolygon(MappaWeb mappa) throws JeegfwBaseException {
		this.log.debug("[SpatialQueryManager::makeIdentifypolygon] BEGIN");
		try{
			PuntoWeb[] ptClickUtm=getUtmClics(BaseMapUtils.getPuntiClik(mappa.getXclick(),mappa.getYclick()),mappa);
			// With fewer than four clicks no ring can be closed, so the request falls back to a
			// point identify.
			if(ptClickUtm.length<4){
				return makeIdentify(mappa);
			}
			Coordinate[] points=null;
			// ArrayUtils.add creates the array on its first call from null and grows it on each
			// later call, keeping click order. createLinearRing needs the first and last click to
			// coincide; otherwise JTS throws, and the exception is wrapped into a
			// JeegfwSysException below.
			for(int i=0;i<ptClickUtm.length;i++){
				points=(Coordinate[]) ArrayUtils.add(points,new Coordinate(ptClickUtm[i].getCoordX(),ptClickUtm[i].getCoordY()));
			}
			Geometry geom=new GeometryFactory().createPolygon(new GeometryFactory().createLinearRing(points),null);
			Filter filtro=this.makefiltro(geom);
			Mapservice srv=elencoServiziHelper.getServizio(mappa.getIdServizioAttivo(), true);
			it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet result=eseguiQuery(srv,mappa.getIdServizioAttivo(),mappa.getIdLayerAttivo(),filtro);
			ResultsetWeb ret=castToResultsetWeb(result,srv,mappa.getIdServizioAttivo(),mappa.getIdLayerAttivo(),true);
			return ret;
		}catch (JeegfwSysException e) {
			this.log.error("[SpatialQueryManager::makeIdentifypolygon]",e);
			throw e;
		}catch (JeegfwAppException e) {
			this.log.error("[SpatialQueryManager::makeIdentifypolygon]",e);
			throw e;
		} catch (Exception e) {
			this.log.error("[SpatialQueryManager::makeIdentifypolygon]",e);
			throw new JeegfwSysException(e.getMessage());
		}finally{
			this.log.debug("[SpatialQueryManager::makeIdentifypolygon] END");
		}
	}
	protected ResultsetWeb castToResultsetWeb(
			it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet result,Mapservice srv,String idServizioAttivo,String idLayerAttivo,boolean soloAlias) throws Exception {
		this.log.debug("[SpatialQueryManager::castToResultsetWeb] BEGIN");
		try {
			Map<String, ResultSetCampoTableDesc > tableDesc = null;
			List<ResultSetDataRow> tableRows = null;
			List<String> columns = null;
			// COL1 is always present, headed "Num Rec", and holds the row index.
			tableDesc=new HashMap<String, ResultSetCampoTableDesc>();
			columns= new ArrayList<String>();
			columns.add("COL1");
			tableDesc.put("COL1", new ResultSetCampoTableDesc("Num Rec"));
			ArrayList<Alias> eleAli=aliasHelper.getAliasPerLayer(srv, idLayerAttivo);
			int tt=0;
			// For each alias in list order, the first field whose full name matches adds the next
			// column, numbered from COL2. Aliases matching no field add nothing. Example: aliases
			// A, B and C where only A and C match give COL2=A's alias and COL3=C's alias.
			if((eleAli!=null) && (eleAli.size()>0) ){
				for(Alias calias:eleAli){
					for(int k=0;result!=null && result.getCampi()!=null && k<result.getCampi().length;k++){
						String valHCol=null;
						if(calias.getNomeCampoCompeto().equals(result.getCampi()[k].getNomeCompleto())){
							valHCol=calias.getAlias();
						}
						if(null!=valHCol){
							columns.add("COL"+(tt+2));
							tableDesc.put("COL"+(tt+2), new ResultSetCampoTableDesc(valHCol));
							tt++;
							break;
						}
					}
				}
			}
			tableRows=new ArrayList<ResultSetDataRow>();
			// Each row gets COL1 set to its zero-based index as text, so rows are numbered "0",
			// "1" and so on.
			for(int i=0;  result!=null && result.getDati()!=null && i<result.getDati().length;i++){
				Map<String,String> cur=new HashMap<String,String>();
				cur.put("COL1", ""+i);
				int ts=0;
				// Without an alias list a row holds only COL1; with one, values are placed in the
				// same alias order used for the headers, so column keys line up with tableDesc.
				if(eleAli!=null){
					for(Alias calias:eleAli){
						// The loop runs over the row's value array but reads field names from
						// getCampi() at the same index, so values and fields are matched by
						// position.
						for(int j=0; result.getDati()[i].getValori()!=null && j< result.getDati()[i].getValori().length;j++){
							if(calias.getNomeCampoCompeto().equals(result.getCampi()[j].getNomeCompleto())){
								cur.put("COL"+(ts+2), result.getDati()[i].getValori()[j].toString());
								ts++;
							}
						}
					}
				}
				ResultSetDataRow riga=new ResultSetDataRow(cur);
				// The feature geometry is attached to each row alongside its column map.
				riga.setGeometria(result.getDati()[i].getGeometry());
				tableRows.add(riga);
			}
			ResultsetWeb ret=new ResultsetWeb();
			ret.setColumns(columns);
			ret.setTableDesc(tableDesc);
			ret.setTableRows(tableRows);
			return ret;
		} catch (Exception e) {
			this.log.error("[SpatialQueryManager::castToResultsetWeb] -  ",e);
			throw e;
		} finally {
			this.log.debug("[SpatialQueryManager::castToResultsetWeb] END");
		}
	}
	/**
	 * Used by getHelper on every query, so it must be set before interroga is called.
	 */
	public void setQueryHelperFactory(HelperFactoryInterface queryHelperFactory) {
		this.queryHelperFactory = queryHelperFactory;
	}

	
	
	
}
