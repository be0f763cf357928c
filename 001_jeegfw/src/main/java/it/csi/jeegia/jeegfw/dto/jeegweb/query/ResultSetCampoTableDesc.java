/*
 * Describes one result column by its field name. The no-argument constructor leaves the name null,
 * and the other one sets it.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.query;

import java.io.Serializable;

public class ResultSetCampoTableDesc implements Serializable {
	

	
	public ResultSetCampoTableDesc(){
		
	}
	
	public ResultSetCampoTableDesc(String nomecampo){
		
		this.setNomeCampo(nomecampo);
		
	}
	
	private String nomeCampo = null;

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

}
