/*
 * Message-only JeegfwAppException subtype that can be caught on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwLayerNonSelezionatoException extends  JeegfwAppException {

	
	public JeegfwLayerNonSelezionatoException(String message){
		super(message);
	}
	
}
