/*
 * Base node of the legend tree. It carries the owning service id, the element id, a name, a
 * client-service flag and its child nodes.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.toc;

import java.io.Serializable;
import java.util.ArrayList;

public class TocElement implements Serializable {
	
	private String idServizioProprietario = null;
	
	private String idElement = null;
	
	private String name = null;
	
	private boolean servizioClient = false;

	/**
	 * Null by default, not empty, so tree walkers must check it first, as Argomento.isAcceso does.
	 * Subclasses such as Argomento and ElencoLayerToc hold TocLayer children here or in their own
	 * lists.
	 */
	private ArrayList<TocElement> figli = null; 
	
	public ArrayList<TocElement> getFigli() {
		return figli;
	}

	public void setFigli(ArrayList<TocElement> figli) {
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

	public boolean isServizioClient() {
		return servizioClient;
	}

	public void setServizioClient(boolean servizioClient) {
		this.servizioClient = servizioClient;
	}
	
	

}
