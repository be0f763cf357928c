package it.csi.jeegia.jeegfw.presentation.managers.helper;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.OpenLayerMapConfig;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.JeggfwServiziUtilizzati;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioTMS;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Argomento;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ElencoLayerToc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocLayer;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.MapInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ElencoServiziInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteDefinitionInterface;
import it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 
 * Gestione base della mappa
 *
 */
public class MapManager extends BaseBusinessManager implements MapInterface{
	//larghezza minima default (in mt.)per lo zoom (al di sotto))
	protected  double DIMENSIONEMINIMAMETRI=100;
	
	/**
	 * @param rootLogger
	 */
	public MapManager(String rootLogger) {
		super(rootLogger);
	}
	/**
	 * These collaborators stay null until set through the setters, and every public method needs
	 * them.
	 */
	protected  ElencoServiziInterface elencoServiziHelper=null;
	protected  ManagersConverterInterface converter=null;
	protected MapImageInterface mappeHelper= null;
	
	protected ScalePredefiniteDefinitionInterface scalePredefiniteDefinition=null;

	public void setScalePredefiniteDefinition(
			ScalePredefiniteDefinitionInterface scalePredefiniteDefinition) {
		this.scalePredefiniteDefinition = scalePredefiniteDefinition;
	}

	public ElencoServiziInterface getElencoServiziHelper() {
		return elencoServiziHelper;
	}


	public void setElencoServiziHelper(ElencoServiziInterface elencoServiziHelper) {
		this.elencoServiziHelper = elencoServiziHelper;
	}

