package it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultsetWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;

/**
 * Intefaccia per l'interrogazione spaziale di una mappa
 *
 *
 */
public interface SpatialQueryInterface {
	/**
	 * esegue l'interogazione spaziale in base alla sottoselezione presente in toolbar
	 * @param mappa
	 * @param toolbar
	 * @return
	 * @throws JeegfwBaseException
	 */
	public ResultsetWeb interroga(MappaWeb mappa,ToolbarWeb toolbar)throws JeegfwBaseException;


}
