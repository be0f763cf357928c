/*
 * Spatial query manager whose getUtmClics override returns the clicked points unchanged, so clicks
 * are used exactly as received, with no coordinate conversion.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.presentation.managers.helper.interfaces.SpatialQueryInterface;

public class UtmSpatialQueryManager extends SpatialQueryManager implements SpatialQueryInterface {

	public UtmSpatialQueryManager( String rootLogger) {
		super( rootLogger);
	}
	
	/* (non-Javadoc)
	 * @see SpatialQueryManager#getUtmClics(PuntoWeb[], MappaWeb)
	 */
	@Override
	protected PuntoWeb[] getUtmClics( PuntoWeb[] ptClick, MappaWeb mappa) throws Exception {
		return ptClick;
	}
}
