/*
 * Plain serializable holder of a nome, an istat code and an id that starts at -1.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.webvo;

import java.io.Serializable;

public class Provincia  implements Serializable{

	public  String nome = null;
	public  String istat = null;
	public  int id = -1;
	
}
