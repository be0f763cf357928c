/*
 * Tests BaseNavigationAction through a minimal subclass. A Spring context built once from
 * action-context.xml supplies the plugin manager, each test installs a fresh session in a new
 * ActionContext, and newAction builds an action on a map 500 px wide over 1600 m. One test runs
 * the configured plugins through prepare and then execute and checks the scale bar they leave. The
 * other runs a navigation bean's method, checks the output page and bean area that end up in the
 * session, and checks that a second action can clear that area for good.
 */
package it.csi.jeegia.jeegfw.presentation.jeegweb.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.presentation.jeegweb.navbeans.BaseNavigationBean;
import it.csi.jeegia.jeegfw.util.jeegweb.navbeans.NavigationBeansManager;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.JeegfwPluginManager;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.scalimetro.ScalimetroResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class BaseNavigationActionTest {

	/**
	 * Started once before the class and closed after it; the tests only read beans from it.
	 */
	private static ClassPathXmlApplicationContext spring;
	/**
	 * Replaced before each test, so the pages and areas stored by one test never reach the next.
	 */
	private Map<Object, Object> session;

	/** The application's own action, as a web application writes it. */
	public static class MappaAction extends BaseNavigationAction {
		/**
		 * Empty bodies: none of these map handlers does any work in these tests, which only drive
		 * prepare, execute and the external hooks.
		 */
		public void calcolaStartEnvelope(ActionEvent event) {}
		public void calcolaMaxEnvelope(ActionEvent event) {}
		public void calcolaNavigazione(ActionEvent event) {}
		public void refreshMapSingleService(ActionEvent event) {}
		public void refreshMapStatus(ActionEvent event) {}
		public void mapSetup(ActionEvent event) {}
		public void calcolaNavigazioneImm(ActionEvent event) {}
	}

	/** A navigation bean that writes its results in the area "areaRisultati". */
	public static class RicercaBean extends BaseNavigationBean {
		/**
		 * Read by the assertions to tell how many times each hook ran.
		 */
		int cercaEseguite, preProcessEseguite, postProcessEseguite;
		/**
		 * The area name is the key under which the action records this bean's output page and its
		 * bean id.
		 */
		public RicercaBean() { dynAreaDaAggiornare = "areaRisultati"; }
		public void setActionContext(ActionContext ctx) { actionCtx = ctx; }
		/**
		 * Sets the logical outcome exit.success, which the test expects the action to turn into
		 * risultati.jsp for the bean's area.
		 */
		public void cerca() { cercaEseguite++; setOutputPage("exit.success"); }
		public void preProcess() { preProcessEseguite++; }
		public void postProcess() { postProcessEseguite++; }
	}

	@BeforeClass
	public static void startSpring() {
		spring = new ClassPathXmlApplicationContext("action-context.xml");
	}

	@AfterClass
	public static void stopSpring() {
		spring.close();
	}

	@Before
	public void newSession() {
		session = new HashMap<Object, Object>();
		// The action reads the session through the thread's ActionContext, so the context must be
		// installed before any action is built.
		ActionContext ctx = new ActionContext(new HashMap<Object, Object>());
		ctx.setSession(session);
		ActionContext.setContext(ctx);
	}

	private MappaAction newAction(NavigationBeansManager<String, Object> beans) throws Exception {
		MappaAction action = new MappaAction();
		action.setPluginsManager((JeegfwPluginManager) spring.getBean("pluginsManager"));
		action.setNavigationMapping(beans);
		MappaWeb mappa = new MappaWeb();
		// 500 px across an envelope 1600 m wide, from 390000 to 391600, gives 3.2 m per pixel for
		// the scale bar plugin.
		mappa.setDimx(500);
		EnvelopeWeb env = new EnvelopeWeb();
		env.setSudovest(new PuntoWeb(390000.0, 4990000.0));
		env.setNordest(new PuntoWeb(391600.0, 4991000.0));
		mappa.setEnvelope(env);
		action.setMappa(mappa);
		return action;
	}

	@Test
	public void pluginsRunInTheirOrderAndLeaveTheScaleBar() throws Exception {
		JeegfwPluginManager manager = (JeegfwPluginManager) spring.getBean("pluginsManager");
		// The order comes from the Spring configuration; pluginMancante sits between the two scale
		// bar plugins.
		assertEquals(Arrays.asList("scalimetro", "pluginMancante", "scalimetroBis"), manager.getElencoPlugins());

		MappaAction action = newAction(new NavigationBeansManager<String, Object>());
		// prepare registers each plugin key with a null result, and execute fills the results in.
		action.prepare();
		assertTrue(action.getPluginsResult().containsKey("scalimetro"));
		assertNull(action.getPluginsResult().get("scalimetro"));
		action.execute();

		// 1600 m on 500 px: 3.2 m/px, a 100 px bar is 320 m, shown as the nearest step 200 m.
		ScalimetroResult res = (ScalimetroResult) action.getPluginsResult().get("scalimetro");
		assertEquals("200 mt", res.getMessaggio());
		// A 200 m bar at 3.2 m/px is 62.5 px, which becomes 62.
		assertEquals(62, res.getLunghezzaBarra());
		// A plugin that is not a bean does not stop the others.
		assertTrue(action.getPluginsResult().containsKey("pluginMancante"));
		assertNull(action.getPluginsResult().get("pluginMancante"));
	}

	@Test
	public void navigationBeanShowsItsPageUntilTheAreaIsCleared() throws Exception {
		RicercaBean bean = new RicercaBean();
		bean.setBeanId("testBean");
		NavigationBeansManager<String, Object> beans = new NavigationBeansManager<String, Object>();
		beans.put("testBean", bean);

		MappaAction action = newAction(beans);
		action.prepare();
		// Names the bean id and the method to call, separated by a dot.
		action.setNavigationBeanToExecute("testBean.cerca");
		action.execEsternal();
		assertEquals(1, bean.cercaEseguite);
		// execute runs the bean's postProcess once and never its preProcess, and it turns
		// exit.success into the page of the bean's area.
		assertEquals("success", action.execute());
		assertEquals("risultati.jsp", action.getMapOutputPages().get("areaRisultati"));
		// The action's page map is the very object stored in the session, which is how a later
		// action sees it.
		assertSame(action.getMapOutputPages(), session.get("jeegfw_navbeans_pages"));
		// A second session map links each area to the id of the bean that filled it.
		assertEquals("testBean", ((Map<?, ?>) session.get("jeegfw_navbeans_pagesbeanAreas")).get("areaRisultati"));
		assertEquals(1, bean.postProcessEseguite);
		assertEquals(0, bean.preProcessEseguite);

		MappaAction next = newAction(beans);
		// prepare on a new action finds the bean linked to the area and runs its preProcess; the
		// page stored in the session is still shown.
		next.prepare();
		assertEquals(1, bean.preProcessEseguite);
		assertEquals("risultati.jsp", next.getMapOutputPages().get("areaRisultati"));
		next.setAreaToClear("areaRisultati");
		// Drops the area named by setAreaToClear.
		next.clearExternal();
		// the preProcess run by prepare() is not a bean to show again: the area stays closed
		next.execute();
		// Checks the session's map, so the removal must reach the stored copy and not just the
		// action.
		assertFalse(((Map<?, ?>) session.get("jeegfw_navbeans_pages")).containsKey("areaRisultati"));
	}
}
