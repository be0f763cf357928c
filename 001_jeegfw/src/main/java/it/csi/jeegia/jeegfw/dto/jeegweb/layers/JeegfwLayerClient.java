/*
 * Holds the id, name and visibility of one layer drawn in the browser, as a plain serializable
 * bean. A new instance has a null id and name and stays hidden until setVisible(true) is called.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.layers;

import java.io.Serializable;

/**
 * Layer of a WMS service that the browser draws itself.
 */
public class JeegfwLayerClient implements Serializable {
	private String idLayer = null;
	private String nomeLayer = null;
	private boolean visible = false;

	public String getIdLayer() {
		return idLayer;
	}

	public void setIdLayer(String idLayer) {
		this.idLayer = idLayer;
	}

	public String getNomeLayer() {
		return nomeLayer;
	}

	public void setNomeLayer(String nomeLayer) {
		this.nomeLayer = nomeLayer;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
