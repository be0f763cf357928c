/*
 * Part of the stand-in for the AIMS util library: the ArcIMS map server it talks to, in process. It
 * serves the services of the GOSGISSO stand-in's data (/gosgisso-data.txt), found by service name
 * and host, and answers GET_IMAGE by drawing with the GOSGISSO
 * stand-in's drawing code and GET_FEATURES with its intersection code. The ArcXML is the one of
 * it.csi.splugesf.aimsutil.pojo.ArcXml and of the builders and parsers beside it.
 */
package it.csi.splugesf.aimsutil.io;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoCampoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoDataRowVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoEnvelopeVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoLayerVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPoligono;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.query.GosgissoFilter;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoMapRequestVO;
import it.csi.splugesf.aimsutil.dto.AimscaMapserviceVO;
import it.csi.splugesf.aimsutil.pojo.ArcXml;

import java.util.List;

import org.w3c.dom.Element;

final class ArcImsServer {

	static final int IMMAGINE = 2;

	private ArcImsServer() {
	}

	/** The ArcXML answer to the request. */
	static String rispondi(AimscaMapserviceVO servizio, int tipo, String xml) throws Exception {
		Element r = ArcXml.contenuto(xml, "REQUEST");
		GosgissoMapserviceVO srv = servito(servizio);
		// The type number alone picks the answer, and any number other than 2 is handled as a
		// feature query whatever element the REQUEST holds; an ArcIMS server chooses by the
		// request element itself.
		if (tipo == IMMAGINE) return ArcXml.risposta(immagine(srv, r));
		return ArcXml.risposta(features(srv, r));
	}

	private static GosgissoBaseDelegate delegate() {
		return GosgissoBaseDelegateFactory.getDelegate();
	}

	/** The service as the GOSGISSO stand-in knows it. */
	private static GosgissoMapserviceVO servito(AimscaMapserviceVO servizio) {
		GosgissoMapserviceVO vo = new GosgissoMapserviceVO();
		vo.setServiceName(servizio.getServiceName());
		vo.setHost(servizio.getHost());
		return vo;
	}

	private static String immagine(GosgissoMapserviceVO srv, Element r) throws Exception {
		Element prop = ArcXml.figlio(r, "PROPERTIES");
		Element e = ArcXml.figlio(prop, "ENVELOPE");
		Element dim = ArcXml.figlio(prop, "IMAGESIZE");
		GosgissoEnvelopeVO env = new GosgissoEnvelopeVO();
		env.setXMin(ArcXml.numero(e, "minx"));
		env.setYMin(ArcXml.numero(e, "miny"));
		env.setXMax(ArcXml.numero(e, "maxx"));
		env.setYMax(ArcXml.numero(e, "maxy"));
		GosgissoMapRequestVO mappa = new GosgissoMapRequestVO();
		mappa.setMapWidth((int) ArcXml.numero(dim, "width"));
		mappa.setMapHeight((int) ArcXml.numero(dim, "height"));
		List<Element> defs = ArcXml.figli(ArcXml.figlio(prop, "LAYERLIST"), "LAYERDEF");
		GosgissoLayerVO[] layers = new GosgissoLayerVO[defs.size()];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new GosgissoLayerVO();
			layers[i].setIdLayer(defs.get(i).getAttribute("id"));
			layers[i].setVisible(Boolean.parseBoolean(defs.get(i).getAttribute("visible")));
		}
		String url = delegate().getImage(srv, mappa, layers, env).getImages()[0].getImageUrl();
		return "<IMAGE>\n<OUTPUT url=" + ArcXml.attr(url) + "/>\n</IMAGE>\n";
	}

	private static String features(GosgissoMapserviceVO srv, Element r) throws Exception {
		Element layer = ArcXml.figlio(r, "LAYER");
		GosgissoFilter filtro = new GosgissoFilter();
		Element poligono = ArcXml.figlio(ArcXml.figlio(r, "SPATIALFILTER"), "POLYGON");
		if (poligono != null) {
			GosgissoPoligono p = new GosgissoPoligono();
			for (Element punto : ArcXml.figli(poligono, "POINT")) {
				GosgissoPunto pt = new GosgissoPunto();
				pt.setCoordX(ArcXml.numero(punto, "x"));
				pt.setCoordY(ArcXml.numero(punto, "y"));
				p.addPoint(pt);
			}
			filtro.setShape(p);
		}
		GosgissoFeatureRequestVO fr = new GosgissoFeatureRequestVO();
		fr.setIdLayer(layer.getAttribute("id"));
		fr.setFiltro(filtro);
		GosgissoResultSetVO rs = delegate().getFeatures(srv, fr);

		StringBuilder sb = new StringBuilder("<FEATURES>\n<FIELDS>\n");
		for (GosgissoCampoVO c : rs.getCampi())
			sb.append("<FIELD name=").append(ArcXml.attr(c.getNome())).append(" fullname=").append(ArcXml.attr(c.getNomeCompleto())).append("/>\n");
		sb.append("</FIELDS>\n");
		for (GosgissoDataRowVO riga : rs.getDati()) {
			sb.append("<FEATURE>\n");
			for (int k = 0; k < rs.getCampi().length; k++)
				sb.append("<FIELD name=").append(ArcXml.attr(rs.getCampi()[k].getNomeCompleto())).append(" value=").append(ArcXml.attr(riga.getValori()[k])).append("/>\n");
			sb.append("</FEATURE>\n");
		}
		sb.append("<FEATURECOUNT count=").append(ArcXml.attr(rs.getRecCount())).append(" hasmore=").append(ArcXml.attr(rs.isHasMoreRecords())).append("/>\n");
		if (rs.getEnvelope() != null) sb.append(envelope(rs.getEnvelope()));
		return sb.append("</FEATURES>\n").toString();
	}

	private static String envelope(GosgissoEnvelopeVO e) {
		return "<ENVELOPE minx=" + ArcXml.attr(e.getXMin()) + " miny=" + ArcXml.attr(e.getYMin()) + " maxx=" + ArcXml.attr(e.getXMax())
				+ " maxy=" + ArcXml.attr(e.getYMax()) + "/>\n";
	}
}
