/*
 * Builds the table of contents (TOC) tree shown for a set of map services and refreshes it against
 * a client's previous TOC and the current map scale. The one-argument getToc asks the service and
 * TOC configuration helpers about each service and wraps its converted elements under a root
 * service node. The three-argument getToc rebuilds that tree, indexes the previous state with
 * getHmLayers and getHmArgoServizio, and hands everything to the recursive getTocModificata. That
 * method copies on/queryable flags from the previous layers, classifies each layer against the
 * scale, and appends layer ids to per-service strings kept in the Toc it is given. Layers and
 * services are matched by keys of the form owner service id + "||||" + id, and the helper fields
 * must be injected through the setters before either getToc is called.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ArgoServizio;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ElencoLayerToc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocLayer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.TocInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ElencoServiziInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.TocConfigurationInterface;
import it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;
import java.util.HashMap;

public class TocManager extends BaseBusinessManager implements TocInterface {
	
	/**
	 * Looks up a Mapservice configuration by service id; both getToc variants use it.
	 */
	protected ElencoServiziInterface elencoServiziHelper = null;
	/**
	 * Turns the configuration TOC elements into the web TocElement tree.
	 */
	protected ManagersConverterInterface converter = null;
	/**
	 * Supplies the configured TOC elements for one Mapservice.
	 */
	protected TocConfigurationInterface tocHelper = null;
	
	
	
	public TocManager( String rootLogger ) {
		super( rootLogger );

	}
	
	/**
	 * Returns a fresh TOC with one ArgoServizio root per requested service, in the order given; an
	 * empty array yields an empty tree.
	 */
	public Toc getToc( ServizioWeb[] servizi ) throws JeegfwBaseException {
		
		log.debug( "[TocManager::getToc] BEGIN" );
		
        try{

			Mapservice servizioDTO = null;
			ArrayList<TocElement> elementiToc = new ArrayList<TocElement>();
			ArrayList<ElementToc> elementiTocDto = null;
			
		    // loop per ricostruire la toc a partire dai singoli servizi
		  	for (ServizioWeb servizioWeb : servizi) {
				// cerco il servizio associato.
		  		servizioDTO = elencoServiziHelper.getServizio(servizioWeb.getIdServizio(),false);		    		
		    		
				// recupero la configurazione del servizio corrente
				elementiTocDto = tocHelper.getTocPerServizio(servizioDTO);
				// The converted elements become the children (figli) of the service's root node
				// built below.
				ArrayList<TocElement> elementiTocServizio = converter.castToTocElementArray(elementiTocDto);
				
				// The root node starts open, and its id "root_srv_" + service id is what the
				// three-argument getToc uses to find the previous on/off state; for example,
				// service 7 gives the key "7||||root_srv_7".
				ArgoServizio arg = new ArgoServizio();
				arg.setName("Servizio "+servizioDTO.getAliasServizio());
				arg.setIdServizioProprietario(servizioWeb.getIdServizio());
				arg.setAperto(true);
				arg.setIdElement("root_srv_"+servizioWeb.getIdServizio());
				arg.setFigli(elementiTocServizio);
				// TMS and GENERICWMS services are flagged as drawn on the client, and other types
				// leave the flag unset.
				if(servizioDTO.getTipoMapservice().equals("TMS") || servizioDTO.getTipoMapservice().equals("GENERICWMS"))
					arg.setServizioClient(true);
				// The initial on/off state follows the service's visibility flag.
				arg.setAcceso(servizioDTO.isFlgVisible());
				elementiToc.add(arg);
		  	}
		  	
		  	return new Toc(elementiToc);
			
        }  catch (JeegfwConfigException e) {
			log.error( "[TocManager::getToc] ConverterException", e );
			throw e;
		
		}  catch (JeegfwSysException e) {
			log.error( "[TocManager::getToc]", e );
			throw e;
		
		}  catch (JeegfwAppException e) {
			log.error( "[TocManager::getToc]", e );
			throw e;
			
		} catch (Exception e) {
			log.error( "[TocManager::getToc] Exception", e );
			throw new JeegfwSysException( e.getMessage() );
			
		} finally {
			log.debug( "[TocManager::getToc] END" );
		}
	}
	
	/**
	 * Indexes every TocLayer found inside an ElencoLayerToc list by owner id + "||||" + layer id,
	 * descending through the figli of every other element. Elements that are neither lists nor
	 * have figli add nothing, later duplicates replace earlier entries, and the map passed in is
	 * filled and returned.
	 */
	protected HashMap<String,TocLayer> getHmLayers(ArrayList<TocElement> layers,HashMap<String,TocLayer> hm){
		for (TocElement tocElement : layers) {
			if(tocElement instanceof ElencoLayerToc){
				if(((ElencoLayerToc)tocElement).getLayers()!=null)
					for (TocLayer tl : ((ElencoLayerToc)tocElement).getLayers()) {
						hm.put(tl.getIdServizioProprietario()+"||||"+tl.getIdLayer(), tl);
						
					}
			}else{
				if(null!=tocElement.getFigli())
					hm = getHmLayers(tocElement.getFigli(),hm);
			}
		}
		return hm;
	}
	
	/**
	 * Metodo ricorsivo per il calcolo della TOC modificata
	 */
	protected Toc getTocModificata(ArrayList<TocElement> elementiToc, HashMap<String,TocLayer> hm, double scalaFactor, HashMap<String,Layer> hmLayerServizio, Toc thetoc) throws JeegfwSysException {
		
		log.debug( "[TocManager::getTocModificata] BEGIN" );
		
        try{	
        	
        	// Every level of the recursion shares these three maps of the Toc passed in, so layer
        	// ids from the whole tree accumulate in thetoc itself. Each map holds, per owner
        	// service id, a string such as "||||L1||||L2||||".
        	HashMap<String,String> layersInScala = thetoc.getLayersInScala();
			HashMap<String,String> layersUpperScala = thetoc.getLayersUpperScala();
			HashMap<String,String> layersLowerScala = thetoc.getLayersLowerScala();
        	
        	for (TocElement tocElement : elementiToc) {
        		
        		// For a layer placed directly in the tree, on and queryable flags come from the
        		// matching previous layer when one exists; otherwise the configured values stay.
        		if(tocElement instanceof TocLayer){
        			TocLayer layerRef = hm.get(((TocLayer)tocElement).getIdServizioProprietario()+"||||"+((TocLayer)tocElement).getIdLayer());
        			if(null!=layerRef)((TocLayer)tocElement).setAcceso(layerRef.isAcceso());
        			if(null!=layerRef)((TocLayer)tocElement).setInterrogabile(layerRef.isInterrogabile());
        			
        			Layer layerDto = hmLayerServizio.get(tocElement.getIdServizioProprietario()+"||||"+((TocLayer)tocElement).getIdLayer());
        			if(null!=layerDto){
        				// Sets inScala to 0 when the layer is in scale, 1 when above its max and
        				// -1 when below its min, where a bound of zero means no limit on that
        				// side. With min 1000 and max 50000, scale 10000 gives 0, 60000 gives 1
        				// and 500 gives -1; with max 0 and min 1000, scale 60000 matches the third
        				// branch and gives 0. Without a configuration, inScala keeps its earlier
        				// value.
        				if(scalaFactor <= layerDto.getMaxScaleFactor().doubleValue() && scalaFactor >= layerDto.getMinScaleFactor().doubleValue()){
        					((TocLayer)tocElement).setInScala(0);
        				}else if(scalaFactor <= layerDto.getMaxScaleFactor().doubleValue() && layerDto.getMinScaleFactor().doubleValue() == 0){
        					((TocLayer)tocElement).setInScala(0);
        				}else if(0 == layerDto.getMaxScaleFactor().doubleValue() && scalaFactor >= layerDto.getMinScaleFactor().doubleValue()){
        					((TocLayer)tocElement).setInScala(0);
        				}else if(0 == layerDto.getMaxScaleFactor().doubleValue() && layerDto.getMinScaleFactor().doubleValue() == 0){
        					((TocLayer)tocElement).setInScala(0);
        				}else if(scalaFactor > layerDto.getMaxScaleFactor().doubleValue()){
        					((TocLayer)tocElement).setInScala(1);
        				}else if(scalaFactor < layerDto.getMinScaleFactor().doubleValue()){
        					((TocLayer)tocElement).setInScala(-1);
        				}
        			}
        			// Appends the layer id to its service's string in the bucket matching inScala,
        			// starting from "||||" the first time. For example, L1 then L2 in scale for
        			// service S give "||||L1||||" and then "||||L1||||L2||||". Any other inScala
        			// value adds to no bucket.
        			String curStr = "||||";
					if(null!=layersInScala.get(((TocLayer)tocElement).getIdServizioProprietario()))
						curStr = layersInScala.get(((TocLayer)tocElement).getIdServizioProprietario());
					if(((TocLayer)tocElement).getInScala()==0)
						layersInScala.put(((TocLayer)tocElement).getIdServizioProprietario(), curStr+((TocLayer)tocElement).getIdLayer()+"||||");
					curStr = "||||";
					if(null!=layersUpperScala.get(((TocLayer)tocElement).getIdServizioProprietario()))
						curStr = layersUpperScala.get(((TocLayer)tocElement).getIdServizioProprietario());
					if(((TocLayer)tocElement).getInScala()==1)
						layersUpperScala.put(((TocLayer)tocElement).getIdServizioProprietario(), curStr+((TocLayer)tocElement).getIdLayer()+"||||");
					curStr = "||||";
					if(null!=layersLowerScala.get(((TocLayer)tocElement).getIdServizioProprietario()))
						curStr = layersLowerScala.get(((TocLayer)tocElement).getIdServizioProprietario());
					if(((TocLayer)tocElement).getInScala()==-1)
						layersLowerScala.put(((TocLayer)tocElement).getIdServizioProprietario(), curStr+((TocLayer)tocElement).getIdLayer()+"||||");
        		}else if(tocElement instanceof ElencoLayerToc){
        			// Each member of a layer list gets the same treatment; the rebuilt list holds
        			// the same objects in the same order and replaces the original.
        			ArrayList<TocLayer> layersAggiornati = new ArrayList<TocLayer>();
        			for(TocLayer tocLayer : ((ElencoLayerToc)tocElement).getLayers()){
        				TocLayer layerRef = hm.get(tocLayer.getIdServizioProprietario()+"||||"+tocLayer.getIdLayer());
        				if(null!=layerRef)tocLayer.setAcceso(layerRef.isAcceso());
        				if(null!=layerRef)tocLayer.setInterrogabile(layerRef.isInterrogabile());
        				
        				// This configuration key is built from the list element's owner id, while
        				// the previous-state key above uses each layer's own owner id.
        				Layer layerDto = hmLayerServizio.get(tocElement.getIdServizioProprietario()+"||||"+tocLayer.getIdLayer());
            			if(null!=layerDto){
            				if(scalaFactor <= layerDto.getMaxScaleFactor().doubleValue() && scalaFactor >= layerDto.getMinScaleFactor().doubleValue()){
        	    				tocLayer.setInScala(0);
        	    			}else if(scalaFactor <= layerDto.getMaxScaleFactor().doubleValue() && layerDto.getMinScaleFactor().doubleValue() == 0){
        	    				tocLayer.setInScala(0);
        	    			}else if(0 == layerDto.getMaxScaleFactor().doubleValue() && scalaFactor >= layerDto.getMinScaleFactor().doubleValue()){
        	    				tocLayer.setInScala(0);
        	    			}else if(0 == layerDto.getMaxScaleFactor().doubleValue() && layerDto.getMinScaleFactor().doubleValue() == 0){
        	    				tocLayer.setInScala(0);
        	    			}else if(scalaFactor > layerDto.getMaxScaleFactor().doubleValue()){
        	    				tocLayer.setInScala(1);
        	    			}else if(scalaFactor < layerDto.getMinScaleFactor().doubleValue()){
        	    				tocLayer.setInScala(-1);
        	    			}
            			}
        				
        				String curStr = "||||";
    					if(null!=layersInScala.get(tocLayer.getIdServizioProprietario()))
    						curStr = layersInScala.get(tocLayer.getIdServizioProprietario());
    					if(tocLayer.getInScala()==0)
    						layersInScala.put(tocLayer.getIdServizioProprietario(), curStr+tocLayer.getIdLayer()+"||||");
    					curStr = "||||";
    					if(null!=layersUpperScala.get(tocLayer.getIdServizioProprietario()))
    						curStr = layersUpperScala.get(tocLayer.getIdServizioProprietario());
    					if(tocLayer.getInScala()==1)
    						layersUpperScala.put(tocLayer.getIdServizioProprietario(), curStr+tocLayer.getIdLayer()+"||||");
    					curStr = "||||";
    					if(null!=layersLowerScala.get(tocLayer.getIdServizioProprietario()))
    						curStr = layersLowerScala.get(tocLayer.getIdServizioProprietario());
    					if(tocLayer.getInScala()==-1)
    						layersLowerScala.put(tocLayer.getIdServizioProprietario(), curStr+tocLayer.getIdLayer()+"||||");
    					
    					layersAggiornati.add(tocLayer);
        			}
        			((ElencoLayerToc)tocElement).setLayers(layersAggiornati);
        		}else{
        			
        			// Any other node is descended into. The nested call returns thetoc with its
        			// tree set to these children, which is read back as the new figli, and the
        			// three set calls store the same shared maps again.
        			if(tocElement.getFigli()!=null){
        				Toc tocTmp = getTocModificata(tocElement.getFigli(), hm, scalaFactor, hmLayerServizio,thetoc);
	        			tocElement.setFigli(tocTmp.getAlberoToc());
	        			thetoc.setLayersInScala(tocTmp.getLayersInScala());
	        			thetoc.setLayersUpperScala(tocTmp.getLayersUpperScala());
	        			thetoc.setLayersLowerScala(tocTmp.getLayersLowerScala());
        			}
        		}
        		
        		// Service roots at every depth are marked as loading.
        		if(tocElement instanceof ArgoServizio)((ArgoServizio)tocElement).setLoading(true);
        		
        	}
		  	// The tree is set only after the loop, so a child tree left by a nested call is
		  	// replaced by this level's elements.
		  	thetoc.setAlberoToc(elementiToc);
	        return thetoc;
		   } catch (Exception e) {
			log.error( "[TocManager::getTocModificata] Exception", e );
			throw new JeegfwSysException( e.getMessage() );
			
		} finally {
			log.debug( "[TocManager::getTocModificata] END" );
		}
	}
	
	/**
	 * Rebuilds the TOC for the services, restores the on/off and queryable state from layers (the
	 * TOC previously shown) and classifies every layer against scala.
	 */
	public Toc getToc(ServizioWeb[] servizi, ArrayList<TocElement> layers, double scala)
			throws JeegfwBaseException {
	
		StopWatch wtc = null;
	
		log.debug( "[TocManager::getToc] BEGIN" );
		
		try {
			
			// Only the top-level nodes of the previous TOC are recorded, and each one is read as
			// an ArgoServizio.
			HashMap<String,Boolean> hmArgo = new HashMap<String,Boolean>();
			hmArgo = getHmArgoServizio(layers,hmArgo);
			
			// The fresh tree is built from configuration first; the previous state is then laid
			// over it.
			ArrayList<TocElement> elementiToc = getToc(servizi).getAlberoToc();
			        	
        	HashMap<String,TocLayer> hm = getHmLayers(layers,new HashMap<String,TocLayer>());
        	
        	// Holds the configuration of every layer of every service the helper returns, keyed
        	// service id + "||||" + layer id; unknown services are skipped.
        	HashMap<String,Layer> hmLayerServizio = new HashMap<String,Layer>();
        	for(int i=0; i < servizi.length; i++){
        		Mapservice servizioDTO = null;		    		
				if(null!=elencoServiziHelper.getServizio(servizi[i].getIdServizio(),false)){
	        		// recupero la configurazione del dettaglio del servizio
	        		servizioDTO = elencoServiziHelper.getServizio(servizi[i].getIdServizio(),false);
	        		ArrayList<Layer> layerDto = servizioDTO.getElencoLayer();
		        	for(Layer cur:layerDto){
		        			hmLayerServizio.put(servizi[i].getIdServizio()+"||||"+cur.getLayerId(), cur);
		        	}
				}
        	}
        	// Starts from an empty Toc whose maps collect the per-service layer ids during the
        	// recursion.
        	Toc ret = new Toc();
        	ret = getTocModificata(elementiToc, hm, scala, hmLayerServizio, ret);
        
        	// Alla fine della toc eseguo il settaggio della variabile di
     		// "LOADING" = true
     		
			for (TocElement tocElement : ret.getAlberoToc()) {
				if(tocElement instanceof ArgoServizio){
					((ArgoServizio)tocElement).setLoading(true);
					((ArgoServizio)tocElement).setAcceso(hmArgo.get(tocElement.getIdServizioProprietario()+"||||"+((ArgoServizio)tocElement).getIdElement()).booleanValue());
					log.debug( "[TocManager::getToc]  ---> "+((ArgoServizio)tocElement).getName()+":   "+((ArgoServizio)tocElement).isAcceso() );
				}
			}
     		
     		return ret;
			
		} catch (JeegfwAppException e) {
			throw e;
		
		} catch (JeegfwSysException e) {
			throw e;
		
		} catch (Exception e) {
			log.error( "[TocManager::getToc] Exception", e );
			throw new JeegfwSysException( e.getMessage() );
			
		} finally {
			stop( wtc, "TocManager", "getToc", null, "Total Method", null);
			log.debug( "[TocManager::getToc] END" );
		}
	}
	
	/**
	 * Records the on/off state of each top-level node of the previous TOC, keyed owner id + "||||"
	 * + element id. Nested nodes are not visited, and the debug line is written only for
	 * ArgoServizio entries.
	 */
	protected HashMap<String,Boolean> getHmArgoServizio(ArrayList<TocElement> layers,HashMap<String,Boolean> hm){
		for (TocElement tocElement : layers) {
			if(tocElement instanceof ArgoServizio)
				log.debug("[TocManager::getHmArgoServizio]  ---> "+((ArgoServizio)tocElement).getName()+":   "+((ArgoServizio)tocElement).isAcceso());
			hm.put(((ArgoServizio)tocElement).getIdServizioProprietario()+"||||"+((ArgoServizio)tocElement).getIdElement(),new Boolean(((ArgoServizio)tocElement).isAcceso()));
		}
		return hm;
	}

	public ElencoServiziInterface getElencoServiziHelper() {
		return elencoServiziHelper;
	}

	public void setElencoServiziHelper(ElencoServiziInterface elencoServiziHelper) {
		this.elencoServiziHelper = elencoServiziHelper;
	}

	public ManagersConverterInterface getConverter() {
		return converter;
	}

	public void setConverter(ManagersConverterInterface converter) {
		this.converter = converter;
	}

	public TocConfigurationInterface getTocHelper() {
		return tocHelper;
	}

	public void setTocHelper(TocConfigurationInterface tocHelper) {
		this.tocHelper = tocHelper;
	}
	
}
