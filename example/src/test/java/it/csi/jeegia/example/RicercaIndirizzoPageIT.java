package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The address-search box of the map page in the example war (embedded Jetty, plain HTTP): the
 * navigation beans search an address or a comune and localise the one picked on the map.
 */
public class RicercaIndirizzoPageIT {

	private static Server server;
	private static String base;
	private String cookie;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext app = new WebAppContext();
		app.setContextPath("/example");
		app.setWar(System.getProperty("example.war", "target/example.war"));
		app.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		app.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		app.addBean(new ServletContainerInitializersStarter(app), true);
		app.setThrowUnavailableOnStartupException(true);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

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

		// a comune, second in the list: the map on its extent (4 by 6 km, at 3:2)
		String comuni = press(civico, "cercaComune", "navigationMapping.ricercaIndirizzo.comune", "torin");
		List<String> nomi = risultati(comuni, "listaComuni");
		assertTrue(nomi.toString(), nomi.contains("TORINO") && nomi.contains("SAN MAURO TORINESE"));
		String comune = press(comuni, nomi.get(1), null, null);
		assertEquals(nomi.get(1).equals("TORINO") ? "386500.0 4986000.0 399500.0 4996000.0" : "395500.0 4990000.0 404500.0 4996000.0",
				envelope(comune));
		assertEquals(nomi.get(1), text(comune, "indirizzoLocalizzato"));

		// two commas without a sedime: the invalid-input message, no address listed
		String errato = press(comune, "cercaIndirizzo", "navigationMapping.ricercaIndirizzo.indirizzo", "pianezza, giaggiolo, 5");
		assertEquals("L'indirizzo ricercato non e' corretto", text(errato, "msgRicerca"));
		assertFalse(errato.contains("id=\"listaIndirizzi\""));

		// closing each area (its X posts areaToClear): it stays closed on the next requests
		String chiuso = press(errato, "X", "areaToClear", "risultatiRicerca");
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
			return call(base + match(page, "<form[^>]*action=\"([^\"]*)\""), form);
		}
		throw new AssertionError("no button " + button);
	}

	private String call(String url, Map<String, String> form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet())
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = c.getResponseCode();
		String setCookie = c.getHeaderField("Set-Cookie");
		if (setCookie != null) cookie = setCookie.split(";")[0];
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; in != null && (n = in.read(b)) > 0;) buf.write(b, 0, n);
		String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		assertEquals(text, 200, status);
		return text;
	}

	private static String envelope(String page) {
		String env = "";
		for (String v : new String[] { "Minx", "Miny", "Maxx", "Maxy" })
			env += (env.isEmpty() ? "" : " ") + match(page, "<input id=\"gis:curUtm" + v + "_mappa\"[^>]* value=\"([^\"]*)\"");
		return env;
	}

	private static String text(String page, String id) {
		return match(page, "id=\"" + Pattern.quote(id) + "\">\\s*([^<]*?)\\s*</").replace("&#039;", "'");
	}

	/** The labels of the result buttons of a list. */
	private static List<String> risultati(String page, String lista) {
		List<String> labels = new ArrayList<String>();
		Matcher m = Pattern.compile("<button[^>]*>([^<]*)</button>").matcher(match(page, "(<ol id=\"" + lista + "\">[\\s\\S]*?</ol>)"));
		while (m.find()) labels.add(m.group(1));
		return labels;
	}

	/** The fields a browser posts: checkboxes only when checked. */
	private static Map<String, String> inputs(String page) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<input([^>]*)>").matcher(page);
		while (m.find()) {
			String input = m.group(1);
			if (!input.contains("name=\"") || input.contains("type=\"checkbox\"") && !input.contains(" checked"))
				continue;
			String value = input.contains("type=\"checkbox\"") ? "on" : input.contains("value=\"") ? match(input, "value=\"([^\"]*)\"") : "";
			form.put(match(input, "name=\"([^\"]*)\""), value);
		}
		return form;
	}

	private static String match(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " not in " + text, m.find());
		return m.group(1);
	}
}
