package it.csi.jeegia.example;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.presentation.jeegweb.action.BaseNavigationAction;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;

import javax.faces.FacesException;
import javax.faces.event.ActionEvent;

/**
 * Action of the map page: map, TOC and toolbar live in the session between requests.
 */
public class MappaAction extends BaseNavigationAction {

	private static final String SESSION_MAPPA = "example_mappa";
	private static final String SESSION_TOC = "example_toc";
	private static final String SESSION_TOOLBAR = "example_toolbar";

	@Override
	public void prepare() throws Exception {
		mappa = (MappaWeb) retrieveFromSession(SESSION_MAPPA);
		toc = (Toc) retrieveFromSession(SESSION_TOC);
		toolbar = (ToolbarWeb) retrieveFromSession(SESSION_TOOLBAR);
		if (mappa == null) {
			// filled when the managers are wired: mappa = mapManager.getMap()
			mappa = new MappaWeb();
			mappa.setEnvelope(envelope(384000, 4986000, 402000, 4998000));
			toc = new Toc();
			toolbar = new ToolbarWeb();
		}
		super.prepare();
	}

	@Override
	public String execute() throws Exception {
		String esito = super.execute();
		storeInSession(SESSION_MAPPA, mappa);
		storeInSession(SESSION_TOC, toc);
		storeInSession(SESSION_TOOLBAR, toolbar);
		return esito;
	}

	/** The page posts the size of its map: the envelope is fitted to it. */
	public void mapSetup(ActionEvent event) {
		try {
			mappa.setEnvelope(BaseMapUtils.proporzionaEnvelope(mappa.getDimx(), mappa.getDimy(), mappa.getEnvelope(), null));
		} catch (Exception e) {
			throw new FacesException(e);
		}
	}

	// filled when the managers are wired
	public void calcolaStartEnvelope(ActionEvent event) {}
	public void calcolaMaxEnvelope(ActionEvent event) {}
	public void calcolaNavigazione(ActionEvent event) {}
	public void calcolaNavigazioneImm(ActionEvent event) {}
	public void refreshMapSingleService(ActionEvent event) {}
	public void refreshMapStatus(ActionEvent event) {}

	private static EnvelopeWeb envelope(double xmin, double ymin, double xmax, double ymax) throws Exception {
		EnvelopeWeb env = new EnvelopeWeb();
		env.setSudovest(new PuntoWeb(xmin, ymin));
		env.setNordest(new PuntoWeb(xmax, ymax));
		return env;
	}
}
