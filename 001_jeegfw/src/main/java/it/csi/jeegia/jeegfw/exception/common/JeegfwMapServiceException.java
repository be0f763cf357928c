/*
 * Message-only JeegfwAppException subtype that can be caught on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwMapServiceException extends JeegfwAppException {

	public JeegfwMapServiceException(String message){
		super(message);
	}
}
