package it.csi.jeegia.jeegfw.presentation.jeegweb.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.Preparable;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans.NavigationBeanInterface;
import it.csi.jeegia.jeegfw.util.jeegweb.navbeans.NavigationBeansManager;
import it.csi.jeegia.jeegfw.util.jeegweb.navbeans.NavigationBeansPageManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseNavigationAction extends BaseAction implements
		Preparable {

	
	/**
	 * Elenco degli oggetti contenenti le logiche di gestione della navigazione
	 */
	private NavigationBeansManager<String, Object> navigationMapping = null;
	/*
	 * pagine memorizzate in sessione, e quindi persistenti, relative alle aree
	 * della mappa
	 */
	private NavigationBeansPageManager<String, String> mapOutputPages = null;
	/**
	 * Mappa che contiene l'id del bean attivato per ogni area della mappa
	 * dinamica
	 */
	private HashMap<String, String> navBeansActiveOnAreas = null;
	/**
	 * Identificativo dell'area dinamica da ripulire quando viene premuto il
	 * pulsante X
	 */
	private String areaToClear = null;
	/**
	 * beanName[.methodname] del navigation bean da eseguire
	 */
	private String navigationBeanToExecute = null;

	public String getAreaToClear() {
		return areaToClear;
	}

	public void setAreaToClear(String areaToClear) {
		this.areaToClear = areaToClear;
	}

	public NavigationBeansPageManager<String, String> getMapOutputPages() {
		return mapOutputPages;
	}

	public void setMapOutputPages(
			NavigationBeansPageManager<String, String> mapOutputPages) {
		this.mapOutputPages = mapOutputPages;
	}

	@Override
	public MappaWeb getMappa() {
		return mappa;
	}

	@Override
	public void setMappa(MappaWeb mappa) {
		this.mappa = mappa;
	}

	/**
	 * getter setter per i parametri di input dell'action
	 */
	public String getNavigationBeanToExecute() {
		return navigationBeanToExecute;
	}

	public void setNavigationBeanToExecute(String navigationBeanToExecute) {
		this.navigationBeanToExecute = navigationBeanToExecute;
	}

	public NavigationBeansManager<String, Object> getNavigationMapping() {
		return navigationMapping;
	}

	public void setNavigationMapping(
			NavigationBeansManager<String, Object> navigationMapping) {
		this.navigationMapping = navigationMapping;
	}

	@Override
	public ToolbarWeb getToolbar() {
		return toolbar;
	}

	@Override
	public void setToolbar(ToolbarWeb toolbar) {
		this.toolbar = toolbar;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void prepare() throws Exception {

		super.prepare();
		/**
		 * Istanzia il pages manager (task di controllo delle navigazioni
		 * all'interno della mappa)
		 */
		if (null == super.retrieveFromSession(SESS_NAVBEAN_PAGES)) {
			this.mapOutputPages = new NavigationBeansPageManager<String, String>();
		} else {
			this.mapOutputPages = (NavigationBeansPageManager<String, String>) super
					.retrieveFromSession(SESS_NAVBEAN_PAGES);
		}

		/**
		 * si occupa di controllare se vi siano stati delle pagine (in memoria
		 * in una precedente invocazione di prepare in cui sia stata invocato
		 * del js sulla mappa. In questo caso viene quindi eseguita la
		 * preProcess della action in causa.
		 */
		if (null == super.retrieveFromSession("jeegfw_navbeans_pagesbeanAreas")) {
			this.navBeansActiveOnAreas = new HashMap<String, String>();
		} else {
			this.navBeansActiveOnAreas = (HashMap<String, String>) super
					.retrieveFromSession("jeegfw_navbeans_pagesbeanAreas");
		}
		Iterator<String> it1 = navBeansActiveOnAreas.keySet().iterator();
		while (it1.hasNext()) {
			String beanId = navBeansActiveOnAreas.get(it1.next());
			this.navigationBeanToExecute = beanId + ".preProcess";
			this.eseguiNavBean();
		}
		this.navigationBeanToExecute = null;
	}

	@Override
	public String execute() throws Exception {

		super.execute();

		if (null != navigationBeanToExecute) {

			String beanId = getBeanId();

			/**
			 * Fase 2: È stato invocato un metodo di processo che debba
			 * restituire un URL di output
			 */
			this.mapOutputPages.put(ricavaNavBeanOutputArea(beanId),
					ricavaNavBeanOutputPage(beanId));

			navBeansActiveOnAreas
					.put(ricavaNavBeanOutputArea(beanId), beanId);
		}
		/*
		 * esegue il postProcess di tutti i beans registrati i quali ultimi,
		 * possono usare i dati del processo invocato per aggiornare le logiche
		 * di business
		 */
		Iterator<String> it1 = navBeansActiveOnAreas.keySet().iterator();
		while (it1.hasNext()) {
			String beanId = navBeansActiveOnAreas.get(it1.next());
			this.navigationBeanToExecute = beanId + ".postProcess";
			this.eseguiNavBean();
		}

		/*
		 * Salva nello stato di sessione l'asset di pagine da visualizzare a
		 * runtime
		 */
		super.storeInSession(SESS_NAVBEAN_PAGES, mapOutputPages);
		/*
		 * Mantiene il riferimento di sessione di associazione tra le aree di
		 * output della mappa e l'id dei beans che si occupano di quella
		 * visualizzazione
		 */
		super.storeInSession("jeegfw_navbeans_pagesbeanAreas",
				navBeansActiveOnAreas);

		return "success";
	}

	public void clearExternal() {

		mapOutputPages.remove(this.areaToClear);
	}

	/**
	 * isola l'aggiornamento del bean dalla logica di esecuzione
	 * 
	 * @throws Exception
	 */
	protected void eseguiNavBean() throws Exception {

		String beanId = getBeanId();

		Object navBean = navigationMapping.get(beanId);
		String methodName = getBeanMethodToExecute();
		/**
		 * Fase N per continuare ad elaborare in ogni caso la navigazione si
		 * passa al bean in causa l'id azione seguito dal metodo
		 */
		if (navBean instanceof NavigationBeanInterface) {
			NavigationBeanInterface navInterface = (NavigationBeanInterface) navBean;

			navInterface.setMappa(this.mappa);
			navInterface.setActionContext(ActionContext.getContext());
			navInterface.setToc(this.toc);
			navInterface.setToolbar(this.toolbar);
		}
		if (null != methodName) {
			Method m = navBean.getClass().getMethod(methodName);
			m.invoke(navBean);
		}

	}

	public void execEsternal() throws Exception {
		eseguiNavBean();
	}

	/**
	 * ricava la pagina da usare per l'output della mappa
	 */
	protected String ricavaNavBeanOutputPage(String navBeanId) {
		NavigationBeanInterface beanBase = (NavigationBeanInterface) navigationMapping
				.get(navBeanId);
		return beanBase.getOutputJSP();
	}

	/**
	 * ricava il nome logico dell'area da usare per l'output della mappa
	 */
	protected String ricavaNavBeanOutputArea(String navBeanId) {
		NavigationBeanInterface beanBase = (NavigationBeanInterface) navigationMapping
				.get(navBeanId);
		return beanBase.getDynAreaDaAggiornare();
	}

	private String getBeanId() {
		if (this.navigationBeanToExecute.indexOf(".") == -1)
			return this.navigationBeanToExecute;
		return this.navigationBeanToExecute.substring(0,
				this.navigationBeanToExecute.indexOf("."));
	}

	private String getBeanMethodToExecute() {
		if (this.navigationBeanToExecute.indexOf(".") == -1)
			return null;
		return this.navigationBeanToExecute.substring(this.navigationBeanToExecute.indexOf(".") + 1);
	}

}
