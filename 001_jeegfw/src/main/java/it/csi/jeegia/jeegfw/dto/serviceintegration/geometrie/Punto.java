/*
 * Point with nullable Double X and Y coordinates, with an integer view of each.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie;

import java.io.Serializable;

public class Punto extends BaseGeometry implements Serializable
{
	
	private Double coordX = null;
	private Double coordY = null;
	
	public Punto()
	{
		
	}
	
	public Punto(Double coordX,Double coordY) throws Exception
	{
		this.coordX = coordX;
		this.coordY = coordY;
	}

	public Double getCoordX()
	{
		return coordX;
	}
	
	public Double getCoordY()
	{
		return coordY;
	}
	
	/**
	 * Truncates toward zero, so 3.9 gives 3 and -3.9 gives -3. It throws NullPointerException when
	 * coordX is unset.
	 */
	public int getIntCoordX()
	{
		return coordX.intValue();
	}
	
	public int getIntCoordY()
	{
		return coordY.intValue();
	}
	
	/**
	 * Builds a new point holding the same two Double references. If that fails, it prints the
	 * stack trace and returns null.
	 */
	public Punto clona()
	{
		Punto ret = null;
		try
		{
			ret = new Punto(coordX,coordY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
