package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;

/**
 * Comune record with public fields, like Via. CastObject fills it from the toponymy back end and
 * splits a name of several words into tokens.
 */
public class Comune implements Serializable {

	/**
	 * id is -1 until set.
	 */
	public  int id = -1;
	public  String toponimo = null;
	public  String istat = null;
	public  Provincia provincia = null;
	public  String[] tokens = null;
	/**
	 * Defaults to true until tokens are assigned.
	 */
	public  boolean unicoToken = true;

	public int getId() {
		return id;
	}

}
