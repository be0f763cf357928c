/*
 * Replaces the 14-level defaults, already computed by the parent constructor, with an 18-level
 * pyramid over a wider envelope, and rebuilds the scale array the same way. With an X width of
 * 21588011.3459, level 0 gives about 84328.17 units per pixel. Level 17, at 131072 tiles of 256
 * pixels per side, gives about 0.6434.
 */
package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

public class ScalePredefiniteRpTMSDefault extends ScalePredefiniteDefinitionImpl 
{
  public ScalePredefiniteRpTMSDefault(final String rootLogger)
  {
      super(rootLogger);
      log.debug("[ScalePredefiniteRpTMSDefault::ScalePredefiniteRpTMSDefault] BEGIN");

      try
      {
          numLevels = 18; 
          envelopeLivZero = new EnvelopeWeb();
          
          envelopeLivZero.setSudovest(new PuntoWeb(new Double(-10198294.6545), new Double(-5596920.6825)));
          envelopeLivZero.setNordest(new PuntoWeb(new Double(11389716.6914), new Double(15991090.6634)));

          //-- calcolo deltaUTM a livello di piramide di mappe
          double deltaUtmPiramide = envelopeLivZero.getNordest().getCoordX()
                  - envelopeLivZero.getSudovest().getCoordX(); //-- coordX
          // A new array is needed because the parent's array holds only 14 entries.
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
          log.error("[ScalePredefiniteRpTMSDefault::ScalePredefiniteRpTMSDefault] ", e);
      }
      finally
      {
          log.debug("[ScalePredefiniteRpTMSDefault::ScalePredefiniteRpTMSDefault] END");
      }
  }
}
