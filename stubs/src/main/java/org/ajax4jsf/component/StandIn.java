/*
 * Part of the stand-in for the Ajax4jsf/RichFaces 3.1 components, which no package registry serves:
 * what the stand-in components share (attributes, recursive encoding, the page script, JSON).
 */
package org.ajax4jsf.component;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;
import javax.servlet.http.HttpServletRequest;

public final class StandIn {

	/** Prefix of the classpath resources served by ClasspathResourceFilter. */
	public static final String RESOURCE_PREFIX = "/a4j_3_1_4.GA";

	private static final String SCRIPT_WRITTEN = StandIn.class.getName() + ".script";

	private StandIn() {
	}

	/** The value of a bound attribute, or else of the plain one. */
	public static Object attr(UIComponent component, String name) {
		ValueBinding binding = component.getValueBinding(name);
		if (binding != null)
			return binding.getValue(FacesContext.getCurrentInstance());
		return component.getAttributes().get(name);
	}

	public static String str(UIComponent component, String name) {
		Object value = attr(component, name);
		return value == null ? null : value.toString();
	}

	public static void writeAttribute(ResponseWriter writer, UIComponent component, String name, String html)
			throws IOException {
		String value = str(component, name);
		if (value != null)
			writer.writeAttribute(html, value, name);
	}

	/** Encodes a component and its children, as the tags would if it were not under an iterator. */
	public static void encodeRecursive(FacesContext context, UIComponent component) throws IOException {
		if (!component.isRendered())
			return;
		component.encodeBegin(context);
		if (component.getRendersChildren())
			component.encodeChildren(context);
		else
			for (Iterator it = component.getChildren().iterator(); it.hasNext();)
				encodeRecursive(context, (UIComponent) it.next());
		component.encodeEnd(context);
	}

	/** A list, or an array of objects as a list; null as an empty list. */
	public static List asList(Object value) {
		if (value == null)
			return Collections.EMPTY_LIST;
		if (value instanceof List)
			return (List) value;
		return Arrays.asList((Object[]) value);
	}

	/** The client id of the component with the given id in the same naming container. */
	public static String siblingClientId(FacesContext context, UIComponent component, String id) {
		String own = component.getClientId(context);
		return own.substring(0, own.length() - component.getId().length()) + id;
	}

	public static String formClientId(FacesContext context, UIComponent component) {
		for (UIComponent c = component.getParent(); c != null; c = c.getParent())
			if (c instanceof UIForm)
				return c.getClientId(context);
		return null;
	}

	/** A resource:///path source as a URL under the resource prefix, a /path under the context. */
	public static String resourceUrl(FacesContext context, String src) {
		if (src.startsWith("resource://"))
			src = RESOURCE_PREFIX + src.substring("resource://".length());
		return context.getExternalContext().encodeResourceURL(
				context.getApplication().getViewHandler().getResourceURL(context, src));
	}

	public static void writeScript(FacesContext context, UIComponent component, String script) throws IOException {
		writeBaseScript(context, component);
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("script", component);
		writer.writeAttribute("type", "text/javascript", null);
		writer.write(script);
		writer.endElement("script");
	}

	/**
	 * Once per page, the script object that the stand-ins' scripts call: a function posts the form
	 * (the first call wins), oncomplete runs after the page has loaded, postback tells a POST.
	 */
	private static void writeBaseScript(FacesContext context, UIComponent component) throws IOException {
		Map requestMap = context.getExternalContext().getRequestMap();
		if (requestMap.containsKey(SCRIPT_WRITTEN))
			return;
		requestMap.put(SCRIPT_WRITTEN, Boolean.TRUE);
		Object request = context.getExternalContext().getRequest();
		boolean postback = request instanceof HttpServletRequest
				&& "POST".equals(((HttpServletRequest) request).getMethod());
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("script", component);
		writer.writeAttribute("type", "text/javascript", null);
		writer.write("var a4jStub={postback:" + postback + ",sent:false,\n"
				+ "onload:function(f){if(document.readyState=='complete')f();else window.addEventListener('load',f,false);},\n"
				+ "submit:function(formId,fnId,params,args){\n"
				+ " if(a4jStub.sent)return;a4jStub.sent=true;\n"
				+ " var form=document.getElementById(formId)||document.forms[0];\n"
				+ " a4jStub.field(form,fnId,fnId);\n"
				+ " for(var i=0;i<params.length;i++){var v=i<args.length?args[i]:params[i][1];if(v!=null)a4jStub.field(form,params[i][0],v);}\n"
				+ " form.submit();},\n"
				+ "field:function(form,name,value){var input=document.createElement('input');"
				+ "input.type='hidden';input.name=name;input.value=value;form.appendChild(input);},\n"
				+ "oncomplete:function(f,data){a4jStub.onload(function(){f(data);});},\n"
				+ "control:function(sourceId,event,targetId){a4jStub.onload(function(){\n"
				+ " var source=document.getElementById(sourceId);if(!source)return;\n"
				+ " source[event]=function(){var t=document.getElementById(targetId);if(!t)return;\n"
				+ "  t.style.display='none';};});}};");
		writer.endElement("script");
	}

	/** A JavaScript string literal, or null. */
	public static String js(Object value) {
		if (value == null)
			return "null";
		String s = value.toString();
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < ' ' || c == '<' || c == '>' || c == '&' || c > '~')
				sb.append(String.format("\\u%04x", new Object[] { Integer.valueOf(c) }));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	/** Numbers, booleans, strings, arrays, collections and beans as JSON. */
	public static String json(Object value) {
		if (value == null)
			return "null";
		if (value instanceof Number || value instanceof Boolean)
			return value.toString();
		StringBuffer sb = new StringBuffer();
		if (value instanceof Collection || value.getClass().isArray()) {
			for (Iterator it = asList(value).iterator(); it.hasNext();)
				sb.append(sb.length() == 0 ? "[" : ",").append(json(it.next()));
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (value instanceof CharSequence)
			return js(value);
		try {
			PropertyDescriptor[] properties = Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors();
			for (int i = 0; i < properties.length; i++)
				if (properties[i].getReadMethod() != null)
					sb.append(sb.length() == 0 ? "{" : ",").append(js(properties[i].getName())).append(':')
							.append(json(properties[i].getReadMethod().invoke(value, new Object[0])));
		} catch (Exception e) {
			return js(value);
		}
		return sb.length() == 0 ? "{}" : sb.append('}').toString();
	}
}
