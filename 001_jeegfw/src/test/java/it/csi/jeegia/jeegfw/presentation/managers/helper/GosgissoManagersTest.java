/*
 * Builds one Spring context for the whole class, gives each test an empty session, and drives the
 * managers through small static helpers. mappa puts a size and an envelope on the manager's map,
 * naviga sends a toolbar command, refresh and immagine draw an image and decode it, layer finds a
 * TOC layer by its id, and interroga runs an identify. The helpers are static and package-visible,
 * so AimsManagersTest reuses them with its own context. The checks compare envelopes against pixel
 * sizes worked out by hand, read pixel alpha at known points, and inspect the TOC structure, the
 * scale classes and the query rows.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultsetWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.JeggfwServiziUtilizzati;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioTMS;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ArgoServizio;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.ElencoLayerToc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.Toc;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocLayer;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.LayerToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwLayerFuoriScalaException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwLayerNonSelezionatoException;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso.AliasHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso.ElencoServiziHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso.ServiceInfoHelper;
import it.csi.jeegia.jeegfw.presentation.serviceintegration.helper.gosgisso.TocHelper;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteDefinitionImpl;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteDefinitionInterface;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteRpTMSDefault;
import it.csi.jeegia.jeegfw.util.managers.ScalePredefiniteRpTMSExtRp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The initial map, navigation, images, TOC and identify through the managers wired by
 * jeegfw-gosgisso-context.xml, against the GOSGISSO
 * stand-in and its data (services COMUNI_TO and STRADARIO_TO).
 */
public class GosgissoManagersTest {

	/**
	 * Service ids as the managers report them; in the default map they are the services at
	 * positions 0 and 1.
	 */
	static final String COMUNI = "COMUNI_TO_0", STRADARIO = "STRADARIO_TO_1";
	private static ClassPathXmlApplicationContext ctx;

	@BeforeClass
	public static void contesto() {
		ctx = new ClassPathXmlApplicationContext("jeegfw-gosgisso-context.xml");
	}

	@AfterClass
	public static void chiudi() {
		ctx.close();
	}

	@Before
	public void sessione() {
		// Needs an ActionContext already on the thread; a fresh session keeps the service list set
		// by serviziDellaSessioneNelLoroOrdine from leaking into other tests.
		ActionContext.getContext().setSession(new HashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	private static <T> T bean(String id) {
		// Unchecked cast to whatever type the caller assigns, so a bean of the wrong type fails
		// with ClassCastException at the call site.
		return (T) ctx.getBean(id);
	}

	/**
	 * Builds an envelope from its south-west corner (xmin, ymin) and its north-east corner (xmax,
	 * ymax).
	 */
	public static EnvelopeWeb env(double xmin, double ymin, double xmax, double ymax) throws Exception {
		EnvelopeWeb e = new EnvelopeWeb();
		e.setSudovest(new PuntoWeb(xmin, ymin));
		e.setNordest(new PuntoWeb(xmax, ymax));
		return e;
	}

	/**
	 * Allows 1e-6 m per coordinate, which absorbs the floating error of the scale arithmetic.
	 */
	public static void assertEnv(EnvelopeWeb e, double xmin, double ymin, double xmax, double ymax) {
		assertEquals(xmin, e.getSudovest().getCoordX(), 1e-6);
		assertEquals(ymin, e.getSudovest().getCoordY(), 1e-6);
		assertEquals(xmax, e.getNordest().getCoordX(), 1e-6);
		assertEquals(ymax, e.getNordest().getCoordY(), 1e-6);
	}

	/** The map of the application of the context at dimx x dimy on the given envelope. */
	static MappaWeb mappa(ApplicationContext contesto, int dimx, int dimy, EnvelopeWeb e) throws Exception {
		// Starts from the manager's initial map with its services, then replaces the size and the
		// envelope so each test controls the metres per pixel.
		MappaWeb m = contesto.getBean("mapManager", MapManager.class).getMap();
		m.setDimx(dimx);
		m.setDimy(dimy);
		m.setEnvelope(e);
		return m;
	}

	static MappaWeb naviga(String manager, MappaWeb m, String comando, String xclick, String yclick) throws Exception {
		// Coordinates travel as strings; several points are joined with |, as in the ZOOMRECT and
		// polygon cases.
		m.setXclick(xclick);
		m.setYclick(yclick);
		ToolbarWeb t = new ToolbarWeb();
		t.setComando(comando);
		return ((MapManager) bean(manager)).calcolaNavigazione(m, t);
	}

	static BufferedImage immagine(MapImageWeb img) throws Exception {
		String url = img.getImageUrl();
		assertTrue(url, url.startsWith("data:image/png;base64,"));
		// Fails unless the URL is a PNG data URL; substring(22) drops the 22-character prefix
		// data:image/png;base64, before decoding.
		return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(url.substring(22))));
	}

