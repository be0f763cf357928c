/*
 * Forwards a feature query to the Gosgisso backend and converts the answer back to framework
 * types. getFeatures turns the application info from profilingHelper, the service and the request
 * into backend value objects through castManager, calls the delegate and converts the returned
 * result set. Nothing is cached, so each call reaches the backend. Both castManager and
 * profilingHelper have to be injected before use.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.gosgis.gosgisso.exception.gosgisgosgisso.GosgissoAppException;
import it.csi.gosgis.gosgisso.exception.gosgisgosgisso.GosgissoSysException;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.InfoApplicativo;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwSysException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.GetFeaturesInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;
import it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso.ServiceIntegrationCastingInterface;
import it.csi.util.performance.StopWatch;

public class GetFeaturesHelper extends BaseHelper implements GetFeaturesInterface{
	
	private ServiceIntegrationCastingInterface castManager=null;
	protected ProfilingInterface profilingHelper=null;
	
	public GetFeaturesHelper(String rootLogger) {
		super(rootLogger);
	}
	
	public ServiceIntegrationCastingInterface getCastManager() {
		return castManager;
	}

	public void setCastManager(ServiceIntegrationCastingInterface castManager) {
		this.castManager = castManager;
	}
	
	/**
	 * Not synchronized; it touches no shared state apart from the injected helpers.
	 */
	public ResultSet getFeatures(final Mapservice service, final FeatureRequest featureRequest)
			throws JeegfwAppException, JeegfwSysException {
		String stopWatcMessage = "";
		String extrastopWatcMessage = "";
		StopWatch wtc = null;
		log.debug("[GetFeaturesHelper::getFeatures] BEGIN");

		try {
			wtc = startStopWatch();
			InfoApplicativo infoFruitore = profilingHelper.getInformazioniApplicativo();
			GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();
			GosgissoInfoFruitoreVO infoFruitoreVO = castManager.castToGosgissoInfoFruitoreVO(infoFruitore);
			GosgissoMapserviceVO mapServiceVO = castManager.castToGosgissoMapserviceVO(service);
			GosgissoFeatureRequestVO featureRequestVO = castManager.castToGosgissoFeatureRequestVO(featureRequest);
			// The timing labels are set only after all conversions succeed, so if one fails the
			// stopwatch entry carries empty messages.
			stopWatcMessage=stopWatcMessage+"Mapservice:"+mapServiceVO.getServiceName();
			extrastopWatcMessage=extrastopWatcMessage+"Layer:"+featureRequestVO.getIdLayer();	
			GosgissoResultSetVO resultSetVO=delegate.getFeatures(infoFruitoreVO, mapServiceVO, featureRequestVO);
			return castManager.castToResultSet(resultSetVO);
		} catch (GosgissoAppException e) {
			log.error("[GetFeaturesHelper::getFeatures]",e);
			throw new JeegfwAppException(e.getMessage());
		} 
		catch (GosgissoSysException e) {
			log.error("[GetFeaturesHelper::getFeatures]",e);
			throw new JeegfwSysException(e.getMessage());
		}
		catch (Exception e) {
			log.error("[GetFeaturesHelper::getFeatures]",e);
			throw new JeegfwSysException(e.getMessage());
		}
		 finally {
			stop(wtc,"GetFeaturesHelper", "getFeatures",null, stopWatcMessage,extrastopWatcMessage);
			log.debug("[GetFeaturesHelper::getFeatures] END");
		}
	}

	public void setProfilingHelper(ProfilingInterface profilingHelper) {
		this.profilingHelper = profilingHelper;
	}

}
