/*
 * Message-only JeegfwAppException subtype that can be caught on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwNoDataExtractedException extends JeegfwAppException {

	public JeegfwNoDataExtractedException(String message){
		super(message);
	}
	
}
