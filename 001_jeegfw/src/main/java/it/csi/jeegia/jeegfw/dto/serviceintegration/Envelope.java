/*
 * Bounding box given by its south-west and north-east points, both null until set, with a deep
 * copy through clona.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration;

import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.Punto;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtilsBean;

public class Envelope extends BaseBackEndVO implements Serializable
{
	
	private Punto					sudovest				= null;
	private Punto					nordest				= null;
	
	public Punto getNordest()
	{
		return nordest;
	}
	
	public void setNordest(Punto nordest)
	{
		this.nordest = nordest;
	}
	
	public Punto getSudovest()
	{
		return sudovest;
	}
	
	public void setSudovest(Punto sudovest)
	{
		this.sudovest = sudovest;
	}
	
	/**
	 * BeanUtils copyProperties copies the two Punto references as they are. Each corner is then
	 * replaced with its own clona result, so the copy shares no point with the original, and a
	 * null corner stays null.
	 */
	public Envelope clona() throws Exception
	{
		Envelope ret = new Envelope();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		ret.setNordest(nordest == null ? null : nordest.clona());
		ret.setSudovest(sudovest == null ? null : sudovest.clona());
		
		return ret;
	}

}
