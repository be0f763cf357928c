package it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;

import java.util.ArrayList;

/**
 * Intefaccia per il recupero di una mappa da un servizio di MapService
 *
 *
 */
public interface GetImageInterface {
	/**
	 * metodo che restituisce una mappa con le immagini popolate per i servizi attivi
	 * @param mappa
	 * @return
	 * @throws JeegfwBaseException
	 */
	public MappaWeb getRefreshIMages(MappaWeb mappa)throws JeegfwBaseException;

	/**
	 * metodo che restituisce una mappa con le immagini popolate per i servizi attivi e layer attivi
	 * @param mappa
	 * @param layers
	 * @return
	 * @throws JeegfwBaseException
	 */
	public MappaWeb getRefreshIMages(MappaWeb mappa,ArrayList<TocElement> layers)throws JeegfwBaseException;

}
