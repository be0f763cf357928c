package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

/**
 * Tipo particolare di servizio per consentire di memorizzare i servizi che sono
 * esterni al GE che si sta utilizzando
 */
public class JeegfwExternalWmsService extends JeegfwGenericWMSSerivce {
	/**
	 * The parent constructor runs first and sets GENERICWMS, so this replaces it.
	 */
	public JeegfwExternalWmsService() {

		super.setTipoMapservice("EXTWMS_CLIENT");

	}

}
