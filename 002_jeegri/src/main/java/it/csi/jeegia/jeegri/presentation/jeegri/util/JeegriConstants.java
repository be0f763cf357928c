/*
 * String constants, named for session use, that key the general address list and the per-comune
 * address list.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.util;

public interface JeegriConstants {
	public static String SESSION_JEEGRI_LISTA_INDIRIZZI = "listIndirizzi";
	public static String SESSION_JEEGRI_LISTA_INDIRIZZI_COMUNE = "listIndirizziComune";
}
