/*
 * Exposes a tile pyramid's per-level scale factors and its level-zero envelope.
 */
package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;

public interface ScalePredefiniteDefinitionInterface
{
    public double[] getScaleFactors();
    public EnvelopeWeb getEnvelopeLivZero();
}
