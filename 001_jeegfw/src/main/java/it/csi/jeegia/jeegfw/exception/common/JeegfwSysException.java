package it.csi.jeegia.jeegfw.exception.common;

/**
 * Eccezione di sistema generata dal framework
 *
 */
public class JeegfwSysException extends JeegfwBaseException{
	
	public JeegfwSysException(String message){
		super(message);
	}
	
	
}
