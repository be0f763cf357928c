/*
 * Groups a list of TocLayer nodes under one tree element. The list is null until set.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.util.ArrayList;

public class ElencoLayerToc extends TocElement{
	
	private ArrayList<TocLayer> layers = null;

	public ArrayList<TocLayer> getLayers() {
		return layers;
	}

	public void setLayers(ArrayList<TocLayer> layers) {
		this.layers = layers;
	}

}
