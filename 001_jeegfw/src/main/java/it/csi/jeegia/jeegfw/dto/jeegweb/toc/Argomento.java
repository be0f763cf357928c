package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.io.Serializable;
import java.util.ArrayList;

public class Argomento extends TocElement implements Serializable {

    // Indica se viene renderizzato aperto o chiuso
    protected boolean aperto = true;
    // Indica se è acceso o spento
    protected boolean acceso = true;

    public boolean isAperto() {
	return aperto;
    }

    public void setAperto(boolean aperto) {
	this.aperto = aperto;
    }

    /**
     * Checks only direct TocLayer children and the layers of direct ElencoLayerToc children;
     * nested Argomento children are not checked. With no children, or null figli, the result is
     * true.
     */
    public boolean isAcceso() {
	// L'argomento è acceso solo se tutti i layer figli sono accesi
	acceso = true;
	ArrayList<TocElement> figliTmp = this.getFigli();
	if (figliTmp != null) {
	    for (TocElement element : figliTmp) {
		if (element instanceof TocLayer && !((TocLayer) element).isAcceso()) {
		    return false;
		}
		if (element instanceof ElencoLayerToc && ((ElencoLayerToc) element).getLayers() != null) {
		    for (TocLayer tl : ((ElencoLayerToc) element).getLayers()) {
			if (!tl.isAcceso()) {
			    return false;
			}
		    }
		}
	    }
	}
	return acceso;
    }

    /**
     * @param acceso
     *            the acceso to set
     */
    public void setAcceso(boolean acceso) {
	this.acceso = acceso;
    }

}
