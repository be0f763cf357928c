/*
 * Holds one query result row as just an identifier string and a JTS geometry. Both stay null until
 * their setters are called.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.query;

import com.vividsolutions.jts.geom.Geometry;

import java.io.Serializable;

public class BaseResultDatarow implements Serializable {

	private String identificativo = null;
	private Geometry geometria = null;

	public String getIdentificativo() {
		return identificativo;
	}

	public void setIdentificativo(String identificativo) {
		this.identificativo = identificativo;
	}

	public Geometry getGeometria() {
		return geometria;
	}

	public void setGeometria(Geometry geometria) {
		this.geometria = geometria;
	}

}
