/*
 * Stand-in for the description of a delegated port (PD) of the CSI cooperation framework, which
 * no package registry serves: the interface a client calls and the implementation that answers.
 */
package it.csi.csi.porte;

public class InfoPortaDelegata {

	private final String nome;
	private final String interfaccia;
	private final String implementazione;

	public InfoPortaDelegata(String nome, String interfaccia, String implementazione) {
		this.nome = nome;
		this.interfaccia = interfaccia;
		this.implementazione = implementazione;
	}

	public String getNome() {
		return nome;
	}

	public String getInterfaccia() {
		return interfaccia;
	}

	public String getImplementazione() {
		return implementazione;
	}
}
