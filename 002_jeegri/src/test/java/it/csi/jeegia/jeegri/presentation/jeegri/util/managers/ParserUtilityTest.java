package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text rules the address parser rests on.
 */
public class ParserUtilityTest {

	@Test
	public void normalizzaEDivide() {
		assertEquals("VIA ROMA", ParserUtility.eliminaSpaziInizialiFineli(" \tVIA ROMA  "));
		assertNull(ParserUtility.eliminaSpaziInizialiFineli(null));
		// one pass halves runs of blanks; the parser repeats while blanks are adjacent
		String s = "TORINO    VIA   ROMA";
		assertEquals("TORINO  VIA  ROMA", ParserUtility.eliminaBlankVicini(s));
		while (ParserUtility.cercaBlankVicini(s))
			s = ParserUtility.eliminaBlankVicini(s);
		assertEquals("TORINO VIA ROMA", s);
		assertFalse(ParserUtility.cercaBlankVicini("A\t\tB"));
		assertArrayEquals(new String[] {"", "ROMA 3 TORINO"}, ParserUtility.dividiStringaPerCarattere("VIA ROMA 3 TORINO", "VIA "));
		assertNull(ParserUtility.dividiStringaPerCarattere(null, ","));
	}

	@Test
	public void sedimiECivici() {
		// the first sedime of the list found anywhere, in upper case only
		assertEquals("VIA DEL ", ParserUtility.cercaSedimi("VIA DEL PO 3"));
		assertEquals("LARGO ", ParserUtility.cercaSedimi("VIA LARGO 5"));
		assertEquals("VIA ", ParserUtility.cercaSedimi("TORINO VIA ROMA"));
		assertEquals("CORSO ", ParserUtility.cercaSedimi("COLLEGNO, CORSO FRANCIA 10"));
		assertNull(ParserUtility.cercaSedimi("via roma"));
		assertNull(ParserUtility.cercaSedimi("PIANEZZA GIAGGIOLO"));
		assertNull(ParserUtility.cercaSedimi(null));
		// a word with a digit anywhere is a civico
		assertTrue(ParserUtility.cercaStringaNumerica("5"));
		assertTrue(ParserUtility.cercaStringaNumerica("5B"));
		assertTrue(ParserUtility.cercaStringaNumerica("B/12"));
		assertFalse(ParserUtility.cercaStringaNumerica("ROMA"));
		assertFalse(ParserUtility.cercaStringaNumerica(""));
		assertFalse(ParserUtility.cercaStringaNumerica(null));
	}
}
