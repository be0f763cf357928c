package it.csi.jeegia.jeegfw.exception.serviceintegration;

/*
 * classe generica di exception per la comunicazione
 */
public class ServiceIntegrationException extends ServiceBaseException {
	  public ServiceIntegrationException(){
		  super("");
	  }
	
	 public ServiceIntegrationException(String message){
		  super(message);
	  }
}
