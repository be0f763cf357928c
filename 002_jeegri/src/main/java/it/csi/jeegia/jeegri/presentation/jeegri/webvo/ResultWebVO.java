/*
 * One search hit: the matched object in obj, a type that is one of the four TYPE constants, and
 * counters that the Utility merge methods fill when the same object is hit again.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;
import java.util.LinkedList;

public class ResultWebVO implements Serializable{

	public static final int TYPE_ESATTO = 1;
	public static final int TYPE_TOKEN_ESATTO = 2;
	public static final int TYPE_CONTENUTO = 3;
	public static final int TYPE_VICINANZA_STRINGHE = 4;
	
	public  Object   obj;
	public  int 	 type;
	
	public LinkedList<Integer> distance = new LinkedList<Integer>();
	public int numeroPresenzeValoreEsatto = 0;
	public int numeroPresenzeValoreTokenEsatto = 0;
	public int numeroPresenzeValoreCOntenuto = 0;
	public int numeroPresenzeVicinanzaStringhe = 0;
	
	public IndirizzoStringWebVO indirizzo = null;
	
	
	public int getValoreMatch(){

		int mydistance = 0;
		for (int i = 0; i < distance.size(); i++) {
			mydistance = mydistance+(10-distance.get(i).intValue());
		}
		// Counts weigh 1000, 100 and 10 in field order, and each distance adds 10 minus itself.
		// Example: one exact hit, two token hits and distance [3] give 1000+200+7 = 1207. A
		// distance above 10 lowers the score.
		return numeroPresenzeValoreEsatto*1000 + numeroPresenzeValoreTokenEsatto*100+numeroPresenzeValoreCOntenuto*10+mydistance;
	}
}
