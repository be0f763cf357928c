/*
 * Holds the shared state of a navigation bean: its id, the dynamic area to refresh, the output
 * JSP, and slots for the map, TOC, toolbar and action context. setOutputPage resolves the output
 * page from the gis-navigation-beans resource bundle using beanId, so beanId must be set before
 * that call. The map, TOC, toolbar and context setters and the preProcess and postProcess hooks
 * have empty bodies here, so any behaviour they need comes from subclasses.
 */
package it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;

import java.util.ArrayList;
import java.util.ResourceBundle;

public abstract class BaseNavigationBean implements NavigationBeanInterface {

  
  
  protected String dynAreaDaAggiornare = null;
  
  protected String beanId = null;
  
  /**
   * La pagina in uscita
   */
  protected String outputJSP = null;
  
 
  /**
   * Gli oggetti business: mappa, TOC e toolbar.
   */
  protected MappaWeb           mappa = null;
  protected ArrayList<TocElement> toc = null;
  protected ToolbarWeb       toolbar = null;
  
  /**
   * accesso al context
   */
  protected ActionContext actionCtx = null;

  /**
   * Questa funzione setta la pagina di arrivo, letta dal bundle
   * gis-navigation-beans con chiave beanId.fw
   */
  protected void setOutputPage(String fw)
  {
    // ResourceBundle.getBundle throws MissingResourceException when the bundle is not on the
    // classpath, and getString does the same for a missing key.
    ResourceBundle rb = ResourceBundle.getBundle("gis-navigation-beans");
    // The key joins beanId and fw with a dot: beanId "mappa" and fw "ok" read key "mappa.ok", and
    // a null beanId reads "null.ok".
    String jspRet=rb.getString(beanId+"."+fw);
    if (null==jspRet) {  outputJSP="blank.jsp"; }
    outputJSP=jspRet;
  }
  
  
  /**
   * 
   * @return  --  risultante jsp dal bean
   */
  public String getOutputJSP()  { return outputJSP; }

  public void setOutputJSP(String outputJSP) { this.outputJSP = outputJSP; }

  public String getDynAreaDaAggiornare() {
    return dynAreaDaAggiornare;
  }
  public void setDynAreaDaAggiornare(String dynAreaDaAggiornare) {
    this.dynAreaDaAggiornare = dynAreaDaAggiornare;
  }
  public String getBeanId() {
    return beanId;
  }

  public void setBeanId(String beanId) {
    this.beanId = beanId;
  }
  
  public void setActionCtx(ActionContext actionCtx) {
  }
 
  
  public void setMappa(MappaWeb mappa) { }

  public void setToc(Toc toc) { }
  
  public void setToolbar(ToolbarWeb toolbar) {  }
  
  public void preProcess() {  }
  
  public void postProcess() {}
}
