package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The address-search box of the map page in the example war (embedded Jetty, plain HTTP): the
 * navigation beans search an address or a comune and localise the one picked on the map.
 */
public class RicercaIndirizzoPageIT extends AbstractPageIT {

	@Test
	public void cercaELocalizza() throws Exception {
		String page = call(base + "/example/mappa.action", null);
		assertFalse(page.contains("id=\"area_"));

		// an address: the result listed, picked, the map on the civico (100 m around it, at 3:2)
		String trovati = press(page, "cercaIndirizzo", "navigationMapping.ricercaIndirizzo.indirizzo", "Pianezza, via del giaggiolo 5");
		assertEquals("[PIANEZZA, VIA DEL GIAGGIOLO 5]", risultati(trovati, "listaIndirizzi").toString());
		String civico = press(trovati, "PIANEZZA, VIA DEL GIAGGIOLO 5", null, null);
		assertEquals("385350.0 4994910.0 385650.0 4995110.0", envelope(civico));
		assertEquals("trovato l'indirizzo esatto", text(civico, "msgLocalizzazione"));
		assertEquals("PIANEZZA, VIA DEL GIAGGIOLO 5", text(civico, "indirizzoLocalizzato"));
		assertEquals("20 mt", text(civico, "gis:scalimetrotestoBarraScala"));

		// a comune picked in the list by name: the map on its extent (10 by 10 km, widened to 3:2)
		String comuni = press(civico, "cercaComune", "navigationMapping.ricercaIndirizzo.comune", "torin");
		List<String> nomi = risultati(comuni, "listaComuni");
		assertTrue(nomi.toString(), nomi.contains("TORINO") && nomi.contains("SAN MAURO TORINESE"));
		String comune = press(comuni, "TORINO", null, null);
		assertEquals("385500.0 4986000.0 400500.0 4996000.0", envelope(comune));
		assertEquals("TORINO", text(comune, "indirizzoLocalizzato"));

		// closing each area (its X posts areaToClear): it stays closed on the next requests
		String chiuso = press(comune, "X", "areaToClear", "risultatiRicerca");
		assertFalse(chiuso.contains("id=\"area_risultatiRicerca\""));
		assertTrue(chiuso.contains("id=\"area_localizzazione\""));
		chiuso = press(chiuso, "X", "areaToClear", "localizzazione");
		chiuso = call(base + "/example/mappa.action", inputs(chiuso));
		assertFalse(chiuso.contains("id=\"area_"));
	}

	/**
	 * Types the text (if any) and presses the button with that id or label: the form's fields and
	 * what the button's script adds, as invia(comando, parametri) in cerca.jsp posts them.
	 */
	private String press(String page, String button, String field, String text) throws Exception {
		Map<String, String> form = inputs(page);
		Matcher m = Pattern.compile("<button[^>]*onclick=\"invia\\('([^']*)', '([^']*)'\\)\"[^>]*>([^<]*)</button>").matcher(page);
		while (m.find()) {
			if (!m.group(0).contains("id=\"" + button + "\"") && !m.group(3).equals(button))
				continue;
			for (String coppia : m.group(2).replace("&amp;", "&").split("&"))
				form.put(coppia.substring(0, coppia.indexOf('=')), coppia.substring(coppia.indexOf('=') + 1));
			if (field != null)
				form.put(field, text);
			form.put("gis:_idcl", m.group(1));
			return submit(page, form);
		}
		throw new AssertionError("no button " + button);
	}

	/** The labels of the result buttons of a list. */
	private static List<String> risultati(String page, String lista) {
		List<String> labels = new ArrayList<String>();
		Matcher m = Pattern.compile("<button[^>]*>([^<]*)</button>").matcher(match(page, "(<ol id=\"" + lista + "\">[\\s\\S]*?</ol>)"));
		while (m.find()) labels.add(m.group(1));
		return labels;
	}
}
