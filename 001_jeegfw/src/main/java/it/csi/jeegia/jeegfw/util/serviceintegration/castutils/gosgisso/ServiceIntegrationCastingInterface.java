/*
 * Declares the conversions between this framework's service-integration DTOs and the gosgisso VO
 * types, so callers can build gosgisso requests from framework objects and read gosgisso replies
 * back as framework objects. Envelope converts in both directions, result sets convert only into
 * framework form, and the remaining methods convert only into gosgisso form. Every method may
 * throw JeegfwConfigException.
 */
package it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoEnvelopeVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoMapRequestVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mappa.MapRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.BaseMapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.InfoApplicativo;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;

public interface ServiceIntegrationCastingInterface {

	public Envelope castToIntegrationEnvelope(GosgissoEnvelopeVO inputVO) throws JeegfwConfigException;
	/**
	 * Both this method and castToGosgissoMapserviceVO yield a GosgissoMapserviceVO; this one takes
	 * a BaseMapservice rather than a Mapservice.
	 */
	public GosgissoMapserviceVO castToGosgissoBaseMapserviceVO(BaseMapservice inputVO) throws JeegfwConfigException;
	public GosgissoInfoFruitoreVO castToGosgissoInfoFruitoreVO(InfoApplicativo inputVO) throws JeegfwConfigException;
	public GosgissoMapserviceVO castToGosgissoMapserviceVO(Mapservice input) throws JeegfwConfigException;
	public GosgissoEnvelopeVO castToGosgissoEnvelopeVO(Envelope input) throws JeegfwConfigException;
	public GosgissoMapRequestVO castToGosgissoMapRequestVO(MapRequest inputVO) throws JeegfwConfigException;
	/**
	 * Inbound counterpart to castToGosgissoFeatureRequestVO, turning a gosgisso result set into
	 * the framework ResultSet.
	 */
	public ResultSet castToResultSet(GosgissoResultSetVO inputVO) throws JeegfwConfigException;
	public GosgissoFeatureRequestVO castToGosgissoFeatureRequestVO(FeatureRequest inputVO) throws JeegfwConfigException;

}
