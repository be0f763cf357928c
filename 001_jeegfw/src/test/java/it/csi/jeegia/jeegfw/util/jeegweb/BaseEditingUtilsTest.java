/*
 * Checks that BaseEditingUtils turns JTS geometries into drawable parts and into a category name.
 * Each case parses WKT through wkt and passes the result to getGeometrie or catTipoGeom. The parts
 * are flattened by parti into one string, so a single assertEquals checks every part's id and its
 * integer coordinates in order.
 */
package it.csi.jeegia.jeegfw.util.jeegweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import it.csi.jeegia.jeegfw.dto.jeegweb.editing.GeometriaDisegno;
import it.csi.jeegia.jeegfw.exception.common.JeegfwInvalidParameterException;

import java.util.ArrayList;

import org.junit.Test;

public class BaseEditingUtilsTest {

	/**
	 * A new WKTReader is built on each call; malformed WKT makes read throw, which fails the test
	 * instead of feeding a null geometry on.
	 */
	private static Geometry wkt(String text) throws Exception {
		return new WKTReader().read(text);
	}

	/**
	 * Writes each part as "id:x y,x y,;" from the integer coordinate getters, so only whole values
	 * are compared; e.g. MULTIPOINT ((1 2), (3 4)) gives "0:1 2,;1:3 4,;".
	 */
	private static String parti(ArrayList<GeometriaDisegno> geometrie) {
		StringBuilder sb = new StringBuilder();
		for (GeometriaDisegno g : geometrie) {
			sb.append(g.getIdentificativoGeometria()).append(":");
			for (int i = 0; i < g.getPunti().length; i++) {
				sb.append(g.getPunti()[i].getIntCoordX()).append(" ").append(g.getPunti()[i].getIntCoordY()).append(",");
			}
			sb.append(";");
		}
		return sb.toString();
	}

	@Test
	public void geometriesBecomeDrawableParts() throws Exception {
		// A single geometry becomes exactly one part, numbered 0.
		assertEquals("0:385100 4995010,;", parti(BaseEditingUtils.getGeometrie(wkt("POINT (385100 4995010)"))));
		assertEquals("0:385000 4995000,386000 4995000,;",
				parti(BaseEditingUtils.getGeometrie(wkt("LINESTRING (385000 4995000, 386000 4995000)"))));
		// Only the exterior ring of a polygon is drawn.
		assertEquals("0:0 0,10 0,10 10,0 0,;",
				parti(BaseEditingUtils.getGeometrie(wkt("POLYGON ((0 0, 10 0, 10 10, 0 0), (2 1, 8 1, 8 7, 2 1))"))));
		// A multi geometry becomes one part per member, numbered from 0 in member order.
		assertEquals("0:1 2,;1:3 4,;", parti(BaseEditingUtils.getGeometrie(wkt("MULTIPOINT ((1 2), (3 4))"))));
		assertEquals("0:0 0,1 1,;1:5 5,6 6,;",
				parti(BaseEditingUtils.getGeometrie(wkt("MULTILINESTRING ((0 0, 1 1), (5 5, 6 6))"))));
		assertEquals("0:0 0,1 0,1 1,0 0,;1:5 5,6 5,6 6,5 5,;",
				parti(BaseEditingUtils.getGeometrie(wkt("MULTIPOLYGON (((0 0, 1 0, 1 1, 0 0)), ((5 5, 6 5, 6 6, 5 5)))"))));
		// A null geometry gives an empty list rather than an exception.
		assertEquals(0, BaseEditingUtils.getGeometrie(null).size());
	}

	@Test
	public void geometryCategories() throws Exception {
		assertEquals("POINT", BaseEditingUtils.catTipoGeom(wkt("POINT (1 2)")));
		assertEquals("LINE", BaseEditingUtils.catTipoGeom(wkt("LINESTRING (0 0, 1 1)")));
		assertEquals("POLYGON", BaseEditingUtils.catTipoGeom(wkt("POLYGON ((0 0, 1 0, 1 1, 0 0))")));
		assertEquals("MULTIPOINT", BaseEditingUtils.catTipoGeom(wkt("MULTIPOINT ((1 2), (3 4))")));
		assertEquals("MULTILINE", BaseEditingUtils.catTipoGeom(wkt("MULTILINESTRING ((0 0, 1 1), (5 5, 6 6))")));
		assertEquals("MULTIPOLYGON", BaseEditingUtils.catTipoGeom(wkt("MULTIPOLYGON (((0 0, 1 0, 1 1, 0 0)))")));
		// A collection of mixed type has no category, so catTipoGeom must throw
		// JeegfwInvalidParameterException; fail() is reached only if it returns.
		try {
			BaseEditingUtils.catTipoGeom(wkt("GEOMETRYCOLLECTION (POINT (1 2))"));
			fail();
		} catch (JeegfwInvalidParameterException e) {
			// not a drawable type
		}
	}
}
