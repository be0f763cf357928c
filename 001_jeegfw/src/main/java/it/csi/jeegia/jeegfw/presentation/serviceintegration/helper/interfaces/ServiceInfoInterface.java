/*
 * Resolves a BaseMapservice into a Mapservice, reporting problems only as JeegfwConfigException.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.BaseMapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;

public interface ServiceInfoInterface {


    
    public Mapservice  getMapServiceInfo(BaseMapservice servizio) throws JeegfwConfigException;

}
