/*
 * Checked exception that passes only its message to Exception.
 */
package it.csi.jeegia.jeegfw.exception.common;

public class JeegfwBaseException extends Exception{
	
	public JeegfwBaseException(String message){
		super(message);
	}

}
