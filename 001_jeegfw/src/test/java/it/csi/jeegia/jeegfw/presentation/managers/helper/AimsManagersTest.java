package it.csi.jeegia.jeegfw.presentation.managers.helper;

import static it.csi.jeegia.jeegfw.presentation.managers.helper.GosgissoManagersTest.*;
import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.query.ResultsetWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.toc.TocElement;
import it.csi.jeegia.jeegfw.dto.jeegweb.toolbar.ToolbarWeb;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Images and identify for the ArcIMS service LIMITI_ARCIMS (the comuni, layer LIMITI) through the managers
 * wired by jeegfw-aims-context.xml, which route it to the AIMS helpers and the ArcIMS stand-in.
 */
public class AimsManagersTest {

	static final String LIMITI = "LIMITI_ARCIMS_2";
	private static ClassPathXmlApplicationContext ctx;

	@BeforeClass
	public static void contesto() {
		ctx = new ClassPathXmlApplicationContext("jeegfw-aims-context.xml");
	}

	@AfterClass
	public static void chiudi() {
		ctx.close();
	}

	@Before
	public void sessione() {
		ActionContext.getContext().setSession(new HashMap<String, Object>());
	}

	@Test
	public void immagineArcIms() throws Exception {
		// 400x200 px on 8000x4000 m (20 m/px): Torino at px 50,150
		MappaWeb m = mappa(ctx, 400, 200, env(396000, 4994000, 404000, 4998000));
		m.setStrIdCurServizio(LIMITI);
		GetImageManager gim = ctx.getBean("getImageManager", GetImageManager.class);
		gim.getRefreshIMages(m);
		MapImageWeb mi = m.getServizioMappa()[2].getImages()[0];
		assertEquals(400, mi.getDimx());
		assertEquals(200, mi.getDimy());
		assertNotEquals(0, immagine(mi).getRGB(50, 150) >>> 24);

		// the layer switched off in the TOC goes to ArcIMS invisible
		ArrayList<TocElement> toc = ctx.getBean("tocManager", TocManager.class).getToc(m.getServizioMappa()).getAlberoToc();
		layer(toc, "LIMITI").setAcceso(false);
		gim.getRefreshIMages(m, toc);
		assertEquals(0, immagine(m.getServizioMappa()[2].getImages()[0]).getRGB(50, 150) >>> 24);
	}

	@Test
	public void identifyPoligonoArcIms() throws Exception {
		// 10 m/px: a ring from 385000 to 387000, 4993000 to 4994500, across Pianezza and Collegno
		MappaWeb m = mappa(ctx, 400, 300, env(384000, 4992000, 388000, 4995000));
		m.setIdServizioAttivo(LIMITI);
		m.setIdLayerAttivo("LIMITI");
		m.setXclick("100|300|300|100|100");
		m.setYclick("50|50|200|200|50");
		ToolbarWeb t = new ToolbarWeb();
		t.setComando("IDENTIFY_POLYGON");
		ResultsetWeb r = ctx.getBean("spatialQueryManager", SpatialQueryManager.class).interroga(m, t);
		assertEquals(3, r.getColumns().size());
		assertEquals("Nome comune", r.getTableDesc().get("COL2").getNomeCampo());
		assertEquals("ISTAT", r.getTableDesc().get("COL3").getNomeCampo());
		assertEquals(2, r.getTableRows().size());
		assertRiga(r, 0, "0", "PIANEZZA", "001189");
		assertRiga(r, 1, "1", "COLLEGNO", "001090");
	}
}
