package it.csi.jeegia.example;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultsetWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.presentation.jeegweb.action.BaseNavigationAction;
import it.csi.jeegia.jeegfw.presentation.managers.helper.GetImageManager;
import it.csi.jeegia.jeegfw.presentation.managers.helper.MapManager;
import it.csi.jeegia.jeegfw.presentation.managers.helper.SpatialQueryManager;
import it.csi.jeegia.jeegfw.presentation.managers.helper.TocManager;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;

import javax.faces.FacesException;
import javax.faces.event.ActionEvent;

/**
 * Action of the map page: map, TOC, toolbar and the last identify result live in the session
 * between requests. The listeners call the managers; the new images go out with the reply page.
 */
public class MappaAction extends BaseNavigationAction {

	private static final String SESSION_MAPPA = "example_mappa";
	private static final String SESSION_TOC = "example_toc";
	private static final String SESSION_TOOLBAR = "example_toolbar";
	private static final String SESSION_RISULTATO = "example_risultato";

	private MapManager mapManager;
	private GetImageManager getImageManager;
	private TocManager tocManager;
	private SpatialQueryManager spatialQueryManager;
	private ResultsetWeb risultato;
	private String messaggio;

	@Override
	public void prepare() throws Exception {
		mappa = (MappaWeb) retrieveFromSession(SESSION_MAPPA);
		toc = (Toc) retrieveFromSession(SESSION_TOC);
		toolbar = (ToolbarWeb) retrieveFromSession(SESSION_TOOLBAR);
		risultato = (ResultsetWeb) retrieveFromSession(SESSION_RISULTATO);
		if (mappa == null) {
			// the map of a new session, at the size of its window in mappa.jsp
			mappa = new MappaWeb();
			mappa.setDimx(900);
			mappa.setDimy(600);
			toolbar = new ToolbarWeb();
			toolbar.setComando("ZOOMCLICKX2");
			avvia();
		}
		super.prepare();
	}

	@Override
	public String execute() throws Exception {
		String esito = super.execute();
		storeInSession(SESSION_MAPPA, mappa);
		storeInSession(SESSION_TOC, toc);
		storeInSession(SESSION_TOOLBAR, toolbar);
		storeInSession(SESSION_RISULTATO, risultato);
		return esito;
	}

	/** A navigation bean of the page; when it moves the map (a localisation), the TOC and the images follow. */
	@Override
	public void execEsternal() throws Exception {
		EnvelopeWeb prima = mappa.getEnvelope();
		super.execEsternal();
		if (mappa.getEnvelope() != prima)
			naviga("STARTMAP");
	}

	/** The OpenLayers page sets its map up: the map of the application's services, with its olMapConfig. */
	public void mapSetup(ActionEvent event) {
		try {
			nuovaMappa();
		} catch (Exception e) {
			errore(e);
		}
	}

	public void calcolaStartEnvelope(ActionEvent event) {
		try {
			avvia();
		} catch (Exception e) {
			errore(e);
		}
	}

	/** Full extent, keeping what is on and off in the TOC. */
	public void calcolaMaxEnvelope(ActionEvent event) {
		try {
			mappa.setEnvelope(mapManager.getMap().getEnvelope());
			naviga("STARTMAP");
		} catch (Exception e) {
			errore(e);
		}
	}

	/** A click or a rectangle on the map ("x1|x2", "y1|y2" in pixels), for the tool of the toolbar. */
	public void calcolaNavigazione(ActionEvent event) {
		try {
			String[] x = mappa.getXclick().split("\\|"), y = mappa.getYclick().split("\\|");
			String comando = toolbar.getComando();
			if (comando.startsWith("IDENTIFY")) {
				if (comando.equals("IDENTIFY_POLYGON") && x.length == 2) {
					// the rectangle drawn on the map as a closed ring
					mappa.setXclick(x[0] + "|" + x[1] + "|" + x[1] + "|" + x[0] + "|" + x[0]);
					mappa.setYclick(y[0] + "|" + y[0] + "|" + y[1] + "|" + y[1] + "|" + y[0]);
				}
				risultato = spatialQueryManager.interroga(mappa, toolbar);
				return;
			}
			if (comando.equals("PAN") && x.length == 2) {
				// PAN reads the drag, from the press to the release
				mappa.setXclick(String.valueOf(Integer.parseInt(x[1]) - Integer.parseInt(x[0])));
				mappa.setYclick(String.valueOf(Integer.parseInt(y[1]) - Integer.parseInt(y[0])));
			}
			naviga(comando);
		} catch (Exception e) {
			errore(e);
		}
	}

	/** A command without a click, e.g. ZOOMPERCENTUALE from the slider. */
	public void calcolaNavigazioneImm(ActionEvent event) {
		try {
			naviga(toolbar.getComandoImm());
		} catch (Exception e) {
			errore(e);
		}
	}

	/** The images of one service, after a checkbox of the TOC. */
	public void refreshMapSingleService(ActionEvent event) {
		try {
			mappa.setStrIdCurServizio(strIdCurServizio);
			getImageManager.getRefreshIMages(mappa, toc.getAlberoToc());
			for (ServizioWeb servizio : mappa.getServizioMappa())
				if (servizio.getIdServizio().equals(strIdCurServizio)) currRefreshServizio = servizio;
		} catch (Exception e) {
			errore(e);
		}
	}

	/** The scale of the current envelope (the OpenLayers page posts it) and the TOC at that scale. */
	public void refreshMapStatus(ActionEvent event) {
		try {
			mappa.setScala(BaseMapUtils.calcolaScaleFactor(mappa));
			toc = tocManager.getToc(mappa.getServizioMappa(), toc.getAlberoToc(), mappa.getScala());
		} catch (Exception e) {
			errore(e);
		}
	}

	/** The map of the application's services at the current size, with a new TOC. */
	private void avvia() throws Exception {
		nuovaMappa();
		toc = tocManager.getToc(mappa.getServizioMappa());
		risultato = null;
		naviga("STARTMAP");
	}

	/** The map of the application's services, at the size of the current one. */
	private void nuovaMappa() throws Exception {
		MappaWeb nuova = mapManager.getMap();
		nuova.setDimx(mappa.getDimx());
		nuova.setDimy(mappa.getDimy());
		mappa = nuova;
	}

	/** The command on the map, then the TOC at the new scale and the images of each service. */
	private void naviga(String comando) throws Exception {
		ToolbarWeb comandoMappa = new ToolbarWeb();
		comandoMappa.setComando(comando);
		mappa = mapManager.calcolaNavigazione(mappa, comandoMappa);
		refreshMapStatus(null);
		for (ServizioWeb servizio : mappa.getServizioMappa()) {
			strIdCurServizio = servizio.getIdServizio();
			refreshMapSingleService(null);
		}
	}

	/** What the user can mend (no layer chosen, layer out of scale) is shown; the rest fails. */
	private void errore(Exception e) {
		if (!(e instanceof JeegfwAppException))
			throw new FacesException(e);
		messaggio = e.getMessage();
	}

	public ResultsetWeb getRisultato() {
		return risultato;
	}

	public String getMessaggio() {
		return messaggio;
	}

	public void setMapManager(MapManager mapManager) {
		this.mapManager = mapManager;
	}

	public void setGetImageManager(GetImageManager getImageManager) {
		this.getImageManager = getImageManager;
	}

	public void setTocManager(TocManager tocManager) {
		this.tocManager = tocManager;
	}

	public void setSpatialQueryManager(SpatialQueryManager spatialQueryManager) {
		this.spatialQueryManager = spatialQueryManager;
	}
}
