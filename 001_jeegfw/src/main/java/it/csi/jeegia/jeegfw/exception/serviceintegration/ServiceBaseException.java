package it.csi.jeegia.jeegfw.exception.serviceintegration;

/*
 * classe che funge da base per tutte le exception della comunicazione verso i servizi
 */
public class ServiceBaseException extends Exception {
	 public ServiceBaseException(){
		  super("");
	  }
	
	 public ServiceBaseException(String message){
		  super(message);
	  }
}
