/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso;

public class GosgissoLayerVO {
	private String idLayer;
	private String layerName;
	private Double minScale;
	private Double maxScale;
	private Double minScaleFactor;
	private Double maxScaleFactor;
	private boolean visible;
	private String tipo;
	private String tipoFeature;
	private GosgissoCampoVO[] campi;
	private GosgissoServizioApplicativoVO[] serviziApplicativi;

	public String getIdLayer() { return idLayer; }
	public void setIdLayer(String idLayer) { this.idLayer = idLayer; }
	public String getLayerName() { return layerName; }
	public void setLayerName(String layerName) { this.layerName = layerName; }
	public Double getMinScale() { return minScale; }
	public void setMinScale(Double minScale) { this.minScale = minScale; }
	public Double getMaxScale() { return maxScale; }
	public void setMaxScale(Double maxScale) { this.maxScale = maxScale; }
	public Double getMinScaleFactor() { return minScaleFactor; }
	public void setMinScaleFactor(Double minScaleFactor) { this.minScaleFactor = minScaleFactor; }
	public Double getMaxScaleFactor() { return maxScaleFactor; }
	public void setMaxScaleFactor(Double maxScaleFactor) { this.maxScaleFactor = maxScaleFactor; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public String getTipo() { return tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getTipoFeature() { return tipoFeature; }
	public void setTipoFeature(String tipoFeature) { this.tipoFeature = tipoFeature; }
	public GosgissoCampoVO[] getCampi() { return campi; }
	public void setCampi(GosgissoCampoVO[] campi) { this.campi = campi; }
	public GosgissoServizioApplicativoVO[] getServiziApplicativi() { return serviziApplicativi; }
}
