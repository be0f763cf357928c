/*
 * Stand-in for the GET_IMAGE request builder of the AIMS util library (ArcXML requests to an ArcIMS
 * map server), which no package registry serves. Written from the calls of jeegfw: it writes the
 * ArcXML asking for the image of an envelope at a size, with the visibility of the layers.
 */
package it.csi.splugesf.aimsutil.pojo.request;

import it.csi.splugesf.aimsutil.dto.AimscaEnvelopeVO;
import it.csi.splugesf.aimsutil.dto.AimscaLayerVO;
import it.csi.splugesf.aimsutil.dto.request.AimscaMapRequestVO;
import it.csi.splugesf.aimsutil.pojo.ArcXml;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetImageBuilder {

	private final Log log;
	private AimscaEnvelopeVO envelope;
	private AimscaLayerVO[] layers;
	private AimscaMapRequestVO mappa;

	/** @param appender the root logger of the caller */
	public GetImageBuilder(String appender) {
		log = LogFactory.getLog(appender + ".aimsutil");
	}

	public void setEnvelope(AimscaEnvelopeVO envelope) { this.envelope = envelope; }
	public void setLayers(AimscaLayerVO[] layers) { this.layers = layers; }
	/** Acetate layers (drawings over the map): jeegfw sets none, and this stand-in draws none. */
	public void setAcetates(Object[] acetates) { }
	public void setMappa(AimscaMapRequestVO mappa) { this.mappa = mappa; }

	/**
	 * <GET_IMAGE><PROPERTIES><ENVELOPE minx miny maxx maxy/><IMAGESIZE width height/>
	 * <LAYERLIST><LAYERDEF id visible/>...</LAYERLIST></PROPERTIES></GET_IMAGE>
	 */
	public String getArcXmlRequest() {
		StringBuilder sb = new StringBuilder("<GET_IMAGE>\n<PROPERTIES>\n");
		sb.append("<ENVELOPE minx=").append(ArcXml.attr(envelope.getXMin())).append(" miny=").append(ArcXml.attr(envelope.getYMin()))
				.append(" maxx=").append(ArcXml.attr(envelope.getXMax())).append(" maxy=").append(ArcXml.attr(envelope.getYMax())).append("/>\n");
		sb.append("<IMAGESIZE width=").append(ArcXml.attr(mappa.getMapWidth())).append(" height=").append(ArcXml.attr(mappa.getMapHeight())).append("/>\n");
		sb.append("<LAYERLIST>\n");
		for (int i = 0; layers != null && i < layers.length; i++)
			sb.append("<LAYERDEF id=").append(ArcXml.attr(layers[i].getIdLayer())).append(" visible=").append(ArcXml.attr(layers[i].isVisible())).append("/>\n");
		sb.append("</LAYERLIST>\n</PROPERTIES>\n</GET_IMAGE>\n");
		String ret = ArcXml.richiesta(sb.toString());
		log.debug("[GetImageBuilder::getArcXmlRequest] " + ret);
		return ret;
	}
}
