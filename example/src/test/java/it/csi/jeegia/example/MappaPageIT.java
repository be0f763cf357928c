package it.csi.jeegia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The map page of the example war, driven over HTTP as the page's scripts drive it: the map, its
 * TOC, toolbar and scale bar, a zoom-in click and two identifies.
 */
public class MappaPageIT extends AbstractPageIT {

	private static final int ROSSO = 0xFFFF0000;

	@Test
	public void mapPageNavigatesAndIdentifies() throws Exception {
		String page = call(base + "/example/mappa.action", null);
		// the start map: 900x600 px on the full extent (20 m/px), one image per service
		assertEquals("384000.0 4986000.0 402000.0 4998000.0", envelope(page));
		List<String> start = images(page);
		assertEquals(3, start.size());
		// Corso Francia of Torino (390000 4991000) at px 300,350 of the streets' image
		assertEquals(ROSSO, png(start.get(1)).getRGB(300, 350));
		for (String nome : new String[] { "Numerazione civica", "Civici" })
			assertTrue(nome, page.contains(">  " + nome + "</span>"));
		for (String tool : new String[] { "zoomIn", "zoomOut", "zoomRect", "pan", "fullExtent", "identify", "identifyPolygon" })
			assertTrue(tool, page.contains("<img id=\"gis:" + tool + "_toolbarObj\""));
		// the scale-bar plugin: 100 px are 2 km
		assertEquals("2 Km", text(page, "gis:scalimetrotestoBarraScala"));

		// zoom in (the tool chosen at start) by a click at the centre, as the map's script posts it
		String zoom = click(page, "calcolaNavigazione", "450|450", "300|300", null);
		assertEquals("388500.0 4989000.0 397500.0 4995000.0", envelope(zoom));
		List<String> zoomed = images(zoom);
		assertEquals(3, zoomed.size());
		assertEquals(ROSSO, png(zoomed.get(1)).getRGB(150, 400));
		assertEquals(0, png(zoomed.get(1)).getRGB(300, 350) >>> 24);

		// identify: the TOC makes the streets the active layer, a click on Corso Francia
		String identify = click(zoom, "IDENTIFY", "150|150", "400|400", "VIE|STRADARIO_TO_1");
		assertEquals("[Num Rec, Sedime, Denominazione, Nome via, 0, CORSO, FRANCIA, CORSO FRANCIA]", cells(identify).toString());
		assertEquals("388500.0 4989000.0 397500.0 4995000.0", envelope(identify));

		// identify in a rectangle on the ArcIMS service: 389500..396500 by 4990000..4994000 lies in Torino
		String polygon = click(identify, "IDENTIFY_POLYGON", "100|800", "100|500", "LIMITI|LIMITI_ARCIMS_2");
		assertEquals("[Num Rec, Nome comune, ISTAT, 0, TORINO, 001272]", cells(polygon).toString());

		// a coordinate that is not a number leaves the point unset, shown without a value
		Map<String, String> form = inputs(polygon);
		form.put("gis:curUtmMaxx_mappa", "abc");
		assertTrue(submit(polygon, form).contains("<input id=\"gis:curUtmMaxx_mappa\" type=\"hidden\" name=\"gis:curUtmMaxx_mappa\" />"));
	}

	/** Posts the page's form after a click on the map with the tool of the toolbar (and the active layer of the TOC). */
	private String click(String page, String comando, String x, String y, String layer) throws Exception {
		Map<String, String> form = inputs(page);
		form.put("gis:calcolaNavigazione_xClick_mappa", x);
		form.put("gis:calcolaNavigazione_yClick_mappa", y);
		form.put("gis:fnCalcolaNavigazionemappa", "gis:fnCalcolaNavigazionemappa");
		if (layer != null) {
			form.put("gis:comando", comando);
			form.put("gis:idLayerAttivo_TOC_toc", layer.split("\\|")[0]);
			form.put("gis:idServizioAttivo_TOC_toc", layer.split("\\|")[1]);
		}
		return submit(page, form);
	}

	private static BufferedImage png(String base64) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
	}

	/** The header and data cells of the identify result table. */
	private static List<String> cells(String page) {
		List<String> cells = new ArrayList<String>();
		Matcher m = Pattern.compile("<t[hd][^>]*>\\s*([^<]*?)\\s*</t[hd]>")
				.matcher(match(page, "(<table id=\"gis:risultato\"[\\s\\S]*?</table>)"));
		while (m.find()) cells.add(m.group(1));
		return cells;
	}
}
