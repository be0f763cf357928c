/*
 * Holds a profile code and its hash as two strings, and copies itself with clona.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtilsBean;

public class ProfiloApplicativo extends BaseBackEndVO implements Serializable {

	private String codiceProfilo = null;
	private String hashProfilo = null;

	public ProfiloApplicativo() {
	}

	public String getCodiceProfilo() {
		return codiceProfilo;
	}

	public void setCodiceProfilo(String codiceProfilo) {
		this.codiceProfilo = codiceProfilo;
	}

	public String getHashProfilo() {
		return hashProfilo;
	}

	public void setHashProfilo(String hashProfilo) {
		this.hashProfilo = hashProfilo;
	}
	
	/**
	 * Uses BeanUtils to copy both properties onto a new instance; because both are strings, the
	 * copy shares nothing changeable in these fields, and any BeanUtils exception propagates.
	 */
	public ProfiloApplicativo clona() throws Exception {
		ProfiloApplicativo ret = new ProfiloApplicativo();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		return ret;
	}

}
