/*
 * Stand-in for the GET_IMAGE answer parser of the AIMS util library (ArcXML requests to an ArcIMS
 * map server), which no package registry serves. Written from the calls of jeegfw: it reads the URL
 * of the drawn image from <IMAGE><ENVELOPE .../><OUTPUT url/></IMAGE>; an ERROR answer is thrown.
 */
package it.csi.splugesf.aimsutil.pojo.response;

import it.csi.splugesf.aimsutil.pojo.ArcXml;

import org.w3c.dom.Element;

public class GetImageParser {

	private final String imageUrl;

	/** @param appender the root logger of the caller */
	public GetImageParser(String appender, String risposta) throws Exception {
		Element output = ArcXml.figlio(ArcXml.leggiRisposta(risposta, "IMAGE"), "OUTPUT");
		if (output == null || output.getAttribute("url").length() == 0) throw new Exception("immagine senza OUTPUT url");
		imageUrl = output.getAttribute("url");
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
