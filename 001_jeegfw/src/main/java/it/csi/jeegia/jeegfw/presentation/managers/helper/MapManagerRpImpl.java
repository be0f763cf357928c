/*
 * Gives a MapManager fixed extents. Both the starting and the maximum envelope are built from the
 * same constant south-west and north-east corners and returned through cloneEnvelope.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

/*
 *      
 *      RP
 *      Lo stato della navigazione e' l'envelope
 *      in corrispondenza del dimx e del dimy
 *
 */

public class MapManagerRpImpl extends MapManager {

    
    public MapManagerRpImpl(String rootLogger) {
        super(rootLogger);
    }


    protected EnvelopeWeb getStartEnvelope() throws Exception {
        
        EnvelopeWeb envelopeLivZero=new EnvelopeWeb();
        
        // The corners are (313263, 4879724) and (517049, 5145994), an extent of 203786 by 266270
        // units.
        envelopeLivZero.setSudovest(new PuntoWeb(new Double(313263),new Double(4879724)));
        envelopeLivZero.setNordest(new PuntoWeb(new Double(517049),new Double(5145994)));
        
        return cloneEnvelope(envelopeLivZero);
    }
    @Override
    protected EnvelopeWeb getMaxEnvelope() throws Exception {
        
        // These are the same corners as getStartEnvelope, so the maximum extent equals the
        // starting one.
        EnvelopeWeb envelopeLivZero=new EnvelopeWeb();
        envelopeLivZero.setSudovest(new PuntoWeb(new Double(313263),new Double(4879724)));
        envelopeLivZero.setNordest(new PuntoWeb(new Double(517049),new Double(5145994)));
        
        return cloneEnvelope(envelopeLivZero);
    }
}
