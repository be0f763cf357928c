/*
 * Tree node for one layer. It holds the flags interrogabile and acceso, an int inScala, an
 * idLayer, and maxScale and minScale values that start at 0. clona creates a new instance and
 * copies the bean properties onto it with BeanUtils. Unlike ArgomentoToc.clona, it does not clone
 * any child nodes one by one.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.toc;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtilsBean;

public class LayerToc extends ElementToc implements Serializable{
	
	private boolean interrogabile = false;
	private int inScala = 0;
	private boolean acceso = false;
	private String idLayer = null;
	/**
	 * Both scale bounds start at 0, not null, so the getters return non-null unless a setter is
	 * given null.
	 */
	private Double maxScale = new Double(0);
	private Double minScale = new Double(0);
	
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
	public Double getMaxScale() {
		return maxScale;
	}
	public void setMaxScale(Double maxScale) {
		this.maxScale = maxScale;
	}
	public Double getMinScale() {
		return minScale;
	}
	public void setMinScale(Double minScale) {
		this.minScale = minScale;
	}
	
	/**
	 * No child is cloned here, unlike ArgomentoToc.clona.
	 */
	@Override
	public LayerToc clona() throws Exception{
		LayerToc ret = new LayerToc();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		return ret;
	}

}
