/*
 * Holds an in-memory cache of the municipalities and provinces returned by the TOPE LMAM delegate
 * for region DEFAULT_REG_ID and serves lookups from it. Both public lookups first call checkcache
 * and, when the cache is stale, reload through popolaComuni. They then return what CastObject's
 * cloning helpers produce for the cached entries. The cache counts as fresh for CACHE_TIME after a
 * complete load, as long as comuni is non-empty. comuni, province, comuniList and lastUpdate are
 * the shared state, and the synchronized methods keep a reload and those two lookups from
 * overlapping.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.helper;

import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIInvalidParameterException;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.ComuneIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.util.CastObject;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Provincia;
import it.csi.sitad.tope.client.lmam.TopeLmamDelegate;
import it.csi.sitad.tope.client.lmam.TopeLmamDelegateFactory;
import it.csi.util.performance.StopWatch;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ComuneIntegratorImpl extends BaseHelper implements ComuneIntegratorInterface {
    
    String stopWatcMessage = "Integrator service layer comuni";
    String extrastopWatcMessage = "";
    /**
     * 24*60*60*1000 = 86,400,000 ms, which is one day.
     */
    private static final long CACHE_TIME = (long) 24*60*60*1000;
    /**
     * Set only after a reload finishes its whole loop; null means no complete load yet.
     */
    private Date lastUpdate = null;
    public static final int DEFAULT_REG_ID = 1;
    public static final int DEFAULT_PROV_ID = -1;
    public static final int DEFAULT_COM_ORDER = 0;
    public static final int DEFAULT_MODAL_SEARCH = 0;
    public static final int DEFAULT_LENGTH_OF_INIZIA_PER = 2;
    public static final int DEFAULT_LENGTH_OF_FINISCE_PER = 2;
    private boolean useCache = true;
    /**
     * Keyed by toponimo. Lookups uppercase the requested name, so a hit needs the stored toponimo
     * to be uppercase.
     */
    private HashMap <String,Comune> comuni = new HashMap<String,Comune>();
    /**
     * Keyed by ISTAT code; one entry per province seen in any load.
     */
    private HashMap <String,Provincia> province = new HashMap<String,Provincia>();
    /**
     * Keeps the delegate's result order and is replaced by a new list on every reload.
     */
    private LinkedList <Comune> comuniList = new LinkedList <Comune>(); 
    
    public ComuneIntegratorImpl(String rootLogger) {
        super(rootLogger);
    }
    
   
    /**
     * A null or empty name throws the invalid-parameter exception, which is rethrown unchanged.
     * Any other failure, reload failures included, is logged and becomes
     * JeegriServiceIntegrationRIException. The stopwatch times the whole call.
     */
    public synchronized Comune cercaComunePerToponimo(String name) throws JeegriServiceIntegrationRIException{
        log.debug("[ComuneIntegratorImpl::cercaComunePerToponimo] BEGIN ");
        StopWatch wtc = null;
        try {
            wtc = startStopWatch();
            if (name==null || name.length()<1)
                throw new JeegriServiceIntegrationRIInvalidParameterException();
            // Under the lock, so no request reads the maps while another reloads them.
            if (!checkcache()){
                popolaComuni();
            }
            // Example: "torino" is looked up as "TORINO". An unknown name makes get return null,
            // which is passed on to clonaComune.
            return CastObject.clonaComune(comuni.get(name.toUpperCase()));
        } catch (JeegriServiceIntegrationRIInvalidParameterException e) {
            throw e;
        } catch (Exception e) {
            log.error("[ComuneIntegratorImpl::cercaComunePerToponimo] error ",e);
            throw new JeegriServiceIntegrationRIException();
        } finally {
            stop( wtc, "ComuneIntegratorImpl", "cercaComunePerToponimo", null, stopWatcMessage, extrastopWatcMessage );
            log.debug("[ComuneIntegratorImpl::cercaComunePerToponimo] END ");
        }
    }
    
    
    /**
     * Every failure becomes JeegriServiceIntegrationRIException without logging here; popolaComuni
     * logs its own errors.
     */
    public synchronized List<Comune> getAllComune() throws JeegriServiceIntegrationRIException {
        log.debug("[ComuneIntegratorImpl::getAllComune] BEGIN ");
        StopWatch wtc = null;
        try {
            if (!checkcache()){
                popolaComuni();
            }
            
            return CastObject.clonaListaComuni(comuniList);
        } catch (Exception e) {                                             
            throw new JeegriServiceIntegrationRIException();
        } finally {
            stop( wtc, "ComuneIntegratorImpl", "getAllComune", null, stopWatcMessage, extrastopWatcMessage );
            log.debug("[ComuneIntegratorImpl::getAllComune] END ");
        }
    }
    
    
    

   
    /**
     * Synchronized and rechecks the cache. Its callers hold the same lock, so a stale cache is
     * loaded once and no one reads it meanwhile.
     */
    private synchronized void popolaComuni() throws JeegriServiceIntegrationRIException{
        log.debug("[ComuniIntegrator::popolaComuni] BEGIN ");
        
        try {
            if (!checkcache()){
                TopeLmamDelegate topeLmamDelegate = null;
                topeLmamDelegate = TopeLmamDelegateFactory.getDelegate();
                // Asks for every municipality of the single region DEFAULT_REG_ID.
                it.csi.sitad.lmam.entity.Comune[] comuniTope = topeLmamDelegate.cercaComuniByNome(null,null,new int[]{DEFAULT_REG_ID},DEFAULT_MODAL_SEARCH,DEFAULT_COM_ORDER);
                log.debug("[ComuniIntegrator::popolaComuni] numero comuni = " + comuniTope.length);
                // Only comuniList is rebuilt. The comuni and province maps are updated in place:
                // entries are overwritten by key, and keys missing from the new load stay.
                comuniList = new LinkedList <Comune>();
                Comune myComune = null;Provincia myProv = null;
                for (int i=0;i<comuniTope.length;i++){
                    myComune = CastObject.getComuneBySitadComune(comuniTope[i]);
                    myProv = CastObject.getProvinciaByComuneSitad(comuniTope[i]);
                    // A province is stored only the first time its ISTAT code appears, so the
                    // first Provincia object for a code is kept across reloads.
                    if (province.get(myProv.istat)==null){
                        province.put(myProv.istat,myProv);    
                    }
                    // The province comes from the map rather than myProv, so all municipalities
                    // with the same code share one cached Provincia instance.
                    myComune.provincia = getProvinciaByIstat(comuniTope[i].getProvincia().getCodiceIstat());
                    comuni.put(myComune.toponimo,myComune);
                    comuniList.add(myComune);
                }
                log.debug("[ComuniIntegrator::popolaComuni] comuni.size() " + comuni.size());
                log.debug("[ComuniIntegrator::popolaComuni] province.size() " + province.size());
                // The timestamp is set last. If the loop throws partway, lastUpdate keeps its old
                // value and the next call tries the load again.
                lastUpdate = new Date();
            }
        } catch (Exception e) {
            log.error("[ComuniIntegrator::popolaComuni] error ",e);
            throw new JeegriServiceIntegrationRIException();
        } 
        catch (Throwable e) {
            log.error("[ComuniIntegrator::popolaComuni] error ",e);
            throw new JeegriServiceIntegrationRIException();
        } 
        finally {
            log.debug("[ComuniIntegrator::popolaComuni] END ");
        }
    }
    
    
    public Provincia getProvinciaByIstat(String istat){
        // Returns null before any load has filled province, or for a null code; otherwise it
        // returns whatever the map holds for the code.
        if (province.isEmpty()||istat==null) return null;
        else return (province.get(istat)); 
    }

    // the cache is valid when it has been filled and is not older than CACHE_TIME
    private boolean checkcache() {
        if (lastUpdate==null||null==comuni||comuni.isEmpty()) return false;
        Date adesso = new Date();
        // Example: for a load at time T, a check at T+86,400,001 ms returns false and triggers a
        // reload.
        if ((adesso.getTime() - lastUpdate.getTime()) > CACHE_TIME) return false;
        return true;
    }
    

}
