/*
 * Stand-in for the description of a delegated port (PD) of the service cooperation framework, which
 * no package registry serves: the interface a client calls and the implementation that answers.
 */
package it.csi.csi.porte;

public class InfoPortaDelegata {

	private final String interfaccia;
	private final String implementazione;

	public InfoPortaDelegata(String interfaccia, String implementazione) {
		this.interfaccia = interfaccia;
		this.implementazione = implementazione;
	}

	public String getInterfaccia() {
		return interfaccia;
	}

	public String getImplementazione() {
		return implementazione;
	}
}