	/**
	 * ricerca l'envelope massimo
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb getMaxEnvelope()throws Exception{

		
		// These stay null until a service with max extents is seen. If none has extents, all four
		// corners remain null.
		Double xmin=null;
		Double xmax=null;
		Double ymin=null;
		Double ymax=null;
		
		//TODO: valutare se usare getElencoservizi con o senza tms
		Mapservice srv[]=elencoServiziHelper.getElencoServizi(false);
		log.debug("[MapManager::getMaxEnvelope] -  srv.length=" +srv.length);
		for(int i=0;i<srv.length;i++){
			log.debug("[MapManager::getMaxEnvelope] -  srv[i]=" +srv[i]);
			//i servizi senza extent massimo vengono ignorati
			if(null!=srv[i]&&null!=srv[i].getMaxExtents()){
				log.debug("[MapManager::getMaxEnvelope] -  srv[i].getMaxExtents()=" +srv[i].getMaxExtents());
					// The envelope is the union of all service extents. Extents (0,0)-(10,10) and
					// (5,-5)-(20,8) give (0,-5)-(20,10).
					if(xmin==null||xmin>srv[i].getMaxExtents().getSudovest().getCoordX())
						xmin=srv[i].getMaxExtents().getSudovest().getCoordX();
					if(xmax==null||xmax<srv[i].getMaxExtents().getNordest().getCoordX())
						xmax=srv[i].getMaxExtents().getNordest().getCoordX();
					if(ymin==null||ymin>srv[i].getMaxExtents().getSudovest().getCoordY())
						ymin=srv[i].getMaxExtents().getSudovest().getCoordY();
					if(ymax==null||ymax<srv[i].getMaxExtents().getNordest().getCoordY())
						ymax=srv[i].getMaxExtents().getNordest().getCoordY();
				}
		}
		
		EnvelopeWeb env=new EnvelopeWeb();
		env.setSudovest(new PuntoWeb(xmin,ymin));
		env.setNordest(new PuntoWeb(xmax,ymax));
		return env;
	}


	/**
	 * Percentualescala numero da 1 a 100
	 */
	protected int calcolaPercentualeScala(EnvelopeWeb envAttuale, EnvelopeWeb maxExt, double minMetri){
		double dimUtmXMax =maxExt.getNordest().getCoordX()-maxExt.getSudovest().getCoordX();
		double deltaUtmXAtt=envAttuale.getNordest().getCoordX()-envAttuale.getSudovest().getCoordX();
		// The percentage is the current width over the usable max width, truncated by intValue.
		// With a max width of 10100, minMetri 100 and a current width of 2500: 2500/10000*100 =
		// 25. If the max width equals minMetri, the double division gives Infinity or NaN, which
		// end up as 100 or 1 after clamping.
		int ret = new Double (((deltaUtmXAtt/(dimUtmXMax-minMetri))*100)).intValue();
		
		// Clamped to 1..100, so a view wider than the max envelope still reads as 100, and a tiny
		// one reads as 1, never 0.
		if (ret<1)ret=1;
		if (ret>100)ret=100;
		return ret;
	}

	
	/**
	 * Calcola l'envelope del rettangolo di zoom selezionato sulla mappa
	 * @param mappa
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb getEnvelopeZoomRect(MappaWeb mappa) throws Exception{
		//recuperiamo l'envelope attuale
		//recuperiamo i punti di click
		PuntoWeb ptClick []= BaseMapUtils.getPuntiClik(mappa.getXclick(), mappa.getYclick());
		EnvelopeWeb curEnv=mappa.getEnvelope();
		int xmin=ptClick[0].getIntCoordX();
		int xmax=ptClick[1].getIntCoordX();
		// Pixel rows are counted from the top, while UTM offsets are measured from the south-west
		// corner, so y is flipped against the image height.
		int ymin=mappa.getDimy()-ptClick[0].getIntCoordY();
		int ymax=mappa.getDimy()-ptClick[1].getIntCoordY();
		
		//rettangolo troppo piccolo: trattato come zoom su click
		if (Math.abs(xmax-xmin)<3 &&
				Math.abs(ymax-ymin)<5){
			// The rectangle falls back to a point zoom only when it is both under 3 px wide and
			// under 5 px tall.
			return getEnvelopeZoomClick(mappa);
		}
		
		//sistemo i punti 
		if(xmin>xmax){
			xmin=ptClick[1].getIntCoordX();
			xmax=ptClick[0].getIntCoordX();
		}
		if(ymin>ymax){
			ymin=mappa.getDimy()-ptClick[1].getIntCoordY();
			ymax=mappa.getDimy()-ptClick[0].getIntCoordY();
		}
		//trasformo in UTM
		double utmXMin=BaseMapUtils.pxToUtm(xmin, mappa.getDimx(), curEnv.getNordest().getCoordX()-curEnv.getSudovest().getCoordX());
		double utmXMax=BaseMapUtils.pxToUtm(xmax, mappa.getDimx(), curEnv.getNordest().getCoordX()-curEnv.getSudovest().getCoordX());
		double utmYMin=BaseMapUtils.pxToUtm(ymin, mappa.getDimy(), curEnv.getNordest().getCoordY()-curEnv.getSudovest().getCoordY());
		double utmYMax=BaseMapUtils.pxToUtm(ymax, mappa.getDimy(), curEnv.getNordest().getCoordY()-curEnv.getSudovest().getCoordY());
		//costruisco l'envelope
		EnvelopeWeb env= new EnvelopeWeb();
		//le coordinate sono l'offset corrispondente + l'origine (cioe il so)
		env.setNordest(new PuntoWeb (new Double (curEnv.getSudovest().getCoordX()+utmXMax), new Double(curEnv.getSudovest().getCoordY()+utmYMax)));
		env.setSudovest(new PuntoWeb (new Double (curEnv.getSudovest().getCoordX()+utmXMin), new Double(curEnv.getSudovest().getCoordY()+utmYMin)));
		//proporziono l'env alle dimensioni dell'immagine
		env=BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env,null);
		return env;
	}



	/**
	 * Costruisce la configurazione del servizio TMS dalle scale predefinite
	 * @return
	 */
	protected ServizioTMS getServizioTMSCfg(){
		ServizioTMS srvTms = new ServizioTMS();
		// scalePredefiniteDefinition must be set before getMap, and its scale-factor array must
		// not be empty.
		srvTms.setEnvelope(this.scalePredefiniteDefinition.getEnvelopeLivZero());
		srvTms.setMaxResolution(this.scalePredefiniteDefinition.getScaleFactors()[0]);
		srvTms.setMinResolution(this.scalePredefiniteDefinition.getScaleFactors()[this.scalePredefiniteDefinition.getScaleFactors().length-1]);//Nell'array oppsto i livelli piu grandi stanno nelle prime celle
		//TileSize sempre quadrata
		double deltaUtm = this.scalePredefiniteDefinition.getEnvelopeLivZero().getNordest().getCoordX()- this.scalePredefiniteDefinition.getEnvelopeLivZero().getSudovest().getCoordX();
		// Tile size is the level-zero width over the first scale factor. A width of 1000000 with a
		// first factor of 4000 gives 250.
		srvTms.setTileSize(deltaUtm/this.scalePredefiniteDefinition.getScaleFactors()[0]);
		srvTms.setNumeroLivelli(this.scalePredefiniteDefinition.getScaleFactors().length);
		return srvTms;
	}
	
	
	/**
	 * In base all'utente corrente restituisce l'oggetto MappaWeb che viene gestitio lato browser
	 * @return
	 * @throws JeegfwBaseException
	 */
	public MappaWeb getMap()throws JeegfwBaseException{
		StopWatch wtc = null;
		log.debug("[MapManager::getMap] BEGIN");
		try{
			wtc = startStopWatch();
			MappaWeb ret = new MappaWeb();
			Mapservice srv[]=elencoServiziHelper.getElencoServizi(false);
			ArrayList<JeggfwServiziUtilizzati>serviziUtilizzati=(ArrayList<JeggfwServiziUtilizzati>)(ActionContext.getContext().getSession()).get(SESSION_JEEGFW_SERVIZI_UTILIZZATI);
			log.debug("[MapManager::getMap] servTmp "+serviziUtilizzati );
			// Without the session list "jeefw_serviziUtilizzati", or with it empty, every
			// catalogue service is kept unfiltered.
			if(srv!=null && serviziUtilizzati!=null&&!serviziUtilizzati.isEmpty()){//Eseguo il merge deri servizi solo se sono presenti le vecchie configurazioni
				JeggfwServiziUtilizzati descSrv=null;
				Mapservice tmpMs = null;
				LinkedList<Mapservice> listMsTmp=	new LinkedList<Mapservice>();
				log.debug("[MapManager::getMap] eseguo merge dei servizi ...");
				// Services follow the order of the session list, not of the service catalogue.
				// Services missing from the list are dropped, and an id listed twice is added
				// twice.
				for(int i=0;i<serviziUtilizzati.size();i++){
					descSrv=serviziUtilizzati.get(i);
					for(int j= 0;j<srv.length;j++){
						tmpMs=srv[j];
						if(tmpMs.getIdServizio().equals(descSrv.getIdServizio())){
							listMsTmp.add(tmpMs);							
						}
					}
				}
				//tengo solo i servizi presenti nella configurazione utilizzata
				srv=new Mapservice[listMsTmp.size()];
				for(int i=0;i<srv.length;i++){
					srv[i]=listMsTmp.get(i);
					log.debug("[MapManager::getMap] aggiungo "+srv[i].getAliasServizio());
				}
			}
			log.debug("[MapManager::getMap] --- srv.length " +srv.length);
			
			for(int i=0;i<srv.length;i++){
				log.debug("[MapManager::getMap] ------ "+srv[i].getAliasServizio());
			}
			ret.setServizioMappa(converter.castToServiziWebArray(srv));
			OpenLayerMapConfig mapOlCfg = new OpenLayerMapConfig();
			mapOlCfg.setServiziClient(converter.castToServiziClientWebArray(srv));
			mapOlCfg.setServizioCfg(getServizioTMSCfg());
			ret.setOlMapConfig(mapOlCfg);
			
			
			
			log.debug("[MapManager::getMap] srv "+srv);
			log.debug("[MapManager::getMap] elencoServizi "+ret.getElencoServiziId());
			for(int i =0;i<ret.getServizioMappa().length;i++)
				log.debug("[MapManager::getMap]              servizio["+i+"].idServizio "+ret.getServizioMappa()[i].getIdServizio());
			
			//setto l'envelope
			ret.setEnvelope(getMaxEnvelope());
			//imposto la percentuale di zoom
			//faccio attenzione all'ordine delle istruzioni
			//TODO : la get envelope dovrebbem essere passato tra i parametri
			int percentualeScala=calcolaPercentualeScala(ret.getEnvelope(), getMaxEnvelope(), DIMENSIONEMINIMAMETRI);
			ret.setPercentualeZoom(percentualeScala);
			//imposto il settaggio della scala
			ret.setScala(BaseMapUtils.calcolaScaleFactor(ret));
			return riordinaServizi(ret);
		}catch(JeegfwSysException e){
			log.error("[MapManager::getMap]", e);
			throw e;
		}
		catch(JeegfwAppException e){
			log.error("[MapManager::getMap]", e);
			throw e;
		}catch(Exception e){
			log.error("[MapManager::getMap]", e);
			// Framework exceptions pass through unchanged. Anything else is wrapped in a
			// JeegfwSysException built from its message only.
			throw new JeegfwSysException(e.getMessage());
		}
		finally{
			stop(wtc, "MapManager", "getMap", null, null, null);
			log.debug("[MapManager::getMap] END");
		}
			
	}
	
