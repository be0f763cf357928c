/*
 * Abstract XWork action base that runs a configured list of plugin beans during prepare and
 * execute, and shares the map, toc and toolbar with them. Both phases pass the plugin names from
 * pluginsManager to executePlugins. For each name it finds the bean through ServiceBeanLocator,
 * injects the action's state and the ActionContext, then calls onPrepare or onExecute. Each result
 * is stored in pluginsResult under the plugin name, so onExecute receives what the earlier run
 * stored for that plugin. Subclasses supply the map navigation handlers, which take a JSF
 * ActionEvent.
 */
package it.csi.jeegia.jeegfw.presentation.jeegweb.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.Preparable;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.util.jeegweb.constants.JeegwebConstants;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.JeegfwPluginInterface;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.JeegfwPluginManager;
import it.csi.util.beanlocatorfactory.ServiceBeanLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.LogFactory;

/**
 * Classe base delle action definibili da applicazione, ma appartenente al framework.
 * La classe è astratta e implementa le funzionalita' di base comuni a tutti i tipi di
 * Action.
 *
 */

public abstract class BaseAction extends ActionSupport implements JeegwebConstants, Preparable {

	
	/**
	 * Parametri di base di ogni action dotata di mappa
	 */
	protected ToolbarWeb toolbar = null;
	protected MappaWeb mappa = null;
	protected Toc toc = null;
	/**
	 * Must be injected through setPluginsManager before prepare or execute, because both
	 * dereference it.
	 */
	protected JeegfwPluginManager pluginsManager = null;
	protected Set<Integer> idCurServizio = null;
	protected String strIdCurServizio = null;
	protected String idMappaCorrente = null;
	protected HashMap<String, Object> pluginsResult = new HashMap<String, Object>();
	protected ServizioWeb currRefreshServizio = null;
	
	
	
	public MappaWeb getMappa() {
		return mappa;
	}

	public void setMappa(MappaWeb mappa) {
		this.mappa = mappa;
	}

	public Toc getToc() {
		return toc;
	}

	public void setToc(Toc toc) {
		this.toc = toc;
	}

	public ToolbarWeb getToolbar() {
		return toolbar;
	}
	
	public void setToolbar(ToolbarWeb toolbar) {
		this.toolbar = toolbar;
	}


	/**
	 * onPrepare results are stored in pluginsResult, where execute hands them to each plugin's
	 * onExecute.
	 */
	public void prepare()  throws Exception{
	   //Esecuzione del plugin di prepare
	   pluginsResult = executePlugins(pluginsManager.getElencoPlugins(), pluginsResult, PLUGIN_OPERATION_TYPE_ONPREPARE);		
	}
	
	
	/**
	 * Always returns success, because executePlugins logs and swallows every plugin failure.
	 */
	public String execute() throws Exception {
		
		//Esecuzione del plugin di Execute
		pluginsResult = executePlugins(pluginsManager.getElencoPlugins(), pluginsResult, PLUGIN_OPERATION_TYPE_ONEXECUTE);	
		return "success";
	}
	
	/**
	 * Entries go into the ActionContext session map, so they persist across requests of the same
	 * session.
	 */
	protected void storeInSession(Object key, Object value){
		ActionContext.getContext().getSession().put(key, value);
	}
	
	protected Object retrieveFromSession(Object key){
		return ActionContext.getContext().getSession().get(key);
	}
	
	public abstract void calcolaStartEnvelope(ActionEvent event);
	public abstract void calcolaMaxEnvelope(ActionEvent event);
	public abstract void calcolaNavigazione(ActionEvent event);
	public abstract void refreshMapSingleService(ActionEvent event);
	public abstract void refreshMapStatus(ActionEvent event);
	public abstract void mapSetup(ActionEvent event);
	public abstract void calcolaNavigazioneImm(ActionEvent event);
	
	
	
	
	
	//////////////////////////////////////////////////////////////////////
	//        METODI PER FACILITARE L'ESECUZIONE DEI PLUGINS            //
	//////////////////////////////////////////////////////////////////////
	
	protected HashMap<String, Object> executePlugins(ArrayList<String> plugins, HashMap<String, Object> plunginsResult, int type){
		

		// A null or empty list does no work and returns the given map unchanged.
		if((plugins!=null)&&(!plugins.isEmpty())){
			
			for(String curPlugin: plugins){
				
				// Value from an earlier run, passed only to onExecute.
				Object prevObject = null;
				
				if(plunginsResult.containsKey(curPlugin)){
					prevObject = plunginsResult.get(curPlugin);
				}else{
					// The name is registered with null before the call, so a plugin whose lookup
					// or call throws still shows up with a null result.
					plunginsResult.put(curPlugin, null);
				}
				
				try{
					// A name that does not resolve to a JeegfwPluginInterface fails here and ends
					// in the catch block.
					JeegfwPluginInterface beanObj = (JeegfwPluginInterface) ServiceBeanLocator.getBeanByName(curPlugin);
					
					//set delle variabili a disposizione dei plugins
					
					beanObj.setMappa(this.mappa);
					beanObj.setActionContext(ActionContext.getContext());
					// mappa, toc and toolbar are passed as the action holds them at this moment,
					// null if not yet set.
					beanObj.setToc(this.toc);
					beanObj.setToolbar(this.toolbar);	
					
					Object res = null;
					
					// Any other type value calls neither method and stores null for the plugin.
					if (type==PLUGIN_OPERATION_TYPE_ONPREPARE){ 
						res = beanObj.onPrepare();
					}else if(type==PLUGIN_OPERATION_TYPE_ONEXECUTE){
						// Example: if plugin p's onPrepare returned X, execute passes X here and
						// then overwrites p's entry with what onExecute returns.
						res = beanObj.onExecute(prevObject);
					}
					
					//dopo che è stata eseguita la logica del plugin, mi memorizzo l'oggetto di ritorno (se ritorna)
					//così l'action può sempre trovarne l'output
					plunginsResult.put(curPlugin, res);

					
				}catch(Exception e){
					// The other plugins and the action go on; the failure is logged.
					LogFactory.getLog(BaseAction.class).error("[BaseAction::executePlugins] " + curPlugin, e);
				}
			}
		}
		
		// This is the same map that was passed in, changed in place; prepare and execute assign it
		// back to pluginsResult.
		return plunginsResult;
	}

	
	public Set<Integer> getIdCurServizio() {
		return idCurServizio;
	}

	public void setIdCurServizio(Set<Integer> idCurServizio) {
		this.idCurServizio = idCurServizio;
	}

	public String getStrIdCurServizio() {
		return strIdCurServizio;
	}

	public void setStrIdCurServizio(String strIdCurServizio) {
		this.strIdCurServizio = strIdCurServizio;
	}

	public void setPluginsManager(JeegfwPluginManager pluginsManager) {
		this.pluginsManager = pluginsManager;
	}

	public HashMap<String, Object> getPluginsResult() {
		return pluginsResult;
	}

	public void setPluginsResult(HashMap<String, Object> pluginsResult) {
		this.pluginsResult = pluginsResult;
	}

	public String getIdMappaCorrente() {
		return idMappaCorrente;
	}

	public void setIdMappaCorrente(String idMappaCorrente) {
		this.idMappaCorrente = idMappaCorrente;
	}

	
	public ServizioWeb getCurrRefreshServizio() {
		return currRefreshServizio;
	}

	public void setCurrRefreshServizio(ServizioWeb currRefreshServizio) {
		this.currRefreshServizio = currRefreshServizio;
	}

	
	
	
}
