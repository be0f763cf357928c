package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/**
 * The OpenLayers page of the example war in an embedded Jetty, driven over HTTP as its scripts
 * drive it: mapSetup, then startMap, a zoom-in click and the status of a new envelope.
 */
public class OlPageIT extends AbstractPageIT {

	private static final String ZOOM = "zoomMapToExtents\\('mappa',data\\);;rebindTOC\\('tocTree_toc'\\);";

	@Test
	public void olPageSetsUpTheMapAndNavigates() throws Exception {
		String page = call(base + "/example/ol.action", null);
		assertEquals("384000.0 4986000.0 402000.0 4998000.0", envelope(page));
		assertEquals(3, images(page).size());
		for (String nome : new String[] { "Servizio Comuni", "Comuni", "Servizio Stradario", "Vie", "Servizio Limiti", "Limiti comunali" })
			assertTrue(nome, page.contains(">  " + nome + "</span>"));
		assertTrue(page.contains("new OpenLayers.GreaseOl.MainMapOL('mappa','gis','blkImageMap_mappa');"));
		assertTrue(page.contains("eval('mapSetup'+mappe[0].getIdMappa()+'()')"));

		// the stop tag's mapSetupmappa(): olMapConfig goes to setupMap, with the TMS configuration
		// of the predefined scales (300 km at 1171.875 m/px in 256 px tiles, 14 levels) and no client services
		String config = data(post(page, "FS_mapSetupmappa", null), "setupMap\\(data,'mappa'\\)");
		assertTrue(config, config.startsWith("{\"datiEditing\":[],\"datiStartup\":[],\"fractionalZoom\":false,\"serviziClient\":[],"));
		assertTrue(config, config.contains("\"sudovest\":{\"coordX\":270000.0,\"coordXStr\":\"270000.0\",\"coordY\":4864000.0,"));
		assertTrue(config, config.contains("\"maxResolution\":1171.875,\"minResolution\":0.1430511474609375,\"numeroLivelli\":14,"));
		assertTrue(config, config.contains("\"tileSize\":256.0,\"tipoConnessione\":\"HTTP\",\"tipoMapservice\":\"TMS\"}}"));

		// setupMap calls startMapmappa(): the images of the start envelope, then zoomMapToExtents
		String start = post(page, "FS_startMapmappa", null);
		assertTrue(data(start, ZOOM).contains("\"coordXStr\":\"402000.0\""));
		assertEquals(3, images(start).size());

		// a zoom-in click at the centre of the map
		String zoom = post(start, "fnCalcolaNavigazionemappa", new String[] { "calcolaNavigazione_xClick_mappa", "450|450", "calcolaNavigazione_yClick_mappa", "300|300" });
		String env = data(zoom, ZOOM);
		assertTrue(env, env.matches("\\{\"nordest\":\\{\"coordX\":397500.0,.*\"sudovest\":\\{\"coordX\":388500.0,.*"));

		// the map moved on the client to 4 m/px: the status brings the civici (up to 5 m/px) into scale
		assertTrue(zoom.contains("<table class=\"tocLayerRowUpperScala\">"));
		String status = post(zoom, "FS_refreshStatusmappa", new String[] { "curUtmMinx_mappa", "385000", "curUtmMaxx_mappa", "388600",
				"curUtmMiny_mappa", "4995000", "curUtmMaxy_mappa", "4997400" });
		assertTrue(status.contains("a4jStub.oncomplete(function(data){rebindTOC('tocTree_toc');},null)"));
		assertTrue(!status.contains("<table class=\"tocLayerRowUpperScala\">"));
	}

	/** Posts the page's form as the map's function posts it, with some fields of the map set. */
	private String post(String page, String function, String[] fields) throws Exception {
		Map<String, String> form = inputs(page);
		form.put("gis:" + function, "gis:" + function);
		form.put("idMap", value(page, "gis:mapId_mappa"));
		for (int i = 0; fields != null && i < fields.length; i += 2)
			form.put("gis:" + fields[i], fields[i + 1]);
		return submit(page, form);
	}

	/** The data the reply hands to the oncomplete script of the function called. */
	private static String data(String page, String oncomplete) {
		return match(page, "a4jStub\\.oncomplete\\(function\\(data\\)\\{" + oncomplete + "\\},(.*?)\\);</script>");
	}
}