	protected MappaWeb riordinaServizi(MappaWeb mappa){
		ArrayList<JeggfwServiziUtilizzati>serviziUtilizzati=(ArrayList<JeggfwServiziUtilizzati>)(ActionContext.getContext().getSession()).get(SESSION_JEEGFW_SERVIZI_UTILIZZATI);
		if(null!=serviziUtilizzati&&!serviziUtilizzati.isEmpty()){
			HashMap<String, Integer > hmOrdinamento = new HashMap<String, Integer>();
			// Order values start at 2 in session-list order. A service whose id is not in the list
			// gets a null order, and for a repeated id the last position wins.
			int k=2;
			for(JeggfwServiziUtilizzati cur:serviziUtilizzati){
				hmOrdinamento.put(cur.getIdServizio(), new Integer(k));
				k++;
			}
			
			// The same map numbers both the service array and the client-side config, so the two
			// orderings always agree.
			for(int i=0;i<mappa.getServizioMappa().length;i++)
				mappa.getServizioMappa()[i].setOrdine(hmOrdinamento.get(mappa.getServizioMappa()[i].getIdServizio()));
				
			for(ServizioClientWeb cur:mappa.getOlMapConfig().getServiziClient()){
				cur.setOrdine(hmOrdinamento.get(cur.getIdServizio()));
			}
			
		}
		return mappa;
	}


	
	/**
	 * Clona un Envelops
	 * @param curEnv
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb cloneEnvelope(EnvelopeWeb curEnv)throws Exception{
		EnvelopeWeb env= new EnvelopeWeb();
		// New PuntoWeb objects are built, so the result shares no point instances with curEnv when
		// it is proportioned.
		env.setNordest(new PuntoWeb (new Double (curEnv.getNordest().getCoordX()), new Double(curEnv.getNordest().getCoordY())));
		env.setSudovest(new PuntoWeb (new Double (curEnv.getSudovest().getCoordX()), new Double( curEnv.getSudovest().getCoordY())));
		return env;
	}
	//	metodi della navigazione:
	/*
	 * Recupero i punti di click (la mappa invia un solo punto)
	 * acquisisco le dimensioni dell'immagine
	 * recupero il punto utm
	 * ricostruisco l'envelope in modo che il punto sia al centro
	 * riproporziono l'envelope sulle dimensioni dell'immagine
	 * */

