/*
 * Message-only JeegfwAppException subtype that can be caught on its own.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwLayerFuoriScalaException extends JeegfwAppException {
	public JeegfwLayerFuoriScalaException(String message){
		super(message);
	}

}
