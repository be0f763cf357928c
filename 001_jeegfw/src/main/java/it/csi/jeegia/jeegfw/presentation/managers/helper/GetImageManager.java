/*
 * Fills a MappaWeb with images for its current map service. It finds the service entry whose id
 * matches the current id and loads the Mapservice from elencoServiziHelper. It then builds a
 * MapRequest from the map size and envelope and stores the converted images back on that entry.
 * TOC state controls visibility: if the service's Argomento is switched off, the images are
 * replaced by one transparent placeholder; otherwise getLayers copies each layer's on/off state
 * onto the service layers. The four helpers are injected through setters and are all used during a
 * refresh, which is timed through BaseBusinessManager.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Argomento;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ElencoLayerToc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocLayer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.GetImageInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ElencoServiziInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;
import it.csi.jeegia.jeegfw.util.managers.HelperFactoryInterface;
import it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;

/*
 *        Base per tutti i BUSINESS MAPS USE CASE IMAGE SERVER
 *    
 *        getRefreshIMages(MappaWeb mappa) 
 *        recupera le immagini del servizio corrente e le ritorna nel DTO della mappa
 *  
 */

public class GetImageManager extends BaseBusinessManager implements GetImageInterface{

  /**
   * Le varie connessioni helper che il GET IMAGE DEVE AVERE
   */ 
  protected ElencoServiziInterface  elencoServiziHelper  = null;
  protected ManagersConverterInterface converter         = null;
  protected MapImageInterface             mappeHelper          = null;
  /**
   * For each service, this factory is asked for a dedicated MapImageInterface. When it returns
   * null, the default mappeHelper produces the images.
   */
  protected HelperFactoryInterface getImageHelperFactory = null;

  /**
   * @param getImageHelperFactory la factory che fornisce, per un map service, l'eventuale implementazione
   *        specifica di MapImageInterface
   */  
  public void setGetImageHelperFactory(HelperFactoryInterface getImageHelperFactory) {
    this.getImageHelperFactory = getImageHelperFactory;
  }

  public void setMappeHelper(MapImageInterface mappeHelper) {
    this.mappeHelper = mappeHelper;
  }

  public void setConverter(ManagersConverterInterface converter) {
    this.converter = converter;
  }

  public void setElencoServiziHelper(ElencoServiziInterface elencoServiziHelper) {
    this.elencoServiziHelper = elencoServiziHelper;
  }

  
  /**
   * Costruttore standard cuore del log
   *
   *
   * @param rootLogger    identificativo del log
   * Vedi BaseBusinessManager
   */
  public GetImageManager(String rootLogger){
    super(rootLogger);
  }
  
  
  /**
   * Recupera le immagini del servizio corrente senza informazioni di TOC.
   *
   * @param mappa la mappa con envelope, dimx e dimy
   * @return la mappa con le sue immagini
   */
  public MappaWeb getRefreshIMages(MappaWeb mappa) throws JeegfwBaseException {
      // With an empty TOC no Argomento matches, so the service layers keep their own visibility
      // and images are always requested.
      return this.getRefreshIMages(mappa, new ArrayList<TocElement>());
  }
       
