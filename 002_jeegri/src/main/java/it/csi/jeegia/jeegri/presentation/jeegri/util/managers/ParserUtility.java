/*
 * Static helpers for cleaning and taking apart street-address text. They trim, find and reduce
 * double spaces, find which street-type word from a fixed list appears in the text, remove a
 * literal substring, split on a regular expression, test for digits and read the leading number
 * such as a house number. The only shared state is two constants, the digit pattern and the
 * ordered street-type list, so calls need no order and can run on any thread. Each method answers
 * a null argument with null, false or -1 instead of throwing.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * <p>
 * Title: ParserUtility
 * </p>
 * <p>
 * Description:Classe di Utility per definire metodi di manipolazione dati di
 * tipo stringa
 * </p>
 *
 */
public class ParserUtility {

	/**
	 * The four alternatives together let matches() accept any whole string that holds at least one
	 * ASCII digit, with or without text around it; because '.' does not match line terminators
	 * unless DOTALL is set, a digit on a line after a line break does not make the string match.
	 */
	private static final String REGEXP_NUMBER = "\\d+|.*\\d+|\\d+.*|.*\\d+.*";
	
	
	// l'ordine conta: cercaSedimi restituisce il primo sedime trovato, quindi ogni sedime segue quelli che lo contengono
	private static final String[] arrayOfSedimi = { "ACCORCIATOIA ALLA ", "AIUOLA ", "ALLEA ", "ALPE DEI ",
			"ALPE DEL ", "ALPE DELL' ", "ALPE DELLA ", "ALPE DELLE ", "ALPE DI ", "ALPE ", "ALPI DEL ", "ALZAIA ",
			"ALZATA ", "ANDRONA ", "ARCHIVOLTO ", "AREA VERDE ", "AREA ", "LUNGO ARGINE ", "ARGINE ", "ASCENSORE ", "ASSE ",
			"ATRIO ", "AUTODROMO ", "AUTOSTRADA DEI ", "AUTOSTRADA DEL ", "AUTOSTRADA ", "BACINO ", "BAGLIO ",
			"BALUARDO ", "BANCHINA ", "BARRIERA ", "BASTIONE DELLA ", "BASTIONI ", "BELVEDERE ", "BIVIO ",
			"BORGATA ALLA ", "BORGATA ", "BORGHETTO ", "BORGO DEGLI ", "BORGO DEI ", "BORGO DEL ", "BORGO DELLA ",
			"BORGO DELLE ", "SOBBORGO ", "BORGO ", "BRETELLA ", "BRICCO ", "CA' DEL ", "CA' ", "CAJA ", "CAJOT ", "CALATA ",
			"CALLE ", "CALLESELLA ", "CAMPASSO ", "CAMPAZZO ", "CAMPIELLO ", "CAMPO DEL ", "CAMPO ", "CANALE ",
			"CANTON DEI ", "CANTON ", "CANTONE ", "CASA DEI ", "CASA DEL ", "CASA DI ", "CASA CANTONIERA ",
			"CASA SPARSA ", "CASALE ", "CASALI AI ", "CASALI AL ", "CASALI ALLA ", "CASALI ", "CASATO ",
			"CASCINA DA ", "CASCINA DEGLI ", "CASCINA DEI ", "CASCINA DEL ", "CASCINA DELL' ", "CASCINA DELLA ",
			"CASCINA DELLE ", "CASCINA DI ", "CASCINA ", "CASCINALE ", "CASCINALI ", "CASCINE DEL ", "CASCINE ",
			"CASCINETTA ", "CASCINETTO DEI ", "CASCINOTTO D' ", "CASCINOTTO DEL ", "CASCINOTTO ", "CASA ",
			"CASE AL ", "CASE DEL ", "CASE DELL' ", "CASE DELLA ", "CASE SPARSE ALLE ", "CASE SPARSE DEI ",
			"CASE SPARSE PER ", "CASE SPARSE ", "CASE ", "CASELLO DEMANIALE ", "CASELLO FERROVIARIO ", "CASELLO ", "CASINA ",
			"CASOLARE ", "CASTELLO DI ", "CASTELLO ", "CAVA ", "CAVALCAVIA DI ", "CAVALCAVIA ", "CENTRALE ",
			"CENTRO DI ", "CENTRO ", "CHALET ", "CHIABOTTO ", "CHIASSO ", "CHIASSUOLO ", "CIRCONVALLAZIONE DEI ",
			"SVINCOLO CIRCONVALLAZIONE ", "CIRCONVALLAZIONE ", "CLIVIO ", "COLLE DEL ", "COLLE DELLA ", "COLLE ", "COLLEGAMENTO ", "COLLETTO DI ",
			"COLLINA ", "COLONIA ", "COMBA ", "CONDOMINIO ", "CONTRADA DEI ", "CONTRADA DELLA ", "CONTRADA ",
			"CORSETTO ", "CORSO AL ", "CORSO ALLA ", "CORSO DEGLI ", "CORSO DEL ", "CORSO DELLA ", "CORSO DELLE ",
			"CORSO DELLO ", "CORSO ", "C.SO ", "CORTE DEGLI ", "CORTE DEI ", "CORTE ", "CORTICELLA ", "CORTILE DEL ",
			"CORTILE ", "COSTA DEGLI ", "COSTA DEI ", "COSTA DEL ", "COSTA DELLA ", "COSTA DELLE ", "COSTA DI ",
			"COSTA ", "CROSSODROMO ", "CUPA ", "DIGA ", "DIRAMAZIONE ", "DISCESA ALLA ", "DISCESA DEL ", "DISCESA ",
			"EX STRADA DEL ", "EX STRADA PROVINCIALE ", "FABBRICATO ", "FATTORIA ", "FONDACO ", "FONDAMENTA ",
			"FONDO ", "FORNACE ", "FORNI ", "TRAFORO DEL ", "FORO ", "FRAZIONE ", "GALLERIA DEI ", "GALLERIA DEL ",
			"GALLERIA DELLA ", "GALLERIA ", "GIARDINI ", "GIARDINO DEGLI ", "GIARDINO DEI ", "GIARDINO DEL ",
			"GIARDINO DELLA ", "GIARDINO DELLE ", "GIARDINO DI ", "GIARDINO ", "GOLETTA ", "GRADINATA ALLA ",
			"GRADINATA DEL ", "GRADINATA DELL' ", "GRADINATA ", "GRADINI ", "GRADONATA DEGLI ", "GRADONI ",
			"GRANGE DELL' ", "GRANGE ", "GRANGIA DI ", "GRANGIA ", "INCASTRONE ", "INGRESSO ", "ISOLA ", "ISOLATO ",
			"ISOLINO ", "LAGHETTO ", "LARGO ALLA ", "LARGO DEGLI ", "LARGO DEI ", "LARGO DEL ", "LARGO DELLA ",
			"LARGO DELLE ", "LARGO ", "LEA DI ", "LISTA ", "LOCALI ", "LOCALITA' A ", "LOCALITA' AI ",
			"LOCALITA' AL ", "LOCALITA' ALLA ", "LOCALITA' DEL ", "LOCALITA' MEIRA ", "LOCALITA' ", "LOGGE ", "LUNG'ARNO ",
			"LUNGO AGOGNA ", "LUNGO CURONE ", "LUNGO DORA ", "LUNGO GESSO ", "LUNGO LAGO ",
			"LUNGO MALONE ", "LUNGO MARE ", "LUNGO ORBA ", "LUNGO PO ", "LUNGO STURA ", "LUNGO TANARO DEI ",
			"LUNGO TANARO ", "LUNGO TEVERE ", "LUNGO ", "MASSERIA ", "MEIRA DEL ", "MEIRA ", "MEIRE DEL ",
			"MEIRE DELLA ", "MEIRE DI ", "MEIRE ", "MERCATO ", "MEYRA ", "MOLINO DA ", "MOLINO ", "MOLO ",
			"MONTA' DI ", "MUANDA ", "MUANDE ", "MULATTIERA PER ", "MULATTIERA ", "MULINO DEL ", "MULINO DELL' ",
			"MULINO DELLA ", "MULINO DELLE ", "MULINO DI ", "MULINO ", "MURA ", "MURAZZI DEL ", "NUCLEO ABITATO ", "NUCLEO ",
			"PALAZZINA ", "PALAZZO ", "PARCHETTO DEGLI ", "PARCHETTO DELL' ", "PARCHETTO DELLA ",
			"PARCO DEGLI ", "PARCO DEI ", "PARCO DEL ", "PARCO DELLA ", "PARCO DELLE ", "PARCO DI ", 
			"PARCO GIOCHI ", "PARCO PUBBLICO ", "PARCO ", "PASSAGE ", "PASSAGGIO DEL ", "PASSAGGIO DELL' ", 
			"PASSAGGIO PRIVATO ", "SOTTOPASSAGGIO ", "PASSAGGIO ", "PASSEGGIATA DEI ", "PASSEGGIATA DEL ", "PASSEGGIATA ", "PASSERELLA ",
			"PASSETTO ", "PASSO DEI ", "PASSO DELLA ", "SOTTOPASSO ", "SOVRAPPASSO ", "PASSO ", "STRADA PEDONALE ", "PEDONALE ", "PIAN ", "PIANO DEI ", "PIANO ",
			"PIAZZA AI ", "PIAZZA ALLA ", "PIAZZA ALLE ", "PIAZZA DAL ", "PIAZZA DEGLI ", "PIAZZA DEI ", "PIAZZA DEL ",
			"PIAZZA DELL' ", "PIAZZA DELLA ", "PIAZZA DELLE ", "PIAZZA DELLO ", "PIAZZA DI ", "PIAZZA ", "PIAZZALE DEGLI ",
			"PIAZZALE DEI ", "PIAZZALE DEL ", "PIAZZALE DELL' ", "PIAZZALE DELLA ", "PIAZZALE DELLE ", "PIAZZALE DELLO ", "PIAZZALE ",
			"PIAZZETTA DEGLI ", "PIAZZETTA DEI ", "PIAZZETTA DEL ", "PIAZZETTA DELL' ", "PIAZZETTA DELLA ", "PIAZZETTA DELLE ", "PIAZZETTA ",
			"PISCINA ", "PISTA DI ", "PISTA FORESTALE ", "PLACE ", "PODERE DEL ", "PODERE ", "PONTE ALLE ", "PONTE DEGLI ", "PONTE DEI ",
			"PONTE DEL ", "PONTE DELLA ", "PONTE DELLE ", "PONTE DELLO ", "PONTE DI ", "PONTE ", "PONTILE ", "PORTA ", "PORTICI ", "SOTTOPORTICO ", "SUPPORTICO ", "PORTICO ", "PORTO ", 
			"PRA' ", "PRATO ", "PRESA ", "PRESE DI ", "PRESE ", "PROLUNGAMENTO ", "QUARTIERE ", "RACCORDO AUTOSTRADALE ",
			"RACCORDO SUPERSTRADA ", "RACCORDO TANGENZIALE ", "RACCORDO ", "RAMI ", "RAMO ", "RAMPA DEI ", "RAMPA DEL ", 
			"RAMPA ", "RAMPE ", "RECINTO ", "REGIONE AL ", "REGIONE ALLE ", "REGIONE DELLE ", "REGIONE ", "RESIDENZA ", 
			"RIFUGIO DEGLI ", "RIFUGIO ", "RIONE ", "RIPA ", "RIVA ", "RIVIERA ", "RONDO' DELLA ", "RONDO' ", "ROTATORIA ", 
			"ROTONDA ", "RUA ", "RUA' ", "RUE ", "RUELLE ", "RUGA DEGLI ", "SAGRATO ", "SALITA AI ", "SALITA AL ", "SALITA ALLA ", "SALITA ALLE ",
			"SALITA ALLO ", "SALITA DEGLI ", "SALITA DEI ", "SALITA DELLA ", "SALITA DELLE ", "SALITA DI ", "SALITA PER ", "SALITA ", "SALIZZATA ", "SANTUARIO ", "SCALA ", 
			"SCALE ", "SCALEA ", "SCALETTA ", "SCALETTE ", "SCALI ", "SCALINATA AL ", "SCALINATA DEI ", "SCALINATA DI ", "SCALINATA ", "SCALO ", "SCALONE ", "SCORCIATOIA ALLA ", "SCORCIATOIA ", 
			"SDRUCCIOLO ", "SELLA ", "SENTIERO DEGLI ", "SENTIERO DEL ", "SENTIERO DELLA ", "SENTIERO DELLE ", "SENTIERO ", "SERRA ", 
			"SESTRIERI ", "TRANSITO ", "SITO ", "SOPRAELEVATA ", "SOTTOVALLE ", 
			"SOTTOVIA ", "SPALTO DEL ", "SPALTO ", "SPIANATA ", "SPIAZZO ", "STABILIMENTO ", "STAZIONE ", "STRADA A ", "STRADA AI ",
			"STRADA AL ", "STRADA ALL' ", "STRADA ALLA ", "STRADA ALLE ", "STRADA DA ", "STRADA DAI ", "STRADA DEGLI ", "STRADA DEI ", "STRADA DEL ", "STRADA DELL' ",
			"STRADA DELLA ", "STRADA DELLE ", "STRADA DELLO ", "STRADA DI ", "STRADA LA ", "STRADA PER LA ", "STRADA PER ", "STRADA ALTA DI ", "STRADA ALTA ", 
			"STRADA ANTICA DEGLI ", "STRADA ANTICA DEI ", "STRADA ANTICA DELLA ", "STRADA ANTICA DELLE ", "STRADA ANTICA DI ", "STRADA ANTICA PER ", "STRADA ANTICA ", 
			"STRADA BASSA ", "STRADA COMUNALE AGLI ", "STRADA COMUNALE AL ", "STRADA COMUNALE ALLA ", "STRADA COMUNALE DA ", "STRADA COMUNALE DEI ", "STRADA COMUNALE DEL ", 
			"STRADA COMUNALE DELL' ", "STRADA COMUNALE DELLA ", "STRADA COMUNALE DELLE ", "STRADA COMUNALE DI ", "STRADA COMUNALE PER ", "STRADA COMUNALE ANTICA DI ", 
			"STRADA COMUNALE VECCHIA PER ", "STRADA COMUNALE VECCHIA ", "STRADA COMUNALE ", "STRADA CONSORTILE AL ", "STRADA CONSORTILE ALLA ", "STRADA CONSORTILE DEI ", 
			"STRADA CONSORTILE DEL ", "STRADA CONSORTILE DELL' ", "STRADA CONSORTILE PER IL ", "STRADA CONSORTILE ", "STRADA CONSORZIALE DEL ", "STRADA DIETRO ", 
			"STRADA ESTERNA ALLA ", "STRADA ESTERNA DEL ", "STRADA ESTERNA DELLA ", "STRADA ESTERNA DELLE ", "STRADA ESTERNA PER ", "STRADA ESTERNA ", "STRADA EX PRIVATA ", 
			"STRADA III ", "STRADA INTERCOMUNALE ", "STRADA INTERPODERALE ", "STRADA IV ", "STRADA MAESTRA DI ", "STRADA MAESTRA ", "STRADA NAZIONALE DEL ", 
			"STRADA NAZIONALE ", "STRADA NUOVA DELLA ", "STRADA NUOVA DI ", "STRADA NUOVA PER ", "STRADA NUOVA COMUNALE DEL ", "STRADA NUOVA ", "STRADA PANORAMICA DELLA ", "STRADA PANORAMICA ", 
			"STRADA PRIVATA AI ", "STRADA PRIVATA AL ", "STRADA PRIVATA DEGLI ", "STRADA PRIVATA DEI ", "STRADA PRIVATA DEL ", "STRADA PRIVATA DELL' ", 
			"STRADA PRIVATA DELLA ", "STRADA PRIVATA DELLE ", "STRADA PRIVATA VECCHIA PER ", "STRADA PRIVATA ", "STRADA PROVINCIALE DA ", "STRADA PROVINCIALE DEGLI ", 
			"STRADA PROVINCIALE DEI ", "STRADA PROVINCIALE DEL ", "STRADA PROVINCIALE DELLA ", "STRADA PROVINCIALE DELLE ", "STRADA PROVINCIALE DELLO ", "STRADA PROVINCIALE DI ",
			"STRADA PROVINCIALE PER ", "SVINCOLO STRADA PROVINCIALE ", "STRADA PROVINCIALE ", "STRADA REALE ANTICA DI ", "STRADA REGIONALE ", "STRADA STATALE DEL ", "STRADA STATALE PER ", "SVINCOLO STRADA STATALE ", "STRADA STATALE ", "STRADA STATALE-PROVINCIALE ", 
			"STRADA SUPERIORE ", "STRADA VECCHIA AL ", "STRADA VECCHIA ALLE ", "STRADA VECCHIA DEGLI ", "STRADA VECCHIA DEI ", "STRADA VECCHIA DEL ", "STRADA VECCHIA DELL' ", "STRADA VECCHIA DELLA ",
			"STRADA VECCHIA DELLE ", "STRADA VECCHIA DI ", "STRADA VECCHIA PER ", "STRADA VECCHIA ", "STRADA VICINALE AI ", "STRADA VICINALE AL ", "STRADA VICINALE ALLA ", "STRADA VICINALE D' ", "STRADA VICINALE DAL ", "STRADA VICINALE DEGLI ", 
			"STRADA VICINALE DEI ", "STRADA VICINALE DEL ", "STRADA VICINALE DELL' ", "STRADA VICINALE DELLA ", "STRADA VICINALE DELLE ", "STRADA VICINALE DELLO ", "STRADA VICINALE DI ", "STRADA VICINALE PER ", 
			"STRADA VICINALE ANTICA DI ", "STRADA VICINALE VECCHIA DI ", "STRADA VICINALE VECCHIA PER ", "STRADA VICINALE VECCHIA ", "STRADA VICINALE ", "STRADA VII ", "STRADALE ", "STRADELLA ", "STRADINA ", "STRADINO ", 
			"STRADONE ", "STRETTA DEL ", "SVINCOLO SUPERSTRADA ", "SUPERSTRADA ", "STRADA ", "SVINCOLO TANGENZIALE DEL ", "SVINCOLO ", 
			"TANGENZIALE DEL ", "TANGENZIALE DI ", "TANGENZIALE ", "TENUTA ", "TETTI ", "TETTO DELLA ", "TETTO DELLO ", "TETTO ", 
			"TRATTO ", "TRAVERSA DEL ", "TRAVERSA DELLE ", "TRAVERSA DI ", "TRAVERSA PER ", "TRAVERSA VIA ", "TRAVERSA ", "TRESANDA ", "TRONCO ", "VALLE DEI ", "VIA A VALLE DELLA ", "VALLE ", 
			"VALLONE ", "VARCO ", "ARCO ", "VARIANTE DI ", "VARIANTE ", "VIA A ", "VIA AGLI ", "VIA AI ", "VIA AL ", "VIA ALL' ", "VIA ALLA ", "VIA ALLE ", "VIA DAL ", "VIA DALLE ", "VIA DEGLI ", 
			"VIA DEI ", "VIA DEL ", "VIA DELL' ", "VIA DELLA ", "VIA DELLE ", "VIA DELLO ", "VIA DI ", "VIA IN ", "VIA PER LA ", "VIA PER ", "VIA ALTA ", "VIA ANTICA DEL ", 
			"VIA ANTICA DI ", "VIA ANTICA PER ", "VIA ANTICA ", "VIA COMUNALE DELLA ", "VIA COMUNALE ", "VIA DIETRO ", "VIA I ", "VIA II ", "VIA INFERIORE DI ", "VIA MAESTRA DI ", "VIA MAESTRA ", "VIA NAZIONALE ", "VIA NUOVA DEL ", 
			"VIA NUOVA DELLA ", "VIA NUOVA DELLE ", "VIA NUOVA DELLO ", "VIA NUOVA PER ", "VIA NUOVA ", "VIA PANORAMICA DELLA ", "VIA PANORAMICA ","VIA PRIVATA ALLE ", "VIA PRIVATA DEGLI ","VIA PRIVATA DEI ", "VIA PRIVATA DEL ", "VIA PRIVATA DELL' ", 
			"VIA PRIVATA DELLA ", "VIA PRIVATA DELLE ", "VIA PRIVATA ", "VIA PROVINCIALE AL ", "VIA PROVINCIALE DI ", "VIA PROVINCIALE PER ", "VIA PROVINCIALE ", "PROVINCIALE ", "VIA STATALE ", 
			"VIA VECCHIA AL ", "VIA VECCHIA DEL ", "VIA VECCHIA DELLA ", "VIA VECCHIA DI ", "VIA VECCHIA PER ", "VIA VECCHIA ", "VIA VI LATERALE DESTRA DI ", "VIA VICINALE ", "VIA VII LATERALE DESTRA DI ", "VIADOTTO ", 
			"VIALE AL ", "VIALE DEGLI ", "VIALE DEI ", "VIALE DEL ", "VIALE DELL' ", "VIALE DELLA ", "VIALE DELLE ", "VIALE DELLO ", "VIALE DI ", "VIALE ", "VIALETTO ", "VIA ", "VICINALE DEI ", "VICINALE DEL ", 
			"VICOLO VICINALE ", "VICINALE ", "VICO AL ", "VICO ALLE ", "VICO DEI ", "VICO DEL ", "VICO DELL' ", "VICO DELLA ", "VICO DELLE ", "VICO CHIUSO DEL ", "VICO CHIUSO ", "VICO PRIVATO DELL' ", "VICOLETTO ", "VICOLO A ", "VICOLO AI ", 
			"VICOLO AL ", "VICOLO ALLA ", "VICOLO ALLE ", "VICOLO DEGLI ", "VICOLO DEI ", "VICOLO DEL ", "VICOLO DELL' ", "VICOLO DELLA ", 
			"VICOLO DELLE ", "VICOLO DELLO ", "VICOLO DI ", "VICOLO PER ", "VICOLO CHIUSO ", "VICOLO CIECO ", "VICOLO DESTRO ", "VICOLO I ", "VICOLO II ", "VICOLO III ", "VICOLO IV ", 
			"VICOLO MOZZO ", "VICOLO PRIVATO DEGLI ", "VICOLO PRIVATO DEL ", "VICOLO PRIVATO DELL' ", "VICOLO PRIVATO DELLE ", "VICOLO PRIVATO ", 
			"VICOLO SINISTRO ", "VICOLO V ", "VICOLO XXVII ", "VICOLO ", "VIETTA DEL ", "VIETTA ", "VILLAGGIO DEGLI ", "VILLAGGIO DEI"+
			" ", "VILLAGGIO DEL ", "VILLAGGIO DELL' ", "VILLAGGIO DELLA ", "VILLAGGIO DELLE ", "VILLAGGIO DI ", "VILLAGGIO ", "VILLINO ", "VIOTTOLO DEL ", "VIOTTOLO ", "VIUZZO ", 
			"VOLTA ", "VOLTO DEI ", "ZONA DI ", "ZONA ARTIGIANALE ", "ZONA " };

	
	/**
	 * Null passes through as null; otherwise String.trim removes every character up to U+0020 from
	 * both ends, so tabs and newlines go too, not only spaces.
	 */
	public static String eliminaSpaziInizialiFineli(String input) {
		String result = null;

		if (input != null) {
			result = input.trim();
		}

		return result;
	}

