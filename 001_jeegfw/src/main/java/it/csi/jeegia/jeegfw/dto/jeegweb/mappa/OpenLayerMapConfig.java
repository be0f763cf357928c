/*
 * Groups the client-side map settings: a fractional zoom flag, a ServizioTMS configuration, a list
 * of ServizioClientWeb services, and BaseResultDatarow rows for startup and for editing. Every
 * field starts non-null, so a fresh instance can be read and appended to without null checks.
 * Setters replace the held objects as given.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.mappa;

import it.csi.jeegia.jeegfw.dto.jeegweb.query.BaseResultDatarow;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioTMS;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenLayerMapConfig implements Serializable {
	
	private boolean fractionalZoom = false;
	
	private ServizioTMS servizioCfg = new ServizioTMS();
	
	/**
	 * Getters return this same list object rather than a copy, so a caller that adds to it changes
	 * this configuration; the two BaseResultDatarow lists below behave the same way.
	 */
	private ArrayList<ServizioClientWeb> serviziClient=new ArrayList<ServizioClientWeb>();
	
	private ArrayList<BaseResultDatarow> datiStartup=new ArrayList<BaseResultDatarow>();

	private ArrayList<BaseResultDatarow> datiEditing=new ArrayList<BaseResultDatarow>();
	
	
	
	public ArrayList<BaseResultDatarow> getDatiStartup() {
		return datiStartup;
	}

	public void setDatiStartup(ArrayList<BaseResultDatarow> datiStartup) {
		this.datiStartup = datiStartup;
	}

	public boolean isFractionalZoom() {
		return fractionalZoom;
	}

	public void setFractionalZoom(boolean fractionalZoom) {
		this.fractionalZoom = fractionalZoom;
	}

	public ArrayList<ServizioClientWeb> getServiziClient() {
		return serviziClient;
	}

	public void setServiziClient(ArrayList<ServizioClientWeb> serviziClient) {
		this.serviziClient = serviziClient;
	}

	public ServizioTMS getServizioCfg() {
		return servizioCfg;
	}

	public void setServizioCfg(ServizioTMS servizioCfg) {
		this.servizioCfg = servizioCfg;
	}

	public ArrayList<BaseResultDatarow> getDatiEditing() {
		return datiEditing;
	}

	public void setDatiEditing(ArrayList<BaseResultDatarow> datiEditing) {
		this.datiEditing = datiEditing;
	}

}
