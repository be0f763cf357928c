/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.request;

import it.csi.splugesf.aimsutil.dto.query.AimscaFilter;

public class AimscaFeatureRequestVO {
	private String idLayer;
	private AimscaFilter filtro;

	public String getIdLayer() { return idLayer; }
	public void setIdLayer(String idLayer) { this.idLayer = idLayer; }
	public void setReturnGeometry(boolean returnGeometry) { }
	public AimscaFilter getFiltro() { return filtro; }
	public void setFiltro(AimscaFilter filtro) { this.filtro = filtro; }
	public void setTotalCount(boolean totalCount) { }
}
