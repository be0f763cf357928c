package it.csi.jeegia.jeegri.presentation.jeegri.managers;

import it.csi.jeegia.jeegfw.exception.common.JeegfwAppException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwBaseException;
import it.csi.jeegia.jeegfw.exception.common.JeegfwInvalidParameterException;
import it.csi.jeegia.jeegfw.presentation.managers.helper.BaseBusinessManager;
import it.csi.jeegia.jeegri.presentation.jeegri.exception.JeegriNoDataExtractedException;
import it.csi.jeegia.jeegri.presentation.jeegri.managers.interfaces.CercaIndirizzoManagerInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.CercaVieIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.interfaces.ComuneIntegratorInterface;
import it.csi.jeegia.jeegri.presentation.jeegri.util.managers.LevenshteinDistance;
import it.csi.jeegia.jeegri.presentation.jeegri.util.managers.ParserUtility;
import it.csi.jeegia.jeegri.presentation.jeegri.util.managers.Utility;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoStringWebVO;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.IndirizzoWebVo;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.ResultWebVO;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;
import it.csi.util.performance.StopWatch;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Resolves free-text addresses into comuni and streets through the comuni and vie integrators,
 * which must be set before any search.
 */
public class CercaIndirizzoManagerImpl extends BaseBusinessManager implements CercaIndirizzoManagerInterface {

	private ComuneIntegratorInterface comuni = null;
	private CercaVieIntegratorInterface vie = null;
	
	private static int MAX_VALUE_DIF_LENGTH = 5;
	private static int MAX_VALUE_DISTANCE = 2;
	private static int MAX_NUMBER_OF_MATCH_RESULT = 2;
	private static final String SEPARATORE = ",";
	private static final String SEPARATORE_BLANK = " ";
	private static int MAX_NUMBER_COMUNI = 5;
	
	public CercaIndirizzoManagerImpl(String rootLogger) {
		super(rootLogger);

	}


	/* utilizzo di questa firma : (TOPONIMOCOMUNE,VIA) per es: Pianezza, via del giaggiolo*/
	/* oppure (TOPONIMOCOMUNE,SEDIMEVIA) per es: Pianezza, via del giaggiolo */
	/*oppure questo tipo di indirizzo (TOPONIMOCOMUNE SEDIMEVIA VIA) per es Pianezza via del giaggiolo (senza la virgola)*/
	
