/*
 * Stand-in for the GET_FEATURES request builder of the AIMS util library (ArcXML requests to an
 * ArcIMS map server), which no package registry serves. Written from the calls of jeegfw: it writes
 * the ArcXML asking for the features of a layer inside the filter's polygon.
 */
package it.csi.splugesf.aimsutil.pojo.request;

import it.csi.splugesf.aimsutil.dto.geometry.AimscaPunto;
import it.csi.splugesf.aimsutil.dto.query.AimscaFilter;
import it.csi.splugesf.aimsutil.dto.request.AimscaFeatureRequestVO;
import it.csi.splugesf.aimsutil.pojo.ArcXml;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetFeaturesBuilder {

	private final Log log;

	/** @param appender the root logger of the caller */
	public GetFeaturesBuilder(String appender) {
		log = LogFactory.getLog(appender + ".aimsutil");
	}

	/**
	 * <GET_FEATURES><LAYER id/>
	 * <SPATIALFILTER><POLYGON><POINT x y/>...</POLYGON></SPATIALFILTER></GET_FEATURES>;
	 * without a filter shape there is no SPATIALFILTER.
	 */
	public String getArcXmlRequest(AimscaFeatureRequestVO richiesta) {
		AimscaFilter filtro = richiesta.getFiltro();
		StringBuilder sb = new StringBuilder("<GET_FEATURES>\n");
		sb.append("<LAYER id=").append(ArcXml.attr(richiesta.getIdLayer())).append("/>\n");
		if (filtro != null && filtro.getShape() != null) {
			sb.append("<SPATIALFILTER>\n<POLYGON>\n");
			for (AimscaPunto p : filtro.getShape().getPunti())
				sb.append("<POINT x=").append(ArcXml.attr(p.getCoordX())).append(" y=").append(ArcXml.attr(p.getCoordY())).append("/>\n");
			sb.append("</POLYGON>\n</SPATIALFILTER>\n");
		}
		sb.append("</GET_FEATURES>\n");
		String ret = ArcXml.richiesta(sb.toString());
		log.debug("[GetFeaturesBuilder::getArcXmlRequest] " + ret);
		return ret;
	}
}
