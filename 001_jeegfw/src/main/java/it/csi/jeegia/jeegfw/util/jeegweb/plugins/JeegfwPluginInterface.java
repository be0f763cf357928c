/*
 * Contract for plugins: setters receive a MappaWeb, a Toc, a ToolbarWeb and an ActionContext, a
 * bean id names the plugin, and onPrepare and onExecute each return an untyped result.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.plugins;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;

public interface JeegfwPluginInterface {
   public void setMappa(MappaWeb mappa);
   public void setToc(Toc toc);
   public void setToolbar(ToolbarWeb toolbar);
   public void setActionContext(ActionContext actionCtx);


   public String getBeanId();
   public void setBeanId(String id);
   public Object onPrepare();
   public Object onExecute(Object objIn);

}
