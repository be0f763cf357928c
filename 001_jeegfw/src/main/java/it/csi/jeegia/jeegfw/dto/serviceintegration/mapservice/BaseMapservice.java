/*
 * Holds the connection settings of a map service: type, connection type, host, service name, port
 * and servlet URL, each set through its setter and read back through its getter. Mapservice
 * extends it and can also be built from an instance of it, copying these six values one by one.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

public class BaseMapservice extends BaseBackEndVO implements Serializable {
	 
	private String tipoMapservice = null;
	private String tipoConnessione = null;
	private String hostName = null;
	private String serviceName = null;
	/**
	 * Starts at -1 rather than 0, so a port that was never set, as after the no-arg constructor,
	 * reads back as -1.
	 */
	private int porta = -1;
	private String servletUrl = null;

	public BaseMapservice() {
		super();
	}

	/**
	 * Passes every argument through its public setter, so a subclass that overrides a setter also
	 * has it run here.
	 */
	public BaseMapservice(String tipoMapservice,String tipoConnessione, String hostName, String serviceName, int porta, String servletUrl) {
		super();
		setTipoMapservice(tipoMapservice);
		setTipoConnessione(tipoConnessione);
		setHostName(hostName);
		setServiceName(serviceName);
		setPorta(porta);
		setServletUrl(servletUrl);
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
