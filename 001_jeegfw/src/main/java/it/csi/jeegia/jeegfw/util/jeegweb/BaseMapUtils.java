package it.csi.jeegia.jeegfw.util.jeegweb;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioClientWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.BeanUtilsBean;

public abstract class BaseMapUtils {
	
	
	/** @param serviziServer
	 * @param serviziClient
	 * @return ServizioWeb[]
	 * @throws Exception  */
	public static ServizioWeb[] mergeServizi(ServizioWeb[] serviziServer,
			ArrayList<ServizioClientWeb> serviziClient) throws Exception {
		// Server services take the first slots and client services follow. Because of this, equal
		// ordine values keep server entries ahead after the sort below.
		ServizioWeb[] ret = new ServizioWeb[serviziServer.length + serviziClient.size() ];
		for (int i = 0; i < serviziServer.length; i++) {
			ret[i] = serviziServer[i];
		}
		int i= serviziServer.length;
		for (ServizioClientWeb cur : serviziClient) {
			ret[i] = cur;
			i++;
		}
		boolean scambio = true;
		// Bubble sort, ascending by ordine. The strict ">" never swaps equal values, so ties keep
		// their input order. The loop ends after a pass with no swap, or after 100 passes.
		for (int j = 0; (scambio && (j < 100)); j++) {
			
			scambio = false;
			for (int k = 0; k < ret.length-1; k++) {
				if(ret[k].getOrdine() >  ret[k+1].getOrdine()){
					ServizioWeb tmp = ret[k];
					ret[k] = ret[k+1];
					ret[k+1] = tmp;
					scambio = true;
				}
			}
		}
		
		
		return ret;
	}

	
	/** @param serviziServer
	 * @param serviziClient
	 * @return ArrayList<ServizioClientWeb>
	 * @throws Exception  */
	public static ArrayList<ServizioClientWeb> mergeServiziClient(ServizioWeb[] serviziServer,
			ArrayList<ServizioClientWeb> serviziClient) throws Exception {
		ArrayList<ServizioClientWeb> ret = new ArrayList<ServizioClientWeb>();
		
		for (ServizioWeb curWeb : serviziServer) {
			ServizioClientWeb newSrv = new ServizioClientWeb();
			// Copies the same-named bean properties from the server service, then sets type
			// "GREASE". Client entries keep their own type.
			BeanUtilsBean.getInstance().copyProperties(newSrv, curWeb);
			newSrv.setTipoMapservice("GREASE");
			ret.add(newSrv);
		}

		for (ServizioClientWeb cur : serviziClient) {
			ret.add(cur);
		}
		boolean scambio = true;
		// Same tie-preserving ascending sort as mergeServizi, but it repeats until a full pass
		// makes no swap.
		while(scambio){
			scambio = false;
			for (int i = 0; i < ret.size()-1; i++) {
				if(ret.get(i).getOrdine() > ret.get(i+1).getOrdine()){
					scambio =true;
					ServizioClientWeb tmp = ret.get(i);
					ret.set(i, ret.get(i+1));
					ret.set(i+1, tmp);
				}
			}
		}
		return ret;
	}


