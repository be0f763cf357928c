package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteDefinitionInterface;
import it.csi.util.performance.StopWatch;

/*
 *      
 *      Il manager che si basa sulle scale predefinite
 * 
 *      Classe di calcolo della navigazione che funziona sulle scale predefinite
 *
 *      
 */

public class ScalePredefiniteMapManager extends MapManager {
  /**
   * 
   * true: dopo la navigazione l'envelope viene ricalcolato sulla scala predefinita
   * <p>
   *  false: quindi in modo predefinito spazio di azione form dimx dimy 
   * </p>
   */
  protected boolean forzaScalaPredefinita=true;

  
  /**
   * 
   * @return Modalita di default.
   */
  public boolean isForzaScalaPredefinita() {
    return forzaScalaPredefinita;
  }

  /**
   * 
   * @param forzaScalaPredefinita
   * 
   * <p>
   *  false: quindi in modo predefinito spazio di azione form dimx dimy 
   * </p>
   * 
   */
  public void setForzaScalaPredefinita(boolean forzaScalaPredefinita) {
    this.forzaScalaPredefinita = forzaScalaPredefinita;
  }

  /**
   * 
   * Delega a MapManager
   *
   */
  public ScalePredefiniteMapManager(String rootLogger) {
    super(rootLogger);
  }
  
  /**
   * Crea una copia dell'envelope con nuovi punti
   * @param curEnv
   * @throws Exception 
   */
  @Override
  protected EnvelopeWeb cloneEnvelope(EnvelopeWeb curEnv) throws Exception {
    
    // Copies the coordinate values into new points, so edits to the copy never reach curEnv. A
    // null coordinate throws.
    EnvelopeWeb env=new EnvelopeWeb();
    env.setNordest(new PuntoWeb(new Double(curEnv.getNordest().getCoordX().doubleValue()),new Double(curEnv.getNordest().getCoordY().doubleValue())));
    env.setSudovest(new PuntoWeb(new Double(curEnv.getSudovest().getCoordX().doubleValue()),new Double(curEnv.getSudovest().getCoordY().doubleValue())));
    return env;
  }
  
