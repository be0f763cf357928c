/*
 * Holds one query result row as a map of string values plus an optional JTS geometry.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.query;

import com.vividsolutions.jts.geom.Geometry;

import java.io.Serializable;
import java.util.Map;

public class ResultSetDataRow implements Serializable {

	public ResultSetDataRow() {

	}

	/**
	 * Stores the given map itself, not a copy, so later changes the caller makes to it show up in
	 * this row.
	 */
	public ResultSetDataRow(Map<String, String> valori) {

		this.setValori(valori);

	}

	private Map<String, String> valori = null;
	private Geometry geometria = null;

	public Geometry getGeometria() {
		return geometria;
	}

	public void setGeometria(Geometry geometria) {
		this.geometria = geometria;
	}

	public Map<String, String> getValori() {
		return valori;
	}

	public void setValori(Map<String, String> valori) {
		this.valori = valori;
	}

}
