/*
 * Declares alias lookups for a map service's layers: a list of aliases for one layer, and a single
 * string for one field given by its full name plus an onlyAlias flag.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Alias;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

import java.util.ArrayList;

public interface AliasInterface {

	
	public ArrayList<Alias> getAliasPerLayer(Mapservice servizio, String idLayer) throws JeegfwAppException,JeegfwSysException;
	
	public String getAliasPerCampo(Mapservice servizio, String idLayer, String nomeCompletoCampo, boolean onlyAlias) throws JeegfwAppException,JeegfwSysException;

}
