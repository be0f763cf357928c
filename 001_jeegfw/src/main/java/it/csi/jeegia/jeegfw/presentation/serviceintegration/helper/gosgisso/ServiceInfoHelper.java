/*
 * Asks GOSGISsO for the description of one map service and converts it into the integration
 * Mapservice. getMapServiceInfo uses the plain service-info call or the per-consumer call,
 * depending on whether profilingHelper is set. It then copies the maximum extents, service type,
 * enabled backend services and layers into a new Mapservice built from the caller's base service.
 * Layers and their fields are converted by the castToIntegration methods, which return null for a
 * null or empty source array. castManager must be set before use; each call is timed, and any
 * failure surfaces as JeegfwConfigException.
 */
package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso;

import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegate;
import it.csi.gosgis.gosgisso.business.delegate.base.GosgissoBaseDelegateFactory;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoCampoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoLayerVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoServiceInfoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Campo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.BaseMapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ProfilingInterface;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.interfaces.ServiceInfoInterface;
import it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso.ServiceIntegrationCastingInterface;
import it.csi.util.performance.StopWatch;

import java.util.ArrayList;

public class ServiceInfoHelper extends BaseHelper implements ServiceInfoInterface {

	/**
	 * bean per il cast tra vo interni alla integrazione
	 * e i vo di Gosgisso
	 */
	private ServiceIntegrationCastingInterface castManager = null;

	/**
	 * Bean di gestione del profilo applicativo
	 */
	protected ProfilingInterface profilingHelper = null;

	/**
	 * Only passes the logger name to BaseHelper. profilingHelper may stay null, which selects the
	 * service-info call without consumer profile.
	 */
	public ServiceInfoHelper(String rootLogger){
		super(rootLogger);
	}

	public ServiceIntegrationCastingInterface getCastManager() {
		return castManager;
	}

	public void setCastManager(ServiceIntegrationCastingInterface castManager) {
		this.castManager = castManager;
	}

	/**
	 * Every exception, including one from profilingHelper, is logged and rethrown as
	 * JeegfwConfigException with only the original message. The stop watch is stopped in finally
	 * with the service name as profile text.
	 */
	public Mapservice getMapServiceInfo (
			BaseMapservice servizio
	) throws JeegfwConfigException
	{
		String stopWatcMessage = "";
		StopWatch wtc=null;
		log.debug("[ServiceInfoHelper::getMapServiceInfo] BEGIN");
		try{
			/*
			 * START PROFILING
			 */
			wtc = this.startStopWatch();

			// Set before any remote call so the profile entry names the service even when the call
			// fails.
			stopWatcMessage="Mapservice:" + servizio.getServiceName();


			/*
			 * Prelevo il delegato GOSGISsO da utilizzare
			 */
			GosgissoBaseDelegate delegate = GosgissoBaseDelegateFactory.getDelegate();
			GosgissoServiceInfoVO infoSrv = null;
			// Without a profile helper, the service info is requested without consumer data. With
			// one, the current application profile is converted and sent along with the service.
			if ( profilingHelper == null ) {
				infoSrv = delegate.getInfoServizio(
					 this.castManager.castToGosgissoBaseMapserviceVO(servizio)
				);
			}
			else {
				GosgissoInfoFruitoreVO gosInfoFruitore = castManager.castToGosgissoInfoFruitoreVO(profilingHelper.getInformazioniApplicativo());
				infoSrv = delegate.getInfoServizioPerFruitore(
					 gosInfoFruitore,
					 this.castManager.castToGosgissoBaseMapserviceVO(servizio)
				);
			}

			// The result is built from the caller's base service; extents, type, backend services
			// and layers are then filled from the GOSGISsO answer.
			Mapservice ret = new Mapservice(servizio);
			ret.setMaxExtents(this.castManager.castToIntegrationEnvelope(infoSrv.getEnvelope()));

			ret.setTipoMapservice(infoSrv.getServizio().getServiceType());

			/*
			 * servizi applicativi abilitati per il servizio
			 */

			ArrayList<ServizioSoaBackend> elencoSa = new ArrayList<ServizioSoaBackend>();
			log.debug("[ServiceInfoHelper::getMapServiceInfo] -------------------------- Servizio "+servizio.getServiceName());
			// Creates one ServizioSoaBackend per enabled application service of the service, in
			// array order. A null array yields an empty list rather than null.
			for (int j=0;infoSrv.getServizio().getServiziApplicativi()!=null && j<infoSrv.getServizio().getServiziApplicativi().length;j++) {
				ServizioSoaBackend sa = new ServizioSoaBackend();
				sa.setCodiceComponente(infoSrv.getServizio().getServiziApplicativi()[j].getCodComponente());
				sa.setCodiceProdotto(infoSrv.getServizio().getServiziApplicativi()[j].getCodProdotto());
				sa.setPreferito(infoSrv.getServizio().getServiziApplicativi()[j].isPreferred());
				sa.setTipoServizioApplicativo(infoSrv.getServizio().getServiziApplicativi()[j].getTipoServizio());

				String descrSa = sa.getCodiceProdotto();
				descrSa+= "|" + sa.getCodiceComponente();
				descrSa+= "|" + sa.getTipoServizioApplicativo();
				descrSa+= "|" + sa.isPreferito();
				log.debug("[ServiceInfoHelper::getMapServiceInfo]          Alibiltato SA: "+descrSa);
				elencoSa.add(sa);
			}

			// Only logs the stored list again as product|component|type|preferred; it does not
			// change elencoSa.
			for (ServizioSoaBackend saTmp: elencoSa){
				String descrSa = saTmp.getCodiceProdotto();
				descrSa+= "|" + saTmp.getCodiceComponente();
				descrSa+= "|" + saTmp.getTipoServizioApplicativo();
				descrSa+= "|" + saTmp.isPreferito();
				log.debug("[ServiceInfoHelper::getMapServiceInfo]          Memorizzato SA: "+descrSa);
			}

			ret.setElencoServiziApplicativi(elencoSa);

			// The layer list will be null, not empty, when GOSGISsO returns no layers, because
			// castToIntegrationLayerArray returns null for a null or empty array.
			ret.setElencoLayer(this.castToIntegrationLayerArray(infoSrv.getLayers()));

			return ret;
		} catch (Exception e) {
			log.error("[ServiceInfoHelper::getMapServiceInfo]", e);
			throw new JeegfwConfigException(e.getMessage());
		} finally {
			/*
			 * END PROFILING
			 */
			stop(wtc, "ServiceInfoHelper", "getMapServiceInfo", null,stopWatcMessage,null);
			log.debug("[ServiceInfoHelper::getMapServiceInfo] END");
		}
	}

