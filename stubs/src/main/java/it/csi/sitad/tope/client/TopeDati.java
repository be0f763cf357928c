/*
 * Part of the stand-in for the TOPE toponymy back end (comuni and streets), which no package
 * registry serves. It reads the records of the stand-in's data file /tope.txt for the delegates.
 */
package it.csi.sitad.tope.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

public class TopeDati {

	private static final String RISORSA = "/tope.txt";

	/**
	 * The fields after the record type of every line of the given type (P provincia, C comune,
	 * V via), in the order of the file. Blank lines and lines starting with '#' are skipped.
	 */
	public static List<String[]> righe(String tipo) {
		List<String[]> ret = new LinkedList<String[]>();
		InputStream in = TopeDati.class.getResourceAsStream(RISORSA);
		if (in == null) {
			throw new IllegalStateException("TOPE data " + RISORSA + " not on the classpath");
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			try {
				String riga;
				while ((riga = r.readLine()) != null) {
					riga = riga.trim();
					if (riga.length() == 0 || riga.startsWith("#")) {
						continue;
					}
					String[] campi = riga.split(";", -1);
					if (campi[0].equals(tipo)) {
						String[] dati = new String[campi.length - 1];
						System.arraycopy(campi, 1, dati, 0, dati.length);
						ret.add(dati);
					}
				}
			} finally {
				r.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("TOPE data " + RISORSA + " unreadable", e);
		}
		return ret;
	}

	/**
	 * True when the list holds the value.
	 */
	public static boolean contiene(int[] lista, int valore) {
		for (int i = 0; i < lista.length; i++) {
			if (lista[i] == valore) {
				return true;
			}
		}
		return false;
	}
}
