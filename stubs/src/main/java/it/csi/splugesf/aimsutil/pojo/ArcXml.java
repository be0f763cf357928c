/*
 * Part of the stand-in for the AIMS util library (ArcXML requests to an ArcIMS map server), which no
 * package registry serves: what its builders, parsers and in-process server share to write and read
 * ArcXML. The ArcXML written here is the stand-in's own:
 *   <ARCXML version="1.1"><REQUEST>GET_IMAGE or GET_FEATURES</REQUEST></ARCXML>
 *   <ARCXML version="1.1"><RESPONSE>IMAGE or FEATURES</RESPONSE></ARCXML>
 */
package it.csi.splugesf.aimsutil.pojo;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ArcXml {

	private ArcXml() {
	}

	/** The text as an attribute value, between double quotes. */
	public static String attr(Object valore) {
		String s = String.valueOf(valore);
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		return "\"" + s + "\"";
	}

	public static String richiesta(String corpo) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ARCXML version=\"1.1\">\n<REQUEST>\n" + corpo + "</REQUEST>\n</ARCXML>\n";
	}

	public static String risposta(String corpo) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ARCXML version=\"1.1\">\n<RESPONSE>\n" + corpo + "</RESPONSE>\n</ARCXML>\n";
	}

	/** The first element inside the REQUEST or RESPONSE of the ArcXML text. */
	public static Element contenuto(String xml, String parte) throws Exception {
		Element radice = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		Element e = figlio(radice, parte);
		Element ret = figlio(e, null);
		return ret;
	}

	/** The first child element with that tag (any tag if null), or null. */
	public static Element figlio(Element padre, String tag) {
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) return (Element) n;
		return null;
	}

	/** The child elements with that tag, in order. */
	public static java.util.List<Element> figli(Element padre, String tag) {
		java.util.List<Element> ret = new java.util.ArrayList<Element>();
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && tag.equals(((Element) n).getTagName())) ret.add((Element) n);
		return ret;
	}

	public static double numero(Element e, String attributo) {
		return Double.parseDouble(e.getAttribute(attributo));
	}
}
