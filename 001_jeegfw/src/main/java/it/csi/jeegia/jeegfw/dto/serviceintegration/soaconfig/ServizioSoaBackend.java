/*
 * Describes a backend service by product code, component code, service type and a preferred flag.
 * Mapservice.clona copies each one through this class's clona.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtilsBean;

public class ServizioSoaBackend extends BaseBackEndVO implements Serializable {

	private String codiceProdotto = null;
	private String codiceComponente = null;
	/**
	 * False by default; it is exposed through isPreferito, the boolean getter form that BeanUtils
	 * recognizes, so clona copies it too.
	 */
	private boolean preferito = false;
	private String tipoServizioApplicativo = null;

	public String getTipoServizioApplicativo() {
		return tipoServizioApplicativo;
	}

	public void setTipoServizioApplicativo(String tipoServizioApplicativo) {
		this.tipoServizioApplicativo = tipoServizioApplicativo;
	}

	public boolean isPreferito() {
		return preferito;
	}

	public void setPreferito(boolean preferito) {
		this.preferito = preferito;
	}

	public String getCodiceComponente() {
		return codiceComponente;
	}

	public void setCodiceComponente(String codiceComponente) {
		this.codiceComponente = codiceComponente;
	}

	public String getCodiceProdotto() {
		return codiceProdotto;
	}

	public void setCodiceProdotto(String codiceProdotto) {
		this.codiceProdotto = codiceProdotto;
	}

	/**
	 * Copies the four properties declared here onto a new instance; all are strings or a boolean,
	 * so none of them needs cloning on its own.
	 */
	public ServizioSoaBackend clona() throws Exception {
		ServizioSoaBackend ret = new ServizioSoaBackend();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		return ret;
	}
}
