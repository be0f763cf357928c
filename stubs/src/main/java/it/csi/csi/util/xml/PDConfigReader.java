/*
 * Stand-in for the reader of delegated-port (PD) configuration files of the service cooperation
 * framework, which no package registry serves. It reads
 * <porta-delegata><interfaccia>class</interfaccia><implementazione>class</implementazione></porta-delegata>.
 */
package it.csi.csi.util.xml;

import it.csi.csi.porte.InfoPortaDelegata;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class PDConfigReader {

	public static InfoPortaDelegata read(InputStream in) throws Exception {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			return new InfoPortaDelegata(testo(root, "interfaccia"), testo(root, "implementazione"));
		} finally {
			in.close();
		}
	}

	private static String testo(Element root, String tag) {
		return root.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
