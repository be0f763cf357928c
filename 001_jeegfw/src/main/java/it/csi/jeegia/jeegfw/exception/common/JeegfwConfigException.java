/*
 * Message-only subtype of JeegfwAppException that callers can catch on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwConfigException extends JeegfwAppException{
	
		public JeegfwConfigException(String message){
			super(message);
		}

}
