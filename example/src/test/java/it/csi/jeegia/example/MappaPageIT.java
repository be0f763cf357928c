package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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
 * The example war in an embedded Jetty on a free loopback port, driven over HTTP as the page's
 * scripts drive it: the map, its TOC, toolbar and scale bar, a zoom-in click and two identifies.
 */
public class MappaPageIT {

	private static final int ROSSO = 0xFFFF0000;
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
		// JSP through Jetty's Jasper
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
	public void mapPageNavigatesAndIdentifies() throws Exception {
		String page = call(base + "/example/mappa.action", null);
		// the start map: 900x600 px on the full extent (20 m/px), one image per service
		assertEquals("384000.0 4986000.0 402000.0 4998000.0", envelope(page));
		List<String> start = images(page);
		assertEquals(3, start.size());
		// Corso Francia of Torino (390000 4991000) at px 300,350 of the streets' image
		assertEquals(ROSSO, png(start.get(1)).getRGB(300, 350));
		for (String nome : new String[] { "Servizio Comuni", "Comuni", "Servizio Stradario", "Numerazione civica", "Civici",
				"Vie", "Servizio Limiti", "Limiti comunali" })
			assertTrue(nome, page.contains(">  " + nome + "</span>"));
		for (String tool : new String[] { "zoomIn", "zoomOut", "zoomRect", "pan", "fullExtent", "identify", "identifyPolygon" })
			assertTrue(tool, page.contains("<img id=\"gis:" + tool + "_toolbarObj\""));
		// the scale-bar plugin: 100 px are 2 km
		assertEquals("2 Km", text(page, "gis:scalimetrotestoBarraScala"));

		// zoom in (the tool chosen at start) by a click at the centre, as the map's script posts it
		String zoom = click(page, "calcolaNavigazione", "450|450", "300|300", null);
		assertEquals("388500.0 4989000.0 397500.0 4995000.0", envelope(zoom));
		List<String> zoomed = images(zoom);
		assertEquals(3, zoomed.size());
		assertEquals(ROSSO, png(zoomed.get(1)).getRGB(150, 400));
		assertEquals(0, png(zoomed.get(1)).getRGB(300, 350) >>> 24);
		assertEquals("1 Km", text(zoom, "gis:scalimetrotestoBarraScala"));

		// identify: the TOC makes the streets the active layer, a click on Corso Francia
		String identify = click(zoom, "IDENTIFY", "150|150", "400|400", "VIE|STRADARIO_TO_1");
		assertEquals("[Num Rec, Sedime, Denominazione, Nome via, 0, CORSO, FRANCIA, CORSO FRANCIA]", cells(identify).toString());
		assertEquals("388500.0 4989000.0 397500.0 4995000.0", envelope(identify));

		// identify in a rectangle on the ArcIMS service: 389500..396500 by 4990000..4994000 lies in Torino
		String polygon = click(identify, "IDENTIFY_POLYGON", "100|800", "100|500", "LIMITI|LIMITI_ARCIMS_2");
		assertEquals("[Num Rec, Nome comune, ISTAT, 0, TORINO, 001272]", cells(polygon).toString());
	}

	/** Posts the page's form after a click on the map with the tool of the toolbar (and the active layer of the TOC). */
	private String click(String page, String comando, String x, String y, String layer) throws Exception {
		Map<String, String> form = inputs(page);
		form.put("gis:calcolaNavigazione_xClick_mappa", x);
		form.put("gis:calcolaNavigazione_yClick_mappa", y);
		form.put("gis:fnCalcolaNavigazionemappa", "gis:fnCalcolaNavigazionemappa");
		if (layer != null) {
			form.put("gis:comando", comando);
			form.put("gis:idLayerAttivo_TOC_toc", layer.split("\\|")[0]);
			form.put("gis:idServizioAttivo_TOC_toc", layer.split("\\|")[1]);
		}
		return call(base + match(page, "<form[^>]*action=\"([^\"]*)\""), form);
	}

	private String call(String url, Map<String, String> form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet()) {
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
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
		assertTrue("no ;jsessionid in " + text, !text.contains(";jsessionid"));
		return text;
	}

	private static String envelope(String page) {
		return value(page, "gis:curUtmMinx_mappa") + " " + value(page, "gis:curUtmMiny_mappa") + " " + value(page, "gis:curUtmMaxx_mappa")
				+ " " + value(page, "gis:curUtmMaxy_mappa");
	}

	private static String value(String page, String id) {
		return match(page, "<input id=\"" + Pattern.quote(id) + "\"[^>]* value=\"([^\"]*)\"");
	}

	private static String text(String page, String id) {
		return match(page, "<span id=\"" + Pattern.quote(id) + "\">([^<]*)</span>");
	}

	/** The map images of the services, in the order of the map. */
	private static List<String> images(String page) {
		List<String> images = new ArrayList<String>();
		Matcher m = Pattern.compile("<img src=\"data:image/png;base64,([^\"]+)\"").matcher(page);
		while (m.find()) images.add(m.group(1));
		return images;
	}

	private static BufferedImage png(String base64) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
	}

	/** The header and data cells of the identify result table. */
	private static List<String> cells(String page) {
		List<String> cells = new ArrayList<String>();
		Matcher m = Pattern.compile("<t[hd][^>]*>\\s*([^<]*?)\\s*</t[hd]>")
				.matcher(match(page, "(<table id=\"gis:risultato\"[\\s\\S]*?</table>)"));
		while (m.find()) cells.add(m.group(1));
		return cells;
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