  /**
   * 
   * E' necessario ricalcolare l'envelope
   * 
   * a partire dall'envelope attuale ed applicando allo stesso i fattori di scala
   * del livello di zoom specificato
   * 
   * @param mappa
   * @return l'envelope opportunamente ricalcolato
   */
  protected EnvelopeWeb getEnvelopeZoomPredefinito(MappaWeb mappa) throws Exception {
    
    double[] scaleFactors=this.scalePredefiniteDefinition.getScaleFactors();
    
    EnvelopeWeb envAttuale=mappa.getEnvelope();
    
    /**
     * CALCOLO IL PUNTO DEL CENTRO ENVELOPE ATTUALE
     */
    double deltaUtmXAtt=(envAttuale.getNordest().getCoordX().doubleValue()-envAttuale.getSudovest().getCoordX().doubleValue())/2;
    double deltaUtmYAtt=(envAttuale.getNordest().getCoordY().doubleValue()-envAttuale.getSudovest().getCoordY().doubleValue())/2;
      
    PuntoWeb ptCentro=new PuntoWeb(new Double(envAttuale.getSudovest().getCoordX().doubleValue()+deltaUtmXAtt),new Double(envAttuale.getSudovest().getCoordY().doubleValue()+deltaUtmYAtt));

    /**
     * CALCOLO I DELTA RISPETTO AL PUNTO CENTRALE
     */
    double metriPerPixel=scaleFactors[scaleFactors.length-mappa.getPercentualeZoom()-1];
    // Half the new width in map units, around the kept centre. For example, dimx 800 with factor
    // 2.5 gives 1000, so X spans centre±1000.
    double deltaUtmX=(mappa.getDimx()*metriPerPixel)/2;
    double deltaUtmY=(mappa.getDimy()*metriPerPixel)/2;
    
    /**
     * CALCOLO IL NUOVO ENVELOPE
     */
    EnvelopeWeb env=new EnvelopeWeb();
    
    env.setNordest(new PuntoWeb(new Double(ptCentro.getCoordX().doubleValue()+deltaUtmX),new Double(ptCentro.getCoordY().doubleValue()+deltaUtmY)));
    env.setSudovest(new PuntoWeb(new Double(ptCentro.getCoordX().doubleValue()-deltaUtmX),new Double(ptCentro.getCoordY().doubleValue()-deltaUtmY)));

    /**
     * PROPORZIONA L'ENVELOPE RISPETTO A DIMX E DIMY
     */
    env = BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), env, null);
    
    return env;
  }
  
  /**
   * 
   * ricalibra la mappa rispetto alle scale definite
   * 
   * @param mappa
   * @param forza se true ricalcola anche l'envelope
   * @return la mappa ricalibrata
   */
  protected MappaWeb ricalibraPerScala(MappaWeb mappa,boolean forza) throws Exception {

    int livello=0;
    
    double[] scaleFactors=this.scalePredefiniteDefinition.getScaleFactors();
    
    /**
     * CERCO IL LIVELLO DI ZOOM CORRISPONDENTE ALLA SCALA
     */
    for(int i=scaleFactors.length-1;i>=0;i--){
       log.debug("[ScalePredefiniteMapManager::ricalibraPerScala] mappa.getScala()="+mappa.getScala()+"  sacelFactors["+i+"]="+scaleFactors[i]);
        // Both sides are scaled by 1000 and truncated to int, so values that agree to three
        // decimals count as equal. The loop keeps the highest index whose factor is at least the
        // scale. With {10,5,2,1} and scale 4, livello is 1.
        if((new Double(mappa.getScala()*1000)).intValue() <= (new Double(scaleFactors[i] * 1000)).intValue()
               ) {
           livello=i;
           break;
        }
    }
    
    // If no factor is at least the scale, livello stays 0.
    log.debug("[ScalePredefiniteMapManager::ricalibraPerScala] livello="+livello);
    
    // This is the inverse of the index used in getEnvelopeZoomPredefinito. In the example, livello
    // 1 gives zoom 2, and zoom 2 reads factor index 1 again.
    mappa.setPercentualeZoom(scaleFactors.length-1-livello);

    /**
     * ricalibro la finestra dimx e dimy per i fattori predefiniti
     */
    if(forza) mappa.setEnvelope(this.getEnvelopeZoomPredefinito(mappa));
    
    return mappa;
  }
  
  /**
   * E' il controllore delle scale predefinite
   * @param scalePredefiniteDefinition
   */
  @Override
  public void setScalePredefiniteDefinition(
          ScalePredefiniteDefinitionInterface scalePredefiniteDefinition) {
      this.scalePredefiniteDefinition = scalePredefiniteDefinition;
  }

  /**
   * 
   * CALCOLA LA CORRETTA NAVIGAZIONE
   * 
   */
  @Override
  public MappaWeb calcolaNavigazione(MappaWeb mappa, ToolbarWeb toolbar) throws JeegfwBaseException
  {
      String stopWatcMessage="";
      StopWatch wtc=null;
      log.debug("[ScalePredefiniteMapManager::calcolaNavigazione] BEGIN");
      try {
          // A null toolbar fails here, and the failure is wrapped as a JeegfwSysException.
          stopWatcMessage="comando:"+toolbar.getComando();
          /**
           * SE HAI PERCENTUALE ZOOM ZOOMI O DEZOOMI: ricalcolo l'envelope
           * e lo considero valido
           */
          if(ToolbarWeb.CMD_ZOOM_PERCENTUALE.equals(toolbar.getComando())) {
          
              // The scale must be recomputed after the envelope changes. The envelope was just
              // derived from the zoom level, so ricalibraPerScala is called with false and does
              // not rebuild it.
              mappa.setEnvelope(this.getEnvelopeZoomPredefinito(mappa));
              mappa.setScala(BaseMapUtils.calcolaScaleFactor(mappa));
              mappa=this.ricalibraPerScala(mappa,false);
              
          } else {
            // Other commands run the parent navigation and then snap to the nearest predefined
            // level. forzaScalaPredefinita decides whether the envelope is redrawn at that level.
            mappa=super.calcolaNavigazione(mappa,toolbar);
            mappa.setScala(BaseMapUtils.calcolaScaleFactor(mappa));
            mappa=this.ricalibraPerScala(mappa, this.forzaScalaPredefinita);
            mappa.setScala(BaseMapUtils.calcolaScaleFactor(mappa));
          }
          
          return mappa;
      } catch (JeegfwSysException ex) {
          log.error("[ScalePredefiniteMapManager::calcolaNavigazione]",ex);
          throw ex;
      } catch (JeegfwAppException ex) {
          log.error("[ScalePredefiniteMapManager::calcolaNavigazione]",ex);
          throw ex;
      } catch (Exception ex) {
        log.error("[ScalePredefiniteMapManager::calcolaNavigazione]",ex);
        throw new JeegfwSysException(ex.getMessage()); 
      } finally {
          stop(wtc, "ScalePredefiniteMapManager", "calcolaNavigazione", null, stopWatcMessage, null);
          log.debug("[ScalePredefiniteMapManager::calcolaNavigazione] END");
      }
  }
    
  
}
