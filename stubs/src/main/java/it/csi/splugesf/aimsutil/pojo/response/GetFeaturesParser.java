/*
 * Stand-in for the GET_FEATURES answer parser of the AIMS util library (ArcXML requests to an ArcIMS
 * map server), which no package registry serves. Written from the calls of jeegfw. It reads
 *   <FEATURES><FIELDS><FIELD name fullname/>...</FIELDS>
 *   <FEATURE><FIELD name value/>...</FEATURE>...
 *   <FEATURECOUNT count hasmore/>[<ENVELOPE minx miny maxx maxy/>]</FEATURES>
 * where FIELD name in a FEATURE is the fullname of a field.
 */
package it.csi.splugesf.aimsutil.pojo.response;

import it.csi.splugesf.aimsutil.dto.AimscaCampoVO;
import it.csi.splugesf.aimsutil.dto.AimscaDataRowVO;
import it.csi.splugesf.aimsutil.dto.AimscaEnvelopeVO;
import it.csi.splugesf.aimsutil.dto.AimscaResultSetVO;
import it.csi.splugesf.aimsutil.pojo.ArcXml;

import java.util.List;

import org.w3c.dom.Element;

public class GetFeaturesParser {

	private final Element features;

	/** @param appender the root logger of the caller */
	public GetFeaturesParser(String appender, String risposta) throws Exception {
		features = ArcXml.contenuto(risposta, "RESPONSE");
	}

	/** The fields of the layer's features, in the order of their values. */
	public AimscaCampoVO[] getFileds() {
		List<Element> campi = ArcXml.figli(ArcXml.figlio(features, "FIELDS"), "FIELD");
		AimscaCampoVO[] ret = new AimscaCampoVO[campi.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new AimscaCampoVO();
			ret[i].setNome(campi.get(i).getAttribute("name"));
			ret[i].setNomeCompleto(campi.get(i).getAttribute("fullname"));
		}
		return ret;
	}

	/**
	 * The features, their values in the order of getFileds (null for a field a feature lacks).
	 * @param envelopeRighe not used: jeegfw asks for no envelope per row, and rows get none
	 */
	public AimscaResultSetVO getFeatures(boolean envelopeRighe) {
		AimscaCampoVO[] campi = getFileds();
		List<Element> elenco = ArcXml.figli(features, "FEATURE");
		AimscaDataRowVO[] righe = new AimscaDataRowVO[elenco.size()];
		for (int i = 0; i < righe.length; i++) {
			Object[] valori = new Object[campi.length];
			for (Element f : ArcXml.figli(elenco.get(i), "FIELD"))
				for (int k = 0; k < campi.length; k++)
					if (campi[k].getNomeCompleto().equals(f.getAttribute("name"))) valori[k] = f.getAttribute("value");
			righe[i] = new AimscaDataRowVO();
			righe[i].setValori(valori);
		}
		Element conteggio = ArcXml.figlio(features, "FEATURECOUNT");
		AimscaResultSetVO ret = new AimscaResultSetVO();
		ret.setCampi(campi);
		ret.setDati(righe);
		ret.setRecCount((int) ArcXml.numero(conteggio, "count"));
		ret.setHasMoreRecords(Boolean.parseBoolean(conteggio.getAttribute("hasmore")));
		ret.setEnvelope(envelope(ArcXml.figlio(features, "ENVELOPE")));
		return ret;
	}

	private static AimscaEnvelopeVO envelope(Element e) {
		if (e == null) return null;
		AimscaEnvelopeVO ret = new AimscaEnvelopeVO();
		ret.setXMin(ArcXml.numero(e, "minx"));
		ret.setYMin(ArcXml.numero(e, "miny"));
		ret.setXMax(ArcXml.numero(e, "maxx"));
		ret.setYMax(ArcXml.numero(e, "maxy"));
		return ret;
	}
}
