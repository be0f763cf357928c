/*
 * Describes a WMS map service by its URL, alias, extent and client layers, on top of the
 * connection fields it inherits.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.layers.JeegfwLayerClient;

import java.io.Serializable;
import java.util.ArrayList;

public class JeegfwGenericWMSSerivce extends ServizioClientWeb implements Serializable {
	private static final long serialVersionUID = -2219809103494111507L;
	private String url = null;
	/**
	 * Starts as an empty list, so adding layers works without a setter call. The getter hands out
	 * this same list, and setLayers can replace it with null.
	 */
	private ArrayList<JeegfwLayerClient> layers = new ArrayList<JeegfwLayerClient>();
	private String alias = null;
	private EnvelopeWeb envelope = null;

	public EnvelopeWeb getEnvelope() {
		return envelope;
	}

	public void setEnvelope(EnvelopeWeb envelope) {
		this.envelope = envelope;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public ArrayList<JeegfwLayerClient> getLayers() {
		return layers;
	}

	public void setLayers(ArrayList<JeegfwLayerClient> layers) {
		this.layers = layers;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public JeegfwGenericWMSSerivce() {
		super();
		// Marks the service type as generic WMS. A subclass constructor can overwrite it, because
		// its own body runs after this one.
		super.setTipoMapservice("GENERICWMS");
	}

}
