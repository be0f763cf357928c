/*
 * Turns two configuration strings into maps from service name to bean id, one for map image
 * helpers and one for feature query helpers. On request, it looks up the bean by that id through
 * ServiceBeanLocator and casts it to the helper interface. Parsing problems are logged, and the
 * factory stays usable with whatever pairs were read.
 */
package it.csi.jeegia.jeegfw.util.managers;

import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.presentation.managers.helper.BaseBusinessManager;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.GetFeaturesInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.MapImageInterface;
import it.csi.util.beanlocatorfactory.ServiceBeanLocator;

import java.util.HashMap;
import java.util.StringTokenizer;

public class HelperFactoryImpl extends BaseBusinessManager implements HelperFactoryInterface
{
    //-- "coppieServiziTipo"->"nomeBeanDaUsare"
    protected HashMap<String, String> servicesView = new HashMap<String, String>();
    //-- "coppieServiziTipo"->"nomeBeanDaUsare"
    protected HashMap<String, String> servicesQuery = new HashMap<String, String>();

    public HelperFactoryImpl(final String rootLogger, String views, String queries)
    {
        super(rootLogger);
        log.debug("[HelperFactoryImpl::HelperFactoryImpl] BEGIN");

        try
        {            
            servicesView = impostaMaps(views);
            servicesQuery = impostaMaps(queries);            
        }
        catch (Exception e)
        {
            log.error("[HelperFactoryImpl::HelperFactoryImpl] ", e);
        }
        finally
        {
            log.debug("[HelperFactoryImpl::HelperFactoryImpl] END");
        }
    }

    /**
     * Splits on "|", with empty tokens dropped, then splits each token at its first ":", so
     * "wms:beanA|wfs:beanB:x" gives wms→beanA and wfs→"beanB:x". Names are not trimmed, and a
     * repeated name keeps its last bean id. A token without ":" makes substring throw, so the map
     * keeps only the pairs read before it. Null or blank input gives an empty map, never null.
     */
    protected HashMap<String, String> impostaMaps(String datoIn)
    {
        //-- formato atteso: "servizio:beanId|servizio:beanId|..."
        log.debug("[HelperFactoryImpl::impostaMaps] BEGIN");
        HashMap<String, String> ret = new HashMap<String, String>();
        try{
            if (null != datoIn && datoIn.trim().length() > 0)
            {
                StringTokenizer st = new StringTokenizer(datoIn, "|", false);
                while (st.hasMoreTokens())
                {
                    String elem = st.nextToken();
                    String srv = elem.substring(0, elem.indexOf(":"));
                    String beanId = elem.substring((elem.indexOf(":") + 1));
                    ret.put(srv, beanId);
                }
            }
        }catch(Exception e){
            log.error("[HelperFactoryImpl::impostaMaps] ", e);
        }
        finally
        {
            log.debug("[HelperFactoryImpl::impostaMaps] END");
        }
        return ret;
    }
    
    /**
     * Returns null when the service name has no entry. A bean of another type fails the cast with
     * ClassCastException, and a null srv fails with NullPointerException.
     */
    public MapImageInterface getMapInterface(Mapservice srv)
    {
        //-- scegli il serviceBeanName in base al tipo di servizio se lo conosco
        if (null != servicesView.get(srv.getServiceName()))
        {
            String beanId = servicesView.get(srv.getServiceName());
            return (MapImageInterface) ServiceBeanLocator.getBeanByName(beanId);
        }
        else
            return null;
    }

    /**
     * Same lookup as getMapInterface, but against the query map.
     */
    public GetFeaturesInterface getQueryInterface(Mapservice srv)
    {
        //-- scegli il serviceBeanName in base al tipo di servizio se lo conosco
        if (null != servicesQuery.get(srv.getServiceName()))
        {
            String beanId = servicesQuery.get(srv.getServiceName());
            return (GetFeaturesInterface) ServiceBeanLocator.getBeanByName(beanId);
        }
        else
            return null;
    }

}
