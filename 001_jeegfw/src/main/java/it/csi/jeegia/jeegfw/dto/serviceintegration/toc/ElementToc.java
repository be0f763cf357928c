/*
 * Abstract base for tree nodes. Each node holds an owner service id, an element id, a name and an
 * optional list of child nodes of the same base type. Subclasses implement clona to return a copy:
 * ArgomentoToc rebuilds its children recursively, while LayerToc copies only bean properties.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.toc;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ElementToc extends BaseBackEndVO implements Serializable {
	
	private String idServizioProprietario = null;
	private String idElement = null;
	private String name = null;
	/**
	 * Null by default, and ArgomentoToc.clona checks for null before rebuilding it.
	 */
	private ArrayList<ElementToc> figli = null;
	
	public ArrayList<ElementToc> getFigli() {
		return figli;
	}
	public void setFigli(ArrayList<ElementToc> figli) {
		this.figli = figli;
	}
	public String getIdElement() {
		return idElement;
	}
	public void setIdElement(String idElement) {
		this.idElement = idElement;
	}
	public String getIdServizioProprietario() {
		return idServizioProprietario;
	}
	public void setIdServizioProprietario(String idServizioProprietario) {
		this.idServizioProprietario = idServizioProprietario;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Declared to throw Exception because both implementations let failures from BeanUtils
	 * copyProperties propagate.
	 */
	public abstract ElementToc clona() throws Exception;
	
	

}
