/*
 * Reads an ordered list of plugin entries from the jeegfw-plugins resource bundle when
 * constructed. Keys beginning with "plugin" are sorted by the number after their last underscore,
 * and their values are kept in that order. If the bundle is missing or a suffix is not a number,
 * the error is logged and the list stays empty.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.plugins;

import it.csi.jeegia.jeegfw.presentation.managers.helper.BaseBusinessManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class JeegfwPluginManager extends BaseBusinessManager {
	protected ArrayList<String> elencoPlugins=new ArrayList<String>();

	public JeegfwPluginManager(String rootLogger) {
		super(rootLogger);
		log.debug("[JeegfwPluginManager::JeegfwPluginManager] BEGIN");
		try{
			ResourceBundle rb = ResourceBundle.getBundle("jeegfw-plugins");
			elencoPlugins=getPropertyStringArray(rb,"plugin");
		}catch(Exception e){
			log.error("[JeegfwPluginManager::JeegfwPluginManager] ",e);
		}finally{
			log.debug("[JeegfwPluginManager::JeegfwPluginManager] END");
		}

	}

	/**
	 * Repeated passes of adjacent swaps order the keys numerically, so plugin_2 comes before
	 * plugin_10, which a string sort would reverse. Keys with equal numbers keep the bundle's
	 * enumeration order.
	 */
	protected ArrayList<String> getPropertyStringArray(ResourceBundle bundle,String keyPrefix){
		ArrayList<String> result=new ArrayList<String>();
		Enumeration<String> keys = bundle.getKeys();
		ArrayList<String> matchingKeys=new ArrayList<String>();
		while(keys.hasMoreElements()){
			String key=keys.nextElement();
			if(key.startsWith(keyPrefix))
				matchingKeys.add(key);
		}
		//riordino
		boolean cambio=true;
		while(cambio){
			cambio=false;
			for(int i=0;matchingKeys!=null && i<matchingKeys.size()-1;i++){
				String curKey=matchingKeys.get(i);
				String nextKey=matchingKeys.get(i+1);
				int ordinecur=Integer.parseInt(curKey.substring(curKey.lastIndexOf("_")+1));
				int ordinenext=Integer.parseInt(nextKey.substring(nextKey.lastIndexOf("_")+1));
				if(ordinecur>ordinenext){
					// Removing i+1 before i keeps index i pointing at the current key for the
					// second removal.
					matchingKeys.remove(i+1);
					matchingKeys.remove(i);
					matchingKeys.add(i,nextKey);
					matchingKeys.add(i+1,curKey);
					cambio=true;
				}
			}
		}
		//estraggo i valori risultanti
		for(String cur:matchingKeys){
			result.add(bundle.getString(cur));
		}
		return result;

	}
	public ArrayList<String> getElencoPlugins() {
		return elencoPlugins;
	}

	public void setElencoPlugins(ArrayList<String> elencoPlugins) {
		this.elencoPlugins = elencoPlugins;
	}

}
