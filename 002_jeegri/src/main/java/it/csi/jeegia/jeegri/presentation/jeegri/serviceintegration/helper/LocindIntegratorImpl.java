/*
 * Geolocates an address, or the extent of a municipality, through the LocInd service, reached via
 * a PD proxy built from a classpath XML config on first use. Both public methods reject negative
 * ids, build the proxy if it is still null, call the service and convert the answer with
 * CastObjectLocind. A null answer becomes a no-data exception, and other failures are wrapped in
 * JeegriServiceIntegrationRIException. The proxy lives in an instance field, so a failed
 * initialization leaves it null and the next call tries again.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.helper;

import it.csi.csi.porte.InfoPortaDelegata;
import it.csi.csi.porte.proxy.PDProxy;
import it.csi.csi.util.xml.PDConfigReader;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIInvalidParameterException;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRINoDataExtracted;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.LocindIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.util.CastObjectLocind;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Localizzazione;
import it.csi.locind.dto.locind.Extensioni;
import it.csi.locind.dto.locind.Indirizzo;
import it.csi.locind.interfaceCSI.LocIndInterface;

import java.io.InputStream;

public class LocindIntegratorImpl extends BaseHelper implements LocindIntegratorInterface{
	
	/**
	 * Starts with "/", so getResourceAsStream resolves it from the classpath root.
	 */
	public static final String LOCIND_CONFIG_FILE = "/pd_locind_LocInd.xml";
    
	
	/**
	 * Null until initializeService succeeds; both public methods check it before every call.
	 */
	private LocIndInterface locindInterface;
	
	public LocindIntegratorImpl(String rootLogger) {
		super(rootLogger);
	}
	
	
	/**
	 * The try-with-resources closes the config stream after reading. Catching Throwable means
	 * errors as well as exceptions leave the proxy null and surface as
	 * JeegriServiceIntegrationRIException.
	 */
	private void initializeService() throws JeegriServiceIntegrationRIException {
        try {
        	log.debug("[LocindIntegratorImpl::initializeService] BEGIN ");
			try (InputStream config = this.getClass().getResourceAsStream(LOCIND_CONFIG_FILE)) {
				InfoPortaDelegata info = PDConfigReader.read(config);
				locindInterface = (LocIndInterface) PDProxy.newInstance(info);
			}
		
		} catch (Throwable ex) {
			log.error("[LocindIntegratorImpl::initializeService] Can't load Interface Locind. error ",ex);
			throw new JeegriServiceIntegrationRIException();
		} finally {    
			log.debug("[LocindIntegratorImpl::initializeService] END ");           
        }     
	}
	
	@Override
	public Localizzazione localizzaIndirizzo(int idComune, int idL2, int civico) throws JeegriServiceIntegrationRIException {
		log.debug("[LocindIntegratorImpl::localizzaIndirizzo] BEGIN ");
		log.debug("[LocindIntegratorImpl::localizzaIndirizzo] idComune " + idComune); 
		log.debug("[LocindIntegratorImpl::localizzaIndirizzo] idL2 " + idL2); 
		log.debug("[LocindIntegratorImpl::localizzaIndirizzo] civico " + civico); 
		try {
			if (idComune<0||idL2<0) throw new JeegriServiceIntegrationRIInvalidParameterException();
			if (locindInterface==null) initializeService();
			Indirizzo locindInd = locindInterface.cercaInd(idComune,idL2,civico);
			if (locindInd==null) throw new JeegriServiceIntegrationRINoDataExtracted();
			return CastObjectLocind.getLocalizzazioneByIndLocind(locindInd);
		} catch (JeegriServiceIntegrationRIInvalidParameterException e) {
			log.error("[LocindIntegratorImpl::localizzaIndirizzo] error ",e);
			throw e;
		} catch (JeegriServiceIntegrationRINoDataExtracted e) {
			log.error("[LocindIntegratorImpl::localizzaIndirizzo] error ",e);
			throw e;
		} catch (Exception e) {
			log.error("[LocindIntegratorImpl::localizzaIndirizzo] error ",e);
			throw new JeegriServiceIntegrationRIException();
		} finally {
			log.debug("[LocindIntegratorImpl::localizzaIndirizzo] END ");
		}
	}

	@Override
	public Envelope localizzaComune(int idComune) throws JeegriServiceIntegrationRIException {
		log.debug("[LocindIntegratorImpl::localizzaComune] BEGIN ");
		log.debug("[LocindIntegratorImpl::localizzaComune] idComune " + idComune);
		try {
			if (idComune<0) throw new JeegriServiceIntegrationRIInvalidParameterException();
			if (locindInterface==null) initializeService();
			// The extent returned for the municipality becomes an Envelope through
			// CastObjectLocind.
			Extensioni exte = locindInterface.ComuExte(idComune);
			if (exte==null) throw new JeegriServiceIntegrationRINoDataExtracted();
			return CastObjectLocind.getEnvelopeByLocindEstensione(exte);
		} catch (JeegriServiceIntegrationRIInvalidParameterException e) {
			log.error("[LocindIntegratorImpl::localizzaComune] error ",e);
			throw e;
		} catch (JeegriServiceIntegrationRIException e) {
			log.error("[LocindIntegratorImpl::localizzaComune] error ",e);
			throw e;
		} catch (Exception e) {
			log.error("[LocindIntegratorImpl::localizzaComune] error ",e);
			throw new JeegriServiceIntegrationRIException();
		} finally {
			log.debug("[LocindIntegratorImpl::localizzaComune] END ");
		}
	}

	
}
