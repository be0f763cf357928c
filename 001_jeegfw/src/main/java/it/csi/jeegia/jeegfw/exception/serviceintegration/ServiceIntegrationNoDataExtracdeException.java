package it.csi.jeegia.jeegfw.exception.serviceintegration;

/*
 * Eccezione generata dai servizi nel caso in cui non sia stato possibile estrarre
 * i dati
 */
public class ServiceIntegrationNoDataExtracdeException extends ServiceIntegrationException {
	  
	  public ServiceIntegrationNoDataExtracdeException(){
		  super("");
	  }
	
	 public ServiceIntegrationNoDataExtracdeException(String message){
		  super(message);
	  }
}