	private IndirizzoStringWebVO parseInput(String input) throws JeegfwAppException{
		// Normalises the input to upper case with single blanks, then splits it into comune and
		// via parts according to comma and sedime. Throws JeegfwInvalidParameterException on null
		// input or on shapes it cannot split.
		log.debug("[CercaIndirizzoManagerImpl::parseInput] BEGIN");
		String[] indirizzoDiviso = null;
		String subStringVia = "";
		String subStringToponimo = "";
		int tipoindirizzo = 0;
		int posizizioneSedime = -1;
		try{
			log.debug("[CercaIndirizzoManagerImpl::parseInput] input = " + input);
			if(input == null)
				throw new JeegfwInvalidParameterException("");
			
			// porto tutto quanto in upper case..
			input = input.toUpperCase();
			IndirizzoStringWebVO ind = null;
			// il separatore aggiunge 1 al tipo indirizzo, il sedime aggiunge 10
			String sedime = null;

			
			// la prima cosa da fare e' eliminare gli spazi vuoti iniziali e finali 
			input = ParserUtility.eliminaSpaziInizialiFineli(input);
			
			// cerco se ci sono piu' blank vicini.. 
			// se prima era cosi' : "abc                nnnnn"
			// diventa cosi' --->  abc nnnnn
			
			if(input == null)return ind;
			
			// Repeats until no adjacent blanks remain, so the later splits on a single blank see
			// one blank between words.
			while(ParserUtility.cercaBlankVicini(input))
				input = ParserUtility.eliminaBlankVicini(input);

			
			// inizializzo oggetto di ritorno
			ind = new IndirizzoStringWebVO();
			
			// The separator adds 1 and a sedime adds 10, so tipoindirizzo can only be 0, 1, 10 or
			// 11; each case below handles one shape of input.
			if(input.indexOf(SEPARATORE) > -1){++tipoindirizzo;}
			
			// cerco se ho usato il sedime..
			sedime = ParserUtility.cercaSedimi(input);
			if(sedime!=null){tipoindirizzo = tipoindirizzo + 10;}
			log.debug("[CercaIndirizzoManagerImpl::parseInput] tipoindirizzo = " + tipoindirizzo);
			log.debug("[CercaIndirizzoManagerImpl::parseInput] sedime = " + sedime);
	
			String[] temp = null;
			// in base al tipo indirizzo ricavo la parte del comune e la parte della via
			switch (tipoindirizzo) {
			case 0:
				// nessun separatore e nessun sedime: il primo token e' il comune, il resto la via
				temp = ParserUtility.dividiStringaPerCarattere(input, SEPARATORE_BLANK);
				// No comma and no sedime: the first word is the comune and all others form the
				// via. "PIANEZZA GIAGGIOLO 5" gives toponimo PIANEZZA and via "GIAGGIOLO 5 ", with
				// the civico taken out later.
				for (int i = 0; i < temp.length; i++) {
					if (i > 0) subStringVia+=temp[i]+ " ";
					else subStringToponimo = temp[i];
				}
				break;

			case 1:
				// (TOPONIMOCOMUNE,VIA) per es: Pianezza, via del giaggiolo
				// pos 0 - toponimo comune pos 1 - via
				temp = ParserUtility.dividiStringaPerCarattere(input, SEPARATORE);
				// More than one comma is rejected.
				if(temp.length > 2){
					throw new JeegfwInvalidParameterException("");
				}
				subStringToponimo = temp[0];
				subStringVia = temp[1];
				subStringToponimo = ParserUtility.eliminaSpaziInizialiFineli(subStringToponimo);
				subStringVia = ParserUtility.eliminaSpaziInizialiFineli(subStringVia);
				break;
				 
			case 10:
				// cerco il sedime
				sedime = ParserUtility.cercaSedimi(input);
				ind.setSedimi(new String[]{sedime});
				posizizioneSedime = input.indexOf(sedime);
				if(posizizioneSedime == 0 ){
					// il sedime e' ad inizio stringa: dopo il sedime c'e' la via (primo token) e poi il comune
					temp = null;
					indirizzoDiviso = ParserUtility.dividiStringaPerCarattere(input, sedime);
					log.debug("[CercaIndirizzoManagerImpl::parseInput] indirizzoDiviso[0] " + indirizzoDiviso[0]);
					log.debug("[CercaIndirizzoManagerImpl::parseInput] indirizzoDiviso[1] " + indirizzoDiviso[1]);
					if(indirizzoDiviso[1] == null || indirizzoDiviso[1].length() < 1){
						 // indirizzo senza altra indicazione (es: via roma): scarto
						throw new JeegfwInvalidParameterException("");
					}
					else{
						indirizzoDiviso[1] = ParserUtility.eliminaSpaziInizialiFineli(indirizzoDiviso[1]);
						temp = ParserUtility.dividiStringaPerCarattere(indirizzoDiviso[1], SEPARATORE_BLANK);
						log.debug("[CercaIndirizzoManagerImpl::parseInput] indirizzoDiviso[1] |" + indirizzoDiviso[1] + "|");
						log.debug("[CercaIndirizzoManagerImpl::parseInput] temp |" + temp[0] + "|");
						subStringToponimo = "";
						for (int i = 0; i < temp.length; i++) {
							log.debug("[CercaIndirizzoManagerImpl::parseInput] temp |" + temp[i] + "|");
							if (i > 0) subStringToponimo+=temp[i]+ " ";
						}
						subStringToponimo = ParserUtility.eliminaSpaziInizialiFineli(subStringToponimo);
						// Only the first word after the sedime is the via and every later word
						// goes to the comune, so a multi-word street here leaves its later words
						// in the comune part.
						subStringVia = temp[0];
						log.debug("[CercaIndirizzoManagerImpl::parseInput] subStringToponimo " + subStringToponimo);
						log.debug("[CercaIndirizzoManagerImpl::parseInput] subStringVia " + subStringVia);
					}

				}
				else{
					// il sedime si trova in mezzo alla stringa.. (es:comune via roma) --> il comune e' a sinistra del sedime
					log.debug("[CercaIndirizzoManagerImpl::parseInput] il sedime e' in mezzo alla stringa... ");
					indirizzoDiviso = ParserUtility.dividiStringaPerCarattere(input, sedime);
					//pos 0 - toponimo comune
					//pos 1 - via
					if(indirizzoDiviso==null || indirizzoDiviso.length < 1){
						throw new JeegfwInvalidParameterException("");
					}
					else{
						// Left of the sedime is the comune and right of it the via; the sedime
						// word itself is kept only in sedimi.
						subStringToponimo = indirizzoDiviso[0];
						subStringVia = indirizzoDiviso[1];
						subStringToponimo = ParserUtility.eliminaSpaziInizialiFineli(subStringToponimo);
						subStringVia = ParserUtility.eliminaSpaziInizialiFineli(subStringVia);
						log.debug("[CercaIndirizzoManagerImpl::parseInput] subStringToponimo " + subStringToponimo);
						log.debug("[CercaIndirizzoManagerImpl::parseInput] subStringVia " + subStringVia);
					}
				}
				break;

			case 11:
				/* 		    
				splitta con la , e guarda se comune o via e' stato scritto col sedime
				via xxxxx, comune    (il comune e' temp[1])
				comune, via xxxxxx      (il comune e' temp[0])
				 */
				sedime = ParserUtility.cercaSedimi(input);
				ind.setSedimi(new String[]{sedime});
				temp = ParserUtility.dividiStringaPerCarattere(input, SEPARATORE);
				if(temp==null || temp.length < 2 || temp[1] == null || temp[1].length() < 1){
					 // qualcosa e' andato storto.. scarto
					throw new JeegfwInvalidParameterException("");
				}
				else{
					temp[0] = ParserUtility.eliminaSpaziInizialiFineli(temp[0]);
					temp[1] = ParserUtility.eliminaSpaziInizialiFineli(temp[1]);
					String[] tmp = null;
					// The side that starts with the sedime is the via and the other side the
					// comune; if neither starts with it, the input is rejected.
					if(temp[0].indexOf(sedime) == 0){
						// il toponimo e' in pos 1
						tmp = ParserUtility.dividiStringaPerCarattere(temp[0], sedime);
						subStringToponimo = temp[1];
						subStringVia = tmp[1];
					}
					else if(temp[1].indexOf(sedime) == 0){
						// via e' in pos 1
						tmp = ParserUtility.dividiStringaPerCarattere(temp[1], sedime);
						subStringToponimo = temp[0];
						subStringVia = tmp[1];
					}
					else{
						// indirizzo errato o per lo meno non capito..
						throw new JeegfwInvalidParameterException("");
					}
					
					subStringToponimo = ParserUtility.eliminaSpaziInizialiFineli(subStringToponimo);
					subStringVia = ParserUtility.eliminaSpaziInizialiFineli(subStringVia);
				}
				
				break;
			// Not reached with the current weights; both parts would stay empty.
			default:
				break;
			}
			log.debug("[CercaIndirizzoManagerImpl::parseInput] toponimo --->  = " + subStringToponimo);
			log.debug("[CercaIndirizzoManagerImpl::parseInput] via --->  = " + subStringVia);
			
			// se toponimo e' nullo uso la stringa via come toponimo
			if(subStringToponimo==null || subStringToponimo.length() < 1){
				subStringToponimo =subStringVia;
			}
			// Only the sedimi survive from the earlier object; creaIndirizzo builds a new one.
			ind = creaIndirizzo(subStringToponimo, subStringVia, ind.getSedimi());
			return ind;
		}
		catch(JeegfwAppException e){
			log.error("[CercaIndirizzoManagerImpl::parseInput] error ",e);
			throw e;
		}
		catch(Exception e){
			log.error("[CercaIndirizzoManagerImpl::parseInput] error ",e);
			throw new JeegfwAppException("");
		}
		finally{
			log.debug("[CercaIndirizzoManagerImpl::parseInput] END");
		}	
	}


