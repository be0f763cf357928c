package it.csi.jeegia.jeegri.presentation.jeegri.navbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The full-text search bean wired by Spring as a web application wires it,
 * searching the comuni and streets of the TOPE stand-in.
 */
public class RicercaIndirizzoRegioneFullTextTest {

	private static ClassPathXmlApplicationContext ctx;
	private Map<String, Object> session;
	private RicercaIndirizzoRegioneFullText bean;

	@BeforeClass
	public static void contesto() {
		ctx = new ClassPathXmlApplicationContext("ricerca-indirizzo-context.xml");
	}

	@AfterClass
	public static void chiudi() {
		ctx.close();
	}

	@Before
	public void sessione() {
		session = new HashMap<String, Object>();
		richiesta();
	}

	/** A new request of the same session: a new bean, its context, preProcess. */
	private void richiesta() {
		ActionContext ac = new ActionContext(new HashMap<String, Object>());
		ac.setSession(session);
		ActionContext.setContext(ac);
		bean = (RicercaIndirizzoRegioneFullText) ctx.getBean("ricercaIndirizzo");
		bean.setActionContext(ActionContext.getContext());
		bean.preProcess();
	}

	/** "idComune/idVia descrizione;" for every address the search stored in the session. */
	@SuppressWarnings("unchecked")
	private String cerca(String testo) {
		bean.setIndirizzo(testo);
		bean.cercaIndirizzo();
		// the page of the area, read by the action before postProcess
		assertEquals("ricercaIndirizzo.jsp", bean.getOutputJSP());
		bean.postProcess();
		return descrivi((List<IndirizzoWebVo>) session.get("listIndirizzi"));
	}

	@SuppressWarnings("unchecked")
	private String cercaComune(String testo) {
		bean.setComune(testo);
		bean.cercaComune();
		List<IndirizzoWebVo> l = (List<IndirizzoWebVo>) session.get("listIndirizziComune");
		// every comune comes with its provincia
		for (IndirizzoWebVo i : l) assertNotNull(i.getComune().toponimo, i.getComune().provincia);
		return descrivi(l);
	}

	private static String descrivi(List<IndirizzoWebVo> l) {
		StringBuilder sb = new StringBuilder();
		for (IndirizzoWebVo i : l) {
			sb.append(i.getComune().id).append('/').append(i.getVia().idVia).append(' ').append(i.getDescrizione()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void cercaIndirizzoInOgniForma() {
		// comma and sedime
		assertEquals("1189/118901 PIANEZZA, VIA DEL GIAGGIOLO 5;", cerca("Pianezza, via del giaggiolo 5"));
		// sedime only: the VIA ROMA of TORINO, not those of PIANEZZA and SAN MAURO
		assertEquals("1272/127201 TORINO, VIA ROMA 3;", cerca("via roma 3 torino"));
		// comma only
		assertEquals("1090/109001 COLLEGNO, CORSO FRANCIA 10;", cerca("collegno,  francia 10"));
		// neither: first word comune, the rest street; no civico gives ""
		assertEquals("1189/118901 PIANEZZA, VIA DEL GIAGGIOLO ;", cerca("PIANEZZA GIAGGIOLO"));
		assertEquals("", bean.getListIndirizzi().get(0).getCivico());
		// one letter wrong in the comune and in the street
		assertEquals("1189/118901 PIANEZZA, VIA DEL GIAGGIOLO 5;", cerca("Pianeza, via del giagiolo 5"));
		// a letter after the civico is skipped, in the street and in the comune part
		assertEquals("1189/118901 PIANEZZA, VIA DEL GIAGGIOLO 5;", cerca("Pianezza, via del giaggiolo 5 b"));
		assertEquals("1272/127201 TORINO, VIA ROMA 3;", cerca("via roma 3 b torino"));
		assertEquals("", bean.getMsgError());

		// the next request of the session gets the list back in preProcess
		Object lista = session.get("listIndirizzi");
		richiesta();
		assertSame(lista, bean.getListIndirizzi());
	}

	@Test
	public void cercaIndirizzoRegole() {
		// street before comune without a comma: no exact comune, so comune and street are swapped
		assertEquals("1272/127201 TORINO, VIA ROMA ;", cerca("roma torino"));
		// a comune alone gives the comune with a placeholder street
		assertEquals("1272/-1 TORINO ;", cerca("torino"));
		// best first: SAN PIETRO (token SAN + PIETRA at distance 1) before VIA ROMA (token ROMA)
		assertEquals("1189/118903 PIANEZZA, PIAZZA SAN PIETRO 2;1189/118902 PIANEZZA, VIA ROMA 2;",
				cerca("pianezza, san pietra roma 2"));
	}

	@Test
	public void erroriInnocui() {
		// empty text: no query, the (empty) list is stored, no message
		assertEquals("", cerca(""));
		assertEquals("", bean.getMsgError());
		// two commas without a sedime
		assertEquals("", cerca("pianezza, giaggiolo, 5"));
		assertEquals("L'indirizzo ricercato non e' corretto", bean.getMsgError());
		// nothing matches
		assertEquals("", cerca("xyzzy qwerty"));
		assertEquals("Non e' stato possibile trovare alcun risultato per questa ricerca", bean.getMsgError());
		bean.setMsgError("");
		assertEquals("", cercaComune("xyzzy"));
		assertEquals("Non e' stato possibile trovare alcun risultato per questa ricerca", bean.getMsgError());
	}

	@Test
	public void cercaComune() {
		assertEquals("1272/-1 TORINO;", cercaComune("torino"));
		// words of a name of several words, and a name misspelt by one letter
		assertEquals("1249/-1 SAN MAURO TORINESE;", cercaComune("san mauro"));
		assertEquals("1090/-1 COLLEGNO;", cercaComune("colegno"));
		// part of a name: every comune containing it, TORINO and SAN MAURO TORINESE, same score
		String s = cercaComune("torin");
		assertEquals(2, s.split(";").length);
		assertTrue(s.contains("1272/-1 TORINO;") && s.contains("1249/-1 SAN MAURO TORINESE;"));
		assertEquals("", bean.getMsgError());
	}
}
