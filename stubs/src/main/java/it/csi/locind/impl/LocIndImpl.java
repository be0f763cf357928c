/*
 * Stand-in for the LOCIND service itself, which no package registry serves. It answers from the
 * data file /locind-dati.txt: the extent of each comune, the line of each street and the point of
 * each civico, in the map's CRS.
 */
package it.csi.locind.impl;

import it.csi.locind.dto.locind.Extensioni;
import it.csi.locind.dto.locind.Indirizzo;
import it.csi.locind.interfaceCSI.LocIndInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LocIndImpl implements LocIndInterface {

	public static final String DATA_FILE = "/locind-dati.txt";

	private double margine;
	private final Map<Integer, Extensioni> comuni = new HashMap<Integer, Extensioni>();
	private final Map<Integer, Integer> comuneDellaVia = new HashMap<Integer, Integer>();
	private final Map<Integer, double[][]> vie = new HashMap<Integer, double[][]>();
	private final Map<String, double[]> civici = new HashMap<String, double[]>();

	public LocIndImpl() throws IOException {
		InputStream in = LocIndImpl.class.getResourceAsStream(DATA_FILE);
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\s+");
				if (f[0].equals("margine")) {
					margine = Double.parseDouble(f[1]);
				} else if (f[0].equals("comune")) {
					comuni.put(Integer.valueOf(f[1]), new Extensioni(d(f[2]), d(f[3]), d(f[4]), d(f[5])));
				} else if (f[0].equals("via")) {
					comuneDellaVia.put(Integer.valueOf(f[1]), Integer.valueOf(f[2]));
					vie.put(Integer.valueOf(f[1]), new double[][] { { d(f[3]), d(f[4]) }, { d(f[5]), d(f[6]) } });
				} else if (f[0].equals("civico")) {
					civici.put(f[1] + "/" + f[2], new double[] { d(f[3]), d(f[4]) });
				}
			}
		} finally {
			r.close();
		}
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}

	public Indirizzo cercaInd(int idComune, int idVia, int civico) {
		Integer comune = comuneDellaVia.get(idVia);
		if (comune == null || comune.intValue() != idComune) {
			return null;
		}
		double[] punto = civici.get(idVia + "/" + civico);
		if (punto != null) {
			return new Indirizzo(punto, null, intorno(new double[][] { punto }));
		}
		double[][] linea = vie.get(idVia);
		return new Indirizzo(null, linea, intorno(linea));
	}

	public Extensioni ComuExte(int idComune) {
		return comuni.get(idComune);
	}

	/** The bounding box of the points, widened by the margin on each side. */
	private Extensioni intorno(double[][] punti) {
		double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE;
		double right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
		for (double[] p : punti) {
			left = Math.min(left, p[0]);
			right = Math.max(right, p[0]);
			bottom = Math.min(bottom, p[1]);
			top = Math.max(top, p[1]);
		}
		return new Extensioni(left - margine, bottom - margine, right + margine, top + margine);
	}
}
