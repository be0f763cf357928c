/*
 * Checks ServiceIntegrationCastingImpl in both directions: jeegfw envelopes and feature requests
 * converted to gosgisso VOs, and gosgisso result sets converted back to JTS geometries. punto and
 * anello build gosgisso points and closed, axis-aligned rectangular rings. Because the rings are
 * rectangles, areas and ring sizes can be checked by plain arithmetic.
 */
package it.csi.jeegia.jeegfw.util.serviceintegration.castutils.gosgisso;

import static org.junit.Assert.*;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.WKTReader;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoDataRowVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoBaseGeometry;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoMultiLinea;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoMultiPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPoligono;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.FeatureRequest;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.Filter;
import it.csi.jeegia.jeegfw.dto.serviceintegration.feature.ResultSet;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;
import it.csi.jeegia.jeegfw.exception.common.JeegfwConfigException;

import org.junit.Test;

public class ServiceIntegrationCastingImplTest {

	ServiceIntegrationCastingImpl cast = new ServiceIntegrationCastingImpl("test");

	static GosgissoPunto punto(double x, double y) {
		GosgissoPunto p = new GosgissoPunto();
		p.setCoordX(x);
		p.setCoordY(y);
		return p;
	}

	/**
	 * Five points with (x0, y0) repeated at the end to close the ring; e.g. anello(0, 0, 10, 10)
	 * is a 10 by 10 square of area 100.
	 */
	static GosgissoPoligono anello(double x0, double y0, double x1, double y1) {
		GosgissoPoligono p = new GosgissoPoligono();
		p.setPunti(new GosgissoPunto[] { punto(x0, y0), punto(x1, y0), punto(x1, y1), punto(x0, y1), punto(x0, y0) });
		return p;
	}

	@Test
	public void envelopeVuotoRifiutato() throws Exception {
		try {
			// An Envelope with neither corner set must be rejected with JeegfwConfigException
			// rather than converted.
			cast.castToGosgissoEnvelopeVO(new Envelope());
			fail();
		} catch (JeegfwConfigException ex) {
		}
	}

	@Test
	public void richiestaConGeometriaJts() throws Exception {
		FeatureRequest fr = new FeatureRequest();
		fr.setIdLayer("CIVICI");
		Filter f = new Filter();
		// The triangle ring has four coordinates counting the closing repeat, which is the 4
		// checked below.
		f.setGeometria(new WKTReader().read("POLYGON((0 0,10 0,10 10,0 0))"));
		// The Punto shape is also set, so that the test can check which of the two is sent.
		f.setShape(new Punto(5d, 5d));
		fr.setFiltro(f);
		GosgissoFeatureRequestVO vo = cast.castToGosgissoFeatureRequestVO(fr);
		// the JTS geometry wins over the shape; its ring keeps the closing point
		GosgissoPunto[] punti = ((GosgissoPoligono) vo.getFiltro().getShape()).getPunti();
		assertEquals(4, punti.length);

		// A line is not accepted as a filter geometry; the message must name its JTS type,
		// "LineString".
		f.setGeometria(new WKTReader().read("LINESTRING(0 0,1 1)"));
		try {
			cast.castToGosgissoFeatureRequestVO(fr);
			fail();
		} catch (JeegfwConfigException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("LineString"));
		}
	}

	@Test
	public void resultSetConGeometrie() throws Exception {
		GosgissoPoligono conBuco = anello(0, 0, 10, 10);
		// One real 2 by 2 hole and one hole with no points.
		conBuco.setHoles(new GosgissoPoligono[] { anello(2, 2, 4, 4), new GosgissoPoligono() });
		GosgissoMultiPunto mp = new GosgissoMultiPunto();
		mp.setPunti(new GosgissoPunto[] { punto(1, 2), punto(3, 4) });
		// Three rows in order: a polygon with holes, a multipoint, and a multiline with no lines.
		GosgissoBaseGeometry[] geometrie = { conBuco, mp, new GosgissoMultiLinea() };
		GosgissoDataRowVO[] righe = new GosgissoDataRowVO[geometrie.length];
		for (int i = 0; i < righe.length; i++) {
			righe[i] = new GosgissoDataRowVO();
			righe[i].setGeometria(geometrie[i]);
		}
		GosgissoResultSetVO vo = new GosgissoResultSetVO();
		vo.setDati(righe);
		ResultSet rs = cast.castToResultSet(vo);
		Geometry g = rs.getDati()[0].getGeometry();
		// the hole with no points is dropped
		assertEquals(1, ((Polygon) g).getNumInteriorRing());
		// The 10 by 10 square is 100, minus the 2 by 2 hole of 4, so 96.
		assertEquals(100 - 4, g.getArea(), 1e-9);
		// Members of the multipoint keep their order: member 1 is (3, 4).
		assertEquals(new Coordinate(3, 4), ((MultiPoint) rs.getDati()[1].getGeometry()).getGeometryN(1).getCoordinate());
		// A multiline with no lines comes back as a null geometry, not an empty one.
		assertNull(rs.getDati()[2].getGeometry());
	}
}