	public static PuntoWeb[] getPuntiClik(String clickX, String clickY) throws Exception{
		StringTokenizer stx = new StringTokenizer(clickX, "|", false);
		StringTokenizer sty = new StringTokenizer(clickY, "|", false);
		// Both strings must hold the same number of "|"-separated values. For example, "1,5|2" and
		// "3|4,25" give (1.5,3) and (2,4.25). Empty tokens are skipped by StringTokenizer.
		if(stx.countTokens() != sty.countTokens()){
			throw new Exception("Errore nei click");
		}

		String x = null;
		String y = null;


		PuntoWeb[] ret = new PuntoWeb[stx.countTokens()];
		int i = 0;
		while(stx.hasMoreTokens()){
			// A decimal comma is turned into a dot before parsing. Non-numeric text throws
			// NumberFormatException.
			x = stx.nextToken().replace(',', '.'); 
			y = sty.nextToken().replace(',', '.');
			ret[i] = new PuntoWeb(new Double(x), new Double(y));
			i++;
		}
		return ret;
		
	}

	
	public static String[] getPuntiStrings(PuntoWeb[] punti) throws Exception{

		String xRet = null;
		String yRet = null;
		
		// Null or empty input gives {null, null}, not empty strings.
		if((punti==null) || (punti.length == 0)){
			return new String[]{xRet, yRet};
		}
		
		// Points (1.0,2.0) and (3.0,4.0) give "1.0|3.0" and "2.0|4.0", the format getPuntiClik
		// reads back.
		for (int i = 0; i < punti.length; i++) {
			if(xRet == null){
				xRet = "";
				yRet = "";
			}
			else{
				xRet += "|"; 
				yRet += "|";
			}
		
			xRet += punti[i].getCoordX();
			yRet += punti[i].getCoordY();
		}
		return new String[]{xRet, yRet};
	}

	
public static String[] getMultiPuntiStrings(ArrayList<PuntoWeb[]> punti) throws Exception{
		
		String xRet = null;
		String yRet = null;

		if((punti==null) || (punti.size() == 0)){
			return new String[]{xRet, yRet};
		}
		
		String[] curStrings = null;
		// Geometries are joined with ";" and their points with "|", e.g. "1.0|3.0;5.0". This is
		// the format getPuntiClikMultiGeoms splits.
		for (PuntoWeb[] cur : punti) {
			
			curStrings = getPuntiStrings(cur);
			
			if(xRet == null){
					xRet = "";
					yRet = "";
				}
				else{
					xRet += ";"; 
					yRet += ";";
				}
			xRet += curStrings[0];
			yRet += curStrings[1];
		}
		return new String[]{xRet, yRet};
	}


public static ArrayList<PuntoWeb[]> getPuntiClikMultiGeoms(String clickX, String clickY) throws Exception{
	// One ";" group per geometry, each parsed by getPuntiClik. The x and y group counts must
	// match.
	StringTokenizer stx = new StringTokenizer(clickX, ";", false);
	StringTokenizer sty = new StringTokenizer(clickY, ";", false);
	if(stx.countTokens() != sty.countTokens()){
		throw new Exception("Errore nei click");
	}

	ArrayList<PuntoWeb[]> ret = new ArrayList<PuntoWeb[]>();
	String xClick = null;
	String yClick = null;
		
		while(stx.hasMoreTokens()){
			xClick = stx.nextToken(); 
			yClick = sty.nextToken();
			ret.add(getPuntiClik(xClick, yClick));
		}
	return ret;
}

	
	
	
    public static  double calcolaScaleFactor(MappaWeb mappa){
    	// Map units per pixel along x. A 1000-unit-wide envelope on a 500 px map gives 2.0.
    	return (mappa.getEnvelope().getNordest().getCoordX() - mappa.getEnvelope().getSudovest().getCoordX()) / mappa.getDimx();
    }
    
	
	/** Adatta l'envelope alle proporzioni della mappa e lo limita all'estensione massima, se presente
	 * 
	 * @param dimx
	 * @param dimy
	 * @param envelope
	 * @param maxExt
	 * @return
	 * @throws Exception
	 */
	
