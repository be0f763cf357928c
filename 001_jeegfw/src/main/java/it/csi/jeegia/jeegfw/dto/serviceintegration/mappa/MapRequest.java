/*
 * Describes a map image to request as a serializable bean: its width and height in pixels and the
 * envelope it covers. The sizes default to zero and the envelope to null until set.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.mappa;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;

import java.io.Serializable;

/**
 * Request of a map image: its size in pixels and the envelope it shows.
 */
public class MapRequest extends BaseBackEndVO implements Serializable
{
	
	private int dimx;
	private int dimy;
	/**
	 * The setter keeps the caller's object itself, so later changes to that envelope show through
	 * here.
	 */
	private Envelope envelope = null;
	
	public int getDimx()
	{
		return dimx;
	}
	
	public void setDimx(int dimx)
	{
		this.dimx = dimx;
	}
	
	public int getDimy()
	{
		return dimy;
	}
	
	public void setDimy(int dimy)
	{
		this.dimy = dimy;
	}
	
	public Envelope getEnvelope()
	{
		return envelope;
	}
	
	public void setEnvelope(Envelope envelope)
	{
		this.envelope = envelope;
	}

}
