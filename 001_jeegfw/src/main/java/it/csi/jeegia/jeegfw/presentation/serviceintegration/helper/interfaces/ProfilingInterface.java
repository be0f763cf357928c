/*
 * Supplies the InfoApplicativo for the calling application; TocHelper casts it into the gosgisso
 * consumer info sent with each TOC fetch, so an implementation must be injected there first.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces;

import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.InfoApplicativo;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;

public interface ProfilingInterface {

    /**
     * Restituisce le informazioni autorizzative dell'applicativo
     * 
     * @return InfoApplicativo
     * @throws JeegfwConfigException
     * @throws JeegfwSysException
     */
    public InfoApplicativo getInformazioniApplicativo() throws JeegfwConfigException, JeegfwSysException;
    
}
