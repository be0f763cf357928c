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

/**
 * The example war in an embedded Jetty on a free loopback port, and the HTTP and form helpers the
 * page tests share: one session (cookie) per test.
 */
public abstract class AbstractPageIT {

	/**
	 * Shared by all tests of the class; set by start and stopped by stop.
	 */
	private static Server server;
	/**
	 * Holds the real port, so it is only valid after server.start() has run in start.
	 */
	protected static String base;
	/**
	 * Per instance, and JUnit 4 makes a new instance for each test method, so each test starts
	 * without a session.
	 */
	private String cookie;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the system choose a free port, which is read back after start.
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext app = new WebAppContext();
		app.setContextPath("/example");
		// Relative to the working directory unless the system property example.war names another
		// path.
		app.setWar(System.getProperty("example.war", "target/example.war"));
		// JSP through Jetty's Jasper
		app.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		app.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		app.addBean(new ServletContainerInitializersStarter(app), true);
		// A webapp that fails to start makes server.start() throw, so the class fails at once.
		app.setThrowUnavailableOnStartupException(true);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Posts the form (or gets the url when it is null) in the session; the answer must be 200 without ;jsessionid. */
	protected String call(String url, Map<String, String> form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet())
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			// With a body the request is a POST; with a null form it stays a GET.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = c.getResponseCode();
		String setCookie = c.getHeaderField("Set-Cookie");
		// Only the part before the first ';' is kept: "JSESSIONID=x; Path=/example" becomes
		// "JSESSIONID=x". The cookie is taken before the status check, so it is kept even when the
		// assertion fails.
		if (setCookie != null) cookie = setCookie.split(";")[0];
		// For a status of 400 or more, getInputStream throws, so the error stream is read instead;
		// it may be null, and the loop below allows for that.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; in != null && (n = in.read(b)) > 0;) buf.write(b, 0, n);
		String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		// The page text is the failure message, so a failed status shows the server's answer.
		assertEquals(text, 200, status);
		assertTrue("no ;jsessionid in " + text, !text.contains(";jsessionid"));
		return text;
	}

	/** Posts the fields to the action of the page's form. */
	protected String submit(String page, Map<String, String> form) throws Exception {
		// Uses the action of the first form on the page and adds it to base, which has no context
		// path. The action must be a full path, e.g. "/example/mappa.action".
		return call(base + match(page, "<form[^>]*action=\"([^\"]*)\""), form);
	}

	/** The fields a browser posts: checkboxes only when checked. */
	protected static Map<String, String> inputs(String page) {
		// Keeps page order. A repeated name keeps its first position but takes the last value.
		Map<String, String> form = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<input([^>]*)>").matcher(page);
		while (m.find()) {
			String input = m.group(1);
			// Skips inputs without a name, and checkboxes whose tag has no " checked".
			if (!input.contains("name=\"") || input.contains("type=\"checkbox\"") && !input.contains(" checked"))
				continue;
			// A checked checkbox always posts "on", whatever its value attribute says; an input
			// with no value posts "".
			String value = input.contains("type=\"checkbox\"") ? "on" : input.contains("value=\"") ? match(input, "value=\"([^\"]*)\"") : "";
			form.put(match(input, "name=\"([^\"]*)\""), value);
		}
		return form;
	}

	/** The map's current envelope: minx miny maxx maxy. */
	protected static String envelope(String page) {
		return value(page, "gis:curUtmMinx_mappa") + " " + value(page, "gis:curUtmMiny_mappa") + " " + value(page, "gis:curUtmMaxx_mappa")
				+ " " + value(page, "gis:curUtmMaxy_mappa");
	}

	protected static String value(String page, String id) {
		// The id must be the first attribute after "<input", and the value must come later, after
		// a space.
		return match(page, "<input id=\"" + Pattern.quote(id) + "\"[^>]* value=\"([^\"]*)\"");
	}

	protected static String text(String page, String id) {
		// Returns the trimmed text up to the first '<' of the first element with that id. Only
		// &#039; is turned back into an apostrophe.
		return match(page, "id=\"" + Pattern.quote(id) + "\">\\s*([^<]*?)\\s*</").replace("&#039;", "'");
	}

	/** The map images of the services (base64 of the png), in the order of the map. */
	protected static List<String> images(String page) {
		List<String> images = new ArrayList<String>();
		Matcher m = Pattern.compile("<img src=\"data:image/png;base64,([^\"]+)\"").matcher(page);
		while (m.find()) images.add(m.group(1));
		return images;
	}

	protected static String match(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// The regex needs a capture group; group 1 of the first match is returned.
		assertTrue(regex + " not in " + text, m.find());
		return m.group(1);
	}
}
