package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;

/**
 * Free text of an address split by CercaIndirizzoManagerImpl into the words of the comune, the
 * words of the street, its sedimi and the civico.
 */
public class IndirizzoStringWebVO implements Serializable {

	private String[] toponimo = null;
	private String[] via = null;
	private String[] sedimi = null;
	private String civico = null;

	public String[] getToponimo() {
		return toponimo;
	}
	public void setToponimo(String[] toponimo) {
		this.toponimo = toponimo;
	}
	public String[] getVia() {
		return via;
	}
	public void setVia(String[] via) {
		this.via = via;
	}
	public String[] getSedimi() {
		return sedimi;
	}
	public void setSedimi(String[] sedimi) {
		this.sedimi = sedimi;
	}
	public String getCivico() {
		return civico;
	}
	public void setCivico(String civico) {
		this.civico = civico;
	}

}
