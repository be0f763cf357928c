/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore;

public class GosgissoInfoFruitoreVO {
	private String codiceFruitore;
	private String userNameApp;
	private String pwdApp;
	private GosgissoProfiloFruitore[] profili;

	public String getCodiceFruitore() { return codiceFruitore; }
	public void setCodiceFruitore(String codiceFruitore) { this.codiceFruitore = codiceFruitore; }
	public String getUserNameApp() { return userNameApp; }
	public void setUserNameApp(String userNameApp) { this.userNameApp = userNameApp; }
	public String getPwdApp() { return pwdApp; }
	public void setPwdApp(String pwdApp) { this.pwdApp = pwdApp; }
	public GosgissoProfiloFruitore[] getProfili() { return profili; }
	public void setProfili(GosgissoProfiloFruitore[] profili) { this.profili = profili; }
}
