/*
 * Part of the stand-in for the GOSGISSO back end (map services, images and feature queries for the
 * applications), which no package registry serves: the data it answers from, read once from
 * /gosgisso-data.txt on the classpath. The format is described at the top of that file.
 */
package it.csi.gosgis.gosgisso.business.delegate.base;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GosgissoDati {

	static class Fruitore {
		String codice, user, pwd;
		List<String[]> profili = new ArrayList<String[]>();
		List<String> servizi = new ArrayList<String>();
	}

	static class Servizio {
		String serviceName, host, servletUrl, protocol, tipo, alias, epsg, argomento, legendUrl;
		int porta, ordine, ordineArgomento;
		boolean visible, loaded, canAdd, canRemove;
		double[] envelope;
		List<Layer> layers = new ArrayList<Layer>();
		List<Argomento> toc = new ArrayList<Argomento>();
	}

	static class Layer {
		String id, nome, tipo, tipoFeature;
		double minScaleFactor, maxScaleFactor;
		boolean visible;
		Color colore;
		List<String[]> campi = new ArrayList<String[]>(); // nome, nomeCompleto, tipo, pk, alias
		List<Feature> features = new ArrayList<Feature>();
	}

	static class Feature {
		Geometry geometria;
		String[] valori;
	}

	static class Argomento {
		String nome;
		List<Argomento> figli = new ArrayList<Argomento>();
		List<String[]> layers = new ArrayList<String[]>(); // idLayer, alias
	}

	final Map<String, Fruitore> fruitori = new LinkedHashMap<String, Fruitore>();
	final List<Servizio> servizi = new ArrayList<Servizio>();

	static GosgissoDati carica(String risorsa) throws Exception {
		InputStream in = GosgissoDati.class.getResourceAsStream(risorsa);
		if (in == null) throw new IllegalStateException("risorsa non trovata: " + risorsa);
		GosgissoDati dati = new GosgissoDati();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String riga;
			int numero = 0;
			while ((riga = reader.readLine()) != null) {
				numero++;
				if (riga.trim().length() == 0 || riga.trim().startsWith("#")) continue;
				try {
					dati.leggi(riga.split("\\|", -1));
				} catch (Exception e) {
					throw new IllegalStateException(risorsa + " riga " + numero + ": " + e.getMessage(), e);
				}
			}
		} finally {
			reader.close();
		}
		return dati;
	}

	private void leggi(String[] c) throws Exception {
		String tipo = c[0].trim();
		if ("FRUITORE".equals(tipo)) {
			Fruitore f = new Fruitore();
			f.codice = c[1]; f.user = c[2]; f.pwd = c[3];
			for (String p : lista(c[4])) f.profili.add(p.split(":", 2));
			f.servizi.addAll(lista(c[5]));
			fruitori.put(f.codice, f);
		} else if ("SERVIZIO".equals(tipo)) {
			Servizio s = new Servizio();
			s.serviceName = c[1]; s.host = c[2]; s.porta = Integer.parseInt(c[3].trim());
			s.servletUrl = c[4]; s.protocol = c[5]; s.tipo = c[6]; s.alias = c[7];
			s.ordine = Integer.parseInt(c[8].trim());
			String[] flg = c[9].split(",");
			s.visible = si(flg[0]); s.loaded = si(flg[1]); s.canAdd = si(flg[2]); s.canRemove = si(flg[3]);
			s.epsg = c[10];
			String[] env = c[11].trim().split("\\s+");
			s.envelope = new double[4];
			for (int i = 0; i < 4; i++) s.envelope[i] = Double.parseDouble(env[i]);
			s.argomento = c[12];
			s.ordineArgomento = Integer.parseInt(c[13].trim());
			s.legendUrl = c[14].length() == 0 ? null : c[14];
			servizi.add(s);
		} else if ("LAYER".equals(tipo)) {
			Layer l = new Layer();
			l.id = c[2]; l.nome = c[3];
			l.minScaleFactor = Double.parseDouble(c[4].trim());
			l.maxScaleFactor = Double.parseDouble(c[5].trim());
			l.visible = si(c[6]); l.tipo = c[7]; l.tipoFeature = c[8];
			l.colore = Color.decode(c[9].trim());
			servizio(c[1]).layers.add(l);
		} else if ("CAMPO".equals(tipo)) {
			layer(c[1], c[2]).campi.add(new String[] { c[3], c[4], c[5], c[6], c[7] });
		} else if ("TOC".equals(tipo)) {
			List<Argomento> livello = servizio(c[1]).toc;
			Argomento arg = null;
			for (String nome : c[2].split("/")) {
				arg = null;
				for (Argomento a : livello) if (a.nome.equals(nome)) arg = a;
				if (arg == null) {
					arg = new Argomento();
					arg.nome = nome;
					livello.add(arg);
				}
				livello = arg.figli;
			}
			arg.layers.add(new String[] { c[3], c[4] });
		} else if ("FEATURE".equals(tipo)) {
			Layer l = layer(c[1], c[2]);
			Feature f = new Feature();
			f.geometria = new WKTReader().read(c[3]);
			f.valori = new String[c.length - 4];
			System.arraycopy(c, 4, f.valori, 0, f.valori.length);
			l.features.add(f);
		}
	}

	private static boolean si(String s) {
		return "Y".equalsIgnoreCase(s.trim());
	}

	private static List<String> lista(String s) {
		List<String> ret = new ArrayList<String>();
		for (String e : s.split(",")) if (e.trim().length() > 0) ret.add(e.trim());
		return ret;
	}

	Servizio servizio(String serviceName) {
		for (Servizio s : servizi) if (s.serviceName.equals(serviceName)) return s;
		throw new IllegalArgumentException("servizio sconosciuto " + serviceName);
	}

	Layer layer(String serviceName, String idLayer) {
		for (Layer l : servizio(serviceName).layers) if (l.id.equals(idLayer)) return l;
		throw new IllegalArgumentException("layer sconosciuto " + idLayer);
	}
}
