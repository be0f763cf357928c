package it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Polygon given by its vertices in order.
 */
public class Poligono extends BaseGeometry implements Serializable
{
	
	private ArrayList<Punto> punti = null;
	
	public ArrayList<Punto> getPunti()
	{
		return punti;
	}

}