	/**
	 * Only two adjacent ordinary spaces count; a tab next to a space returns false, and null or a
	 * string shorter than two characters always returns false.
	 */
	public static boolean cercaBlankVicini(String input) {
		if (input != null) {
			if (input.indexOf("  ") > -1) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Works with cercaBlankVicini to shrink runs of spaces.
	 */
	public static String eliminaBlankVicini(String input) {
		if (input != null) {
			// String.replace makes one left-to-right pass over non-overlapping pairs, so a run of
			// three spaces becomes two and a run of four becomes two; a caller that needs single
			// spaces can repeat this while cercaBlankVicini still returns true.
			return input.replace("  ", " ");
		}
		return input;
	}
	/**
	 * Returns the list entry itself, trailing space included, so the caller can pass it straight
	 * to eliminaSubStringa; null means a null input or no entry found.
	 */
	public static String cercaSedimi (String input) {
		
		if (input != null) {
			// Entries are tried strictly in array order and the loop stops at the first hit, so an
			// earlier entry wins even when a later one sits at the start of the input.
			for (int i = 0; i < arrayOfSedimi.length; i++) {
				// The test is a case-sensitive substring search anywhere in the text, not a prefix
				// test, and every entry ends with a space. For "VIA PONTE NUOVO", "PONTE " comes
				// before "VIA " in the array, so "PONTE " is returned; "via roma" in lower case
				// finds nothing and gives null.
				if (input.indexOf(arrayOfSedimi[i]) > -1) {
					return arrayOfSedimi[i];
				}
			}
		}
		
		return null;
	}
	/**
	 * Null in either argument gives null, not the unchanged input.
	 */
	public static String eliminaSubStringa(String input, String daTogliere) {
		String result = null;
		if (input != null && daTogliere != null) {
			// String.replace treats daTogliere as literal text, not a regular expression, and
			// removes every occurrence, not only the first; spaces on either side of the removed
			// text stay in place.
			result = input.replace(daTogliere, "");
		}
		return result;
	}

	/**
	 * Divide una stringa in piu' stringhe in base all'espressione regolare
	 * separatore specificata
	 * 
	 * @param input
	 *            stringa da dividere
	 * @param separatore
	 *            l'espressione regolare separatrice
	 * @return l'array di stringhe
	 */
	public static String[] dividiStringaPerCarattere(String input, String separatore) {

		// Stays null when either argument is null, so callers must check before reading the array.
		String[] result = null;

		if (input != null && separatore != null) {
			// The separator is a regular expression, so characters such as '.' or '|' must be
			// escaped. For example "12/A" with "/" gives ["12", "A"], while "a.b" with an
			// unescaped "." splits at every character and, once String.split drops trailing empty
			// strings, returns an empty array.
			result = input.split(separatore);
		}

		return result;
	}

	/**
	 * Restituisce vero se la stringa parametro contiene almeno una cifra
	 * 
	 * @param input
	 *            stringa da analizzare
	 * @return true se la stringa contiene almeno una cifra
	 */
	public static boolean cercaStringaNumerica(String input) {

		// The length check is needed here because the pattern can never match an empty string
		// anyway, so an empty or null input returns false at once.
		if (input == null || input.length() < 1) {
			return false;
		}

		// The pattern is compiled again on every call; a line full of digits or one digit inside
		// text both give true, e.g. "Scala B 3" matches the last alternative.
		Pattern p = Pattern.compile(REGEXP_NUMBER);
		Matcher match = p.matcher(input);

		return match.matches();
	}

	/**
	 * Restituisce la parte numerica di inizio string ("23B" torna 23)
	 * restituisce -1 se non è all'inizio o non c'è
	 * 
	 * @param input
	 *            stringa da analizzare
	 * @return il numero iniziale oppure -1
	 */
	public static int getParteNumerica(String input) {

		// -1 is the "no leading number" answer, so a caller cannot tell it apart from any failure
		// below.
		int result = -1;
		String s = null;

		if (input != null && input.length() >= 1) {
			// numOfNumber counts how many characters from the start are digits and is then used as
			// the end index of the prefix to parse.
			int numOfNumber = 0;
			for (int i = 0; i < input.length(); i++) {
				// Each single character is tried with Integer.parseInt; a lone "+" or "-" throws
				// just like a letter, so a sign never counts. Integer.parseInt also accepts
				// non-ASCII Unicode digits, which therefore count here as well.
				s = input.substring(i, i + 1);
				try {
					Integer.parseInt(s);
					numOfNumber++;
				} catch (NumberFormatException n) {
					// The loop stops at the first non-digit, so digits later in the string are
					// ignored: for "12/4" the count is 2 and the result is 12, and for "B12" the
					// count is 0 and -1 is returned.
					break; // esco dal ciclo
				}
			}
			// se nessun numero iniziale
			if (numOfNumber < 1)
				return result;
			// Leading zeros are kept in the prefix and dropped by the parse, so "007bis" gives 7.
			// A prefix above Integer.MAX_VALUE, such as "2147483648", throws
			// NumberFormatException, which is swallowed, so result stays -1.
			try {
				result = Integer.parseInt(input.substring(0, numOfNumber));
			} catch (NumberFormatException n) {
			}
		}
		return result;
	}
}
