package it.csi.jeegia.jeegfw.exception.common;

/**
 * Eccezione di business generata dal framework
 *
 */
public class JeegfwAppException extends JeegfwBaseException {
	
		public JeegfwAppException(String message){
			super(message);
		}

}
