/*
 * Describes one map service as set up for display. It adds several things to the base connection
 * settings: visibility and add/remove flags, ordering values, a reference system code, helper bean
 * ids, lists of backend services and layers, and a maximum extent. It can be built empty or from a
 * BaseMapservice. Its clona method produces a copy whose lists and extent are rebuilt from each
 * element's own clona, so the copy does not share them with the original.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.mapservice;

import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Layer;
import it.csi.jeegia.jeegfw.dto.serviceintegration.soaconfig.ServizioSoaBackend;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.beanutils.BeanUtilsBean;

public class Mapservice extends BaseMapservice implements Serializable{
	 
	/**
	 * All four flags start true, so a service built by either constructor is visible, loaded,
	 * addable and removable until a setter says otherwise.
	 */
	private boolean flgVisible = true;

	public boolean isFlgVisible() {
		return flgVisible;
	}
	public void setFlgVisible(boolean flgVisible) {
		this.flgVisible = flgVisible;
	}
	
	private boolean flgLoaded = true;
	public boolean isFlgLoaded() {
		return flgLoaded;
	}
	public void setFlgLoaded(boolean flgLoaded) {
		this.flgLoaded = flgLoaded;
	}
	
	
	private boolean flgCanAdd = true;
	public boolean isFlgCanAdd() {
		return flgCanAdd;
	}
	public void setFlgCanAdd(boolean flgCanAdd) {
		this.flgCanAdd = flgCanAdd;
	}
	
	
	private boolean flgCanRemove = true;

	public boolean isFlgCanRemove() {
		return flgCanRemove;
	}
	public void setFlgCanRemove(boolean flgCanRemove) {
		this.flgCanRemove = flgCanRemove;
	}
	/**
	 * Default reference system code, kept unless setEpsg replaces it, including on services built
	 * from a BaseMapservice.
	 */
	private String epsg = "EPSG:32632";

	private int ordineArgomento = 0;
	private String argomento = null;
	private String aliasServizio = null;
	private int ordineServizio = 0;
	private int indiceServizio = 0;
	private String idServizio = null;
	/**
	 * Null until set, so clona and callers of the getter must handle null; the getter returns this
	 * same list, so changes made through it alter this object.
	 */
	private ArrayList<ServizioSoaBackend> elencoServiziApplicativi = null;
	private String beanIdGetImageHelper = null;
	private String beanIdServiceInfoHelper = null;
	private String beanIdFeatureHelper = null;
	private ArrayList<Layer> elencoLayer = null;
	private Envelope maxExtents = null;
	private String urlLegenda=null;
	
	
	
	public String getUrlLegenda() {
		return urlLegenda;
	}

	public void setUrlLegenda(String urlLegenda) {
		this.urlLegenda = urlLegenda;
	}

	public Mapservice() {
		super();
	}
	
	/**
	 * Copies every readable property onto a new instance with BeanUtils, which leaves the list and
	 * extent references shared. It then replaces each non-null list with a new list of element
	 * clones in the same order, and the extent with its clone. For example, a service with two
	 * layers yields a copy whose elencoLayer is a new two-element list of cloned layers. A null
	 * list stays null. Any exception from BeanUtils or from an element's clona propagates, and no
	 * copy is returned.
	 */
	public Mapservice clona() throws Exception {
		
		Mapservice ret = new Mapservice();
		
		BeanUtilsBean.getInstance().copyProperties(ret, this);

		if (elencoServiziApplicativi != null) {
			ArrayList<ServizioSoaBackend> serviziTmp = new ArrayList<ServizioSoaBackend>();
			for (final ServizioSoaBackend cur : elencoServiziApplicativi) {
				serviziTmp.add(cur.clona());
			}
			ret.setElencoServiziApplicativi(serviziTmp);
		}

		if (elencoLayer != null) {
			ArrayList<Layer> layerTmp = new ArrayList<Layer>();
			for (final Layer cur : elencoLayer) {
				layerTmp.add(cur.clona());
			}
			ret.setElencoLayer(layerTmp);
		}
		
		// Must come after copyProperties, which set ret's extent to the original's own Envelope
		// object.
		ret.setMaxExtents(maxExtents == null ? null : maxExtents.clona());
		
		return ret;
	}
	
	
	/**
	 * Copies only the six base connection values from msBase; the Mapservice fields keep their
	 * defaults, and nothing else of msBase is read here.
	 */
	public Mapservice(BaseMapservice msBase) {
		super();
		setTipoMapservice(msBase.getTipoMapservice());
		setTipoConnessione(msBase.getTipoConnessione());
		setHostName(msBase.getHostName());
		setServiceName(msBase.getServiceName());
		setPorta(msBase.getPorta());
		setServletUrl(msBase.getServletUrl());
	}

	public String getAliasServizio() {
		return aliasServizio;
	}


	public void setAliasServizio(String aliasServizio) {
		this.aliasServizio = aliasServizio;
	}


	public String getBeanIdFeatureHelper() {
		return beanIdFeatureHelper;
	}


	public void setBeanIdFeatureHelper(String beanIdFeatureHelper) {
		this.beanIdFeatureHelper = beanIdFeatureHelper;
	}


	public String getBeanIdGetImageHelper() {
		return beanIdGetImageHelper;
	}


	public void setBeanIdGetImageHelper(String beanIdGetImageHelper) {
		this.beanIdGetImageHelper = beanIdGetImageHelper;
	}


	public String getBeanIdServiceInfoHelper() {
		return beanIdServiceInfoHelper;
	}


	public void setBeanIdServiceInfoHelper(String beanIdServiceInfoHelper) {
		this.beanIdServiceInfoHelper = beanIdServiceInfoHelper;
	}


	public ArrayList<Layer> getElencoLayer() {
		return elencoLayer;
	}


	public void setElencoLayer(ArrayList<Layer> elencoLayer) {
		this.elencoLayer = elencoLayer;
	}


	public ArrayList<ServizioSoaBackend> getElencoServiziApplicativi() {
		return elencoServiziApplicativi;
	}


	public void setElencoServiziApplicativi(
			ArrayList<ServizioSoaBackend> elencoServiziApplicativi) {
		this.elencoServiziApplicativi = elencoServiziApplicativi;
	}


	public String getIdServizio() {
		return idServizio;
	}


	public void setIdServizio(String idServizio) {
		this.idServizio = idServizio;
	}


	public int getIndiceServizio() {
		return indiceServizio;
	}


	public void setIndiceServizio(int indiceServizio) {
		this.indiceServizio = indiceServizio;
	}


	public Envelope getMaxExtents() {
		return maxExtents;
	}


	public void setMaxExtents(Envelope maxExtents) {
		this.maxExtents = maxExtents;
	}


	public int getOrdineServizio() {
		return ordineServizio;
	}


	public void setOrdineServizio(int ordineServizio) {
		this.ordineServizio = ordineServizio;
	}


	public String getArgomento() {
		return argomento;
	}


	public void setArgomento(String argomento) {
		this.argomento = argomento;
	}

	
	public String getEpsg() {
		return epsg;
	}

	public void setEpsg(String epsg) {
		this.epsg = epsg;
	}

	public int getOrdineArgomento() {
		return ordineArgomento;
	}

	public void setOrdineArgomento(int ordineArgomento) {
		this.ordineArgomento = ordineArgomento;
	}

}