	public static EnvelopeWeb proporzionaEnvelope(int dimx, int dimy, EnvelopeWeb envelope, EnvelopeWeb maxExt) throws Exception{
		// The envelope passed in is modified and also returned.
		try{
			PuntoWeb ne = envelope.getNordest();
			PuntoWeb so = envelope.getSudovest();
			
			Double xMax = ne.getCoordX();
			Double yMax = ne.getCoordY();
			Double xMin = so.getCoordX(); 
			Double yMin = so.getCoordY();
			

			
			// Proporziono l'envelope
			double utmxDif = xMax-xMin;// in UTM
			double utmyDif = yMax-yMin;// in UTM
			// Widens the axis with fewer units per pixel, equally on both sides, so both axes get
			// the same scale. Example: a 100x100 envelope on 200x100 px has 1 unit/px in y and 0.5
			// in x, so x grows to 200, by 50 on each side.
			if(utmyDif/dimy > utmxDif/dimx){
				// quindi aggiusto in x
				double utmxDifNew = utmyDif/dimy * dimx;// in UTM
				double delta = (utmxDifNew-utmxDif)/2;
				xMax = new Double(xMax + delta);
				xMin = new Double(xMin - delta);
			}
			else{
				// quindi aggiusto in y
				double utmyDifNew = utmxDif/dimx * dimy;// in UTM
				double delta = (utmyDifNew-utmyDif)/2;
				yMax = new Double(yMax + delta);
				yMin = new Double(yMin - delta);
			}

			// Controllo se l'envelope esce dal  massimo. E' quello ricevuto come paraetro
			if(null == maxExt){
				// Non ho il massimo. Quindi esco con l'envelope proporzionato
				so = new PuntoWeb(xMin, yMin);
				ne = new PuntoWeb(xMax, yMax);
				envelope.setNordest(ne);
				envelope.setSudovest(so);
				return envelope;			
			}
			Double extRifxMax = maxExt.getNordest().getCoordX();
			Double extRifyMax = maxExt.getNordest().getCoordY();
			Double extRifxMin = maxExt.getSudovest().getCoordX(); 
			Double extRifyMin = maxExt.getSudovest().getCoordY();
			double utmxDifRif = extRifxMax-extRifxMin;
			double utmyDifRif = extRifyMax-extRifyMin;
			
			// verifico se dimensione in utm della nuovo  < del max
			utmyDif = yMax-yMin;
			if(utmyDif > utmyDifRif){
				// quindi aggiusto l'envelope al cnetro mantenendo come estremi i limiti della mappa di riferimento 
				double yc = yMin + utmyDif/2;
				yMax = new Double(yc + utmyDifRif/2);
				yMin = new Double(yc - utmyDifRif/2);
			}
			
			utmxDif = xMax-xMin;
			if(utmxDif > utmxDifRif){
				// quindi aggiusto l'envelope al cnetro mantenendo come estremi i limiti della mappa di riferimento 
				double xc = xMin + utmxDif/2;
				xMax = new Double(xc + utmxDifRif/2);
				xMin = new Double(xc - utmxDifRif/2);
			}
			
			// Verifico che la proibzione in UTM non sia cambiata, 6che non sia uscita dal rif
			utmyDif = yMax-yMin;// in UTM
			utmxDif = xMax-xMin;// in UTM
			// Shifting keeps the width and height just computed. Only the position changes.
			if(xMin < extRifxMin){
				// quindi trasleo
				xMin = extRifxMin;
				xMax = new Double(xMin + utmxDif);
			}
			if(yMin < extRifyMin){
				// quindi trasleo
				yMin = extRifyMin;
				yMax = new Double(yMin + utmyDif);
			}
			if(xMax > extRifxMax){
				// quindi trasleo
				xMax = extRifxMax;
				xMin = new Double(xMax - utmxDif);
			}
			if(yMax > extRifyMax){
				// quindi trasleo
				yMax = extRifyMax;
				yMin = new Double(yMax - utmyDif);
			}
			
			
			so = new PuntoWeb(xMin, yMin);
			ne = new PuntoWeb(xMax, yMax);
			envelope.setNordest(ne);
			envelope.setSudovest(so);
			return envelope;			
		}catch(Exception e){
			throw e;
		}finally{
		}
	}

	
    /** Converte coordinate di pixel in utms 
     * @param pxPt */
    public static double pxToUtm(int pxPt, int dimPx, double utm){
    	// Pixel 250 on a 500 px map spanning 1000 units gives 500.
    	return (pxPt*utm)/dimPx;
    }

    /** Converte coordinate utm in pixel 
     * @param utmPt */
	public static int UtmToPx(double utmPt, int dimPx, double utm){
		// intValue truncates toward zero, e.g. 12.9 gives 12 and -0.5 gives 0.
		return new Double((utmPt*dimPx)/utm).intValue();
	}

	public static PuntoWeb getPuntoUtm(EnvelopeWeb curEnv, int xClick, int yClick, int mapDimx, int mapDimy) throws Exception{
		double deltaUtmX = curEnv.getNordest().getCoordX() - curEnv.getSudovest().getCoordX();
		double deltaUtmY = curEnv.getNordest().getCoordY()  - curEnv.getSudovest().getCoordY();
		double utmX = pxToUtm(xClick, mapDimx, deltaUtmX);
		// l'asse y dei pixel parte dall'alto, quello UTM dal basso
		double utmY = pxToUtm(mapDimy-yClick, mapDimy, deltaUtmY);

		return new PuntoWeb(new Double(utmX +  (curEnv.getSudovest().getCoordX())),new Double(utmY + (curEnv.getSudovest().getCoordY())));
	}
    
    
}
