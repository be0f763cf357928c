/*
 * Base service data: id, drawing order, map images and an opacity stored as a string.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.servizi;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MapImageWeb;

import java.io.Serializable;

public class ServizioWeb implements Serializable{
	
	private String idServizio = null;
	
	private int ordine = 0;

	private MapImageWeb[] images = null;
	
	private String opacity = "1";

	public String getIdServizio() {
		return idServizio;
	}

	public void setIdServizio(String idServizio) {
		this.idServizio = idServizio;
	}

	public int getOrdine() {
		return ordine;
	}

	public void setOrdine(int ordine) {
		this.ordine = ordine;
	}

	public MapImageWeb[] getImages() {
		return images;
	}

	public void setImages(MapImageWeb[] images) {
		this.images = images;
	}

	public String getOpacity() {
		return opacity;
	}

	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}
	
	/**
	 * Parses opacity and scales it by 100. For example, "0.5" gives 50.0, which returns "50.0",
	 * and the default "1" returns "100.0". If opacity is null or not a number, the parse throws
	 * and the method returns "1".
	 */
	public String getIeOpacity(){
		try{
		Double dbl = new Double(opacity);
		dbl = dbl*100;
		return dbl.toString();
		}
		catch (Exception e){
			return "1";
		}
	}
	
	

}
