/*
 * Converts service-integration DTOs (map services, envelopes, map images and table-of-contents
 * trees) into the web-layer DTOs, and web envelopes back into integration envelopes. Map services
 * are split by type: castToServiziWebArray keeps every service that is neither TMS nor GENERICWMS,
 * while castToServiziClientWebArray builds client descriptors only for those two types. The TOC
 * conversion is mutually recursive: convert handles one node and calls castToTocElementArray and
 * castToTocLayerArray on its children, and both of those call convert on each child. Failures are
 * logged through a logger named in the constructor and rethrown as JeegfwConfigException carrying
 * only the original message.
 */
package it.csi.jeegia.jeegfw.util.managers.castutils;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.layers.JeegfwLayerClient;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.JeegfwGenericWMSSerivce;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioTMS;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Argomento;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ElencoLayerToc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocLayer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ArgomentoToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.LayerToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.util.common.BaseConstants;

import java.util.ArrayList;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManagersConverterImpl implements ManagersConverterInterface {

  /*
   * LOGGER
   */
  protected transient Log log = null;

  /*
   * CONSTRUCTOR
   */
  public ManagersConverterImpl(String rootLogger) {
    /*
     * log
     */
    String appender = rootLogger;
    // A null or blank root name falls back to the default root logger; the name is trimmed, so a
    // root of " app " yields a logger named "app." followed by the managers constant.
    if (null == appender || appender.trim().length() == 0) {
      appender = BaseConstants.DEFAULT_ROOT_LOGGER;
    }
    log = LogFactory.getLog(appender.trim() + "." + BaseConstants.MANAGERS_ROOT_LOGGER);
  }

  /* (non-Javadoc)
   * @see it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface#castToServiziWebArray(it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice[])
   */
  public ServizioWeb[] castToServiziWebArray(Mapservice[] servizi) throws JeegfwConfigException {
    try {
      // A null input gives null, not an empty array.
      if (null == servizi) {
        return null;
      }
      // The array grows by one slot per kept service, because ArrayUtils.add returns a new, longer
      // array; i is always the index of the slot just added. For input types [WMS, TMS, WMS] the
      // result has length 2, filled at i = 0 and then i = 1.
      ServizioWeb[] ret = new ServizioWeb[0];
      int i = 0;
      for (Mapservice element : servizi) {
        if (!element.getTipoMapservice().equals("TMS")
            && !element.getTipoMapservice().equals("GENERICWMS")) {
          ret = (ServizioWeb[]) ArrayUtils.add(ret, new ServizioWeb());
          ret[i].setIdServizio(element.getIdServizio());
          ret[i].setOrdine(element.getOrdineServizio());
          log.debug("[ManagersConverterImpl::castToServiziWebArray] idServizio= " + element.getIdServizio());
          log.debug("[ManagersConverterImpl::castToServiziWebArray] ordine= " + element.getOrdineServizio());
          i++;
        }
      }
      return ret;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::castToServiziWebArray]", e);
      throw new JeegfwConfigException(e.getMessage());
    }
  }
  
  /**
   * There is no null check, so a null array fails in the loop and ends as a JeegfwConfigException
   * with a null message. Services of any type other than TMS or GENERICWMS are skipped.
   */
  public ArrayList<ServizioClientWeb> castToServiziClientWebArray(Mapservice[] servizi) throws JeegfwConfigException {
	  ArrayList<ServizioClientWeb> ret = new ArrayList<ServizioClientWeb>();
	  try {
		  for (Mapservice element : servizi) {
			  if (element.getTipoMapservice().equals("TMS")) {
				  ServizioTMS srvTms = new ServizioTMS();
				  srvTms.setIdServizio(element.getIdServizio());
				  srvTms.setOrdine(element.getOrdineServizio());
				  
				  // Only the first layer drives the TMS figures, and an empty layer list makes
				  // get(0) throw, which is then wrapped.
				  Layer tmsLayer = element.getElencoLayer().get(0);
				  srvTms.setEnvelope(castToEnvelopeWeb(element.getMaxExtents()));
				  // Both resolutions set here are replaced by the values computed further down.
				  srvTms.setMaxResolution(tmsLayer.getMaxScaleFactor());
				  srvTms.setMinResolution(tmsLayer.getMinScaleFactor());
				  
				  String hostName = "http://" + element.getHostName() + ":" + element.getPorta();
				  if (element.getServletUrl().indexOf("/") != 0) {
					  hostName += "/";
				  }
				  hostName += element.getServletUrl();
				  srvTms.setHostName(hostName);
				  srvTms.setPorta(element.getPorta());
				  srvTms.setServiceName(element.getServiceName());
				  // The raw servlet URL is also kept on its own, apart from the composed host
				  // name.
				  srvTms.setServletUrl(element.getServletUrl());
				  srvTms.setEpsg(element.getEpsg());
				  srvTms.setTipoConnessione("HTTP");
				  srvTms.setTipoMapservice("TMS");
				  
				  // derive tile size, resolutions and number of zoom levels from the extent width and the layer scale factors
				  double deltaUtm = element.getMaxExtents().getNordest().getCoordX() - element.getMaxExtents().getSudovest().getCoordX();
				  // Example: an extent width of 256000 and a max scale factor of 1000 give a
				  // tilesize of 256 and a max resolution of 256000/256 = 1000.
				  double tilesize = Math.round(deltaUtm / tmsLayer.getMaxScaleFactor());
				  srvTms.setMaxResolution(deltaUtm / tilesize);
				  srvTms.setTileSize(tilesize);
				  
				  // Continuing the example, a min scale factor of 125 gives mintilesize 2048 and
				  // numTasselli 8. log2(8) = 3, so there are 4 levels, and the min resolution is
				  // 256000/(8*256) = 125. Because the level count is rounded, the min resolution
				  // is recomputed from it rather than taken from the layer.
				  double mintilesize = deltaUtm / tmsLayer.getMinScaleFactor();
				  double numTasselli = Math.round(mintilesize / tilesize);
				  double dblLivelli = Math.log(numTasselli) / Math.log(2);
				  srvTms.setNumeroLivelli(new Long(Math.round(dblLivelli) + 1).intValue());
				  srvTms.setMinResolution(deltaUtm / (Math.pow(2, Math.round(dblLivelli)) * tilesize));
				  
				  ret.add(srvTms);
			  } else if(element.getTipoMapservice().equals("GENERICWMS")) { // Caso di GenericWMS
				  JeegfwGenericWMSSerivce srv = new JeegfwGenericWMSSerivce();
				  srv.setIdServizio(element.getIdServizio());
				  srv.setOrdine(element.getOrdineServizio());
				  srv.setAlias(element.getAliasServizio());
				  srv.setServiceName(element.getServiceName());
				  srv.setEnvelope(castToEnvelopeWeb(element.getMaxExtents()));
				  srv.setEpsg(element.getEpsg());
				  srv.setHostName(element.getHostName());
				  srv.setPorta(element.getPorta());
				  srv.setServiceName(element.getServiceName());
				  srv.setServletUrl(element.getServletUrl());
				  // As for TMS, a "/" goes before the servlet URL only when it lacks one, and the
				  // service name is appended after it.
				  srv.setUrl("http://"+element.getHostName()+":"+element.getPorta()+(element.getServletUrl().indexOf("/") != 0 ? "/" : "")+element.getServletUrl()+"/"+element.getServiceName());
				  
				  // Layers are set only when the list is non-null and non-empty; otherwise the
				  // service keeps whatever layers value it had on creation.
				  if(element.getElencoLayer()!=null && !element.getElencoLayer().isEmpty()) {
					  ArrayList<JeegfwLayerClient> layers = new ArrayList<JeegfwLayerClient>();
					  for(Layer cur : element.getElencoLayer()) {
						  JeegfwLayerClient layerClient = new JeegfwLayerClient();
						  layerClient.setIdLayer(cur.getLayerId());
						  layerClient.setNomeLayer(cur.getLayerName());
						  layerClient.setVisible(cur.isVisible());
						  
						  layers.add(layerClient);
					  }
					  srv.setLayers(layers );
				  }
				  
				  ret.add(srv);
			  }
		  }
		  return ret;
	  } catch (Exception e) {
		  log.error("[ManagersConverterImpl::castToServiziClientWebArray]", e);
		  throw new JeegfwConfigException(e.getMessage());
	  }
  }

  /**
   * Copies both corner points into new PuntoWeb objects. A null envelope gives null; a null corner
   * throws, and that exception is wrapped.
   */
  protected EnvelopeWeb castToEnvelopeWeb(Envelope source) throws JeegfwConfigException {
    try {
      if (null == source) {
        return null;
      }
      EnvelopeWeb ret = new EnvelopeWeb();
      ret.setNordest(new PuntoWeb(source.getNordest().getCoordX(), source.getNordest().getCoordY()));
      ret.setSudovest(new PuntoWeb(source.getSudovest().getCoordX(), source.getSudovest().getCoordY()));
      return ret;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::castToIntegrationEnvelope]", e);
      throw new JeegfwConfigException(e.getMessage());
    }
  }

  /* (non-Javadoc)
   * @see it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface#castToEnvelope(it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb)
   */
  public Envelope castToEnvelope(EnvelopeWeb source) throws JeegfwConfigException {
    // Mirrors castToEnvelopeWeb in the other direction, building new Punto corners from the web
    // envelope.
    try {
      if (null == source) {
        return null;
      }
      Envelope ret = new Envelope();
      ret.setNordest(new Punto(source.getNordest().getCoordX(), source.getNordest().getCoordY()));
      ret.setSudovest(new Punto(source.getSudovest().getCoordX(), source.getSudovest().getCoordY()));
      return ret;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::castToIntegrationEnvelope]", e);
      throw new JeegfwConfigException(e.getMessage());
    }
  }

  /* (non-Javadoc)
   * @see it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface#castToMapImageWebArray(java.util.ArrayList)
   */
  public MapImageWeb[] castToMapImageWebArray(ArrayList<MapImageResponse> images) throws JeegfwConfigException {
    try {
      if (null == images) {
        return null;
      }
      // The array is sized to the list and filled in iteration order; a null element throws, and
      // that exception is wrapped.
      MapImageWeb[] ret = new MapImageWeb[images.size()];
      int i=0;
      for (MapImageResponse element : images) {
        ret[i] = new MapImageWeb();
        ret[i].setDimx(element.getDimx());
        ret[i].setDimy(element.getDimy());
        ret[i].setImageUrl(element.getImageUrl());
        ret[i].setOffsetLeft(element.getOffsetLeft());
        ret[i].setOffsetTop(element.getOffsetTop());
        ret[i].setDeltaz(element.getDeltaz());
        i++;
      }
      return ret;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::castToMapImageWebArray]", e);
      throw new JeegfwConfigException(e.getMessage());
    }
  }
  
  /**
   * The runtime type of the source picks the target type: ArgomentoToc becomes Argomento with its
   * open flag, LayerToc becomes TocLayer with its flags and layer id, and anything else becomes a
   * plain TocElement. A null source falls into the last branch and fails at getIdElement.
   */
  private TocElement convert(ElementToc source) throws JeegfwConfigException {
    log.debug("[ManagersConverterImpl::convert : ElementToc] BEGIN");
    try {
      TocElement dest = null;
      if (source instanceof ArgomentoToc) {
        dest = new Argomento();
        ((Argomento) dest).setAperto(((ArgomentoToc) source).isAperto());
      } else if (source instanceof LayerToc) {
        dest = new TocLayer();
        ((TocLayer) dest).setAcceso(((LayerToc) source).isAcceso());
        ((TocLayer) dest).setIdLayer(((LayerToc) source).getIdLayer());
        ((TocLayer) dest).setInScala(((LayerToc) source).getInScala());
        ((TocLayer) dest).setInterrogabile(((LayerToc) source).isInterrogabile());
      } else { 
        dest = new TocElement();
      }
      dest.setIdElement(source.getIdElement());
      dest.setIdServizioProprietario(source.getIdServizioProprietario());
      dest.setName(source.getName());
      // Non-layer children become figli through recursion. The layer children are then gathered
      // into one ElencoLayerToc, appended as the last figlio. For a parent "A" with a topic child
      // B and layers L1 and L2, figli becomes [B', "AeleLay" holding L1' and L2']. When no child
      // is a layer, an ElencoLayerToc with an empty list is still appended.
      if (source.getFigli() != null && source.getFigli().size() > 0) {
        dest.setFigli(castToTocElementArray(source.getFigli()));
        ElencoLayerToc elToc = new ElencoLayerToc();
        elToc.setIdServizioProprietario(source.getIdServizioProprietario());
        elToc.setIdElement(source.getIdElement() + "eleLay");
        elToc.setLayers(castToTocLayerArray(source.getFigli()));
        dest.getFigli().add(elToc);
      }
      return dest;
    } catch (JeegfwConfigException e) {
      throw e;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::convert : ElementToc]", e);
      throw new JeegfwConfigException(e.getMessage());
    } finally {
      log.debug("[ManagersConverterImpl::convert : ElementToc] END");
    }
  }
   

  /* (non-Javadoc)
   * @see it.csi.jeegia.jeegfw.util.managers.castutils.ManagersConverterInterface#castToTocElementArray(java.util.ArrayList)
   */
  public ArrayList<TocElement> castToTocElementArray(ArrayList<ElementToc> source) throws JeegfwConfigException {
    // Layer nodes are dropped here; convert collects them separately into the parent's
    // ElencoLayerToc. A null list throws, and that exception is wrapped.
    log.debug("[ManagersConverterImpl::convert : ArrayList<ElementToc>] BEGIN");
    try {
      ArrayList<TocElement> dest = new ArrayList<TocElement>();
      for (ElementToc element : source) {
        if (!(element instanceof LayerToc)) {
          dest.add(this.convert(element));
        }
      }
      return dest;
    } catch (JeegfwConfigException e) {
      throw e;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::convert : ArrayList<ElementToc>]", e);
      throw new JeegfwConfigException(e.getMessage());
    } finally {
      log.debug("[ManagersConverterImpl::convert : ArrayList<ElementToc>] END");
    }
  }

  /**
   * This method is not declared in ManagersConverterInterface. It keeps only LayerToc children, in
   * their original order.
   */
  public ArrayList<TocLayer> castToTocLayerArray(ArrayList<ElementToc> source) throws JeegfwConfigException {
    log.debug("[ManagersConverterImpl::convert : ArrayList<ElementToc>] BEGIN");
    try {
      ArrayList<TocLayer> dest = new ArrayList<TocLayer>();
      for (ElementToc element : source) {
        if (element instanceof LayerToc) {
          // The cast holds because convert builds a TocLayer for every LayerToc.
          dest.add((TocLayer) this.convert(element));
        }
      }
      return dest;
    } catch (JeegfwConfigException e) {
      throw e;
    } catch(Exception e) {
      log.error("[ManagersConverterImpl::convert : ArrayList<ElementToc>]", e);
      throw new JeegfwConfigException(e.getMessage());
    } finally {
      log.debug("[ManagersConverterImpl::convert : ArrayList<ElementToc>] END");
    }
  }

}
