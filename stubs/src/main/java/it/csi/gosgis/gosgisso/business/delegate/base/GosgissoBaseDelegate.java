/*
 * Stand-in for the delegate of the GOSGISSO back end (map services, images and feature queries for
 * the applications), which no package registry serves. Written from the calls of jeegfw. It works
 * in process on the data of /gosgisso-data.txt (format at the top of that file): applications and
 * their profiles, map services with layers, fields, aliases, TOC and features. Services are known by
 * service name and host. Images are drawn with Java2D and returned as data:image/png;base64 URLs;
 * feature queries intersect the filter's shape with the features using JTS.
 */
package it.csi.gosgis.gosgisso.business.delegate.base;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoAliasVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoCampoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoDataRowVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoEnvelopeVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoLayerVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapImageVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoMapserviceVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoResultSetVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoServiceInfoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoBaseGeometry;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPoligono;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.geometry.GosgissoPunto;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoInfoFruitoreVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.infofruitore.GosgissoProfiloFruitore;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoFeatureRequestVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request.GosgissoMapRequestVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc.GosgissoArgomentoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.toc.GosgissoTocLayerVO;
import it.csi.gosgis.gosgisso.exception.gosgisgosgisso.GosgissoAppException;
import it.csi.gosgis.gosgisso.exception.gosgisgosgisso.GosgissoSysException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public class GosgissoBaseDelegate {

	static final String DATI = "/gosgisso-data.txt";
	private static final Color BORDO = new Color(0x60, 0x60, 0x60);

	private GosgissoDati dati;

	private synchronized GosgissoDati dati() throws GosgissoSysException {
		if (dati == null) {
			try {
				dati = GosgissoDati.carica(DATI);
			} catch (Exception e) {
				throw new GosgissoSysException("dati GOSGISSO non leggibili: " + e.getMessage(), e);
			}
		}
		return dati;
	}

	// ------------------------------------------------------------------ applicazioni e servizi

	public GosgissoInfoFruitoreVO getInfoFruitore(String codiceFruitore, String user, String pwd)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Fruitore f = dati().fruitori.get(codiceFruitore);
		if (f == null || !f.user.equals(user) || !f.pwd.equals(pwd))
			throw new GosgissoAppException("fruitore sconosciuto o credenziali errate: " + codiceFruitore);
		GosgissoInfoFruitoreVO ret = new GosgissoInfoFruitoreVO();
		ret.setCodiceFruitore(f.codice);
		ret.setUserNameApp(f.user);
		ret.setPwdApp(f.pwd);
		GosgissoProfiloFruitore[] profili = new GosgissoProfiloFruitore[f.profili.size()];
		for (int i = 0; i < profili.length; i++) {
			profili[i] = new GosgissoProfiloFruitore();
			profili[i].setCodiceProfilo(f.profili.get(i)[0]);
			profili[i].setHashProfilo(f.profili.get(i).length > 1 ? f.profili.get(i)[1] : null);
		}
		ret.setProfili(profili);
		return ret;
	}

	/** The services configured for the application, by their order; none for an unknown one. */
	public GosgissoMapserviceVO[] elencoServiziConfiguratiPerFruitore(String codiceFruitore)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Fruitore f = dati().fruitori.get(codiceFruitore);
		if (f == null) return new GosgissoMapserviceVO[0];
		List<GosgissoDati.Servizio> elenco = new ArrayList<GosgissoDati.Servizio>();
		for (String nome : f.servizi) elenco.add(dati().servizio(nome));
		Collections.sort(elenco, new Comparator<GosgissoDati.Servizio>() {
			public int compare(GosgissoDati.Servizio a, GosgissoDati.Servizio b) {
				return a.ordine - b.ordine;
			}
		});
		GosgissoMapserviceVO[] ret = new GosgissoMapserviceVO[elenco.size()];
		for (int i = 0; i < ret.length; i++) ret[i] = toVO(elenco.get(i));
		return ret;
	}

	public GosgissoServiceInfoVO getInfoServizio(GosgissoMapserviceVO servizio)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Servizio s = trova(servizio);
		GosgissoServiceInfoVO ret = new GosgissoServiceInfoVO();
		ret.setServizio(toVO(s));
		ret.setEnvelope(envelope(s.envelope[0], s.envelope[1], s.envelope[2], s.envelope[3]));
		GosgissoLayerVO[] layers = new GosgissoLayerVO[s.layers.size()];
		for (int i = 0; i < layers.length; i++) {
			GosgissoDati.Layer l = s.layers.get(i);
			layers[i] = new GosgissoLayerVO();
			layers[i].setIdLayer(l.id);
			layers[i].setLayerName(l.nome);
			layers[i].setMinScaleFactor(l.minScaleFactor);
			layers[i].setMaxScaleFactor(l.maxScaleFactor);
			// the scale denominators at 90 dpi
			layers[i].setMinScale(l.minScaleFactor * 90 * 39.3701);
			layers[i].setMaxScale(l.maxScaleFactor * 90 * 39.3701);
			layers[i].setVisible(l.visible);
			layers[i].setTipo(l.tipo);
			layers[i].setTipoFeature(l.tipoFeature);
			layers[i].setCampi(campi(l));
		}
		ret.setLayers(layers);
		return ret;
	}

	public GosgissoServiceInfoVO getInfoServizioPerFruitore(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio)
			throws GosgissoAppException, GosgissoSysException {
		abilitato(fruitore, servizio);
		return getInfoServizio(servizio);
	}

	/** The topics of the service's TOC, with their sub-topics and layers. */
	public GosgissoArgomentoVO[] getToc(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio)
			throws GosgissoAppException, GosgissoSysException {
		return argomenti(abilitato(fruitore, servizio).toc);
	}

	/** The aliases of the layer's fields that have one, in field order. */
	public GosgissoAliasVO[] getCampiAliasPerLayerFruitore(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio, String idLayer)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Layer l = layer(abilitato(fruitore, servizio), idLayer);
		List<GosgissoAliasVO> ret = new ArrayList<GosgissoAliasVO>();
		for (String[] c : l.campi) {
			if (c[4].length() == 0) continue;
			GosgissoAliasVO a = new GosgissoAliasVO();
			a.setNome(c[0]);
			a.setNomeCompleto(c[1]);
			a.setAlias(c[4]);
			ret.add(a);
		}
		return ret.toArray(new GosgissoAliasVO[ret.size()]);
	}

	// ------------------------------------------------------------------ immagini

	/**
	 * Draws the features of the layers that are visible and in scale inside the envelope, at the
	 * requested size, on a transparent PNG. A layer listed in layers takes its visibility from
	 * there, any other its configured one. The first and sixth arguments are not used.
	 */
	public GosgissoMapVO getImage(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio, GosgissoMapRequestVO richiesta,
			GosgissoLayerVO[] layers, GosgissoEnvelopeVO envelope, Object opzioni)
			throws GosgissoAppException, GosgissoSysException {
		return getImage(servizio, richiesta, layers, envelope);
	}

	/** The drawing of getImage without an application, shared with the ArcIMS stand-in, which draws its services with it. */
	public GosgissoMapVO getImage(GosgissoMapserviceVO servizio, GosgissoMapRequestVO richiesta, GosgissoLayerVO[] layers, GosgissoEnvelopeVO envelope)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Servizio s = trova(servizio);
		int w = richiesta.getMapWidth();
		int h = richiesta.getMapHeight();
		double xmin = envelope.getXMin(), ymax = envelope.getYMax();
		double sx = w / (envelope.getXMax() - xmin);
		double sy = h / (ymax - envelope.getYMin());
		double scala = (envelope.getXMax() - xmin) / w;
		Envelope vista = new Envelope(xmin, envelope.getXMax(), envelope.getYMin(), ymax);

		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		try {
			for (GosgissoDati.Layer l : s.layers) {
				boolean visibile = l.visible;
				for (int i = 0; layers != null && i < layers.length; i++)
					if (layers[i] != null && l.id.equals(layers[i].getIdLayer())) visibile = layers[i].isVisible();
				if (!visibile || (l.minScaleFactor > 0 && scala < l.minScaleFactor) || (l.maxScaleFactor > 0 && scala > l.maxScaleFactor))
					continue;
				for (GosgissoDati.Feature f : l.features) {
					if (f.geometria.getEnvelopeInternal().intersects(vista))
						disegna(g, f.geometria, l.colore, xmin, ymax, sx, sy);
				}
			}
		} finally {
			g.dispose();
		}
		GosgissoMapImageVO immagine = new GosgissoMapImageVO();
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			immagine.setImageUrl("data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
		} catch (Exception e) {
			throw new GosgissoSysException("immagine non prodotta: " + e.getMessage(), e);
		}
		immagine.setDimx(w);
		immagine.setDimy(h);
		GosgissoMapVO ret = new GosgissoMapVO();
		ret.setImages(new GosgissoMapImageVO[] { immagine });
		return ret;
	}

	private void disegna(Graphics2D g, Geometry geom, Color colore, double xmin, double ymax, double sx, double sy) {
		for (int n = 0; n < geom.getNumGeometries(); n++) {
			Geometry parte = geom.getGeometryN(n);
			if (parte instanceof Point) {
				int px = (int) Math.round((parte.getCoordinate().x - xmin) * sx);
				int py = (int) Math.round((ymax - parte.getCoordinate().y) * sy);
				g.setColor(colore);
				g.fillOval(px - 4, py - 4, 9, 9);
			} else if (parte instanceof LineString) {
				g.setColor(colore);
				g.setStroke(new BasicStroke(3));
				g.draw(percorso(parte.getCoordinates(), xmin, ymax, sx, sy, false));
			} else if (parte instanceof Polygon) {
				Polygon p = (Polygon) parte;
				Path2D.Double area = percorso(p.getExteriorRing().getCoordinates(), xmin, ymax, sx, sy, true);
				g.setColor(new Color(colore.getRed(), colore.getGreen(), colore.getBlue(), 0x80));
				g.fill(area);
				g.setColor(BORDO);
				g.setStroke(new BasicStroke(1));
				g.draw(area);
			}
		}
	}

	private static Path2D.Double percorso(Coordinate[] cc, double xmin, double ymax, double sx, double sy, boolean chiuso) {
		Path2D.Double p = new Path2D.Double();
		for (int i = 0; i < cc.length; i++) {
			double px = (cc[i].x - xmin) * sx;
			double py = (ymax - cc[i].y) * sy;
			if (i == 0) p.moveTo(px, py);
			else p.lineTo(px, py);
		}
		if (chiuso) p.closePath();
		return p;
	}

	// ------------------------------------------------------------------ interrogazioni

	/**
	 * The features of the layer whose geometry intersects the filter's shape, with all the fields
	 * in layer order. The first argument is not used.
	 */
	public GosgissoResultSetVO getFeatures(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio, GosgissoFeatureRequestVO richiesta)
			throws GosgissoAppException, GosgissoSysException {
		return getFeatures(servizio, richiesta);
	}

	/** The query of getFeatures without an application, shared with the ArcIMS stand-in, which answers its queries with it. */
	public GosgissoResultSetVO getFeatures(GosgissoMapserviceVO servizio, GosgissoFeatureRequestVO richiesta)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Servizio s = trova(servizio);
		GosgissoDati.Layer l = layer(s, richiesta.getIdLayer());
		Geometry forma = toJTS(richiesta.getFiltro().getShape());

		List<GosgissoDataRowVO> righe = new ArrayList<GosgissoDataRowVO>();
		Envelope totale = new Envelope();
		for (GosgissoDati.Feature f : l.features) {
			if (!forma.intersects(f.geometria)) continue;
			GosgissoDataRowVO riga = new GosgissoDataRowVO();
			riga.setValori(f.valori.clone());
			Envelope e = f.geometria.getEnvelopeInternal();
			riga.setEnvelope(envelope(e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY()));
			totale.expandToInclude(e);
			righe.add(riga);
		}
		GosgissoResultSetVO ret = new GosgissoResultSetVO();
		ret.setCampi(campi(l));
		ret.setDati(righe.toArray(new GosgissoDataRowVO[righe.size()]));
		ret.setRecCount(righe.size());
		ret.setTotRecordCount(righe.size());
		if (!totale.isNull()) ret.setEnvelope(envelope(totale.getMinX(), totale.getMinY(), totale.getMaxX(), totale.getMaxY()));
		return ret;
	}

	// ------------------------------------------------------------------ supporto

	private GosgissoDati.Servizio trova(GosgissoMapserviceVO servizio) throws GosgissoAppException, GosgissoSysException {
		if (servizio != null)
			for (GosgissoDati.Servizio s : dati().servizi)
				if (s.serviceName.equals(servizio.getServiceName()) && s.host.equals(servizio.getHost())) return s;
		throw new GosgissoAppException("servizio sconosciuto: " + (servizio == null ? null : servizio.getServiceName() + "@" + servizio.getHost()));
	}

	/** The service, if the application is known and configured for it. */
	private GosgissoDati.Servizio abilitato(GosgissoInfoFruitoreVO fruitore, GosgissoMapserviceVO servizio)
			throws GosgissoAppException, GosgissoSysException {
		GosgissoDati.Servizio s = trova(servizio);
		GosgissoDati.Fruitore f = fruitore == null ? null : dati().fruitori.get(fruitore.getCodiceFruitore());
		if (f == null || !f.user.equals(fruitore.getUserNameApp()) || !f.pwd.equals(fruitore.getPwdApp()))
			throw new GosgissoAppException("fruitore sconosciuto o credenziali errate");
		if (!f.servizi.contains(s.serviceName))
			throw new GosgissoAppException("servizio " + s.serviceName + " non configurato per " + f.codice);
		return s;
	}

	private static GosgissoDati.Layer layer(GosgissoDati.Servizio s, String idLayer) throws GosgissoAppException {
		for (GosgissoDati.Layer l : s.layers) if (l.id.equals(idLayer)) return l;
		throw new GosgissoAppException("layer sconosciuto: " + idLayer);
	}

	/** The layer's fields. */
	private static GosgissoCampoVO[] campi(GosgissoDati.Layer l) {
		List<GosgissoCampoVO> ret = new ArrayList<GosgissoCampoVO>();
		for (String[] c : l.campi) {
			GosgissoCampoVO vo = new GosgissoCampoVO();
			vo.setNome(c[0]);
			vo.setNomeCompleto(c[1]);
			vo.setTipo(c[2]);
			vo.setPk("Y".equalsIgnoreCase(c[3]));
			ret.add(vo);
		}
		return ret.toArray(new GosgissoCampoVO[ret.size()]);
	}

	private static GosgissoArgomentoVO[] argomenti(List<GosgissoDati.Argomento> elenco) {
		GosgissoArgomentoVO[] ret = new GosgissoArgomentoVO[elenco.size()];
		for (int i = 0; i < ret.length; i++) {
			GosgissoDati.Argomento a = elenco.get(i);
			ret[i] = new GosgissoArgomentoVO();
			ret[i].setName(a.nome);
			ret[i].setAperto(true);
			if (!a.figli.isEmpty()) ret[i].setFigli(argomenti(a.figli));
			GosgissoTocLayerVO[] layers = new GosgissoTocLayerVO[a.layers.size()];
			for (int k = 0; k < layers.length; k++) {
				layers[k] = new GosgissoTocLayerVO();
				layers[k].setIdLayer(a.layers.get(k)[0]);
				layers[k].setAlias(a.layers.get(k)[1]);
				layers[k].setName(a.layers.get(k)[1]);
			}
			ret[i].setLayers(layers);
		}
		return ret;
	}

	private static GosgissoMapserviceVO toVO(GosgissoDati.Servizio s) {
		GosgissoMapserviceVO vo = new GosgissoMapserviceVO();
		vo.setServiceName(s.serviceName);
		vo.setHost(s.host);
		vo.setPorta(s.porta);
		vo.setServletUrl(s.servletUrl);
		vo.setProtocol(s.protocol);
		vo.setServiceType(s.tipo);
		vo.setAliasMapservice(s.alias);
		vo.setFlgVisible(s.visible);
		vo.setFlgLoaded(s.loaded);
		vo.setFlgCanAdd(s.canAdd);
		vo.setFlgCanRemove(s.canRemove);
		vo.setEpsg(s.epsg);
		vo.setArgomento(s.argomento);
		vo.setOrdineArgomento(s.ordineArgomento);
		vo.setLegendUrl(s.legendUrl);
		return vo;
	}

	private static GosgissoEnvelopeVO envelope(double xmin, double ymin, double xmax, double ymax) {
		GosgissoEnvelopeVO e = new GosgissoEnvelopeVO();
		e.setXMin(xmin);
		e.setYMin(ymin);
		e.setXMax(xmax);
		e.setYMax(ymax);
		return e;
	}

	private static Geometry toJTS(GosgissoBaseGeometry g) throws GosgissoAppException {
		GeometryFactory gf = new GeometryFactory();
		return poligono(gf, (GosgissoPoligono) g);
	}

	private static Polygon poligono(GeometryFactory gf, GosgissoPoligono p) throws GosgissoAppException {
		try {
			return gf.createPolygon(gf.createLinearRing(coords(p.getPunti())), null);
		} catch (IllegalArgumentException e) {
			throw new GosgissoAppException("poligono non valido: " + e.getMessage());
		}
	}

	private static Coordinate coord(GosgissoPunto p) {
		return new Coordinate(p.getCoordX(), p.getCoordY());
	}

	private static Coordinate[] coords(GosgissoPunto[] pp) {
		Coordinate[] ret = new Coordinate[pp == null ? 0 : pp.length];
		for (int i = 0; i < ret.length; i++) ret[i] = coord(pp[i]);
		return ret;
	}
}