  /**
   * Recupera le immagini del servizio corrente, applicando la visibilita'
   * indicata dal TOC; se l'argomento del servizio e' spento ritorna un'immagine vuota.
   *
   * @param mappa la mappa con envelope, dimx e dimy
   * @param toc gli elementi del TOC
   * @return la mappa con le sue immagini
   */
  public MappaWeb getRefreshIMages(MappaWeb mappa, ArrayList<TocElement> toc) throws JeegfwBaseException{

      // These are declared before the try so the finally block can still record whatever was
      // gathered before a failure.
      String stopWatcMessage="";
      String extrastopWatcMessage="";
      StopWatch wtc=null;
      try {

          // If startStopWatch fails, wtc is null and the later stop call silently does nothing
          // useful.
          wtc=startStopWatch();
      
      
          // indice stays -1 when no entry matches the current id. The later array write then
          // throws ArrayIndexOutOfBoundsException, which the generic catch rethrows as
          // JeegfwSysException.
          int indice=-1;
          for (int i=0;i< mappa.getServizioMappa().length;i++) {
            if (mappa.getServizioMappa()[i].getIdServizio().equals(mappa.getStrIdCurServizio())) {
              indice=i;
              break;
            }
          }
      
          log.debug("[GetImageManager::getRefreshIMages] idServizo Corrente "+mappa.getStrIdCurServizio());
      
          Mapservice srv=elencoServiziHelper.getServizio(mappa.getStrIdCurServizio(), true);
      
          stopWatcMessage=stopWatcMessage+"Mapservice:"+srv.getServiceName();
          
          // Decimal commas become dots here because stop would otherwise turn each comma into a
          // dash: Xmax "512,5" is recorded as "512.5".
          extrastopWatcMessage=extrastopWatcMessage+"envelope:";
          extrastopWatcMessage=extrastopWatcMessage+"Xmax:"+mappa.getEnvelope().getNordest().getCoordXStr().replace(',','.');
          extrastopWatcMessage=extrastopWatcMessage+"Ymax:"+mappa.getEnvelope().getNordest().getCoordYStr().replace(',','.');
          extrastopWatcMessage=extrastopWatcMessage+"Xmin:"+mappa.getEnvelope().getSudovest().getCoordXStr().replace(',','.');
          extrastopWatcMessage=extrastopWatcMessage+"Ymin:"+mappa.getEnvelope().getSudovest().getCoordYStr().replace(',','.');
          
          log.debug("[GetImageManager::getRefreshIMages] srv -->"          +srv);
          log.debug("[GetImageManager::getRefreshIMages] mappa.getDimx() -->"+mappa.getDimx());
          log.debug("[GetImageManager::getRefreshIMages] mappa.getDimy() -->"+mappa.getDimy());
          
      
          MapRequest req=new MapRequest();
      
          req.setDimx(mappa.getDimx());
          req.setDimy(mappa.getDimy());
          // The converter turns the web envelope into the envelope type the image service expects.
          req.setEnvelope(converter.castToEnvelope(mappa.getEnvelope()));

          Argomento parteToc=null;
          // Every top-level TOC element is cast to Argomento, so a top-level element of another
          // TocElement type fails with ClassCastException. The first Argomento owned by the
          // current service wins.
          for(int i=0; toc!=null && i<toc.size();i++){
              Argomento argo = (Argomento)toc.get(i);
              if(argo.getIdServizioProprietario().equals(mappa.getStrIdCurServizio())){
                  parteToc = argo;
                  break;
              }
          }    
          // A switched-off topic short-circuits: the entry gets the 2x2 placeholder and no image
          // service is called, while the finally block still stops the watch.
          if(parteToc!=null && !parteToc.isAcceso()){
              //NASCONDO IL SERVIZIO
              mappa.getServizioMappa()[indice].setImages(converter.castToMapImageWebArray(getEmptyimages()));
              return mappa;
          }
          if(parteToc!=null){
              //SETTO LA VISIBILITA' DEI LAYER
              srv.setElencoLayer(this.getLayers(srv.getElencoLayer(), parteToc.getFigli()));
          }
          // Debug only: each backend is logged as product|component|type|preferred, for example
          // "P|C|T|true".
          for(int i=0; srv.getElencoServiziApplicativi()!=null && i<srv.getElencoServiziApplicativi().size();i++){
              String descrSa = ((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getCodiceProdotto();
              descrSa = descrSa+"|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getCodiceComponente();
              descrSa = descrSa+"|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).getTipoServizioApplicativo();
              descrSa = descrSa+"|"+((ServizioSoaBackend)srv.getElencoServiziApplicativi().get(i)).isPreferito();
              log.debug("[GetImageManager::getRefreshIMages] SA Abilitato -->"+descrSa);
          }
          ArrayList<MapImageResponse> imgDto = null;
          // The factory is queried twice, once to test for null and once to fetch the
          // implementation.
          if(this.getImageHelperFactory.getMapInterface(srv)==null){
              imgDto = mappeHelper.getImagePerMapservice(srv, req);
          } else {
              MapImageInterface imgInterface = this.getImageHelperFactory.getMapInterface(srv);
              imgDto = imgInterface.getImagePerMapservice(srv, req);
          }
          
          // The converted images replace whatever the matched entry held, and the same mappa
          // instance is returned.
          mappa.getServizioMappa()[indice].setImages(converter.castToMapImageWebArray(imgDto));
          
          return mappa;
          
      } catch (JeegfwSysException ex) {
        log.error("[GetImageManager::getRefreshIMages]",ex);
        // Framework exceptions are logged and rethrown unchanged. Any other exception is wrapped
        // into a JeegfwSysException that carries only its message.
        throw ex;
      } catch (JeegfwAppException ex) {
        log.error("[GetImageManager::getRefreshIMages]",ex);
        throw ex;
      } catch (Exception ex) {
        log.error("[GetImageManager::getRefreshIMages]",ex);
        throw new JeegfwSysException(ex.getMessage()); 
      } finally {
        // The timing record is labelled "MapManager" and carries the service name plus the
        // envelope corners.
        stop(wtc, "MapManager", "getRefreshIMages", null, stopWatcMessage,extrastopWatcMessage);
        log.debug("[GetImageManager::getRefreshIMages] END");
      }
      
    }
    
    /**
     * Imposta la visibilita' dei layer secondo lo stato acceso/spento dei layer del TOC,
     * scendendo ricorsivamente nei figli.
     * @param layers
     * @param toc
     * @return i layer aggiornati
     */
    protected ArrayList<Layer> getLayers(ArrayList<Layer> layers, ArrayList<TocElement> toc){

        // Walks the TOC depth-first. ElencoLayerToc nodes supply the on/off flags; any other node
        // is only descended through getFigli, and the children of an ElencoLayerToc are not
        // visited. Each TocLayer sets visibility on the first layer with the same id, so a
        // TocLayer "L2" that is off makes layer L2 invisible. Layers with no matching TocLayer
        // keep their flag, and unmatched TocLayers are ignored.
        for(TocElement tocElement:toc){
            if(tocElement instanceof ElencoLayerToc){
                ArrayList<TocLayer> eleLayers=((ElencoLayerToc)tocElement).getLayers();
                if(eleLayers!=null){
                    for(TocLayer curTocLayer: eleLayers){
                        for(Layer layer:layers){
                            // A layer with a null id throws NullPointerException here, which the
                            // caller wraps as JeegfwSysException.
                            if(layer.getLayerId().equals(curTocLayer.getIdLayer())){
                                layer.setVisible(curTocLayer.isAcceso());
                                break;
                            }
                        }
                    }
                }
            } else {
                if(null!=tocElement.getFigli()){
                    layers=this.getLayers(layers, tocElement.getFigli());
                }
            }
        }
        return layers;
    }


    /**
     * Ritorna un'unica immagine trasparente 2x2, usata per nascondere il servizio
     * @return
     */
    protected ArrayList<MapImageResponse> getEmptyimages() {

        // Each call builds a new list holding one 2x2 image at offset 0,0 with a fixed pixel.gif
        // path, which blanks the service without calling any map server.
        MapImageResponse retimg=new MapImageResponse();
        retimg.setImageUrl("/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif");
        retimg.setDimx(2);
        retimg.setDimy(2);
        retimg.setOffsetLeft(0);
        retimg.setOffsetTop(0);   
        ArrayList<MapImageResponse> ret=new ArrayList<MapImageResponse>();
        ret.add(retimg);
        return ret;
    }

  
}
