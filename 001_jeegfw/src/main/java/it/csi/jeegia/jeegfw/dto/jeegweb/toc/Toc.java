/*
 * Holds the map legend tree and three string-to-string maps of layers, split into in-scale,
 * upper-scale and lower-scale.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Toc implements Serializable {
    public Toc() {
    }

    /**
     * Field initializers run before this body, so the three maps stay empty while the tree is
     * replaced.
     */
    public Toc(ArrayList<TocElement> alberoToc) {
	super();
	this.alberoToc = alberoToc;
    }

    /**
     * Overwrites all four initialized fields with the arguments, so passing null leaves that field
     * null instead of empty.
     */
    public Toc(ArrayList<TocElement> alberoToc, HashMap<String, String> layersInScala,
            HashMap<String, String> layersUpperScala, HashMap<String, String> layersLowerScala) {
	super();
	this.alberoToc = alberoToc;
	this.layersInScala = layersInScala;
	this.layersUpperScala = layersUpperScala;
	this.layersLowerScala = layersLowerScala;
    }

    /**
     * Starts as an empty list. Code that walks the tree can rely on it only if no constructor or
     * setter has replaced it with null.
     */
    private ArrayList<TocElement> alberoToc = new ArrayList<TocElement>();

    private HashMap<String, String> layersInScala = new HashMap<String, String>();

    private HashMap<String, String> layersUpperScala = new HashMap<String, String>();

    private HashMap<String, String> layersLowerScala = new HashMap<String, String>();

    public ArrayList<TocElement> getAlberoToc() {
	return alberoToc;
    }

    public void setAlberoToc(ArrayList<TocElement> alberoToc) {
	this.alberoToc = alberoToc;
    }

    public HashMap<String, String> getLayersInScala() {
	return layersInScala;
    }

    public void setLayersInScala(HashMap<String, String> layersInScala) {
	this.layersInScala = layersInScala;
    }

    public HashMap<String, String> getLayersLowerScala() {
	return layersLowerScala;
    }

    public void setLayersLowerScala(HashMap<String, String> layersLowerScala) {
	this.layersLowerScala = layersLowerScala;
    }

    public HashMap<String, String> getLayersUpperScala() {
	return layersUpperScala;
    }

    public void setLayersUpperScala(HashMap<String, String> layersUpperScala) {
	this.layersUpperScala = layersUpperScala;
    }

}