	/**
	 * Parses the input, scores comuni for each toponimo word, and keeps the best match groups
	 * before searching their streets. Returns one item per street found in a selected comune, or
	 * one per comune when no street matched. Throws JeegriNoDataExtractedException when neither is
	 * found.
	 */
	public List<IndirizzoWebVo> cercaIndirizzoFullText(String indirizzo)
			throws JeegfwBaseException {
		log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] BEGIN");
		List<ResultWebVO> comuniPerToken = null;
		List<ResultWebVO>[] comuniPerTuttiToken = null;

		List<ResultWebVO> listResultComuni = new LinkedList<ResultWebVO>();

		boolean risultatoEsatto = false;
		
		IndirizzoStringWebVO indTmp = null;

		List<IndirizzoWebVo> listResult = new LinkedList<IndirizzoWebVo>();
		try{
			log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] indirizzo " + indirizzo);

			// qui eseguo la tokenizzazione della stringa, devo scovare quelli che potrebbero essere dei comuni..
			IndirizzoStringWebVO ind = parseInput(indirizzo);

			comuniPerTuttiToken = new LinkedList[ind.getToponimo().length];

			for(int i = 0; i < ind.getToponimo().length; i++){
				// cerco il comune per ogni token....
				comuniPerToken = cercaComune(ind.getToponimo()[i]);

				// Each result remembers the parse that produced it, so the street search below
				// reads the via words of the original or of the swapped parse.
				if(comuniPerToken!=null){
					for(int j = 0; j < comuniPerToken.size(); j++)
						if(comuniPerToken.get(j)!=null)
							comuniPerToken.get(j).indirizzo = ind;
				}

				comuniPerTuttiToken[i] = comuniPerToken;
			}

