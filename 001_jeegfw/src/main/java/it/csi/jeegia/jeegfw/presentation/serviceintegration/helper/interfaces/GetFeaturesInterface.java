/*
 * Declares one operation that runs a FeatureRequest against a map service and returns a ResultSet,
 * reporting failures through the framework's application and system exceptions.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

public interface GetFeaturesInterface {

	public ResultSet getFeatures(Mapservice servizio, FeatureRequest request) throws JeegfwAppException,JeegfwSysException;
	
}
