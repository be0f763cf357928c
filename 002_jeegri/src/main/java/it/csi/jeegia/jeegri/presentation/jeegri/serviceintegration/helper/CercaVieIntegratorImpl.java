/*
 * Fetches all streets of one municipality from the TOPE TPNM delegate and converts them into this
 * application's Via array through CastObject.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.helper;

import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.BaseHelper;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriServiceIntegrationRIException;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.CercaVieIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.util.CastObject;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;
import it.csi.sitad.tope.client.tpnm.TopeTpnmDelegate;
import it.csi.sitad.tope.client.tpnm.TopeTpnmDelegateFactory;

public class CercaVieIntegratorImpl extends BaseHelper implements CercaVieIntegratorInterface {

	public CercaVieIntegratorImpl(String rootLogger) {
		super(rootLogger);
	}

	@Override
	public Via[] cercaViePerComune(int idComune) throws JeegriServiceIntegrationRIException {
		log.debug("[CercaVieIntegratorImpl::cercaViePerComune] BEGIN");
		it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via[] vie = null;
		if (idComune<0) return vie;
		try {
			TopeTpnmDelegate topeTpnmDelegate = null;
			topeTpnmDelegate = TopeTpnmDelegateFactory.getDelegate();
			int[] idComuni = {idComune};

			// The municipality filter goes in as a one-element array; all other arguments are
			// fixed.
			it.csi.sitad.tpnm.entity.Via[] vieTope = topeTpnmDelegate.cercaVieByNome(null, idComuni, null, null, null, -1, true, "V", -1);


			if (vieTope != null) {
				log.debug("[CercaVieIntegratorImpl::cercaViePerComune] vie " + vieTope.length);
				// idComuni[0] is the same idComune, passed so that each converted Via can carry
				// it.
				vie = CastObject.getArrayViaByViaSitad(vieTope, idComuni[0]);
			}
		} catch (Exception e) {
			log.error("[CercaVieIntegratorImpl::cercaViePerComune] error ",e);
			throw new JeegriServiceIntegrationRIException();
		}  finally {
			log.debug("[CercaVieIntegratorImpl::cercaViePerComune] END");
		}
		return vie;
	}

}
