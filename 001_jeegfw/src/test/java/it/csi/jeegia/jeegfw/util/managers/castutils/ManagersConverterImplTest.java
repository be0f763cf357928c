/*
 * Checks how ManagersConverterImpl maps Mapservice configurations into server-side web services,
 * client-side TMS and generic WMS services, and TOC elements. servizio gives every service the
 * same host, port and servlet, a 256000 by 256000 extent and one layer with scale factors 1000 to
 * 125. The expected tile size, resolutions, level count and URLs below are derived from those
 * fixed numbers.
 */
package it.csi.jeegia.jeegfw.util.managers.castutils;

import static org.junit.Assert.*;

import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.JeegfwGenericWMSSerivce;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioTMS;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice.Mapservice;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ArgomentoToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.ElementToc;
import it.csi.jeegia.jeegfw.dto.serviceintegration.toc.LayerToc;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;

import java.util.ArrayList;

import org.junit.Test;

public class ManagersConverterImplTest {

	ManagersConverterImpl conv = new ManagersConverterImpl("test");

	/**
	 * serviceName is set equal to the id, so a WMS URL ends with that id.
	 */
	static Mapservice servizio(String id, String tipo, int ordine) throws Exception {
		Mapservice m = new Mapservice();
		m.setIdServizio(id);
		m.setTipoMapservice(tipo);
		m.setOrdineServizio(ordine);
		m.setServiceName(id);
		m.setHostName("h");
		m.setPorta(80);
		m.setServletUrl("tiles");
		Envelope e = new Envelope();
		e.setSudovest(new Punto(0d, 0d));
		e.setNordest(new Punto(256000d, 256000d));
		m.setMaxExtents(e);
		Layer l = new Layer("L1");
		l.setMaxScaleFactor(1000d);
		l.setMinScaleFactor(125d);
		ArrayList<Layer> layers = new ArrayList<Layer>();
		layers.add(l);
		m.setElencoLayer(layers);
		return m;
	}

	@Test
	public void serviziServerEClient() throws Exception {
		// Four services in order: the two IMAGE ones (A, B) are expected among the server
		// services, and the TMS and GENERICWMS ones among the client services.
		Mapservice[] srv = { servizio("A", "IMAGE", 0), servizio("T", "TMS", 1), servizio("W", "GENERICWMS", 2), servizio("B", "IMAGE", 3) };
		ServizioWeb[] web = conv.castToServiziWebArray(srv);
		assertEquals(2, web.length);
		// The second server service is B, and it keeps its own order 3 rather than being
		// renumbered by its position.
		assertEquals("B", web[1].getIdServizio());
		assertEquals(3, web[1].getOrdine());

		ArrayList<ServizioClientWeb> client = conv.castToServiziClientWebArray(srv);
		assertEquals(2, client.size());
		ServizioTMS tms = (ServizioTMS) client.get(0);
		// 256000 m wide with factors 1000..125: 256 px tiles, 4 levels
		assertEquals(256, tms.getTileSize(), 0);
		// 256000 / 1000 = 256, the tile size above; 1000 / 125 = 8 = 2^3, which matches the four
		// resolutions 1000, 500, 250 and 125.
		assertEquals(1000, tms.getMaxResolution(), 1e-9);
		assertEquals(125, tms.getMinResolution(), 1e-9);
		assertEquals(4, tms.getNumeroLivelli());
		assertEquals("http://h:80/tiles", tms.getHostName());
		JeegfwGenericWMSSerivce wms = (JeegfwGenericWMSSerivce) client.get(1);
		// The WMS URL is the same base followed by "/" and the serviceName.
		assertEquals("http://h:80/tiles/W", wms.getUrl());

		// A TMS service whose layer list is null makes the whole client conversion throw
		// JeegfwConfigException.
		srv[1].setElencoLayer(null);
		try {
			conv.castToServiziClientWebArray(srv);
			fail();
		} catch (JeegfwConfigException e) {
		}
	}

	@Test
	public void tocSenzaLayerDiPrimoLivello() throws Exception {
		// The root holds one default ArgomentoToc and one default LayerToc, and only the
		// ArgomentoToc must come out.
		ArrayList<ElementToc> radice = new ArrayList<ElementToc>();
		radice.add(new ArgomentoToc());
		radice.add(new LayerToc());
		// top-level layers are left to castToTocLayerArray
		assertEquals(1, conv.castToTocElementArray(radice).size());
	}
}
