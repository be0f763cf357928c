/*
 * Legend leaf for one layer, with flags for querying, scale and visibility, plus the layer id.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.io.Serializable;

public class TocLayer extends TocElement implements Serializable{
	
	
	private boolean interrogabile = false;
	
	private int inScala = 0;
	
	/**
	 * Argomento.isAcceso reads this flag and reports a topic as off as soon as any child layer is
	 * off.
	 */
	private boolean acceso = false;
	
	/**
	 * Set on its own and never derived from acceso, so the two can disagree.
	 */
	private String accesoStr = null;
	
		
	private String idLayer = null;

	public boolean isAcceso() {
		return acceso;
	}

	public void setAcceso(boolean acceso) {
		this.acceso = acceso;
	}

	public String getIdLayer() {
		return idLayer;
	}

	public void setIdLayer(String idLayer) {
		this.idLayer = idLayer;
	}

	public int getInScala() {
		return inScala;
	}

	public void setInScala(int inScala) {
		this.inScala = inScala;
	}

	public boolean isInterrogabile() {
		return interrogabile;
	}

	public void setInterrogabile(boolean interrogabile) {
		this.interrogabile = interrogabile;
	}

	public String getAccesoStr() {
		return accesoStr;
	}

	public void setAccesoStr(String accesoStr) {
		this.accesoStr = accesoStr;
	}

}
