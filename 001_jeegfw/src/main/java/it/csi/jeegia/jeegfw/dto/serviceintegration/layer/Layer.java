/*
 * Describes a map layer: its id and name, its visibility, and scale limits and scale factors that
 * start at 0. It also holds type strings, the Campo fields it exposes, the back-end services it
 * uses and its maximum Envelope. The only constructor takes the id. clona builds a deep copy, so
 * the copy can be changed without touching the original. The setters keep the lists they are
 * given, so caller and layer share them.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.layer;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.beanutils.BeanUtilsBean;

public class Layer extends BaseBackEndVO implements Serializable
{
	
	private String layerId = null;
	private String layerName = null;
	private boolean visible = false;
	
	/**
	 * Scales default to 0 instead of null, so the getters return a number even when a scale was
	 * never set; an unset scale reads as 0.
	 */
	private Double maxScale = new Double(0);
	private Double minScale = new Double(0);
	private Double maxScaleFactor = new Double(0);
	private Double minScaleFactor = new Double(0);
	
	private String tipoLayer = null;
	private String tipoFeature = null;
	
	private ArrayList<ServizioSoaBackend>						elencoServiziApplicativi	= null;
	
	private ArrayList<Campo> campi = null;
	
	private Envelope maxExtents = null;
	
	/**
	 * There is no no-argument constructor, so every Layer is created with an id, which is passed
	 * through setLayerId.
	 */
	public Layer(String layerId)
	{
		setLayerId(layerId);
	}
	
	/**
	 * Creates the copy with the same id, then lets BeanUtils copy every readable property; this
	 * leaves the list and Envelope references shared. Each list is then replaced by a new list of
	 * cloned elements. A null list stays null because copyProperties already copied the null, but
	 * a null element in either list makes clona throw NullPointerException.
	 */
	public Layer clona() throws Exception
	{
		Layer ret = new Layer(this.layerId);
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		
		if(this.campi!=null)
		{
			ArrayList<Campo> campiTmp = new ArrayList<Campo>();
			for (Campo cp : this.campi)
			{
				campiTmp.add(cp.clona());
			}
			ret.setCampi(campiTmp);
		}
		
		if(this.elencoServiziApplicativi!=null)
		{
			ArrayList<ServizioSoaBackend> serviziTmp = new ArrayList<ServizioSoaBackend>();
			for (ServizioSoaBackend servizio : this.elencoServiziApplicativi)
			{
				serviziTmp.add(servizio.clona());
			}
			ret.setElencoServiziApplicativi(serviziTmp);
		}
		
		// Replaces the Envelope reference copied by BeanUtils with a clone; without this step,
		// both layers would share one mutable box.
		ret.setMaxExtents(this.maxExtents==null?null:this.maxExtents.clona());
		return ret;
	}
	
	public ArrayList<Campo> getCampi()
	{
		return campi;
	}
	
	public void setCampi(ArrayList<Campo> campi)
	{
		this.campi = campi;
	}


	public ArrayList<ServizioSoaBackend> getElencoServiziApplicativi()
	{
		return elencoServiziApplicativi;
	}

	/**
	 * Stores the list as given, so later changes by the caller show up in this layer.
	 */
	public void setElencoServiziApplicativi(ArrayList<ServizioSoaBackend> riferimentoServizi)
	{
		this.elencoServiziApplicativi = riferimentoServizi;
	}
	
	public String getLayerId()
	{
		return layerId;
	}
	
	public void setLayerId(String layerId)
	{
		this.layerId = layerId;
	}
	
	public String getLayerName()
	{
		return layerName;
	}
	
	public void setLayerName(String layerName)
	{
		this.layerName = layerName;
	}
	
	public Envelope getMaxExtents()
	{
		return maxExtents;
	}
	
	public void setMaxExtents(Envelope maxExtents)
	{
		this.maxExtents = maxExtents;
	}
	
	public Double getMaxScale()
	{
		return maxScale;
	}

	public void setMaxScale(Double maxScale)
	{
		this.maxScale = maxScale;
	}
	
	public Double getMaxScaleFactor()
	{
		return maxScaleFactor;
	}
	
	public void setMaxScaleFactor(Double maxScaleFactor)
	{
		this.maxScaleFactor = maxScaleFactor;
	}
	
	public Double getMinScale()
	{
		return minScale;
	}
	
	public void setMinScale(Double minscale)
	{
		this.minScale = minscale;
	}
	
	public Double getMinScaleFactor()
	{
		return minScaleFactor;
	}
	
	public void setMinScaleFactor(Double minScaleFactor)
	{
		this.minScaleFactor = minScaleFactor;
	}

	public String getTipoFeature()
	{
		return tipoFeature;
	}

	public void setTipoFeature(String tipoFeature)
	{
		this.tipoFeature = tipoFeature;
	}
	
	public String getTipoLayer()
	{
		return tipoLayer;
	}

	public void setTipoLayer(String tipoLayer)
	{
		this.tipoLayer = tipoLayer;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

}
