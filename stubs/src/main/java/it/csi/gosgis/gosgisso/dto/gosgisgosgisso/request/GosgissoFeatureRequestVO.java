/*
 * Stand-in for a value object of the GOSGISSO back end (map services, images and feature queries
 * for the applications), which no package registry serves. Written from the calls of jeegfw, with
 * only the members it and the stand-in delegate use.
 */
package it.csi.gosgis.gosgisso.dto.gosgisgosgisso.request;

import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoCampoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.GosgissoServizioApplicativoVO;
import it.csi.gosgis.gosgisso.dto.gosgisgosgisso.query.GosgissoFilter;

public class GosgissoFeatureRequestVO {
	private String idLayer;
	private GosgissoCampoVO[] campiVis;
	private GosgissoFilter filtro;
	private boolean returnGeometry;
	private boolean totalCount;
	private GosgissoServizioApplicativoVO[] serviziApplicativi;

	public String getIdLayer() { return idLayer; }
	public void setIdLayer(String idLayer) { this.idLayer = idLayer; }
	public void setCampiVis(GosgissoCampoVO[] campiVis) { this.campiVis = campiVis; }
	public GosgissoFilter getFiltro() { return filtro; }
	public void setFiltro(GosgissoFilter filtro) { this.filtro = filtro; }
	public void setReturnGeometry(boolean returnGeometry) { this.returnGeometry = returnGeometry; }
	public void setTotalCount(boolean totalCount) { this.totalCount = totalCount; }
	public void setServiziApplicativi(GosgissoServizioApplicativoVO[] serviziApplicativi) { this.serviziApplicativi = serviziApplicativi; }
}
