package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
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

/** The example war in an embedded Jetty on a free loopback port, driven over HTTP. */
public class MappaPageIT {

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
	public void mapPageShowsEnvelopeAndScaleBarAndPostbackReachesListener() throws Exception {
		String page = call(base + "/example/mappa.action", null);
		assertEquals("384000.0 4986000.0 402000.0 4998000.0", envelope(page));
		// 18000 m on 1100 px: 100 px are 1636 m, shown as the nearest step
		assertEquals("2 Km", text(page, "gis:scalimetro"));

		Map<String, String> form = inputs(page);
		form.put("gis:dimx", "600");
		form.put("gis:dimy", "600");
		String action = match(page, "<form[^>]*action=\"([^\"]*)\"");
		String after = call(base + action, form);
		// mapSetup fitted the envelope to 600x600 px: y widened by 3000 m on each side
		assertEquals("384000.0 4983000.0 402000.0 5001000.0", envelope(after));
		// 30 m/px: 100 px are 3 km, nearest step 2 km is 66 px
		assertEquals("2 Km", text(after, "gis:scalimetro"));
		assertEquals("66", text(after, "gis:barra"));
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
		return text(page, "gis:xmin") + " " + text(page, "gis:ymin") + " " + text(page, "gis:xmax") + " "
				+ text(page, "gis:ymax");
	}

	private static String text(String page, String id) {
		return match(page, "<span id=\"" + Pattern.quote(id) + "\">([^<]*)</span>");
	}

	private static Map<String, String> inputs(String page) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<input([^>]*)>").matcher(page);
		while (m.find()) {
			String name = match(m.group(1), "name=\"([^\"]*)\"");
			String value = m.group(1).contains("value=\"") ? match(m.group(1), "value=\"([^\"]*)\"") : "";
			form.put(name, value);
		}
		return form;
	}

	private static String match(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " not in " + text, m.find());
		return m.group(1);
	}
}
