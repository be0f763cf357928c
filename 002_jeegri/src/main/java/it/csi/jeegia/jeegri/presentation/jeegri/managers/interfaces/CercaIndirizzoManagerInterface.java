/*
 * Contract for free-text searches returning IndirizzoWebVo lists, one over addresses and one over
 * municipalities, each able to throw JeegfwBaseException.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces;

import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;

import java.util.List;

public interface CercaIndirizzoManagerInterface {
    
    
    List<IndirizzoWebVo> cercaIndirizzoFullText(String testoRicerca) throws JeegfwBaseException;

    List<IndirizzoWebVo> cercaComuneFullText(String testoRicerca) throws JeegfwBaseException;
}