			HashMap<String,ResultWebVO> h = null;
			h = Utility.getHashComuni(comuniPerTuttiToken);
			ResultWebVO[] resArray = Utility.getArrayResultWebVOOrdinato(h);
			log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] resArray.length  " + resArray.length);


			// il parsing potrebbe aver scambiato comune e via: in quel caso rieseguo la ricerca con i valori invertiti
			
			if(resArray!=null && ind.getVia()!=null && ind.getVia().length > 0 && (ind.getSedimi() == null||ind.getSedimi().length < 1)){
				// es: comune via roma, Nichelino
				// se nn ho trovato delle corrispondenze esatte.. scambio toponimo con via e rieseguo la ricerca
				for(int i = 0; i < resArray.length; i++){
					if(resArray[i].type == ResultWebVO.TYPE_TOKEN_ESATTO || resArray[i].type == ResultWebVO.TYPE_ESATTO)
						risultatoEsatto = true;
				}
				log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] risultatoEsatto  " + risultatoEsatto);

				// No result of type 1 (exact name) or 2 (exact token), so the words may be in the
				// other order, e.g. "via roma Nichelino" without a comma. Toponimo and via are
				// exchanged and the comuni searched again.
				if(!risultatoEsatto){
					indTmp = new IndirizzoStringWebVO();
					indTmp.setVia(ind.getToponimo());
					indTmp.setToponimo(ind.getVia());
					indTmp.setSedimi(ind.getSedimi());
					comuniPerTuttiToken = new LinkedList[indTmp.getToponimo().length];
					log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] ho invertito comuni con via rieseguo la ricerca ");
					for(int i = 0; i < indTmp.getToponimo().length; i++){
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] cerco per   " + indTmp.getToponimo()[i]);

						// cerco il comune per ogni token....
						comuniPerToken = cercaComune(indTmp.getToponimo()[i]);

						// These results point to the swapped parse, so their street search uses
						// the old toponimo words as via.
						if(comuniPerToken!=null){
							for(int j = 0; j < comuniPerToken.size(); j++)
								if(comuniPerToken.get(j)!=null)
									comuniPerToken.get(j).indirizzo = indTmp;
						}

						comuniPerTuttiToken[i] = comuniPerToken;
					}
					h = null;
					h = Utility.getHashComuni(comuniPerTuttiToken);
					ResultWebVO[] resArray2 = Utility.getArrayResultWebVOOrdinato(h);
					log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] resArray2.length  " + resArray2.length);

					// Both runs are merged by match value and cut to MAX_NUMBER_COMUNI entries;
					// see cercaValoriMigliori.
					resArray = cercaValoriMigliori(resArray, resArray2);
				}
			}

			int match = 0;
			int matchTmp = 0;
			int cambioValore = 0;
			boolean exit = false;
			if(resArray!=null && resArray.length > 0){
				listResultComuni.add(resArray[0]);
				match = resArray[0].getValoreMatch();
				log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] valore di match " + ((Comune)resArray[0].obj).toponimo + " val = " + match);
				log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] resArray.length " + resArray.length);
				// devo valorizzare la lista con result web vo composta da comuni esatti
				// max numero comuni
				for(int i = 1; i < resArray.length && !exit && i < MAX_NUMBER_COMUNI; i++){
					matchTmp = resArray[i].getValoreMatch();
					log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] valore di match " + ((Comune)resArray[i].obj).toponimo + " val = " + matchTmp);
					if(matchTmp == match){
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] valore di match " + ((Comune)resArray[i].obj).toponimo + " val = " + match);
						listResultComuni.add(resArray[i]);
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] aggiungo per valore uguale  "+((Comune)resArray[i].obj).toponimo);
					}
					else{
						++cambioValore;
						// Stepping i back makes the next pass look at this same entry again, now
						// against the new match value. It then joins the new group through the
						// equal branch instead of being skipped.
						--i;
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] cambioValore " + cambioValore);
						// With MAX_NUMBER_OF_MATCH_RESULT at 2, the second change of value ends
						// the scan, so at most two groups of equal match values are kept.
						if(cambioValore >= MAX_NUMBER_OF_MATCH_RESULT){
							log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] ho preso il max numero di gruppi di valori di match ");
							exit = true;
						}
						// metto una soglia sul valore di match... (facendo una lista ordinata quindi il secondo gruppo di valori di match dovrebbe non essere troppo lontano dal primo)
						if(matchTmp < match * 70/100){
							log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] valori troppo distanti, scarto " + matchTmp + " -- = " + match);
							exit = true;
						}
						else{
							match = matchTmp;
							log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] nuovo valore di match " + match);
						}
					}
				}
			}


			List<ResultWebVO> viePerToken = null;
			List<ResultWebVO>[] viePerComune = new LinkedList[listResultComuni.size()];
			log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] listResultComuni  " + listResultComuni);

			Via[] vie = null;

			// The loop condition stops at the first comune whose parse has no via words; comuni
			// after it are not searched for streets either.
			for(int i = 0; i < listResultComuni.size() && listResultComuni.get(i).indirizzo.getVia() != null && listResultComuni.get(i).indirizzo.getVia().length > 0; i++){
				vie = this.vie.cercaViePerComune(((Comune)listResultComuni.get(i).obj).id);
				for(int j = 0; j< listResultComuni.get(i).indirizzo.getVia().length ; j++){
					log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] cerco token per il comune  " + ((Comune)listResultComuni.get(i).obj).toponimo + " token ricercato = " + listResultComuni.get(i).indirizzo.getVia()[j]);
					viePerToken = cercaViePerComune(listResultComuni.get(i).indirizzo.getVia()[j], vie);
					// The first token's list becomes this comune's slot; the lists for later
					// tokens are appended into it.
					if(viePerComune[i]!=null)
						for(int k = 0; k < viePerToken.size(); k++){
							viePerComune[i].add(viePerToken.get(k));
						}
					else 
						viePerComune[i]=viePerToken;
				}
			}

			h = Utility.getHashViePerComuni(viePerComune);
			ResultWebVO[] arrayResultVie = Utility.getArrayResultWebVOOrdinato(h);

			List<Via> listVie = Utility.valutaRisultatiRicercaVie(arrayResultVie, MAX_NUMBER_OF_MATCH_RESULT);

			// lista contenente i comuni ricavati dai ResultWebVO
			List<Comune> listComuni = new LinkedList<Comune>();

			if(listResultComuni!=null){
				for(int i = 0; i < listResultComuni.size(); i++)
					listComuni.add((Comune)listResultComuni.get(i).obj);
			}

			// Only an empty result on both sides is an error; comuni without streets are still
			// returned below.
			if((listVie==null ||listVie.isEmpty()) && (listResultComuni==null || listResultComuni.isEmpty())){
				// esco perche la lista e' vuota
				throw new JeegriNoDataExtractedException("nessun dato trovato");
			}

			listResult = new LinkedList<IndirizzoWebVo>();

			IndirizzoWebVo tmp = null;
			if((listVie!=null && !listVie.isEmpty())){
				log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] listResultComuni.size() " + listResultComuni.size());
				log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] listVie.size() " + listVie.size());
				Comune c = null;
				if(listResultComuni!=null && listResultComuni.size() > 0 && listVie!=null && listVie.size()> 0){
					for(int i = 0; i <listVie.size(); i++){
						tmp = new IndirizzoWebVo();
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] listVie.get(i).idComune " + listVie.get(i).idComune);
						// A street is kept only when its idComune belongs to one of the selected
						// comuni. The id is the street's position in listVie, so ids can have
						// gaps.
						c = Utility.cercaIdComuneInList(listComuni, listVie.get(i).idComune);
						log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] c " + c);
						if(c!=null){
							log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] aggiungo c " + c.toponimo + "---");
							tmp.setComune(c);
							tmp.setVia(listVie.get(i));
							tmp.setId(i);
							tmp.setCivico(ind.getCivico());
							listResult.add(tmp);
							log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] tmp.toString() " + tmp.toString());
						}
					}
				}
			}			
			else{
				// nessuna via trovata: ritorno i comuni
				for(int i = 0; i < listComuni.size(); i++){
					log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] non ho vie ritorno i comuni, id comune = " + listComuni.get(i).id);
					tmp = new IndirizzoWebVo();
					tmp.setComune(listComuni.get(i));
					tmp.setId(i);
					listResult.add(tmp);
				}
			}
			return listResult;
		}
		catch(JeegfwInvalidParameterException e){
			log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] error ",e);
			throw e;
		}
		catch(JeegfwBaseException e){
			log.error("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] error ",e);
			throw e;
		}
		catch(Exception e){
			log.error("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] error ",e);
			throw new JeegfwAppException(e.getMessage());
		}
		finally{
			log.debug("[CercaIndirizzoManagerImpl::cercaIndirizzoFullText] END");
		}	
	}

	

	/**
	 * Treats the whole input as comune words, with no via and no sedime. It uses the same grouping
	 * of match values as cercaIndirizzoFullText but runs no street search.
	 */
	public List<IndirizzoWebVo> cercaComuneFullText(String indirizzo) throws JeegfwBaseException {
		log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] EGIN");
		log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] indirizzo = " + indirizzo);
		List<ResultWebVO> comuniPerToken = null;
		List<ResultWebVO>[] comuniPerTuttiToken = null;
		IndirizzoStringWebVO myInd = null;
		List<ResultWebVO> listResultComuni = new LinkedList<ResultWebVO>();
		
		List<IndirizzoWebVo> listResult = new LinkedList<IndirizzoWebVo>();
		try{

			// controllo sul parametro... indirizzo non puo essere null...
			if(indirizzo==null){
				throw new JeegfwInvalidParameterException("indirizzo null");
			}
			indirizzo = indirizzo.toUpperCase();
			
			indirizzo = ParserUtility.eliminaSpaziInizialiFineli(indirizzo);

			// A numeric word is still removed as civico, but the civico is not copied into the
			// results.
			myInd = creaIndirizzo(indirizzo, null, null);
			comuniPerTuttiToken = new LinkedList[myInd.getToponimo().length];

			for(int i = 0; i < myInd.getToponimo().length; i++){
				// cerco il comune per ogni token....
				comuniPerToken = cercaComune(myInd.getToponimo()[i]);

				if(comuniPerToken!=null){
					for(int j = 0; j < comuniPerToken.size(); j++)
						if(comuniPerToken.get(j)!=null)
							comuniPerToken.get(j).indirizzo = myInd;
				}

				comuniPerTuttiToken[i] = comuniPerToken;
			}

			HashMap<String,ResultWebVO> h = null;
			h = Utility.getHashComuni(comuniPerTuttiToken);
			ResultWebVO[] resArray = Utility.getArrayResultWebVOOrdinato(h);
			log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] resArray.length  " + resArray.length);

			int match = 0;
			int matchTmp = 0;
			int cambioValore = 0;
			boolean exit = false;
			if(resArray!=null && resArray.length > 0){
				listResultComuni.add(resArray[0]);
				match = resArray[0].getValoreMatch();

				log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] valore di match " + ((Comune)resArray[0].obj).toponimo + " val = " + match);
				log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] resArray.length " + resArray.length);
				// devo valorizzare la lista con result web vo composta da comuni esatti
				// max numero comuni
				for(int i = 1; i < resArray.length && !exit && i < MAX_NUMBER_COMUNI; i++){
					log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] i " + i);
					matchTmp = resArray[i].getValoreMatch();
					log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] valore di match " + ((Comune)resArray[i].obj).toponimo + " val = " + matchTmp);
					if(matchTmp == match){
						log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] valore di match " + ((Comune)resArray[i].obj).toponimo + " val = " + match);
						listResultComuni.add(resArray[i]);
						log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] aggiungo per valore uguale  "+((Comune)resArray[i].obj).toponimo);
					}
					else{
						++cambioValore;
						// Same re-examination as in cercaIndirizzoFullText: the entry is looked at
						// again under the new match value and joins that group.
						--i;
						log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] cambioValore " + cambioValore);
						if(cambioValore >= MAX_NUMBER_OF_MATCH_RESULT){
							log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] ho preso il max numero di gruppi di valori di match ");
							exit = true;
						}
						// metto una soglia sul valore di match... (facendo una lista ordinata quindi il secondo gruppo di valori di match dovrebbe non essere troppo lontano dal primo)
						if(matchTmp < match * 70/100){
							log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] valori troppo distanti, scarto " + matchTmp + " -- = " + match);
							exit = true;
						}
						else{
							match = matchTmp;
							log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] nuovo valore di match " + match);
						}
					}
				}
			}

			// lista contenente i comuni ricavati dai ResultWebVO
			List<Comune> listComuni = new LinkedList<Comune>();

			if(listResultComuni!=null){
				for(int i = 0; i < listResultComuni.size(); i++)
					listComuni.add((Comune)listResultComuni.get(i).obj);
			}

			// An empty list means no comune scored for any word.
			if(listResultComuni==null || listResultComuni.isEmpty()){
				// esco perche la lista e' vuota
				throw new JeegriNoDataExtractedException("nessun dato trovato");
			}
			IndirizzoWebVo tmp = null;
			for(int i = 0; i < listComuni.size(); i++){
				log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] non ho vie ritorno i comuni, id comune = " + listComuni.get(i).id);
				tmp = new IndirizzoWebVo();
				tmp.setComune(listComuni.get(i));
				tmp.setId(i);
				listResult.add(tmp);
			}

			return listResult;
		}
		catch(JeegfwInvalidParameterException e){
			log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] error ",e);
			throw e;
		}
		catch(JeegfwBaseException e){
			log.error("[CercaIndirizzoManagerImpl::cercaComuneFullText] error ",e);
			throw e;
		}
		catch(Exception e){
			log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] error ",e);
			throw new JeegfwAppException(e.getMessage());
		}
		finally{
			log.debug("[CercaIndirizzoManagerImpl::cercaComuneFullText] END");
		}	
		
	}

	
	/**
	 * Looks up one word among all comuni and tags each hit with a type: 1 exact name, 2 exact
	 * token, 3 name containing the word, 4 close by edit distance. An exact name returns at once,
	 * and substring hits suppress the distance search.
	 */
	private List<ResultWebVO> cercaComune(String tokenNomeComune) throws JeegfwAppException{
		log.debug("[CercaIndirizzoManagerImpl::cercaComune] BEGIN");
		log.debug("[CercaIndirizzoManagerImpl::cercaComune] tokenNomeComune " + tokenNomeComune);
		// informazioni aggiuntive da inviare insieme alle metriche
		String stopWatcMessage = "";
		// ulteriori informazioni
		String extrastopWatcMessage = "";
		StopWatch wtc = null;
		List<Comune> listIniziali = null;

		boolean substring = false;
		
		List<ResultWebVO> listResult = null;
		listResult = new LinkedList<ResultWebVO>();
		Comune c = null; 
		ResultWebVO res = null;
		List<Integer[]> indici = new LinkedList<Integer[]>(); 
		try{
			wtc = startStopWatch();
			// A null word is rejected. A one-letter word, such as a letter after the civico, matches
			// no comune.
			if(tokenNomeComune!=null && tokenNomeComune.length() < 2) return listResult;
			if(tokenNomeComune==null){
				// controllo sul parametro.. name non puo essere null
				throw new JeegfwAppException("parametro name invalido " + tokenNomeComune);
			}
			// porto tutto quanto in maiuscolo..
			tokenNomeComune = tokenNomeComune.toUpperCase();

			// se trovo il comune con il nome esatto lo ritorno direttamente
			c = comuni.cercaComunePerToponimo(tokenNomeComune);
			if(c!=null){
				log.debug("[CercaIndirizzoManagerImpl::cercaComune] ho trovato il nome esatto ");
				res = new ResultWebVO();
				res.obj = c;
				res.type = ResultWebVO.TYPE_ESATTO;
				listResult = new LinkedList<ResultWebVO>();
				listResult.add(res);
				return listResult;
			}
			else{

				// carico la lista dei comuni
				listIniziali = comuni.getAllComune();
				// cerco prima i comuni che contengono il token
				log.debug("[CercaIndirizzoManagerImpl::cercaComune] dopo merge list = " + listIniziali.size());
				
				// With one comune or none loaded, the substring and distance passes are skipped
				// and the result is empty.
				if(listIniziali!=null && listIniziali.size() > 1){
					log.debug("[CercaIndirizzoManagerImpl::cercaComune] cerco una corrispondenza esatta... ");
					LinkedList<Comune> listPerContenuto = null;
					for(int i = 0; i < listIniziali.size(); i++){
						
						if(listIniziali.get(i).toponimo.indexOf(tokenNomeComune.toUpperCase()) > -1){
							log.debug("[CercaIndirizzoManagerImpl::cercaComune] trovato una corrispondenza esatta ");
							substring = true;
							if(listPerContenuto==null) listPerContenuto = new LinkedList<Comune>();
							listPerContenuto.add(listIniziali.get(i));
						}
					}
					// On any substring hit the candidates narrow to those names only, which later
					// become type 2 or 3 results.
					if(listPerContenuto != null){
						listIniziali = listPerContenuto;
					}
				}
				
				
				// controllo vicinanza stringhe, solo se non ho trovato stringhe che contengono la stringa che ho cercato
				if(listIniziali!=null && listIniziali.size() > 1 && !substring){
					log.debug("[CercaIndirizzoManagerImpl::cercaComune] eseguo algoritmo vicinanza stringhe ");
					
					String toponimo = null;
					Comune comu = null;
					int mydistance = 99;
					for(int i = 0; i < listIniziali.size(); i++){
						comu = listIniziali.get(i);
						toponimo = comu.toponimo;

						
						
						// Multi-token names take the best distance of any single token.
						// Single-token names are compared only when lengths differ by at most 4: a
						// 4-letter word against an 8-letter name is compared, against a 9-letter
						// name it is not.
						if(!comu.unicoToken){
							mydistance = getDistanzaMinimaPerArray(comu.tokens, tokenNomeComune);						
						}
						else if(Math.abs(toponimo.length() - tokenNomeComune.length()) < MAX_VALUE_DIF_LENGTH){
							mydistance = LevenshteinDistance.LD(toponimo, tokenNomeComune);					
						}
						else mydistance = 99;
						
						// Distances 0, 1 and 2 are accepted. The list index and the distance are
						// kept as a pair so results are built in list order.
						if(mydistance <= MAX_VALUE_DISTANCE){
							log.debug("[CercaIndirizzoManagerImpl::cercaComune] --- trovato una distanza minore per " + toponimo + " distanza " + mydistance );
							Integer[] integ = new Integer[2];
							integ[0] = i;
							integ[1] = mydistance;
							indici.add(integ);
						}
					}
					
					if(!indici.isEmpty()){
						log.debug("[CercaIndirizzoManagerImpl::cercaComune] ho ottenuto dei risultati per vicinanza :");
						for(int i = 0; i < indici.size(); i++){
							c = listIniziali.get(indici.get(i)[0]);
							res = new ResultWebVO();
							res.obj = c;
							res.distance.add(indici.get(i)[1]);
							res.type = ResultWebVO.TYPE_VICINANZA_STRINGHE;
							log.debug("[CercaIndirizzoManagerImpl::cercaComune] VICINANZA " + c.toponimo + " VALORE VICINANZA = " + res.distance.get(0));
							listResult.add(res);
						}
					}
				}

				// Reached with results only on substring hits, since the distance pass did not run
				// in that case.
				if(listResult.isEmpty() && substring){
					log.debug("[CercaIndirizzoManagerImpl::cercaComune] creo lista risultati per match contenuto ");
					if(listIniziali!=null){
						for(int i = 0; i < listIniziali.size(); i++){
							res = new ResultWebVO();
							res.obj = listIniziali.get(i);
							// se il token e' perfetto setto il valore di TYPE Token_esatto 
							if(isTokenEsatto(tokenNomeComune, listIniziali.get(i))){
								res.type = ResultWebVO.TYPE_TOKEN_ESATTO;
								log.debug("[CercaIndirizzoManagerImpl::cercaComune] inserisco valore  TYPE_TOKEN_ESATTO ");
							}
							else res.type = ResultWebVO.TYPE_CONTENUTO;
							listResult.add(res);
						}
					}
				}
				
				return listResult;
			}
		}
		catch(JeegfwAppException e){
			log.error("[CercaIndirizzoManagerImpl::cercaComune] error ",e);
			throw e;
		}
		catch(Exception e){
			log.error("[CercaIndirizzoManagerImpl::cercaComune] error ",e);
			throw new JeegfwAppException(e.getMessage());
		}
		finally{
			// salvo le metriche dell'operazione
			stop(wtc, "CercaIndirizzoManager", "cercaComune", null, stopWatcMessage, extrastopWatcMessage);
			log.debug("[CercaIndirizzoManagerImpl::cercaComune] END");
		}
	}


	/**
	 * Applies the matching rules of cercaComune to the streets of one comune, without the
	 * exact-name shortcut.
	 */
	private List<ResultWebVO> cercaViePerComune(String tokenVia, Via[] viePerComune) throws JeegfwAppException {
		log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] BEGIN");
		// informazioni aggiuntive da inviare insieme alle metriche
		String stopWatcMessage = "";
		// ulteriori informazioni
		String extrastopWatcMessage = "";
		StopWatch wtc = null;
		List<Via> listVie = null;

		boolean substring = false;

		List<ResultWebVO> listResult = null;
		listResult = new LinkedList<ResultWebVO>();

		ResultWebVO res = null;

		List<Integer[]> indici = new LinkedList<Integer[]>(); 
		try{
			wtc = startStopWatch();
			// An empty street array, or a null word, is rejected. A one-letter word matches no street.
			if(tokenVia!=null && tokenVia.length() < 2) return listResult;
			if(tokenVia==null || viePerComune == null || viePerComune.length < 1){
				// controllo sul parametro.. name non puo essere null
				throw new JeegfwInvalidParameterException("parametro name invalido " + tokenVia + "  oppure array vie non valido " + viePerComune);
			}
			// porto tutto quanto in maiuscolo..
			tokenVia = tokenVia.toUpperCase();

			// cerco prima le vie che contengono il token
			if(viePerComune!=null && viePerComune.length > 1){
				log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] cerco una corrispondenza esatta... ");
				for(int i = 0; i < viePerComune.length; i++){
					if(viePerComune[i].nomeVia.indexOf(tokenVia) > -1){
						log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] trovato una corrispondenza esatta ");
						substring = true;
						if(listVie==null) listVie = new LinkedList<Via>();
						listVie.add(viePerComune[i]);
					}
				}
			}
			// controllo vicinanza stringhe, solo se non ho trovato stringhe che contengono la stringa che ho cercato
			if(viePerComune!=null && viePerComune.length > 1 &&  !substring){
				log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] eseguo algoritmo vicinanza stringhe ");

				String nomeVia = null;
				Via v = null;
				int mydistance = -1;
				for(int i = 0; i < viePerComune.length; i++){
					v = viePerComune[i];
					nomeVia = v.nomeVia;

					if(!v.unicoToken){
						// se e' multi token..
						mydistance = getDistanzaMinimaPerArray(v.tokens, tokenVia);						
					}
					else if(Math.abs(nomeVia.length() - tokenVia.length()) < MAX_VALUE_DIF_LENGTH){
						mydistance = LevenshteinDistance.LD(tokenVia, nomeVia);					
					}
					else mydistance = 99;

					if(mydistance <= MAX_VALUE_DISTANCE){
						Integer[] integ = new Integer[2];
						integ[0] = i;
						integ[1] = mydistance;
						indici.add(integ);
					}
				}
				if(!indici.isEmpty()){
					Via vtmp = null;
					log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] ho ottenuto dei risultati per vicinanza :");
					for(int i = 0; i < indici.size(); i++){
						vtmp = viePerComune[indici.get(i)[0]];
						res = new ResultWebVO();
						res.obj = vtmp;
						res.distance.add(indici.get(i)[1]);
						res.type = ResultWebVO.TYPE_VICINANZA_STRINGHE;
						listResult.add(res);
					}
				}
			}

			// se in uscita non era gia presente un risultato..
			if(listResult.isEmpty()){
				log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] creo lista risultati per match contenuto ");
				if(listVie!=null){
					for(int i = 0; i < listVie.size(); i++){
						res = new ResultWebVO();
						res.obj = listVie.get(i);
						// se il token e' perfetto setto il valore di TYPE Token_esatto 
						if(isTokenEsattoVia(tokenVia, listVie.get(i))){
							log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] valore esatto " + listVie.get(i).nomeVia);
							res.type = ResultWebVO.TYPE_TOKEN_ESATTO;
						}
						else res.type = ResultWebVO.TYPE_CONTENUTO;
						listResult.add(res);
					}
				}
			}
			return listResult;
		}
		catch(JeegfwAppException e){
			log.error("[CercaIndirizzoManagerImpl::cercaViePerComune] error ",e);
			throw e;
		}
		catch(Exception e){
			log.error("[CercaIndirizzoManagerImpl::cercaViePerComune] error ",e);
			throw new JeegfwAppException(e.getMessage());
		}
		finally{
			// salvo le metriche dell'operazione
			stop(wtc, "CercaIndirizzoManager", "cercaViePerComune", null, stopWatcMessage, extrastopWatcMessage);
			log.debug("[CercaIndirizzoManagerImpl::cercaViePerComune] END");
		}
	}




	// controllo su esiste o meno in lista il token esatto..
	private boolean isTokenEsatto(String input, Comune c){
		
		// True only when a token equals input exactly, case included; callers pass an upper-cased
		// word.
		if(c!=null && c.tokens!=null &&  c.tokens.length > 0){
			for(int i = 0; i < c.tokens.length; i++){
				if(c.tokens[i].equals(input))
					return true;
			}
		}
		return false;
	}

	// controllo su esiste o meno in lista il token esatto..
	private boolean isTokenEsattoVia(String input, Via v){
		log.debug("[CercaIndirizzoManagerImpl::isTokenEsattoVia]BEGIN ");
		log.debug("[CercaIndirizzoManagerImpl::isTokenEsattoVia] input " + input);
		log.debug("[CercaIndirizzoManagerImpl::isTokenEsattoVia] nomeVia " + v.nomeVia);
		log.debug("[CercaIndirizzoManagerImpl::isTokenEsattoVia] tokens " + v.tokens);
		if(v!=null && v.tokens!=null &&  v.tokens.length > 0){
			for(int i = 0; i < v.tokens.length; i++){
				if(v.tokens[i].equals(input))
					return true;
			}
		}
		else if(v!=null){
			log.debug("[CercaIndirizzoManagerImpl::isTokenEsattoVia]unico token ");
			if(v.nomeVia.equals(input))
				return true;
		}
		return false;
	}

	
	/**
	 * Merges two arrays already sorted by match value, taking the higher head at each step; ties
	 * go to resArray. At most MAX_NUMBER_COMUNI entries are kept, and entries with value 0 are
	 * never taken. For example, values [8,5] and [7,7] give 8,7,7,5.
	 */
	private ResultWebVO[] cercaValoriMigliori(ResultWebVO[] resArray, ResultWebVO[] resArray2){
		log.debug("[CercaIndirizzoManagerImpl::cercaValoriMigliori] BEGIN ");
		List<ResultWebVO> res = new LinkedList<ResultWebVO>();
		ResultWebVO[] ret = null;
		int val1 = 0;
		int val2 = 0;
		int indice1 = 0;
		int indice2 = 0;
		// controllo se mi e' stata passata una lista non nulla e piena
		if(resArray2!=null && resArray2.length >= 1){
			// le liste sono gia ordinate: le fondo prendendo ad ogni passo il valore di match piu alto

			if(resArray!=null && resArray.length >= 1){
				for(int i = 0; i < MAX_NUMBER_COMUNI; i++){
					// reinizializzo le var di compare per la multiscelta
					val1 = 0;
					val2 = 0;					
					if(indice1 < resArray.length)
						val1 = resArray[indice1].getValoreMatch();
					if(indice2 < resArray2.length)
						val2 = resArray2[indice2].getValoreMatch();

					if(val1 > 0 && val1 >= val2){
						res.add(resArray[indice1]);
						++indice1;
					}
					else if(val2 > 0){
						res.add(resArray2[indice2]);
						++indice2;
					}
				}
				// ret stays null when no entry had a positive value; the caller checks resArray
				// for null.
				if(res!=null && res.size() > 0){
					ret = new ResultWebVO[res.size()];
					for(int i = 0; i < ret.length; i++)
						ret[i] = res.get(i);
				}
				log.debug("[CercaIndirizzoManagerImpl::cercaValoriMigliori] END ");
				return ret;
			}
			else{
				// ritorno l'array 2
				log.debug("[CercaIndirizzoManagerImpl::cercaValoriMigliori] END caso 2 ");
				return resArray2;
			}
		}
		else{
			// il secondo array e' vuoto: ritorno il primo
			log.debug("[CercaIndirizzoManagerImpl::cercaValoriMigliori] END caso 1 ");
			return resArray;
		}
	}
	
	
	/**
	 * Splits both parts into words on blanks and removes the first numeric word from each as the
	 * civico. When both parts hold one, the toponimo's civico replaces the via's.
	 */
	private IndirizzoStringWebVO creaIndirizzo(String subStringToponimo, String subStringVia, String[] sedimi){
		log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] BEGIN ");
		IndirizzoStringWebVO ind = null;
		ind = new IndirizzoStringWebVO();
		if(subStringToponimo!=null)
			ind.setToponimo(ParserUtility.dividiStringaPerCarattere(subStringToponimo, SEPARATORE_BLANK));
		
		int indexCivico = -1;
		if(subStringVia != null && subStringVia.length() > 0){
			// ricavo il civico dalla via
			String[] parolePerVia = ParserUtility.dividiStringaPerCarattere(subStringVia, SEPARATORE_BLANK);
			for(int i = 0; i < parolePerVia.length; i++){
				// se il token e' numerico e' ragionevole pensare che sia il civico..
				if(ParserUtility.cercaStringaNumerica(parolePerVia[i])){
					log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] trovato probabile civico  = " + parolePerVia[i]);
					indexCivico = i;
					break;
				}
			}
			if(indexCivico > -1){
				// ho trovato un civico, lo tolgo dalle parole della via
				String[] nuoveParolePerVia = new String[parolePerVia.length - 1];
				int j = 0;
				for(int i = 0; i < parolePerVia.length; i++){
					if(i!=indexCivico){
						nuoveParolePerVia[j] = parolePerVia[i]; 
						j++;
					}
				}
				ind.setVia(nuoveParolePerVia);
				// setto il civico stesso 
				log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] setto civico  = " + parolePerVia[indexCivico]);
				ind.setCivico(parolePerVia[indexCivico]);	
			}
			else
				ind.setVia(parolePerVia);
		}

		// Reset so the toponimo scan does not reuse the position found in the via.
		indexCivico = -1;
		if(subStringToponimo != null && subStringToponimo.length() > 0){
			// ricavo il civico dal toponimo
			String[] parolePerToponimo = ParserUtility.dividiStringaPerCarattere(subStringToponimo, SEPARATORE_BLANK);

			for(int i = 0; i < parolePerToponimo.length; i++){
				// se il token e' numerico e' ragionevole pensare che sia il civico..
				if(ParserUtility.cercaStringaNumerica(parolePerToponimo[i])){
					log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] trovato probabile civico nella parte del comune = " + parolePerToponimo[i]);
					indexCivico = i;
					break;
				}
			}
			if(indexCivico > -1){
				// ho trovato un civico, lo tolgo dalle parole del toponimo
				String[] nuoveParolePerToponimo = new String[parolePerToponimo.length - 1];
				int j = 0;
				for(int i = 0; i < parolePerToponimo.length; i++){
					if(i!=indexCivico){
						nuoveParolePerToponimo[j] = parolePerToponimo[i]; 
						j++;
					}
				}
				ind.setToponimo(nuoveParolePerToponimo);
				log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] setto civico  = " + parolePerToponimo[indexCivico]);
				ind.setCivico(parolePerToponimo[indexCivico]);	
			}
			else
				ind.setToponimo(parolePerToponimo);
		}

		// The sedimi are passed through unchanged and may be null.
		ind.setSedimi(sedimi);
		log.debug("[CercaIndirizzoManagerImpl::creaIndirizzo] END ");
		return ind;
	}
	
	// distanza minima tra il confronto e i token di lunghezza simile
	private int getDistanzaMinimaPerArray(String[] myArray, String confronto){
		int mydistance = 99;
		int tmpTokenDistance = 100;
		for(int j = 0; j < myArray.length; j++){
			if(Math.abs(myArray[j].length() - confronto.length()) < MAX_VALUE_DIF_LENGTH){
				tmpTokenDistance = LevenshteinDistance.LD(myArray[j], confronto);
				if(tmpTokenDistance <  mydistance)
					mydistance = tmpTokenDistance;
			}
		}
		return mydistance;
	}
	/**
	 * @param vie the vie to set
	 */
	public void setVie(CercaVieIntegratorInterface vie) {
		this.vie = vie;
	}


	/**
	 * @return the comuni
	 */
	public ComuneIntegratorInterface getComuni() {
		return comuni;
	}


	/**
	 * @param comuni the comuni to set
	 */
	public void setComuni(ComuneIntegratorInterface comuni) {
		this.comuni = comuni;
	}
}