	@Test
	public void mappaIniziale() throws Exception {
		MappaWeb m = ((MapManager) bean("mapManager")).getMap();
		// The default map holds all three configured services, the ArcIMS one third.
		assertEquals(3, m.getServizioMappa().length);
		assertEquals(COMUNI, m.getServizioMappa()[0].getIdServizio());
		assertEquals(STRADARIO, m.getServizioMappa()[1].getIdServizio());
		// ordine is not the array index: STRADARIO sits at index 1 and has order 1.
		assertEquals(1, m.getServizioMappa()[1].getOrdine());
		// union of COMUNI_TO's 384000 4986000 402000 4996000, STRADARIO_TO's 384000 4990000 401000 4998000
		// and LIMITI_ARCIMS's 388000 4986000 402000 4996000
		assertEnv(m.getEnvelope(), 384000, 4986000, 402000, 4998000);
		assertEquals(100, m.getPercentualeZoom());
		// The union is 18000 m wide, and 18000 / 1100 is the expected metres per pixel.
		assertEquals(18000.0 / 1100, m.getScala(), 1e-9);
		// 14 levels, the same count ScalePredefiniteDefinitionImpl gives in the loop below.
		assertEquals(14, m.getOlMapConfig().getServizioCfg().getNumeroLivelli());

		// mapManagerRp starts from a wider envelope of its own instead of the union above.
		assertEnv(((MapManager) bean("mapManagerRp")).getMap().getEnvelope(), 313263, 4879724, 517049, 5145994);

		ScalePredefiniteMapManager spm = bean("scalePredefiniteMapManager");
		ScalePredefiniteDefinitionInterface[] defs = { new ScalePredefiniteDefinitionImpl("t"), new ScalePredefiniteRpTMSDefault("t"), new ScalePredefiniteRpTMSExtRp("t") };
		int[] livelli = { 14, 18, 12 };
		// For each definition the TMS config must take its level count, that definition's
		// level-zero envelope object itself, its first scale factor as the maximum resolution and
		// its last used factor as the minimum; tiles stay 256 px.
		for (int i = 0; i < defs.length; i++) {
			spm.setScalePredefiniteDefinition(defs[i]);
			ServizioTMS tms = spm.getMap().getOlMapConfig().getServizioCfg();
			assertEquals(livelli[i], tms.getNumeroLivelli());
			assertSame(defs[i].getEnvelopeLivZero(), tms.getEnvelope());
			assertEquals(defs[i].getScaleFactors()[0], tms.getMaxResolution(), 1e-9);
			assertEquals(defs[i].getScaleFactors()[livelli[i] - 1], tms.getMinResolution(), 1e-9);
			assertEquals(256, tms.getTileSize(), 1e-6);
		}
	}

