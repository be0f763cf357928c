package it.csi.jeegia.jeegfw.util.managers.castutils;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;

import java.util.ArrayList;

/**
 * Converts between service-integration DTOs and web DTOs. Every method reports failure as
 * JeegfwConfigException.
 */
public interface ManagersConverterInterface {

  /**
   * cast from dto/serviceintegration/mapservices/Mapservices[] to dto/jeegweb/servizi/ServizioWeb[] 
   * @param servizi
   * @return
   * @throws JeegfwConfigException
   */
  ServizioWeb[] castToServiziWebArray(Mapservice[] servizi) throws JeegfwConfigException;
  
  /**
   * Builds client-side descriptors only for TMS and GENERICWMS services. TMS entries get tile
   * size, resolutions and level count derived from the extent and the first layer.
   */
  ArrayList<ServizioClientWeb> castToServiziClientWebArray(Mapservice[] servizi) throws JeegfwConfigException;
  
  /**
   * cast from dto/jeegweb/EnvelopeWeb to dto/serviceintegration/Envelope
   * @param source
   * @return
   * @throws JeegfwConfigException
   */
  Envelope castToEnvelope(EnvelopeWeb source) throws JeegfwConfigException;

  /**
   * cast from dto/serviceintegration/mappa/MapImageResponse to dto/jeegweb/mappa/MapImageWeb[]
   * @param images
   * @return
   * @throws JeegfwConfigException
   */
  MapImageWeb[] castToMapImageWebArray(ArrayList<MapImageResponse> images) throws JeegfwConfigException;
  
  /**
   * cast from ArrayList<ElementToc> to ArrayList<TocElement>
   * @param source
   * @return
   * @throws JeegfwConfigException
   */
  ArrayList<TocElement> castToTocElementArray(ArrayList<ElementToc> source) throws JeegfwConfigException;
  
}
