/*
 * Stand-in for the GET_IMAGE answer parser of the AIMS util library (ArcXML requests to an ArcIMS
 * map server), which no package registry serves. Written from the calls of jeegfw: it reads the URL
 * of the drawn image from <IMAGE><OUTPUT url/></IMAGE>.
 */
package it.csi.splugesf.aimsutil.pojo.response;

import it.csi.splugesf.aimsutil.pojo.ArcXml;

import org.w3c.dom.Element;

public class GetImageParser {

	private final String imageUrl;

	/** @param appender the root logger of the caller */
	public GetImageParser(String appender, String risposta) throws Exception {
		Element output = ArcXml.figlio(ArcXml.contenuto(risposta, "RESPONSE"), "OUTPUT");
		imageUrl = output.getAttribute("url");
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
