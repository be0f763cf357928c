package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.io.Serializable;

/**
 * Root node of a service in the TOC. Its children are topics, so it keeps its own on/off flag
 * instead of deriving it from direct layers as Argomento does.
 */
public class ArgoServizio extends Argomento implements Serializable {

    // Indica se il servizio è in caricamento
    private boolean loading = false;

    public boolean isLoading() {
	return loading;
    }

    public void setLoading(boolean loading) {
	this.loading = loading;
    }

    public boolean isAcceso() {
	return acceso;
    }

}
