/*
 * Declares one operation that turns a MapRequest for a map service into a list of MapImageResponse
 * objects rather than a single response, with failures raised as application or system exceptions.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapImageResponse;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

import java.util.ArrayList;

public interface MapImageInterface {

	public ArrayList<MapImageResponse> getImagePerMapservice(Mapservice servizio, MapRequest request) throws JeegfwAppException,JeegfwSysException;
	
}