	/**metodo usato per trasformre l'evento di click in pan
	 *Utilizzao per l'azione pan
	 */
	protected EnvelopeWeb getEnvelopePan(MappaWeb mappa)throws Exception{
		// Only the first click point is read, and it is used directly as a pixel displacement
		// rather than a position on the map.
		PuntoWeb ptClick []= BaseMapUtils.getPuntiClik(mappa.getXclick(), mappa.getYclick());
		EnvelopeWeb curEnv=mappa.getEnvelope();
		//il valore del px sulle x va invertito di segno, sulle y no
		int deltax=-ptClick[0].getIntCoordX();
		int deltay=ptClick[0].getIntCoordY();
		//trasformo in UTM
		double deltaUtmX=BaseMapUtils.pxToUtm(deltax, mappa.getDimx(), curEnv.getNordest().getCoordX()-curEnv.getSudovest().getCoordX());
		double deltaUtmY=BaseMapUtils.pxToUtm(deltay, mappa.getDimy(), curEnv.getNordest().getCoordY()-curEnv.getSudovest().getCoordY());
		
		EnvelopeWeb env= new EnvelopeWeb();
		//sposto entrambi i vertici dell'envelope corrente dello spostamento calcolato
		env.setNordest(new PuntoWeb (new Double (curEnv.getNordest().getCoordX()+deltaUtmX), new Double(curEnv.getNordest().getCoordY()+deltaUtmY)));
		env.setSudovest(new PuntoWeb (new Double (curEnv.getSudovest().getCoordX()+deltaUtmX), new Double(curEnv.getSudovest().getCoordY()+deltaUtmY)));
		// Both corners moved by the same UTM delta, so the size is unchanged before proportioning
		// to the image.
		env= BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env,null);
		
