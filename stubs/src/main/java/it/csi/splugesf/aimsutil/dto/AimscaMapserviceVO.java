/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto;

public class AimscaMapserviceVO {
	private String host;
	private int porta;
	private String serviceName;

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public int getPorta() { return porta; }
	public void setPorta(int porta) { this.porta = porta; }
	public void setProtocol(String protocol) { }
	public String getServiceName() { return serviceName; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
}
