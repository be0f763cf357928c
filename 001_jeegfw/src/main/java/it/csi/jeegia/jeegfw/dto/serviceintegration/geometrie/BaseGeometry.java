/*
 * Empty serializable base for the geometry types, placed under the back-end value object base.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

public class BaseGeometry extends BaseBackEndVO implements Serializable
{
	
}
