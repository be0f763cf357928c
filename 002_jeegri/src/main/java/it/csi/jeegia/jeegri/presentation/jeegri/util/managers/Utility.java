/*
 * Merges several search-result lists into one entry per municipality or street, keyed by the
 * string form of its id, then sorts and trims the merged entries. Each ResultWebVO holds a Comune
 * or Via in obj and a match type. The hash methods turn repeated hits on one id into counters on
 * the first object seen. getArrayResultWebVOOrdinato then orders the entries by getValoreMatch,
 * and valutaRisultatiRicercaVie keeps the top score tiers. The counters are written onto the input
 * objects themselves.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.ResultWebVO;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Utility {

	/**
	 * Each non-null list must be a LinkedList whose elements hold a Comune in obj. A null array
	 * returns null, and so does any exception, a failed cast included. Example: lists [{id 5,
	 * ESATTO}] and [{id 5, VICINANZA_STRINGHE, distance [2]}] give one entry "5" with one exact
	 * hit and one nearness hit, and 2 is appended to its distance list.
	 */
	public static HashMap<String, ResultWebVO> getHashComuni(List<ResultWebVO> comuni[]) {
		HashMap<String, ResultWebVO> h = null;
		try{
			
		if (comuni != null) {
			h = new HashMap<String, ResultWebVO>();

			ResultWebVO resultTmp = null;
			ResultWebVO resultTmp2 = null;
			Comune comuneTmp = null;

			for (int i = 0; i < comuni.length; i++) {
				@SuppressWarnings("unchecked")
				LinkedList<ResultWebVO> tmp = (LinkedList<ResultWebVO>) comuni[i]; 
				if (tmp != null) {
					for (int j = 0; j < tmp.size(); j++) {
						resultTmp = tmp.get(j);
						comuneTmp = (Comune)resultTmp.obj;
						// A repeated id adds one to the stored entry's counter for this hit's
						// type. For a nearness hit, only the new result's first distance is
						// carried over.
						if(h.containsKey(String.valueOf(comuneTmp.id))){
							resultTmp2 = h.get(String.valueOf(comuneTmp.id));
							h.remove(String.valueOf(comuneTmp.id));

							if(resultTmp.type == ResultWebVO.TYPE_ESATTO) resultTmp2.numeroPresenzeValoreEsatto++;
							if(resultTmp.type == ResultWebVO.TYPE_TOKEN_ESATTO) resultTmp2.numeroPresenzeValoreTokenEsatto++;
							else if(resultTmp.type == ResultWebVO.TYPE_CONTENUTO) resultTmp2.numeroPresenzeValoreCOntenuto++;
							else if(resultTmp.type == ResultWebVO.TYPE_VICINANZA_STRINGHE) {
								resultTmp2.numeroPresenzeVicinanzaStringhe++;
								// A nearness hit needs at least one distance: an empty list throws
								// here, and the method returns null.
								resultTmp2.distance.add(resultTmp.distance.get(0));
							}
							h.put(String.valueOf(comuneTmp.id),resultTmp2);

						}else {

							// On the first hit for an id, the result object itself becomes the
							// entry. Its counters are reset so that only its own type counts once,
							// and its distance list is kept as it came.
							if(resultTmp.type == ResultWebVO.TYPE_ESATTO){
								resultTmp.numeroPresenzeValoreEsatto = 1;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if(resultTmp.type == ResultWebVO.TYPE_TOKEN_ESATTO) {
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 1;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if (resultTmp.type == ResultWebVO.TYPE_CONTENUTO){
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 1;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if (resultTmp.type == ResultWebVO.TYPE_VICINANZA_STRINGHE){
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 1;
							}

							h.put(String.valueOf(comuneTmp.id),resultTmp);
						}
					}
				}	
			}
		}
		return h;
	}catch(Exception e){
		return null;
	}
	
	}







	/**
	 * Same merge as getHashComuni, keyed on Via.idVia. There is no handler here, so a failed cast
	 * or an empty distance list propagates to the caller. A null array gives an empty map.
	 */
	public static HashMap<String, ResultWebVO> getHashViePerComuni(List<ResultWebVO> viePerComune[]) {
		HashMap<String, ResultWebVO> h = null;
		h = new HashMap<String, ResultWebVO>();
		if (viePerComune != null) {

			ResultWebVO resultTmp = null;
			ResultWebVO resultTmp2 = null;
			Via viaTmp = null;

			for (int i = 0; i < viePerComune.length; i++) {
				@SuppressWarnings("unchecked")
				LinkedList<ResultWebVO> tmp = (LinkedList<ResultWebVO>) viePerComune[i]; 
				if (tmp != null) {
					for (int j = 0; j < tmp.size(); j++) {
						resultTmp = tmp.get(j);
						viaTmp = (Via)resultTmp.obj;
						if(h.containsKey(String.valueOf(viaTmp.idVia))){

							resultTmp2 = h.get(String.valueOf(viaTmp.idVia));
							h.remove(String.valueOf(viaTmp.idVia));

							if(resultTmp.type == ResultWebVO.TYPE_ESATTO) resultTmp2.numeroPresenzeValoreEsatto++;
							if(resultTmp.type == ResultWebVO.TYPE_TOKEN_ESATTO) resultTmp2.numeroPresenzeValoreTokenEsatto++;
							else if(resultTmp.type == ResultWebVO.TYPE_CONTENUTO) resultTmp2.numeroPresenzeValoreCOntenuto++;
							else if(resultTmp.type == ResultWebVO.TYPE_VICINANZA_STRINGHE) {
								resultTmp2.numeroPresenzeVicinanzaStringhe++;
								resultTmp2.distance.add(resultTmp.distance.get(0));
							}

							h.put(String.valueOf(viaTmp.idVia),resultTmp2);

						}else {

							if(resultTmp.type == ResultWebVO.TYPE_ESATTO){
								resultTmp.numeroPresenzeValoreEsatto = 1;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if(resultTmp.type == ResultWebVO.TYPE_TOKEN_ESATTO) {
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 1;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if (resultTmp.type == ResultWebVO.TYPE_CONTENUTO){
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 1;
								resultTmp.numeroPresenzeVicinanzaStringhe = 0;
							}else if (resultTmp.type == ResultWebVO.TYPE_VICINANZA_STRINGHE){
								resultTmp.numeroPresenzeValoreEsatto = 0;
								resultTmp.numeroPresenzeValoreTokenEsatto = 0;
								resultTmp.numeroPresenzeValoreCOntenuto = 0;
								resultTmp.numeroPresenzeVicinanzaStringhe = 1;
							}

							h.put(String.valueOf(viaTmp.idVia),resultTmp);
						}
					}
				}	
			}
		}
		return h;
	}








	/**
	 * Copies the values into an array in HashMap iteration order, then sorts them highest score
	 * first, so equal scores have no fixed order. A null map or any exception returns null.
	 */
	public static ResultWebVO[] getArrayResultWebVOOrdinato(HashMap<String, ResultWebVO> h){
		ResultWebVO resArray[] = null;
		try{
			if(h != null){

				Set<String> set = h.keySet();
				Iterator<String> it = set.iterator();


				int i = 0;
				
				resArray = new ResultWebVO[set.size()];
				while (it.hasNext()) {
					resArray[i] = h.get(it.next());
					i++;
				}
				
				
				// ordinamento decrescente per valore di match
				ResultWebVO temp = null; 
				// For each j, every later element scoring at least as high is swapped into j.
				// Example: [3, 7, 5] becomes [7, 3, 5] after j=0 and [7, 5, 3] after j=1.
				for (int j = 0; j < resArray.length; j++) {
					for (i = j; i < resArray.length; i++) {
						if ((resArray[j].getValoreMatch() <= resArray[i].getValoreMatch())){
							temp = resArray[j];
							resArray[j] = resArray[i];
							resArray[i] = temp;
						}
					}
				}

			}		

			return resArray;
		}catch(Exception e){
			return null;
		}
	}







	/**
	 * Expects a descending-sorted array holding Via objects. A null array returns null and an
	 * empty one returns an empty list.
	 */
	public static List<Via> valutaRisultatiRicercaVie(ResultWebVO[] resArray, int numberOfMAtchResult){
		List<Via> listResult = null;

		int match = 0;
		int matchTmp = 0;
		int i = 0;
		int cambioValore = 0;
		boolean exit = false;
		try{
			if(resArray != null){
				listResult = new LinkedList<Via>();
				for (i = 0; i < resArray.length; i++) {
				}	

				if(resArray != null && resArray.length>0){

					listResult.add((Via)resArray[0].obj);
					match = resArray[0].getValoreMatch();

					for (i = 1; i < resArray.length && !exit; i++) {
						matchTmp = resArray[i].getValoreMatch();



						if(matchTmp == match){
							listResult.add((Via)resArray[i].obj);
						}else{

							// Stepping i back makes the loop's i++ revisit the same element, which
							// then matches the new tier value and is added unless exit was set.
							// Example: [1000, 1000, 900, 500] with numberOfMAtchResult 2 keeps the
							// first three. At 500 the second change ends the loop, and 500 is also
							// below 630, which is 70% of 900.
							cambioValore++;
							--i;
							if(cambioValore >= numberOfMAtchResult)
								exit = true;


							// si interrompe se il match scende sotto il 70% del precedente
							if(matchTmp < (match*70)/100)
								exit = true;
							else
								match = matchTmp;
						}
					}
				}
			}	
			for (i = 0; i < listResult.size(); i++) {
			}
			return listResult;
		}catch(Exception e){
			return null;

		}
	}

	/**
	 * Linear search for the first Comune whose id equals idComune. It returns null for a null or
	 * empty list, or when nothing matches.
	 */
	public static Comune cercaIdComuneInList(List<Comune> listComuni, int idComune){
		Comune c = null;
		if(listComuni != null && listComuni.size() >0){
			for (int i = 0; i < listComuni.size(); i++) {
				if((listComuni.get(i)).id == idComune){
					c = listComuni.get(i);
					break;
				}
			}
		}
		return c;
	}


}
