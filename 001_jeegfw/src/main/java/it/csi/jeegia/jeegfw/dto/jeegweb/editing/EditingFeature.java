/*
 * Carries one feature under editing as plain strings: x and y text, a record id, a geometry type,
 * a description and a GeoJSON geometry text. Each setter stores its value as given, with no
 * parsing or checks.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.editing;

import java.io.Serializable;

public class EditingFeature implements Serializable {
	/**
	 * Default for idRecord, so a new instance reports this value until setIdRecord is called;
	 * setting null afterwards leaves null, not this default.
	 */
	public static final String EDITING_IDRECORDUNDEFINED="-99";
	
	
	private String xstring = null;
	private String ystring = null;
	private String idRecord = EDITING_IDRECORDUNDEFINED;
	public EditingFeature() {
		super();
	}
	private String tipoGeometria = null;
	private String descrizioneRecord = null;
	
	public String getDescrizioneRecord() {
		return descrizioneRecord;
	}
	public void setDescrizioneRecord(String descrizioneRecord) {
		this.descrizioneRecord = descrizioneRecord;
	}
	private String geoJsonGeometryString = null;

	public String getGeoJsonGeometryString() {
		return geoJsonGeometryString;
	}
	public void setGeoJsonGeometryString(String geoJsonGeometryString) {
		this.geoJsonGeometryString = geoJsonGeometryString;
	}
	public String getIdRecord() {
		return idRecord;
	}
	public void setIdRecord(String idRecord) {
		this.idRecord = idRecord;
	}
	public String getTipoGeometria() {
		return tipoGeometria;
	}
	public void setTipoGeometria(String tipoGeometria) {
		this.tipoGeometria = tipoGeometria;
	}
	public String getXstring() {
		return xstring;
	}
	public void setXstring(String xstring) {
		this.xstring = xstring;
	}
	public String getYstring() {
		return ystring;
	}
	public void setYstring(String ystring) {
		this.ystring = ystring;
	}

}
