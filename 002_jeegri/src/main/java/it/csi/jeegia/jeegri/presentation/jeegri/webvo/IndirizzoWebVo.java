/*
 * Holds an address as a Comune, a Via and a civico, and builds its display text from whichever
 * parts are set.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;

public class IndirizzoWebVo implements Serializable{

    private int				id					= -1;
    private Comune  		comune 				= null;
    private Via				via 				= null;
    private String 			civico 				= null;


    public String toString(){
    	return indirizzoString(true);
    }
    
    public String toString(boolean conCivico){
    	return indirizzoString(conCivico);
    }
    
    /**
     * Builds "toponimo (localita), nomeCompleto civico". The street part needs a non-empty
     * nomeCompleto. The localita appears only when a toponimo exists and differs from it ignoring
     * case. The civico appears only when conCivico is true. With no comune, the text starts with
     * ", ".
     */
    private String indirizzoString(boolean conCivico){
    	String indirizzo = "";
    	if(this.comune != null && this.comune.toponimo != null)
    		indirizzo += comune.toponimo;
    	
    	if(this.via != null && this.via.nomeCompleto != null && this.via.nomeCompleto.length() > 0){
	    	
	    	if(this.via.localita!= null && this.comune != null && this.comune.toponimo != null
	    			&& !this.comune.toponimo.equalsIgnoreCase(this.via.localita))
	    		indirizzo += " ("+this.via.localita+")";
	    	
	    	indirizzo += ", "+this.via.nomeCompleto;
    	}
    	if(this.civico != null && conCivico)
    		indirizzo += " "+this.civico; 
    	
    	
    	return indirizzo;
    }
    
	public String getCivico() {
		return civico;
	}
	public void setCivico(String civico) {
		this.civico = civico;
	}
	public Comune getComune() {
		return comune;
	}
	public void setComune(Comune comune) {
		this.comune = comune;
	}
	public Via getVia() {
		return via;
	}
	public void setVia(Via via) {
		this.via = via;
	}

	/**
	 * Same as toString(), so the civico is included.
	 */
	public String getDescrizione(){
		return toString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
