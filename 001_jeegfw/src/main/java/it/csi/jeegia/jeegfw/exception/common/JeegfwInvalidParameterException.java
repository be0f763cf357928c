/*
 * Message-only JeegfwAppException subtype that can be caught on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwInvalidParameterException extends JeegfwAppException {

	
	 public JeegfwInvalidParameterException(String message){
		 super(message);
	 }
}
