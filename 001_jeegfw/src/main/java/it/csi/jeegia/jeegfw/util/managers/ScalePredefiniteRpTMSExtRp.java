/*
 * Replaces the parent's defaults with a 12-level pyramid over the envelope below and rebuilds the
 * scale array the same way, after the parent constructor has already filled its 14 default
 * entries. With an X width of about 337312.677, level 0 gives about 1317.63 units per pixel. Level
 * 11, at 2048 tiles of 256 pixels per side, gives about 0.6434.
 */
package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

public class ScalePredefiniteRpTMSExtRp extends ScalePredefiniteDefinitionImpl 
{
  public ScalePredefiniteRpTMSExtRp(final String rootLogger)
  {
      super(rootLogger);
      log.debug("[ScalePredefiniteRpTMSExtRp::ScalePredefiniteRpTMSExtRp] BEGIN");

      try
      {
          numLevels = 12; 
          envelopeLivZero = new EnvelopeWeb();
          envelopeLivZero.setSudovest(new PuntoWeb(new Double(251343.66136015626D), new Double(4845343.661360156D)));
          envelopeLivZero.setNordest(new PuntoWeb(new Double(588656.3386398437D), new Double(5182656.338639844D)));

          //-- calcolo deltaUTM a livello di piramide di mappe
          double deltaUtmPiramide = envelopeLivZero.getNordest().getCoordX()
                  - envelopeLivZero.getSudovest().getCoordX(); //-- coordX
          // Rebuilt with 12 entries, so getScaleFactors returns a shorter array than the parent's
          // 14.
          scaleFactors = new double[numLevels];
          for (int i = 0; i < numLevels; i++)
          {
              //-- calcolo della scala di visualizzazione in mt/pixelSch
              int numTasselliPerLato = (new Double(Math.pow(2, i)).intValue());
              int largPiramidePixel = numTasselliPerLato * dimTassello;
              scaleFactors[i] = deltaUtmPiramide / largPiramidePixel;
          }
      }
      catch (Exception e)
      {
          log.error("[ScalePredefiniteRpTMSExtRp::ScalePredefiniteRpTMSExtRp] ", e);
      }
      finally
      {
          log.debug("[ScalePredefiniteRpTMSExtRp::ScalePredefiniteRpTMSExtRp] END");
      }
  }
}
