/*
 * Holds an application's code, user name and password together with its list of SOA profiles. It
 * produces copies through clona, which rebuilds the profile list from each profile's own clona.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.beanutils.BeanUtilsBean;

public class InfoApplicativo extends BaseBackEndVO implements Serializable {

	private String codiceApplicativo = null;
	private String userNameApp = null;
	private String pwdApp = null;

	/**
	 * Starts as an empty list, but setProfiliSOA can replace it with null; the getter hands back
	 * this same list, so adding to it changes this object.
	 */
	private ArrayList<ProfiloApplicativo> profiliSOA = new ArrayList<ProfiloApplicativo>();
	
	public ArrayList<ProfiloApplicativo> getProfiliSOA() {
		return profiliSOA;
	}

	public void setProfiliSOA(ArrayList<ProfiloApplicativo> profiliSOA) {
		this.profiliSOA = profiliSOA;
	}

	public String getPwdApp() {
		return pwdApp;
	}

	public void setPwdApp(String pwdApp) {
		this.pwdApp = pwdApp;
	}

	public String getUserNameApp() {
		return userNameApp;
	}

	public void setUserNameApp(String userNameApp) {
		this.userNameApp = userNameApp;
	}

	public String getCodiceApplicativo() {
		return codiceApplicativo;
	}

	public void setCodiceApplicativo(String codiceApplicativo) {
		this.codiceApplicativo = codiceApplicativo;
	}

	public InfoApplicativo clona() throws Exception {
		InfoApplicativo ret = new InfoApplicativo();
		BeanUtilsBean.getInstance().copyProperties(ret, this);

		// Needed because copyProperties copied the list reference; the new list keeps the profiles
		// in the same order, and a null list is left as copied.
		if (profiliSOA != null) {
			ArrayList<ProfiloApplicativo> profiliTmp = new ArrayList<ProfiloApplicativo>();
			for (final ProfiloApplicativo cur : profiliSOA) {
				profiliTmp.add(cur.clona());
			}
			ret.setProfiliSOA(profiliTmp);
		}

		return ret;
	}
}