	/**
	 * Returns null for a null source. Otherwise it builds a new Layer from the id and copies
	 * names, scale limits, visibility, backend services, types and fields. The ret argument is
	 * replaced by the new instance, and the callers here pass null.
	 */
	protected Layer castToIntegrationLayer(GosgissoLayerVO source,Layer ret) {
		if (null==source)
			return null;
		ret = new Layer(source.getIdLayer());
		ret.setLayerName(source.getLayerName());
		ret.setMaxScale(source.getMaxScale());
		ret.setMinScale(source.getMinScale());
		ret.setMaxScaleFactor(source.getMaxScaleFactor());
		ret.setMinScaleFactor(source.getMinScaleFactor());
		ret.setVisible(source.isVisible());
		ArrayList<ServizioSoaBackend> elencoSaLayer = new ArrayList<ServizioSoaBackend>();
		// A null backend-service array gives the layer an empty list, not null.
		for (int j=0;source.getServiziApplicativi()!=null && j<source.getServiziApplicativi().length;j++) {
			ServizioSoaBackend saLayer = new ServizioSoaBackend();
			saLayer.setCodiceComponente(source.getServiziApplicativi()[j].getCodComponente());
			saLayer.setCodiceProdotto(source.getServiziApplicativi()[j].getCodProdotto());
			saLayer.setPreferito(source.getServiziApplicativi()[j].isPreferred());
			saLayer.setTipoServizioApplicativo(source.getServiziApplicativi()[j].getTipoServizio());
			elencoSaLayer.add(saLayer);
		}
		ret.setElencoServiziApplicativi(elencoSaLayer);
		ret.setTipoLayer(source.getTipo());
		ret.setTipoFeature(source.getTipoFeature());
		// The layer's fields become null when the VO has none, as castToIntegrationCampoArray
		// returns null for a null or empty array.
		ret.setCampi(this.castToIntegrationCampoArray(source.getCampi()));
		return ret;
	}

	/**
	 * Keeps source order and length; for example, three layer VOs give three Layers. A null entry
	 * becomes a null element in the list.
	 */
	protected ArrayList<Layer> castToIntegrationLayerArray(GosgissoLayerVO[] source) {
		if (null==source || source.length<=0)
			return null;

		ArrayList<Layer> ret = new ArrayList<Layer>();
		for (int i=0;i<source.length;i++){
			ret.add(this.castToIntegrationLayer(source[i], null));
		}
		return ret;
	}

	/**
	 * Copies name, full name, type and primary-key flag into a new Campo; the ret argument is not
	 * read.
	 */
	protected Campo castToIntegrationCampo(GosgissoCampoVO source,Campo ret) {
		ret = new Campo();
		ret.setNome(source.getNome());
		ret.setNomeCompleto(source.getNomeCompleto());
		ret.setTipo(source.getTipo());
		ret.setPrimaryKey(source.isPk());
		return ret;
	}
	/**
	 * Returns null for a null or empty array, otherwise one Campo per VO in the same order.
	 */
	protected ArrayList<Campo> castToIntegrationCampoArray(GosgissoCampoVO[] source) {
		if (null==source || source.length<=0)
			return null;

		ArrayList<Campo> ret = new ArrayList<Campo>();
		for (int i=0;i<source.length;i++){
			ret.add(this.castToIntegrationCampo(source[i], null));
		}
		return ret;
	}
	public ProfilingInterface getProfilingHelper() {
		return profilingHelper;
	}
	public void setProfilingHelper(ProfilingInterface profilingHelper) {
		this.profilingHelper = profilingHelper;
	}
}
