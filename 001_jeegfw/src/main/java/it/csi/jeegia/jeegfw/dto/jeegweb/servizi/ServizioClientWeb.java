/*
 * Adds connection details to ServizioWeb: map service type, connection type, host, service name,
 * port, servlet URL and EPSG code.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

import java.io.Serializable;

public class ServizioClientWeb extends ServizioWeb implements Serializable {
	
	/**
	 * Set by subclass constructors: "GENERICWMS", "EXTWMS_CLIENT" or "TMS". In a plain instance it
	 * stays null.
	 */
	private String tipoMapservice = null;
	
	private String tipoConnessione = null;
	
	private String hostName = null;
	
	private String serviceName = null;
	
	/**
	 * Stays -1 until setPorta is called, so callers can tell that no port has been given.
	 */
	private int porta = -1;
	
	private String servletUrl = null;
	
	/**
	 * Defaults to the same code that ServizioTMS uses for srs, but the two fields are separate.
	 */
	private String epsg = "EPSG:32632";	
		

	public String getEpsg() {
		return epsg;
	}

	public void setEpsg(String epsg) {
		this.epsg = epsg;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPorta() {
		return porta;
	}

	public void setPorta(int porta) {
		this.porta = porta;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServletUrl() {
		return servletUrl;
	}

	public void setServletUrl(String servletUrl) {
		this.servletUrl = servletUrl;
	}

	public String getTipoConnessione() {
		return tipoConnessione;
	}

	public void setTipoConnessione(String tipoConnessione) {
		this.tipoConnessione = tipoConnessione;
	}

	public String getTipoMapservice() {
		return tipoMapservice;
	}

	public void setTipoMapservice(String tipoMapservice) {
		this.tipoMapservice = tipoMapservice;
	}

}
