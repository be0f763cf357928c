/*
 * Drives the LocalizzaIndirizzo bean, built from localizzaIndirizzo-context.xml, and checks the
 * envelope it puts on a 400 by 200 map and the message and label it sets. Each test first stores a
 * result list in the session, as a search would. It then chooses an entry with setIdIndirizzo and
 * the ids, and calls localizzaIndirizzo or localizzacomune. setUp must run first, so that the bean
 * has a new map and an ActionContext holding the session. The expected fallback runs from civico
 * to street to comune; an unknown comune throws and leaves the map without an envelope.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.navbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriLocalizzazioneException;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Localising an address or a comune moves the map, through the LOCIND stand-in
 * behind the PD proxy. The map is 400x200 px, so envelopes are widened to a 2:1 ratio.
 */
public class LocalizzaIndirizzoTest {

	/**
	 * The context is shared by all the tests: it is opened once before them and closed after them.
	 */
	private static ClassPathXmlApplicationContext spring;
	private LocalizzaIndirizzo bean;
	private MappaWeb mappa;
	private Map<String, Object> session;

	@BeforeClass
	public static void avvia() {
		spring = new ClassPathXmlApplicationContext("localizzaIndirizzo-context.xml");
	}

	@AfterClass
	public static void chiudi() {
		spring.close();
	}

	@Before
	public void setUp() {
		bean = (LocalizzaIndirizzo) spring.getBean("localizzaIndirizzo");
		mappa = new MappaWeb();
		mappa.setDimx(400);
		mappa.setDimy(200);
		session = new HashMap<String, Object>();
		ActionContext ctx = new ActionContext(new HashMap<String, Object>());
		ctx.setSession(session);
		// The map and context are set again on every test, so whatever bean Spring returns never
		// works on a map or session left by an earlier test.
		bean.setMappa(mappa);
		bean.setActionContext(ctx);
	}

	/** What a search leaves in the session: comune, street (or the empty one) and civico. */
	private static IndirizzoWebVo indirizzo(int idComune, String toponimo, long idVia, String nomeVia, String civico) {
		// The comune and the street carry the same idComune; entries for a comune alone use idVia
		// -1 and an empty street name, as in localizzaComune.
		Comune c = new Comune();
		c.id = idComune;
		c.toponimo = toponimo;
		Via v = new Via();
		v.idVia = idVia;
		v.idComune = idComune;
		v.nomeCompleto = nomeVia;
		IndirizzoWebVo ind = new IndirizzoWebVo();
		ind.setComune(c);
		ind.setVia(v);
		ind.setCivico(civico);
		return ind;
	}

	private void cerca(String idComune, String idVia, String civico) {
		// The session always holds a one-entry list, so index 0 is used; the idComune and idVia
		// passed in are still what the bean looks up, and they may differ from the stored entry.
		session.put("listIndirizzi", Collections.singletonList(indirizzo(1189, "PIANEZZA", 118901, "VIA DEL GIAGGIOLO", civico)));
		bean.setIdIndirizzo(0);
		bean.setIdComune(idComune);
		bean.setIdVia(idVia);
		bean.setCivico(civico);
	}

	private void assertEnvelope(double xmin, double ymin, double xmax, double ymax) {
		EnvelopeWeb env = mappa.getEnvelope();
		assertEquals(xmin, env.getSudovest().getCoordX(), 1e-6);
		assertEquals(ymin, env.getSudovest().getCoordY(), 1e-6);
		assertEquals(xmax, env.getNordest().getCoordX(), 1e-6);
		assertEquals(ymax, env.getNordest().getCoordY(), 1e-6);
	}

	@Test
	public void civicoNotoCentraLaMappaSulPunto() throws Exception {
		cerca("1189", "118901", "5");
		// The 100 m buffer around 385500 4995010 is 385400 to 385600 by 4994910 to 4995110, a 200
		// by 200 square; the 2:1 map widens x to 400, which gives 385300 to 385700.
		bean.localizzaIndirizzo();
		// civico 5 at 385500 4995010, 100 m around it, widened in x
		assertEnvelope(385300, 4994910, 385700, 4995110);
		assertEquals("trovato l'indirizzo esatto", bean.getMsgIndirizzsoTrovato());
		// The label is "comune, street civico".
		assertEquals("PIANEZZA, VIA DEL GIAGGIOLO 5", bean.getIndString());
		// the page of the area, read by the action before postProcess
		assertEquals("localizzaIndirizzo.jsp", bean.getOutputJSP());
	}

	@Test
	public void civicoIgnotoDaLaVia() throws Exception {
		cerca("1189", "118901", "9");
		// The buffer is 384900 to 386100 (1200 wide) by 4994900 to 4995100 (200 high); 2:1 needs a
		// height of 600, so y becomes 4994700 to 4995300.
		bean.localizzaIndirizzo();
		// street line 385000-386000 at y 4995000, 100 m around it, widened in y
		assertEnvelope(384900, 4994700, 386100, 4995300);
		assertEquals("L'inidrizzo trovato e' approssimativo", bean.getMsgIndirizzsoTrovato());
		// When the civico is unknown, the label drops it.
		assertEquals("PIANEZZA, VIA DEL GIAGGIOLO", bean.getIndString());
	}

	@Test
	public void viaIgnotaRicadeSulComune() throws Exception {
		cerca("1189", "999999", "5");
		bean.localizzaIndirizzo();
		// Street 999999 is unknown, so the comune's extent is used; at 8000 by 4000 it is already
		// 2:1 and is not widened.
		assertEnvelope(382000, 4994000, 390000, 4998000);
		assertEquals("Non e' stato possibile localizzare l'indirizzo specificato, e' stato localizzato il comune",
				bean.getMsgIndirizzsoTrovato());
	}

	@Test
	public void comuneIgnotoLasciaLaMappa() {
		cerca("9999", "-1", "");
		try {
			bean.localizzaIndirizzo();
			fail("unknown comune localised");
		} catch (JeegriLocalizzazioneException e) {
			// The new MappaWeb from setUp had no envelope, and the failure must not set one.
			assertNull(mappa.getEnvelope());
			assertEquals("Si e' verificato un problema", bean.getMsgIndirizzsoTrovato());
		}
	}

	@Test
	public void localizzaComune() throws Exception {
		// after an address search of one result, the second comune found
		session.put("listIndirizzi", Collections.singletonList(indirizzo(1189, "PIANEZZA", 118901, "VIA DEL GIAGGIOLO", "5")));
		session.put("listIndirizziComune", Arrays.asList(indirizzo(1249, "SAN MAURO TORINESE", -1, "", null), indirizzo(1272, "TORINO", -1, "", null)));
		// Index 1 refers to listIndirizziComune, which holds the two comuni, not listIndirizzi,
		// whose only entry is at index 0.
		bean.setIdIndirizzo(1);
		bean.setIdComune("1272");
		bean.setIdVia("-1");
		bean.localizzacomune();
		// TORINO's extent, 20000 by 10000, is already 2:1.
		assertEnvelope(383000, 4986000, 403000, 4996000);
		assertEquals("TORINO", bean.getIndString());
	}
}
