package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.GetFeaturesInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;

/**
 * Resolves helpers for a map service. HelperFactoryImpl returns null for unknown service names.
 */
public interface HelperFactoryInterface
{
    public MapImageInterface getMapInterface(Mapservice srv);
    
    public GetFeaturesInterface getQueryInterface(Mapservice srv);
      
}
