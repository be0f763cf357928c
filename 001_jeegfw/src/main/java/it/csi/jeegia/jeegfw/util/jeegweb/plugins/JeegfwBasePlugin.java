/*
 * Default plugin that concrete plugins extend. It stores only the bean id: its context setters
 * leave the protected fields untouched, and both hooks return null. A subclass overrides the
 * setters it needs so the matching field gets filled, and overrides onPrepare or onExecute to
 * produce a result.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.plugins;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;

import java.util.ArrayList;

public abstract class JeegfwBasePlugin implements JeegfwPluginInterface{

	protected String beanId=null;
    protected MappaWeb mappa=null;
	protected ArrayList<TocElement> toc=null;
	protected ToolbarWeb toolbar=null;
	protected ActionContext actionCtx=null;

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public void setActionContext(ActionContext ctx) {
	}

	public void setMappa(MappaWeb mappa) {
	}

	public void setToc(Toc toc) {

	}

	public void setToolbar(ToolbarWeb toolbar) {

	}

	public Object onPrepare(){
		return null;
	}

	public Object onExecute(Object objIn){
		return null;
	}
}
