package it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;

/**
 * Abbiamo una struttura navigation bean
 * Ogni navigation bean pesca cio' che vuole
 * Ed ha i suoi get set per andare a controllare cio' che vuole.
 *
 */

public interface NavigationBeanInterface {

	
	/**
	 * Page chosen by the bean. In BaseNavigationBean it is read from the bundle under the beanId
	 * prefix.
	 */
	public String getOutputJSP();
    
	public String getDynAreaDaAggiornare();
	
	public String getBeanId();
	
	/**
	 * The id becomes the key prefix for the output page lookup.
	 */
	public void setBeanId(String beanName);
	
  /**
   * Passo la mappa.
   * @param mappa
   */
  public void setMappa(MappaWeb mappa);
	
  public void setToc(Toc toc);
	
	public void setToolbar(ToolbarWeb toolbar);
	
    public void setActionContext(ActionContext ctx);
    
    /**
     * Hooks called around the bean's own work. The base class leaves both empty.
     */
    public void preProcess();
    
    public void postProcess();
}
