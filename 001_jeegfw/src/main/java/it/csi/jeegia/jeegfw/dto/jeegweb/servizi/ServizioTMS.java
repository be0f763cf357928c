/*
 * Describes a tile map service by level count, extent, resolution bounds, tile size and spatial
 * reference.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;

import java.io.Serializable;

public class ServizioTMS extends ServizioClientWeb implements Serializable{

	private int numeroLivelli = 0; 
	
	private EnvelopeWeb envelope = null;
	
	/**
	 * -1 here and in minResolution means no value has been set, since no real resolution is
	 * negative.
	 */
	private double maxResolution = -1; 
	
	private double minResolution = -1; 
	
	private double tileSize = 256;
	
	/**
	 * Separate from the inherited epsg field, even though both start with the same code. Changing
	 * one does not update the other.
	 */
	private String srs = "EPSG:32632";
	
	
	
	public String getSrs() {
		return srs;
	}

	public void setSrs(String srs) {
		this.srs = srs;
	}

	/**
	 * Fixes the service type to "TMS" and the connection to "HTTP" after the parent's defaults are
	 * in place.
	 */
	public ServizioTMS(){
		super();
		this.setTipoMapservice("TMS");
		this.setTipoConnessione("HTTP");
	}

	public EnvelopeWeb getEnvelope() {
		return envelope;
	}

	public void setEnvelope(EnvelopeWeb envelope) {
		this.envelope = envelope;
	}

	public double getMaxResolution() {
		return maxResolution;
	}

	public void setMaxResolution(double maxResolution) {
		this.maxResolution = maxResolution;
	}

	public double getMinResolution() {
		return minResolution;
	}

	public void setMinResolution(double minResolution) {
		this.minResolution = minResolution;
	}

	public int getNumeroLivelli() {
		return numeroLivelli;
	}

	public void setNumeroLivelli(int numeroLivelli) {
		this.numeroLivelli = numeroLivelli;
	}

	public double getTileSize() {
		return tileSize;
	}

	public void setTileSize(double tileSize) {
		this.tileSize = tileSize;
	}
	
	

}
