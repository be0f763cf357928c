/*
 * Carries one image of a map service as a serializable bean: its size in pixels, its top and left
 * offsets on the map, a z-order value and the URL it is loaded from. Every int starts at zero and
 * the URL at null until a setter fills them, so a caller reading an unfilled instance gets a 0x0
 * image with no source.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.mappa;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

/**
 * One image of a map service: its size, its offsets on the map, its z order and its URL.
 */
public class MapImageResponse extends BaseBackEndVO implements Serializable
{
	
	private int dimx;
	private int dimy;
	private int offsetTop;
	private int offsetLeft;
	/**
	 * Stored exactly as given; nothing here checks its sign or range.
	 */
	private int deltaz;
	private String imageUrl = null;
	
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
	
	public int getOffsetTop()
	{
		return offsetTop;
	}
	
	public void setOffsetTop(int offsetTop)
	{
		this.offsetTop = offsetTop;
	}
	
	public int getOffsetLeft()
	{
		return offsetLeft;
	}
	
	public void setOffsetLeft(int offsetLeft)
	{
		this.offsetLeft = offsetLeft;
	}
	
	public int getDeltaz()
	{
		return deltaz;
	}
	
	public void setDeltaz(int deltaz)
	{
		this.deltaz = deltaz;
	}
	
	public String getImageUrl()
	{
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

}
