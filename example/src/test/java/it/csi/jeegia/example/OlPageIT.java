package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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
 * The OpenLayers page of the example war in an embedded Jetty, driven over HTTP as its scripts
 * drive it: mapSetup, then startMap, a zoom-in click and the status of a new envelope.
 */
public class OlPageIT {

	private static final String ZOOM = "zoomMapToExtents\\('mappa',data\\);;rebindTOC\\('tocTree_toc'\\);";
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
	public void olPageSetsUpTheMapAndNavigates() throws Exception {
		String page = call(base + "/example/ol.action", null);
		assertEquals("384000.0 4986000.0 402000.0 4998000.0", envelope(page));
		assertEquals(3, images(page).size());
		for (String nome : new String[] { "Servizio Comuni", "Comuni", "Servizio Stradario", "Vie", "Servizio Limiti", "Limiti comunali" })
			assertTrue(nome, page.contains(">  " + nome + "</span>"));
		assertTrue(page.contains("new OpenLayers.GreaseOl.MainMapOL('mappa','gis','blkImageMap_mappa');"));
		assertTrue(page.contains("eval('mapSetup'+mappe[0].getIdMappa()+'()')"));

		// the stop tag's mapSetupmappa(): olMapConfig goes to setupMap, with the TMS configuration
		// of the predefined scales (300 km at 1171.875 m/px in 256 px tiles, 14 levels) and no client services
		String config = data(post(page, "FS_mapSetupmappa", null), "setupMap\\(data,'mappa'\\)");
		assertTrue(config, config.startsWith("{\"datiEditing\":[],\"datiStartup\":[],\"fractionalZoom\":false,\"serviziClient\":[],"));
		assertTrue(config, config.contains("\"sudovest\":{\"coordX\":270000.0,\"coordXStr\":\"270000.0\",\"coordY\":4864000.0,"));
		assertTrue(config, config.contains("\"maxResolution\":1171.875,\"minResolution\":0.1430511474609375,\"numeroLivelli\":14,"));
		assertTrue(config, config.contains("\"tileSize\":256.0,\"tipoConnessione\":\"HTTP\",\"tipoMapservice\":\"TMS\"}}"));

		// setupMap calls startMapmappa(): the images of the start envelope, then zoomMapToExtents
		String start = post(page, "FS_startMapmappa", null);
		assertTrue(data(start, ZOOM).contains("\"coordXStr\":\"402000.0\""));
		assertEquals(3, images(start).size());

		// a zoom-in click at the centre of the map
		String zoom = post(start, "fnCalcolaNavigazionemappa", new String[] { "calcolaNavigazione_xClick_mappa", "450|450", "calcolaNavigazione_yClick_mappa", "300|300" });
		assertEquals("388500.0 4989000.0 397500.0 4995000.0", envelope(zoom));
		String env = data(zoom, ZOOM);
		assertTrue(env, env.matches("\\{\"nordest\":\\{\"coordX\":397500.0,.*\"sudovest\":\\{\"coordX\":388500.0,.*"));
		assertNotEquals(images(start).get(1), images(zoom).get(1));

		// the map moved on the client to 4 m/px: the status brings the civici (up to 5 m/px) into scale
		assertTrue(zoom.contains("<table class=\"tocLayerRowUpperScala\">"));
		String status = post(zoom, "FS_refreshStatusmappa", new String[] { "curUtmMinx_mappa", "385000", "curUtmMaxx_mappa", "388600",
				"curUtmMiny_mappa", "4995000", "curUtmMaxy_mappa", "4997400" });
		assertTrue(status.contains("a4jStub.oncomplete(function(data){rebindTOC('tocTree_toc');},null)"));
		assertTrue(!status.contains("<table class=\"tocLayerRowUpperScala\">"));
	}

	/** Posts the page's form as the map's function posts it, with some fields of the map set. */
	private String post(String page, String function, String[] fields) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<input([^>]*)>").matcher(page);
		while (m.find()) {
			String input = m.group(1);
			if (!input.contains("name=\"") || input.contains("type=\"checkbox\"") && !input.contains(" checked"))
				continue;
			String value = input.contains("type=\"checkbox\"") ? "on" : input.contains("value=\"") ? match(input, "value=\"([^\"]*)\"") : "";
			form.put(match(input, "name=\"([^\"]*)\""), value);
		}
		form.put("gis:" + function, "gis:" + function);
		form.put("idMap", value(page, "gis:mapId_mappa"));
		for (int i = 0; fields != null && i < fields.length; i += 2)
			form.put("gis:" + fields[i], fields[i + 1]);
		return call(base + match(page, "<form[^>]*action=\"([^\"]*)\""), form);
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
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		if (c.getHeaderField("Set-Cookie") != null) cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		InputStream in = c.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The data the reply hands to the oncomplete script of the function called. */
	private static String data(String page, String oncomplete) {
		return match(page, "a4jStub\\.oncomplete\\(function\\(data\\)\\{" + oncomplete + "\\},(.*?)\\);</script>");
	}

	private static String envelope(String page) {
		return value(page, "gis:curUtmMinx_mappa") + " " + value(page, "gis:curUtmMiny_mappa") + " " + value(page, "gis:curUtmMaxx_mappa")
				+ " " + value(page, "gis:curUtmMaxy_mappa");
	}

	private static String value(String page, String id) {
		return match(page, "<input id=\"" + Pattern.quote(id) + "\"[^>]* value=\"([^\"]*)\"");
	}

	private static List<String> images(String page) {
		List<String> images = new ArrayList<String>();
		Matcher m = Pattern.compile("<img src=\"(data:image/png;base64,[^\"]+)\"").matcher(page);
		while (m.find()) images.add(m.group(1));
		return images;
	}

	private static String match(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " not in " + text, m.find());
		return m.group(1);
	}
}
