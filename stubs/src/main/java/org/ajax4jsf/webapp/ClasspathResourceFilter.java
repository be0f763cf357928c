/*
 * Part of the stand-in for the Ajax4jsf/RichFaces 3.1 tags, which no package registry serves: the
 * filter that serves the scripts, stylesheets and images of the classpath under /a4j_3_1_4.GA
 * (the tags write image paths as /a4j_3_1_4.GAit/csi/..., the stand-ins /a4j_3_1_4.GA/it/csi/...).
 * Map it to /*; other requests go on down the chain.
 */
package org.ajax4jsf.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.ajax4jsf.component.StandIn;

public class ClasspathResourceFilter implements Filter {

	private static final Map TYPES = new HashMap();

	static {
		TYPES.put("js", "text/javascript;charset=UTF-8");
		TYPES.put("css", "text/css;charset=UTF-8");
		TYPES.put("xcss", "text/css;charset=UTF-8");
		TYPES.put("gif", "image/gif");
	}

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		String path = request.getRequestURI().substring(request.getContextPath().length());
		if (path.indexOf(';') >= 0)
			path = path.substring(0, path.indexOf(';'));
		if (!path.startsWith(StandIn.RESOURCE_PREFIX)) {
			chain.doFilter(req, res);
			return;
		}
		String name = path.substring(StandIn.RESOURCE_PREFIX.length());
		if (name.startsWith("/"))
			name = name.substring(1);
		String type = (String) TYPES.get(name.substring(name.lastIndexOf('.') + 1));
		URL url = type == null || name.indexOf("..") >= 0 ? null : Thread.currentThread().getContextClassLoader().getResource(name);
		if (url == null) {
			((HttpServletResponse) res).sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		res.setContentType(type);
		InputStream in = url.openStream();
		try {
			OutputStream out = res.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}
}