	@Test
	public void serviziDellaSessioneNelLoroOrdine() throws Exception {
		ArrayList<JeggfwServiziUtilizzati> usati = new ArrayList<JeggfwServiziUtilizzati>();
		// ALTRO_9 is not a configured service, so only the two known services reach the map, in
		// the order the session lists them.
		for (String id : new String[] { STRADARIO, "ALTRO_9", COMUNI }) {
			JeggfwServiziUtilizzati u = new JeggfwServiziUtilizzati();
			u.setIdServizio(id);
			usati.add(u);
		}
		ActionContext.getContext().getSession().put("jeefw_serviziUtilizzati", usati);
		MappaWeb m = ((MapManager) bean("mapManager")).getMap();
		assertEquals(2, m.getServizioMappa().length);
		assertEquals(STRADARIO, m.getServizioMappa()[0].getIdServizio());
		// The order values keep the gap left by the skipped ALTRO_9: 2 and then 4, not
		// consecutive.
		assertEquals(2, m.getServizioMappa()[0].getOrdine());
		assertEquals(COMUNI, m.getServizioMappa()[1].getIdServizio());
		assertEquals(4, m.getServizioMappa()[1].getOrdine());
	}

	@Test
	public void navigazione() throws Exception {
		// 800x600 px on 8000x6000 m: 10 m/px, centre 392000 4989000
		MappaWeb m = naviga("mapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000)), "ZOOMCLICKX2", "400", "300");
		// Zoom by 2 about the centre click gives 5 m/px, so 4000x3000 m around 392000 4989000.
		assertEnv(m.getEnvelope(), 390000, 4987500, 394000, 4990500);
		assertEquals(5.0, m.getScala(), 1e-9);
		m = naviga("mapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000)), "ZOOMCLICKDIV2", "400", "300");
		// Zoom out gives 20 m/px, so 16000x12000 m around the same centre.
		assertEnv(m.getEnvelope(), 384000, 4983000, 400000, 4995000);
		// two clicks, y from the top: 1000..3000 m by 4000..5000 m, then proportioned
		m = naviga("mapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000)), "ZOOMRECT", "100|300", "100|200");
		// The box, 2000 m by 1000 m, is too short for 800:600, so its height grows to 1500 m
		// around 390000 4990500.
		assertEnv(m.getEnvelope(), 389000, 4989750, 391000, 4991250);
		m = naviga("mapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000)), "PAN", "100", "50");
		// At 10 m/px the click 100,50 moves the envelope 1000 m west and 500 m north.
		assertEnv(m.getEnvelope(), 387000, 4986500, 395000, 4992500);
		m = mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000));
		m.setPercentualeZoom(25);
		m = naviga("mapManager", m, "ZOOMPERCENTUALE", "0", "0");
		// 25% of the max width proportioned to the image (18000) less 100 m, about the centre
		assertEnv(m.getEnvelope(), 389762.5, 4989000 - 1678.125, 394237.5, 4989000 + 1678.125);
		assertEquals(25, m.getPercentualeZoom());
		for (String comando : new String[] { "STARTMAP", "REFRESH" }) {
			m = naviga("mapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4990000)), comando, "0", "0");
			// Both commands ignore the click and proportion the 8000x4000 m start to 800:600,
			// which grows the height to 6000 m around 4988000.
			assertEnv(m.getEnvelope(), 388000, 4985000, 396000, 4991000);
		}

		// predefined scales (1171.875 / 2^i m/px): 5 m/px snaps out to level 7, 9.1552734375 m/px
		((MapManager) bean("scalePredefiniteMapManager")).setScalePredefiniteDefinition(new ScalePredefiniteDefinitionImpl("t"));
		m = naviga("scalePredefiniteMapManager", mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000)), "ZOOMCLICKX2", "400", "300");
		// The percent reported for the snapped level is 6.
		assertEquals(6, m.getPercentualeZoom());
		assertEquals(9.1552734375, m.getScala(), 1e-9);
		// The envelope is rebuilt about the old centre at the snapped resolution, 400 px and 300
		// px each way.
		assertEnv(m.getEnvelope(), 392000 - 400 * 9.1552734375, 4989000 - 300 * 9.1552734375, 392000 + 400 * 9.1552734375, 4989000 + 300 * 9.1552734375);
		m = mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000));
		m.setPercentualeZoom(5);
		m = naviga("scalePredefiniteMapManager", m, "ZOOMPERCENTUALE", "0", "0");
		assertEquals(5, m.getPercentualeZoom());
		// Percent 5 gives 1171.875 / 2^8 = 4.57763671875 m/px, and the envelope follows about the
		// same centre.
		assertEquals(4.57763671875, m.getScala(), 1e-9);
		assertEnv(m.getEnvelope(), 392000 - 400 * 4.57763671875, 4989000 - 300 * 4.57763671875, 392000 + 400 * 4.57763671875, 4989000 + 300 * 4.57763671875);
	}

	/** The TOC of the map, with the civici switched off. */
	static ArrayList<TocElement> tocSenzaCivici(MappaWeb m) throws Exception {
		// Built from the map's services and then edited; callers pass it to an image refresh to
		// hide the civici.
		ArrayList<TocElement> toc = ((TocManager) bean("tocManager")).getToc(m.getServizioMappa()).getAlberoToc();
		layer(toc, "CIVICI").setAcceso(false);
		return toc;
	}

	static TocLayer layer(ArrayList<TocElement> elementi, String idLayer) {
		// Depth first: checks the layer list of an ElencoLayerToc node, then searches its
		// children, and returns the first layer with that id or null.
		for (TocElement e : elementi) {
			if (e instanceof ElencoLayerToc)
				for (TocLayer l : ((ElencoLayerToc) e).getLayers()) if (l.getIdLayer().equals(idLayer)) return l;
			TocLayer l = e.getFigli() == null ? null : layer(e.getFigli(), idLayer);
			if (l != null) return l;
		}
		return null;
	}

	/** getRefreshIMages of either manager, without a TOC when toc is null. */
	static void refresh(String manager, MappaWeb m, ArrayList<TocElement> toc) throws Exception {
		Object b = bean(manager);
		// Both kinds of manager offer the same two overloads; this check picks the cast and
		// whether the TOC is passed.
		if (b instanceof MapManager) {
			if (toc == null) ((MapManager) b).getRefreshIMages(m);
			else ((MapManager) b).getRefreshIMages(m, toc);
		} else if (toc == null) ((GetImageManager) b).getRefreshIMages(m);
		else ((GetImageManager) b).getRefreshIMages(m, toc);
	}

	@Test
	public void immagini() throws Exception {
		// 400x300 px on 1000x750 m (2.5 m/px): civico 3 of via del Giaggiolo at px 120,96
		for (String manager : new String[] { "mapManager", "getImageManager" }) {
			MappaWeb m = mappa(ctx, 400, 300, env(385000, 4994500, 386000, 4995250));
			m.setStrIdCurServizio(STRADARIO);
			refresh(manager, m, null);
			// >>> 24 keeps only the alpha byte of the ARGB value; nonzero means something is drawn
			// at the civico's pixel.
			assertNotEquals(0, immagine(m.getServizioMappa()[1].getImages()[0]).getRGB(120, 96) >>> 24);
			refresh(manager, m, tocSenzaCivici(m));
			// With CIVICI off, the same pixel is fully transparent.
			assertEquals(0, immagine(m.getServizioMappa()[1].getImages()[0]).getRGB(120, 96) >>> 24);

			ArrayList<TocElement> toc = tocSenzaCivici(m);
			((ArgoServizio) toc.get(1)).setAcceso(false);
			// With the whole STRADARIO service off, the service's image is a 2x2 placeholder whose
			// URL ends in pixel.gif instead of a drawn PNG.
			refresh(manager, m, toc);
			MapImageWeb vuota = m.getServizioMappa()[1].getImages()[0];
			assertEquals(2, vuota.getDimx());
			assertEquals(2, vuota.getDimy());
			assertTrue(vuota.getImageUrl().endsWith("pixel.gif"));
		}
	}

	@Test
	public void toc() throws Exception {
		MappaWeb m = mappa(ctx, 800, 600, env(388000, 4986000, 396000, 4992000));
		TocManager tm = bean("tocManager");
		ArrayList<TocElement> toc = tm.getToc(m.getServizioMappa()).getAlberoToc();
		// One root per service in map order, the COMUNI service first and the STRADARIO service
		// second; a root's id is root_srv_ followed by the service id.
		assertEquals(3, toc.size());
		ArgoServizio stradario = (ArgoServizio) toc.get(1);
		assertEquals("Servizio Stradario", stradario.getName());
		assertEquals("root_srv_" + STRADARIO, stradario.getIdElement());
		TocElement argomento = stradario.getFigli().get(0);
		assertEquals("Stradario", argomento.getName());
		assertEquals("Numerazione civica", argomento.getFigli().get(0).getName());
		// Path: service root, then topic Stradario, then sub-topic Numerazione civica, then its
		// layer list, then its first layer.
		TocLayer civici = ((ElencoLayerToc) argomento.getFigli().get(0).getFigli().get(0)).getLayers().get(0);
		assertEquals("Civici", civici.getName());
		assertTrue(civici.isAcceso() && civici.isInterrogabile());
		assertEquals("Vie", ((ElencoLayerToc) argomento.getFigli().get(1)).getLayers().get(0).getName());
		assertEquals("Comuni", layer(toc.get(0).getFigli(), "COMUNI").getName());

		// switch the streets and the comuni service off, then rebuild at 10 m/px
		layer(toc, "VIE").setAcceso(false);
		((ArgoServizio) toc.get(0)).setAcceso(false);
		// Rebuilding from the edited tree keeps the on/off choices; the last argument is the
		// metres per pixel used to sort layers by scale.
		Toc ret = tm.getToc(m.getServizioMappa(), toc, 10);
		assertFalse(layer(ret.getAlberoToc(), "VIE").isAcceso());
		assertTrue(layer(ret.getAlberoToc(), "CIVICI").isAcceso());
		assertFalse(((ArgoServizio) ret.getAlberoToc().get(0)).isAcceso());
		// A service that is still on is marked as loading.
		assertTrue(((ArgoServizio) ret.getAlberoToc().get(1)).isLoading());
		// At 10 m/px CIVICI, shown only up to 5, is above its range and gets 1; VIE and COMUNI are
		// in range. Each map lists layer ids per service between |||| markers.
		assertEquals(1, layer(ret.getAlberoToc(), "CIVICI").getInScala());
		assertEquals("||||CIVICI||||", ret.getLayersUpperScala().get(STRADARIO));
		assertEquals("||||VIE||||", ret.getLayersInScala().get(STRADARIO));
		assertEquals("||||COMUNI||||", ret.getLayersInScala().get(COMUNI));
		// below the comuni's minimum of 1 m/px (they show from 1 to 50)
		ret = tm.getToc(m.getServizioMappa(), toc, 0.5);
		// -1 marks a layer below its range, the opposite of the 1 above.
		assertEquals(-1, layer(ret.getAlberoToc(), "COMUNI").getInScala());
		assertEquals("||||COMUNI||||", ret.getLayersLowerScala().get(COMUNI));

		// a layer of the backend's TOC that the service does not configure is left out
		Mapservice senzaCivici = ((ElencoServiziHelper) bean("elencoServiziHelper")).getServizio(STRADARIO, true);
		senzaCivici.setIdServizio("SENZA_CIVICI");
		// Removes CIVICI from the service's own layers; the backend TOC built from it then keeps
		// only VIE under its first element.
		senzaCivici.getElencoLayer().removeIf(l -> l.getLayerId().equals("CIVICI"));
		ArrayList<ElementToc> albero = ((TocHelper) bean("tocHelper")).getTocPerServizio(senzaCivici);
		assertEquals(1, albero.get(0).getFigli().size());
		assertEquals("VIE", ((LayerToc) albero.get(0).getFigli().get(0)).getIdLayer());
	}

	static MappaWeb mappaQuery(String layer, EnvelopeWeb e, String xclick, String yclick) throws Exception {
		// 400x300 px on the given envelope, with STRADARIO active and the given layer; the clicks
		// are pixels, or map coordinates for the UTM manager.
		MappaWeb m = mappa(ctx, 400, 300, e);
		m.setIdServizioAttivo(STRADARIO);
		m.setIdLayerAttivo(layer);
		m.setXclick(xclick);
		m.setYclick(yclick);
		return m;
	}

	static ResultsetWeb interroga(String manager, MappaWeb m, String comando) throws Exception {
		ToolbarWeb t = new ToolbarWeb();
		t.setComando(comando);
		return ((SpatialQueryManager) bean(manager)).interroga(m, t);
	}

	static void assertRiga(ResultsetWeb r, int i, String... valori) {
		// Compares columns COL1, COL2 and so on in the order given; COL1 holds the row number,
		// counted from 0.
		for (int k = 0; k < valori.length; k++)
			assertEquals(valori[k], r.getTableRows().get(i).getValori().get("COL" + (k + 1)));
	}

	@Test
	public void identify() throws Exception {
		EnvelopeWeb vista = env(385000, 4994500, 386000, 4995250);
		// At 2.5 m/px, pixel 120,96 is 385000 + 300, 4995250 - 240, which is 385300 4995010, the
		// point the UTM query below uses directly.
		ResultsetWeb r = interroga("spatialQueryManager", mappaQuery("CIVICI", vista, "120", "96"), "IDENTIFY");
		assertEquals(3, r.getColumns().size());
		assertEquals("Num Rec", r.getTableDesc().get("COL1").getNomeCampo());
		assertEquals("Id via", r.getTableDesc().get("COL2").getNomeCampo());
		assertEquals("Numero", r.getTableDesc().get("COL3").getNomeCampo());
		assertEquals(1, r.getTableRows().size());
		assertRiga(r, 0, "0", "118901", "3");

		// a closed ring round civici 5 and 7
		r = interroga("spatialQueryManager", mappaQuery("CIVICI", vista, "190|290|290|190|190", "90|90|102|102|90"), "IDENTIFY_POLYGON");
		assertEquals(2, r.getTableRows().size());
		assertRiga(r, 0, "0", "118901", "5");
		assertRiga(r, 1, "1", "118901", "7");

		// This manager reads the click as map coordinates, so the same civico comes back.
		r = interroga("utmSpatialQueryManager", mappaQuery("CIVICI", vista, "385300", "4995010"), "IDENTIFY");
		assertRiga(r, 0, "0", "118901", "3");
	}

	@Test
	public void layerNonSelezionatoOFuoriScala() throws Exception {
		try {
			// A blank layer id counts as no layer selected.
			interroga("spatialQueryManager", mappaQuery(" ", env(385000, 4994500, 386000, 4995250), "120", "96"), "IDENTIFY");
			fail();
		} catch (JeegfwLayerNonSelezionatoException e) {
		}
		try {
			// 10 m/px, the civici show up to 5
			interroga("spatialQueryManager", mappaQuery("CIVICI", env(384000, 4993000, 388000, 4996000), "120", "96"), "IDENTIFY");
			fail();
		} catch (JeegfwLayerFuoriScalaException e) {
		}
	}

	@Test
	public void aliasEFruitoriRifiutati() throws Exception {
		Mapservice stradario = ((ElencoServiziHelper) bean("elencoServiziHelper")).getServizio(STRADARIO, true);
		AliasHelper ah = bean("aliasHelper");
		// With the last argument true, a field without an alias gives null; with false it gives
		// the field name as passed.
		assertEquals("Nome via", ah.getAliasPerCampo(stradario, "VIE", "vie.nome", true));
		assertNull(ah.getAliasPerCampo(stradario, "VIE", "VIE.ID_VIA", true));
		assertEquals("VIE.ID_VIA", ah.getAliasPerCampo(stradario, "VIE", "VIE.ID_VIA", false));

		// Nothing is configured for these constructor arguments, so listing the services must
		// throw JeegfwConfigException with its message starting "Nessun servizio configurato".
		ElencoServiziHelper nessuno = new ElencoServiziHelper("test", "SCONOSCIUTO");
		nessuno.setServiceInfoBean((ServiceInfoHelper) bean("serviceInfoHelper"));
		try {
			nessuno.getElencoServizi(false);
			fail();
		} catch (JeegfwConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Nessun servizio configurato"));
		}
	}
}
