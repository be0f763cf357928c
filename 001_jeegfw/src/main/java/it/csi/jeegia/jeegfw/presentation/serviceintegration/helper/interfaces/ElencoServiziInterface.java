package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

/**
 * Access to the configured map services and their layers; the clone flag asks for copies instead
 * of the cached instances.
 */
public interface ElencoServiziInterface {


	
	public Mapservice  getServizio(String idServizio, boolean clone) throws JeegfwAppException,JeegfwSysException;

	public Layer getLayer(String idServizio, String idLayer, boolean clone) throws JeegfwAppException,JeegfwSysException;
	
	public Mapservice[] getElencoServizi(boolean clone) throws JeegfwAppException,JeegfwSysException;
	
}
