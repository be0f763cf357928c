/*
 * Empty serializable base type shared by the back-end value objects.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration;

import java.io.Serializable;

public class BaseBackEndVO implements Serializable
{
	
}
