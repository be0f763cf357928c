/*
 * Serializable bean with the flags puntoPresent and polynePresent, both false by default, and an
 * Envelope that starts null. It has no logic beyond getters and setters.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;

import java.io.Serializable;

public class Localizzazione implements Serializable{
	private boolean puntoPresent		  = false;
	private boolean polynePresent		  = false;

	private Envelope env 		  = null;


	public Envelope getEnv() {
		return env;
	}


	public void setEnv(Envelope env) {
		this.env = env;
	}


	public boolean isPolynePresent() {
		return polynePresent;
	}


	public void setPolynePresent(boolean polynePresent) {
		this.polynePresent = polynePresent;
	}


	public boolean isPuntoPresent() {
		return puntoPresent;
	}


	public void setPuntoPresent(boolean puntoPresent) {
		this.puntoPresent = puntoPresent;
	}

}
