/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

/**
 * Holds one map service's host, port, servlet URL and protocol, its type and alias, its display
 * flags, topic and topic order, its EPSG code, its legend URL and its linked application services,
 * each as a plain field behind a getter and setter.
 */
public class GosgissoMapserviceVO {
	private String host;
	private int porta;
	private String serviceName;
	private String servletUrl;
	private String protocol;
	private String serviceType;
	private String aliasMapservice;
	private boolean flgVisible;
	private boolean flgLoaded;
	private boolean flgCanAdd;
	private boolean flgCanRemove;
	private String argomento;
	private int ordineArgomento;
	private String epsg;
	private String legendUrl;
	private GosgissoServizioApplicativoVO[] serviziApplicativi;

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public int getPorta() { return porta; }
	public void setPorta(int porta) { this.porta = porta; }
	public String getServiceName() { return serviceName; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public String getServletUrl() { return servletUrl; }
	public void setServletUrl(String servletUrl) { this.servletUrl = servletUrl; }
	public String getProtocol() { return protocol; }
	public void setProtocol(String protocol) { this.protocol = protocol; }
	public String getServiceType() { return serviceType; }
	public void setServiceType(String serviceType) { this.serviceType = serviceType; }
	public String getAliasMapservice() { return aliasMapservice; }
	public void setAliasMapservice(String aliasMapservice) { this.aliasMapservice = aliasMapservice; }
	public boolean isFlgVisible() { return flgVisible; }
	public void setFlgVisible(boolean flgVisible) { this.flgVisible = flgVisible; }
	public boolean isFlgLoaded() { return flgLoaded; }
	public void setFlgLoaded(boolean flgLoaded) { this.flgLoaded = flgLoaded; }
	public boolean isFlgCanAdd() { return flgCanAdd; }
	public void setFlgCanAdd(boolean flgCanAdd) { this.flgCanAdd = flgCanAdd; }
	public boolean isFlgCanRemove() { return flgCanRemove; }
	public void setFlgCanRemove(boolean flgCanRemove) { this.flgCanRemove = flgCanRemove; }
	public String getArgomento() { return argomento; }
	public void setArgomento(String argomento) { this.argomento = argomento; }
	public int getOrdineArgomento() { return ordineArgomento; }
	public void setOrdineArgomento(int ordineArgomento) { this.ordineArgomento = ordineArgomento; }
	public String getEpsg() { return epsg; }
	public void setEpsg(String epsg) { this.epsg = epsg; }
	public String getLegendUrl() { return legendUrl; }
	public void setLegendUrl(String legendUrl) { this.legendUrl = legendUrl; }
	public GosgissoServizioApplicativoVO[] getServiziApplicativi() { return serviziApplicativi; }
	public void setServiziApplicativi(GosgissoServizioApplicativoVO[] serviziApplicativi) { this.serviziApplicativi = serviziApplicativi; }
}
