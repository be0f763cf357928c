/*
 * Records a service in use by id, name, alias and type, each null until set, plus an opacity.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

import java.io.Serializable;

public class JeggfwServiziUtilizzati implements Serializable{
	private static final long serialVersionUID = 1000682322913029548L;

	private String idServizio = null;
	
	private String nomeServizio = null;
	
	private String aliasServizio = null;
	
	private String tipoServizio = null;
	
	/**
	 * Defaults to 100 as an Integer. ServizioWeb instead keeps opacity as the string "1", so the
	 * two values are on different scales. Setting null is allowed.
	 */
	private Integer opacita = new Integer(100);

	public Integer getOpacita() {
		return opacita;
	}

	public void setOpacita(Integer opacita) {
		this.opacita = opacita;
	}

	public String getTipoServizio() {
		return tipoServizio;
	}

	public void setTipoServizio(String tipoServizio) {
		this.tipoServizio = tipoServizio;
	}

	public String getAliasServizio() {
		return aliasServizio;
	}

	public void setAliasServizio(String aliasServizio) {
		this.aliasServizio = aliasServizio;
	}

	public String getIdServizio() {
		return idServizio;
	}

	public void setIdServizio(String idServizio) {
		this.idServizio = idServizio;
	}

	public String getNomeServizio() {
		return nomeServizio;
	}

	public void setNomeServizio(String nomeServizio) {
		this.nomeServizio = nomeServizio;
	}

}
