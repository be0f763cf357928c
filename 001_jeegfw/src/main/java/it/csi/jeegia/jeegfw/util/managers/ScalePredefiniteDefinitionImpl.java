/*
 * Precomputes the ground units per pixel at each level of a tile pyramid. Level zero spans the
 * envelope's X extent with one 256-pixel tile, and each level doubles the tiles per side. The
 * defaults are an X extent from 270000 to 570000 and 14 levels. Subclasses overwrite the envelope
 * and numLevels and recompute the array in their own constructors.
 */
package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.presentation.managers.helper.BaseBusinessManager;

public class ScalePredefiniteDefinitionImpl extends BaseBusinessManager implements
        ScalePredefiniteDefinitionInterface
{
    protected int dimTassello = 256;
    protected int numLevels = 14;
    protected double[] scaleFactors = null;
    protected EnvelopeWeb envelopeLivZero = null;

    public EnvelopeWeb getEnvelopeLivZero()
    {
        return envelopeLivZero;
    }

    public ScalePredefiniteDefinitionImpl(final String rootLogger)
    {
        super(rootLogger);
        log.debug("[ScalePredefiniteDefinitionImpl::ScalePredefiniteDefinitionImpl] BEGIN");

        try
        {
            envelopeLivZero = new EnvelopeWeb();
            envelopeLivZero.setSudovest(new PuntoWeb(new Double(270000), new Double(4864000)));
            envelopeLivZero.setNordest(new PuntoWeb(new Double(570000), new Double(5164000)));
            //-- calcolo deltaUTM a livello di piramide di mappe
            double deltaUtmPiramide = envelopeLivZero.getNordest().getCoordX()
                    - envelopeLivZero.getSudovest().getCoordX(); //-- coordX
            // The array is sized from numLevels at this point, so a later change to numLevels has
            // no effect until the array is rebuilt.
            scaleFactors = new double[numLevels];
            for (int i = 0; i < numLevels; i++)
            {
                //-- calcolo della scala di visualizzazione in mt/pixelSch
                int numTasselliPerLato = (new Double(Math.pow(2, i)).intValue());
                int largPiramidePixel = numTasselliPerLato * dimTassello;
                // With a width of 300000, level 0 gives 300000/256 = 1171.875, level 1 gives
                // 585.9375, and level 13 gives 300000/2097152 ≈ 0.143.
                scaleFactors[i] = deltaUtmPiramide / largPiramidePixel;
            }
        }
        catch (Exception e)
        {
            log.error("[ScalePredefiniteDefinitionImpl::ScalePredefiniteDefinitionImpl] ", e);
        }
        finally
        {
            log.debug("[ScalePredefiniteDefinitionImpl::ScalePredefiniteDefinitionImpl] END");
        }
    }

    public double[] getScaleFactors()
    {
        return scaleFactors;
    }
}