		return env;
	}


	/**Necessario per agire sullo zoom dato il percento
	 * Costruisco un rettangolo centrato sul centro dell'envelope corrente
	 * le cui dimensioni sono la percentuale indicata dell'envelope massimo
	 * L'elemento perc e' un intero tra 0.. 100
	 * @param mappa
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb getEnvelopeZoomPercentuale(MappaWeb mappa)throws Exception{
		// The max envelope is proportioned to the image first, so the percentage is relative to
		// the shape actually shown.
		EnvelopeWeb maxExt = getMaxEnvelope();
		//Scelgo la poprzionalizzazione sulla dimenzione massima;
		maxExt=BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), maxExt, null);
		EnvelopeWeb envAttuale = mappa.getEnvelope();
		//recuperano il centro della'nvelope corrente
		double dimUtmXMax =maxExt.getNordest().getCoordX()-maxExt.getSudovest().getCoordX();
		double dimUtmYMax =maxExt.getNordest().getCoordY()-maxExt.getSudovest().getCoordY();
		
		double deltaUtmXAtt=(envAttuale.getNordest().getCoordX()-envAttuale.getSudovest().getCoordX())/2;
		double deltaUtmYAtt=(envAttuale.getNordest().getCoordY()-envAttuale.getSudovest().getCoordY())/2;
		PuntoWeb ptCentro = new PuntoWeb (new Double (envAttuale.getSudovest().getCoordX()+deltaUtmXAtt),
				new Double(envAttuale.getSudovest().getCoordY()+deltaUtmYAtt));
		
		int perc= mappa.getPercentualeZoom();
		double DIMENSIONEMINIMAMETRI=100;
		// Half-width is perc% of (max width - 100 m), halved. Max width 10100 with perc 25 gives
		// 1250, so the window is 2500 m wide. It stays centred on the current view's centre.
		double deltaUtmX=(new Double(perc)/100)*(dimUtmXMax-DIMENSIONEMINIMAMETRI)/2;
		double deltaUtmY=(new Double(perc)/100)*(dimUtmYMax-DIMENSIONEMINIMAMETRI)/2;
		// perc 0, or a max extent of 100 m or less, would give no positive size. Each half-side is
		// then forced to 50, giving a 100 m window.
		if (deltaUtmX<=0)deltaUtmX=DIMENSIONEMINIMAMETRI/2;
		if (deltaUtmY<=0)deltaUtmY=DIMENSIONEMINIMAMETRI/2;
		EnvelopeWeb env = new EnvelopeWeb();
		env.setNordest(new PuntoWeb (new Double (ptCentro.getCoordX()+deltaUtmX), new Double(ptCentro.getCoordY()+deltaUtmY)));
		env.setSudovest(new PuntoWeb (new Double (ptCentro.getCoordX()-deltaUtmX), new Double(ptCentro.getCoordY()-deltaUtmY)));
		env=BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env,null);
		return env;
	}



	/**
	 * Necessario per agire su zoom durante un click puntuale
	 * costruisco un rettangolo con vertici NE SO largo la meta' dell'envelope di partenza
	 * che ha come centro il punto utm cliccato
	 * @param mappa
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb getEnvelopeZoomClick(MappaWeb mappa)throws Exception{
		PuntoWeb ptClick []= BaseMapUtils.getPuntiClik(mappa.getXclick(), mappa.getYclick());
		PuntoWeb centro = BaseMapUtils.getPuntoUtm(mappa.getEnvelope(), ptClick[0].getIntCoordX(), ptClick[0].getIntCoordY(),mappa.getDimx(),mappa.getDimy());
		
		
		// A quarter of the current width on each side of the clicked point halves the view. A
		// width of 4000 gives ±1000, so 2000 wide.
		double deltaUtmX= mappa.getEnvelope().getNordest().getCoordX()-mappa.getEnvelope().getSudovest().getCoordX();
		double deltaUtmY= mappa.getEnvelope().getNordest().getCoordY()-mappa.getEnvelope().getSudovest().getCoordY();
		
		//TODO: divisore zoom in zoomX2
		deltaUtmX=(deltaUtmX/4);
		deltaUtmY=(deltaUtmY/4);
		PuntoWeb so = new PuntoWeb (new Double (centro.getCoordX()-deltaUtmX), new Double(centro.getCoordY()-deltaUtmY));
		PuntoWeb ne = new PuntoWeb (new Double (centro.getCoordX()+deltaUtmX), new Double(centro.getCoordY()+deltaUtmY));
		
		EnvelopeWeb env = new EnvelopeWeb();
		env.setSudovest(so);
		env.setNordest(ne);
		EnvelopeWeb max = getMaxEnvelope();
		env=BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env,null);
		return env;
	}

	/**
	 * Costruisco un rettangolo con vertici NE SO largo il doppio dell'envelope di partenza
	 * che ha come centro il punto utm cliccato
	 * @param mappa
	 * @return
	 * @throws Exception
	 */
	protected EnvelopeWeb getEnvelopeZoomMenoClick(MappaWeb mappa)throws Exception{
		PuntoWeb ptClick []= BaseMapUtils.getPuntiClik(mappa.getXclick(), mappa.getYclick());
		PuntoWeb centro = BaseMapUtils.getPuntoUtm(mappa.getEnvelope(), ptClick[0].getIntCoordX(), ptClick[0].getIntCoordY(),mappa.getDimx(),mappa.getDimy());
		
		double deltaUtmX= mappa.getEnvelope().getNordest().getCoordX()-mappa.getEnvelope().getSudovest().getCoordX();
		double deltaUtmY= mappa.getEnvelope().getNordest().getCoordY()-mappa.getEnvelope().getSudovest().getCoordY();
		// The full current width on each side of the clicked point doubles the view. A width of
		// 4000 becomes 8000, centred on the click.
		PuntoWeb so = new PuntoWeb (new Double (centro.getCoordX()-deltaUtmX), new Double(centro.getCoordY()-deltaUtmY));
		PuntoWeb ne = new PuntoWeb (new Double (centro.getCoordX()+deltaUtmX), new Double(centro.getCoordY()+deltaUtmY));
		
		EnvelopeWeb env = new EnvelopeWeb();
		env.setSudovest(so);
		env.setNordest(ne);
		EnvelopeWeb max = getMaxEnvelope();
		env=BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env,null);
		return env;
	}


	public MappaWeb calcolaNavigazione(MappaWeb mappa, ToolbarWeb toolbar)throws JeegfwBaseException{
		String stopWatcMessage="";
		StopWatch wtc = null;
		log.debug("[MapManager::calcolaNavigazione] BEGIN");
		try{
			wtc = startStopWatch();
			// Commands are matched by exact, case-sensitive string. Any other value throws, and
			// the error reaches the caller as a JeegfwSysException. STARTMAP and REFRESH both only
			// re-proportion a copy of the current envelope.
			stopWatcMessage="comando:"+toolbar.getComando();
			//Zoom
//			TODO:da modificare perchéè tutto fatto rispetto ad un coti intero di px ( 0..100 )
			if			(toolbar.getComando().equals(ToolbarWeb.CMD_ZOOM_PIU_CLICK))	mappa.setEnvelope(getEnvelopeZoomClick(mappa));
			else	if	(toolbar.getComando().equals(ToolbarWeb.CMD_ZOOM_MENO_CLICK))	mappa.setEnvelope(getEnvelopeZoomMenoClick(mappa));
			else	if	(toolbar.getComando().equals(ToolbarWeb.CMD_ZOOM_PERCENTUALE))		mappa.setEnvelope(getEnvelopeZoomPercentuale(mappa));
			else	if	(toolbar.getComando().equals(ToolbarWeb.CMD_STARTMAP)) 		mappa.setEnvelope(BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(),cloneEnvelope(mappa.getEnvelope()),null));
			else	// Pan e zoom rect trattano i px come ad una riga di distanza (lato utm come non fosse)
				if	(toolbar.getComando().equals(ToolbarWeb.CMD_PAN)) 					mappa.setEnvelope(getEnvelopePan(mappa));
			else	if	(toolbar.getComando().equals(ToolbarWeb.CMD_ZOOM_RETTANGOLO))				mappa.setEnvelope(getEnvelopeZoomRect(mappa));
			else	if	(toolbar.getComando().equals(ToolbarWeb.CMD_REFRESH))		mappa.setEnvelope(BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(),cloneEnvelope(mappa.getEnvelope()),null));
			else
					throw new Exception("comando scondasd");
			// The max envelope is proportioned to the image before the percentage is computed, the
			// same base getEnvelopeZoomPercentuale uses. That way a percentage sent back by
			// ZOOMPERCENTUALE lands on roughly the same width.
			int percentualeScala=calcolaPercentualeScala(mappa.getEnvelope(), BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(),getMaxEnvelope(),null), DIMENSIONEMINIMAMETRI);
			mappa.setPercentualeZoom(percentualeScala);
			//IMPOSTO LA SCALA IN VALORE NUMERICO
			mappa.setScala(BaseMapUtils.calcolaScaleFactor(mappa));
			return mappa;
		}catch(JeegfwSysException e){
			log.error("[MapManager::calcolaNavigazione]", e);
			throw e;
		}
		catch(JeegfwAppException e){
			log.error("[MapManager::calcolaNavigazione]", e);
			throw e;
		}catch(Exception e){
			log.error("[MapManager::calcolaNavigazione]", e);
			throw new JeegfwSysException(e.getMessage());
		}
		finally{
			stop(wtc, "MapImageHelper", "getImagePerMapservice", null, stopWatcMessage, null);
			log.debug("[MapManager::calcolaNavigazione] END");
		}
	}

	/**
	 * Recupero le immagini del servizio corrente con le coordinate date
	 * @param mappa
	 * @return
	 * @throws JeegfwBaseException
	 */	
	public MappaWeb getRefreshIMages(MappaWeb mappa)throws JeegfwBaseException{
		// With an empty toc no part matches, so every layer keeps the visibility already set on
		// the service.
		return getRefreshIMages(mappa, new ArrayList<TocElement>());
	}
	/**
	 * Recupero le immagini del servizio corrente applicando lo stato dei layer definito nel toc
	 */
	public MappaWeb getRefreshIMages(MappaWeb mappa, ArrayList<TocElement> toc) throws JeegfwBaseException{
		String stopWatcMessage="";
		String extrastopWatcMessage="";
		StopWatch wtc = null;
		try{
			wtc = startStopWatch();
			// indice is the position of the current service in the map's service array. Its images
			// are stored there.
			int indice=-1;
			for(int i=0;i<mappa.getServizioMappa().length;i++){
				if (mappa.getServizioMappa()[i].getIdServizio().equals(mappa.getStrIdCurServizio())){
					indice = i;
					break;
				}
			}
					
			log.debug("[MapManager::getRefreshIMages] idServizo Corrente "+mappa.getStrIdCurServizio());
			
			Mapservice srv = elencoServiziHelper.getServizio(mappa.getStrIdCurServizio(),true);
			stopWatcMessage+="Mapservice:"+srv.getServiceName();
			extrastopWatcMessage+="envelope:";
			// Decimal commas are turned into dots so the coordinates read the same in the timing
			// message whatever the locale.
			extrastopWatcMessage+="Xmax:"+mappa.getEnvelope().getNordest().getCoordXStr().replace(',', '.');    
			extrastopWatcMessage+="Ymax:"+mappa.getEnvelope().getNordest().getCoordYStr().replace(',', '.');  
			extrastopWatcMessage+="Xmin:"+mappa.getEnvelope().getSudovest().getCoordXStr().replace(',', '.');
			extrastopWatcMessage+="Ymin:"+mappa.getEnvelope().getSudovest().getCoordYStr().replace(',', '.');    
					
			log.debug("[MapManager::getRefreshIMages] srv -->"+srv);
			log.debug("[MapManager::getRefreshIMages] mappa.getDimx() -->"+mappa.getDimx());
			log.debug("[MapManager::getRefreshIMages] mappa.getDimy() -->"+mappa.getDimy());
			MapRequest req = new MapRequest();
			req.setDimx(mappa.getDimx());
			req.setDimy(mappa.getDimy());
			req.setEnvelope(converter.castToEnvelope(mappa.getEnvelope()));
			//elemento del toc corrispondente al servizio che vado a caricare
			Argomento parteToc=null;
			// Every toc entry is cast to Argomento, and the first one owned by the current service
			// is used.
			for(int i=0;(toc!=null)&&i<toc.size();i++){
				Argomento argo =(Argomento)toc.get(i);
				if(argo.getIdServizioProprietario().equals(mappa.getStrIdCurServizio())){
					parteToc=argo;
					break;
				}
			}
				
			//la mappa fa riferimento ad un servizio di tipo no show;
			if(parteToc!=null&&!parteToc.isAcceso()){
				// A switched-off service gets a single placeholder image and the image service is
				// never called.
				MapImageWeb retimg = new MapImageWeb();
				retimg.setImageUrl("/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif");
				retimg.setDimx(2);
				retimg.setDimy(2);
				retimg.setOffsetLeft(0);
				retimg.setOffsetTop(0);
				mappa.getServizioMappa()[indice].setImages(new MapImageWeb[]{retimg});
				return mappa;
			}
			
			//Lavoro sul toc per definire quali layer accendere
			if(parteToc!=null)
				srv.setElencoLayer(getLayers(srv.getElencoLayer(),  parteToc.getFigli()));
			// The enabled back-end services are only logged, in the form
			// product|component|type|preferred.
			for(int i=0;(srv.getElencoServiziApplicativi()!=null)&&(i<srv.getElencoServiziApplicativi().size());i++){
					String descrSa =((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getCodiceProdotto();
					descrSa+="|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getCodiceComponente();
					descrSa+="|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getTipoServizioApplicativo();
					descrSa+="|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).isPreferito();
					
					log.debug("[MapManager::getRefreshIMages] SA Abilitato -->"+descrSa);
			}
				
				// The layer visibility set from the toc above is applied to srv before it is
				// passed here.
				ArrayList<MapImageResponse>imgDto=mappeHelper.getImagePerMapservice(srv, req);
			
				mappa.getServizioMappa()[indice].setImages(converter.castToMapImageWebArray(imgDto));
			return mappa;
		}catch(JeegfwSysException e){
			log.error("[MapManager::getRefreshIMages]", e);
			throw e;
		}
		catch(JeegfwAppException e){
			log.error("[MapManager::getRefreshIMages]", e);
			throw e;
		}catch(Exception e){
			log.error("[MapManager::getRefreshIMages]", e);
			throw new JeegfwSysException(e.getMessage());
		}
		finally{
			stop(wtc, "MapManager", "getRefreshIMages", null, stopWatcMessage, extrastopWatcMessage);
			log.debug("[MapManager::getRefreshIMages] END");
		}
	}
	
	
	/**
	 * Ricevo una lista di layer del servizio e una lista di elementi del toc (tocLayer) per mettere acceso o spento i
	 * elementi nei layer acceso o spento per riternare qualcosa di coerente con quello definito nel toc
	 * ( gli elemnti della lista layers del sevizio non hanno figli (sono elementi di ingresso o flat)
	 * @param layers
	 * @param toc
	 * @return
	 */
	protected  ArrayList<Layer>  getLayers(ArrayList<Layer>  layers, ArrayList<TocElement> toc){
		// Only the TocLayers of ElencoLayerToc entries change visibility, on the first layer with the
		// same id. Any other element is walked recursively through its children. Layers not named in
		// the toc keep their current visibility.
		for(TocElement tocElement: toc){
			if(tocElement instanceof ElencoLayerToc){
				for(TocLayer tocLayer: ((ElencoLayerToc)tocElement).getLayers())
				for(Layer layer :layers){
					if(layer.getLayerId().equals(tocLayer.getIdLayer())){
						layer.setVisible(tocLayer.isAcceso());
						break;
					}
				}
			}else {
				// The list is changed in place and the same instance is returned, so reassigning
				// it is harmless.
				if(null!=tocElement.getFigli())
					layers = getLayers( layers, tocElement.getFigli());
			}
		}
		return layers;
	}

	public MapImageInterface getMappeHelper() {
		return mappeHelper;
	}


	public void setMappeHelper(MapImageInterface mappeHelper) {
		this.mappeHelper = mappeHelper;
	}


	public ManagersConverterInterface getConverter() {
		return converter;
	}


	public void setConverter(ManagersConverterInterface converter) {
		this.converter = converter;
	}
}
