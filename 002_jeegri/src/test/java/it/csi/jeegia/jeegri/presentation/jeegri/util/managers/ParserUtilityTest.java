package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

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
	public void testoSedimiECivici() {
		// tabs are trimmed at the ends but are not blanks between words
		assertEquals("VIA ROMA", ParserUtility.eliminaSpaziInizialiFineli(" \tVIA ROMA  "));
		assertFalse(ParserUtility.cercaBlankVicini("A\t\tB"));
		// the first sedime of the list found anywhere, in upper case only
		assertEquals("VIA DEL ", ParserUtility.cercaSedimi("VIA DEL PO 3"));
		assertEquals("LARGO ", ParserUtility.cercaSedimi("VIA LARGO 5"));
		assertEquals("VIA ", ParserUtility.cercaSedimi("TORINO VIA ROMA"));
		// a sedime comes before those it is part of: not "STRADA " nor "PROVINCIALE "
		assertEquals("STRADA PROVINCIALE DI ", ParserUtility.cercaSedimi("STRADA PROVINCIALE DI LANZO 3"));
		assertNull(ParserUtility.cercaSedimi("via roma"));
		assertNull(ParserUtility.cercaSedimi("PIANEZZA GIAGGIOLO"));
		// a word with a digit anywhere is a civico
		assertTrue(ParserUtility.cercaStringaNumerica("5"));
		assertTrue(ParserUtility.cercaStringaNumerica("5B"));
		assertFalse(ParserUtility.cercaStringaNumerica("ROMA"));
		assertFalse(ParserUtility.cercaStringaNumerica(""));
	}
}
