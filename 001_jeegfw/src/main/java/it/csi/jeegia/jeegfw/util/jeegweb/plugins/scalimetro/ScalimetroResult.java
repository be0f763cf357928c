/*
 * Holds the scale-bar label and the bar length in pixels; the length starts at 100 and the label
 * at null until set.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.plugins.scalimetro;

public class ScalimetroResult {
    private String messaggio=null;
    private int lunghezzaBarra=100;

    public ScalimetroResult(){

    }

	public int getLunghezzaBarra() {
		return lunghezzaBarra;
	}

	public void setLunghezzaBarra(int lunghezzaBarra) {
		this.lunghezzaBarra = lunghezzaBarra;
	}

	public String getMessaggio() {
		return messaggio;
	}

	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
	}

}
