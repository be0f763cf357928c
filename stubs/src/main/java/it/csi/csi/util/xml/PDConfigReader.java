/*
 * Stand-in for the reader of delegated-port (PD) configuration files of the service cooperation
 * framework, which no package registry serves. It reads
 * <porta-delegata><interfaccia>class</interfaccia><implementazione>class</implementazione></porta-delegata>.
 */
package it.csi.csi.util.xml;

import it.csi.csi.porte.InfoPortaDelegata;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PDConfigReader {

	public static InfoPortaDelegata read(InputStream in) throws Exception {
		if (in == null) {
			throw new IOException("No PD configuration");
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			if (!root.getTagName().equals("porta-delegata")) {
				throw new IOException("Not a PD configuration: " + root.getTagName());
			}
			return new InfoPortaDelegata(testo(root, "interfaccia"), testo(root, "implementazione"));
		} finally {
			in.close();
		}
	}

	private static String testo(Element root, String tag) throws IOException {
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes.getLength() != 1) {
			throw new IOException("PD configuration needs one <" + tag + ">");
		}
		return nodes.item(0).getTextContent().trim();
	}
}
