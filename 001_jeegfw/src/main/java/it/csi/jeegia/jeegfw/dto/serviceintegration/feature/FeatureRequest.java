/*
 * Request for features from the one layer named by idLayer. It carries a Filter that narrows the
 * rows, the Campo array of wanted fields, flags asking for a total count and for geometry, and a
 * list of back-end services. The setters keep the arrays and lists they are given, so these are
 * shared with the caller. Every object field starts null, and both flags start false.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.feature;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Campo;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureRequest extends BaseBackEndVO implements Serializable
{
	
	/**
	 * Starts null rather than empty, so readers must check for null before they iterate.
	 */
	private ArrayList<ServizioSoaBackend> elencoServiziApplicativi = null;
	
	private Filter filtro;
	private String idLayer;
	private boolean totalCount;
	private boolean returnGeometry;
	private Campo[] campi;

	public ArrayList<ServizioSoaBackend> getElencoServiziApplicativi()
	{
		return elencoServiziApplicativi;
	}

	public void setElencoServiziApplicativi(ArrayList<ServizioSoaBackend> elencoServiziApplicativi)
	{
		this.elencoServiziApplicativi = elencoServiziApplicativi;
	}

	public Filter getFiltro()
	{
		return filtro;
	}

	public void setFiltro(Filter filtro)
	{
		this.filtro = filtro;
	}

	public String getIdLayer()
	{
		return idLayer;
	}

	public void setIdLayer(String idLayer)
	{
		this.idLayer = idLayer;
	}

	public boolean isTotalCount()
	{
		return totalCount;
	}

	public void setTotalCount(boolean totalCount)
	{
		this.totalCount = totalCount;
	}

	public boolean isReturnGeometry()
	{
		return returnGeometry;
	}

	public void setReturnGeometry(boolean returnGeometry)
	{
		this.returnGeometry = returnGeometry;
	}

	public Campo[] getCampi()
	{
		return campi;
	}

	public void setCampi(Campo[] campi)
	{
		this.campi = campi;
	}
	
	

}
