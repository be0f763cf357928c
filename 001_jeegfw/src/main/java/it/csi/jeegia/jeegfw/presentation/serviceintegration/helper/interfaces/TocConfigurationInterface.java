/*
 * Contract for getting a map service's table of contents as a list of ElementToc; TocHelper
 * implements it with a per-service cache and returns copies of the cached elements.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

import java.util.ArrayList;

public interface TocConfigurationInterface {

	public ArrayList<ElementToc> getTocPerServizio(Mapservice servizio) throws JeegfwAppException,JeegfwSysException;
	
}
