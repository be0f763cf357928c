/*
 * Converts JTS geometries into the two forms used for drawing. catTipoGeom gives a category
 * string, and getGeometrie gives a list of GeometriaDisegno, one per basic part, each holding that
 * part's x/y coordinates as PuntoWeb points. Both methods are static and keep no state. Each one
 * picks its branch with an instanceof chain, so the order of the checks decides which branch a
 * subtype ends up in. Polygons contribute only their exterior ring, and z values are never copied.
 */
package it.csi.jeegia.jeegfw.util.jeegweb;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import it.csi.jeegia.jeegfw.dto.jeegweb.editing.GeometriaDisegno;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.exception.common.JeegfwInvalidParameterException;

import java.util.ArrayList;

import org.apache.commons.lang.ArrayUtils;


public abstract class BaseEditingUtils {

	/** Questo metodo ritorna la categoria della geomtria JTS
	 * 
	 * @param jtsGeom
	 * @return
	 * @throws JeegfwInvalidParameterException
	 */
	public static String catTipoGeom(Geometry jtsGeom) throws JeegfwInvalidParameterException  {
		if(jtsGeom instanceof com.vividsolutions.jts.geom.Point){
			return "POINT";
		}
		// LinearRing extends LineString in JTS, so it is excluded here and falls to the next
		// check, which reports it as POLYGON.
		if(jtsGeom instanceof LineString && !(jtsGeom instanceof LinearRing)){
			return "LINE";
		}
		if(jtsGeom instanceof LinearRing){
			return "POLYGON";
		}
		if(jtsGeom instanceof Polygon){
			return "POLYGON";
		}
		if(jtsGeom instanceof MultiPoint){
			return "MULTIPOINT";
		}
		if(jtsGeom instanceof MultiPolygon){
			return "MULTIPOLYGON";
		}
		if(jtsGeom instanceof MultiLineString){
			return "MULTILINE";
		}
		// A type matching none of the checks, such as a plain GeometryCollection, ends here.
		throw new JeegfwInvalidParameterException("tipo geometria JST non supportato");
	}

	
	/** Questo metodo serve a scomporre una Geometria JST nelle parti basilari
	 * 
	 * @param jtsGeom
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<GeometriaDisegno> getGeometrie(Geometry jtsGeom) throws Exception{
		ArrayList<GeometriaDisegno> ret = new ArrayList<GeometriaDisegno>();
		if(jtsGeom instanceof com.vividsolutions.jts.geom.Point){
			// ArrayUtils.add on a null array builds a new one-element array, so the cast yields a
			// PuntoWeb[1] holding just this point.
			PuntoWeb[] punti = null;
			com.vividsolutions.jts.geom.Point p = (com.vividsolutions.jts.geom.Point)jtsGeom;
				punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(p.getX(), p.getY()));
			GeometriaDisegno geometria = new GeometriaDisegno();
			geometria.setIdentificativoGeometria("0");
			geometria.setPunti(punti);
			ret.add(geometria);
		}
		else if(jtsGeom instanceof LineString){
			PuntoWeb[] punti = null;
			LineString g = (LineString)jtsGeom;
			// Each coordinate becomes one point in the same order. getCoordinates is called again
			// on every pass.
			for (int i = 0; i < g.getCoordinates().length; i++) {
				punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getCoordinates()[i].x,g.getCoordinates()[i].y));
			}
			GeometriaDisegno geometria = new GeometriaDisegno();
			geometria.setIdentificativoGeometria("0");
			geometria.setPunti(punti);
			ret.add(geometria);
		}
		else if(jtsGeom instanceof LinearRing){
			PuntoWeb[] punti = null;
			LinearRing g = (LinearRing)jtsGeom;
			for (int i = 0; i < g.getCoordinates().length; i++) {
				punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getCoordinates()[i].x,g.getCoordinates()[i].y));
			}
			GeometriaDisegno geometria = new GeometriaDisegno();
			geometria.setIdentificativoGeometria("0");
			geometria.setPunti(punti);
			ret.add(geometria);
		}
		else if(jtsGeom instanceof Polygon){
			PuntoWeb[] punti = null;
			Polygon g = (Polygon)jtsGeom;
			// Only the exterior ring is copied, and interior rings (holes) are dropped. Because
			// the ring is closed, its last point repeats the first, so a square yields five
			// points.
			for (int i = 0; i < g.getExteriorRing().getCoordinates().length; i++) {
				punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getExteriorRing().getCoordinates()[i].x,g.getExteriorRing().getCoordinates()[i].y));
			}
			GeometriaDisegno geometria = new GeometriaDisegno();
			geometria.setIdentificativoGeometria("0");
			geometria.setPunti(punti);
			ret.add(geometria);
		}
		else if(jtsGeom instanceof MultiPoint){
			MultiPoint gm = (MultiPoint)jtsGeom;
			for (int k = 0; k < gm.getNumGeometries(); k++) {
				PuntoWeb[] punti = null;
				com.vividsolutions.jts.geom.Point g = (com.vividsolutions.jts.geom.Point)gm.getGeometryN(k);
					punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getX(), g.getY()));
				GeometriaDisegno geometria = new GeometriaDisegno();
				geometria.setIdentificativoGeometria(k+"");
				geometria.setPunti(punti);
				ret.add(geometria);
			}
		}
		else if(jtsGeom instanceof MultiPolygon){
			MultiPolygon gm = (MultiPolygon)jtsGeom;
			for (int k = 0; k < gm.getNumGeometries(); k++) {
				Polygon g = (Polygon)gm.getGeometryN(k);
				PuntoWeb[] punti = null;
				for (int i = 0; i < g.getExteriorRing().getCoordinates().length; i++) {
					punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getExteriorRing().getCoordinates()[i].x,g.getExteriorRing().getCoordinates()[i].y));
				}
				GeometriaDisegno geometria = new GeometriaDisegno();
				geometria.setIdentificativoGeometria(k+"");
				geometria.setPunti(punti);
				ret.add(geometria);
			}
		}
		else if(jtsGeom instanceof MultiLineString){
			MultiLineString gm = (MultiLineString)jtsGeom;
			for (int k = 0; k < gm.getNumGeometries(); k++) {
				LineString g = (LineString)gm.getGeometryN(k);
				PuntoWeb[] punti = null;
				for (int i = 0; i < g.getCoordinates().length; i++) {
					punti = (PuntoWeb[])ArrayUtils.add(punti, new PuntoWeb(g.getCoordinates()[i].x,g.getCoordinates()[i].y));
				}
				GeometriaDisegno geometria = new GeometriaDisegno();
				geometria.setIdentificativoGeometria(k+"");
				geometria.setPunti(punti);
				ret.add(geometria);
			}
		}
		// For an input type that matches no branch, the list comes back empty rather than raising
		// an exception.
		return ret;
	}
	
	
}
