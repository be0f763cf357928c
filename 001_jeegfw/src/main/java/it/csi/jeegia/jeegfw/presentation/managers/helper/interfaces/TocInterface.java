package it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;

import java.util.ArrayList;

/**
 * Intefaccia per il recupero del toc dei servizi di MapService
 *
 *
 */
public interface TocInterface {
	/**
	 * carica il toc per i servizi, i layer e la scala passati per parametro
	 * @param servizi
	 * @param layers
	 * @param scaledenominator
	 * @return
	 * @throws JeegfwBaseException
	 */
	public Toc getToc(ServizioWeb[] servizi,ArrayList<TocElement> layers,double scaledenominator) throws JeegfwBaseException;
	/**
	 * carica il toc per i servizi passati per parametro
	 * @param servizi
	 * @return
	 * @throws JeegfwBaseException
	 */
	public Toc getToc(ServizioWeb[] servizi) throws JeegfwBaseException;
}
