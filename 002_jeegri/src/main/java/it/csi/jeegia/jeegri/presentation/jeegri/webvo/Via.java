/*
 * Street record with the ids of the street and its Comune, its names, localita, sedime and tokens,
 * plus JavaBean accessors for each. idVia is the key Utility.getHashViePerComuni merges on, and
 * nomeCompleto and localita feed the address text built by IndirizzoWebVo.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;

public class Via implements Serializable {

	/**
	 * idVia is a long while idComune is an int, and both start at -1.
	 */
	public long    idVia 		 		= -1;
	public int	   idComune		 		= -1;		
	public String  nomeVia 				= null;
	public String  nomeCompleto			= null;
	public String  localita				= null;
	public String  sedime 				= null;
	public  String[] tokens 			= null;
	/**
	 * Set independently of tokens: it starts true while tokens starts null.
	 */
	public boolean unicoToken			= true;
	
	
	public int getIdComune() {
		return idComune;
	}
	public void setIdComune(int idComune) {
		this.idComune = idComune;
	}
	public long getIdVia() {
		return idVia;
	}
	public void setIdVia(long idVia) {
		this.idVia = idVia;
	}
	public String getNomeVia() {
		return nomeVia;
	}
	public void setNomeVia(String nomeVia) {
		this.nomeVia = nomeVia;
	}
	public String getSedime() {
		return sedime;
	}
	public void setSedime(String sedime) {
		this.sedime = sedime;
	}
	public String[] getTokens() {
		return tokens;
	}
	public void setTokens(String[] tokens) {
		this.tokens = tokens;
	}
	public boolean isUnicoToken() {
		return unicoToken;
	}
	public void setUnicoToken(boolean unicoToken) {
		this.unicoToken = unicoToken;
	}
	public String getNomeCompleto() {
		return nomeCompleto;
	}
	public void setNomeCompleto(String nomeCompleto) {
		this.nomeCompleto = nomeCompleto;
	}
	public String getLocalita() {
		return localita;
	}
	public void setLocalita(String localita) {
		this.localita = localita;
	}
	
	
}
