package it.csi.jeegia.jeegfw.dto.jeegweb;

import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

import java.io.Serializable;

/**
 * Classe per la rappresentazione di un rettangolo in coordinate mappa.
 */
public class EnvelopeWeb implements Serializable
{
    /**
     * Costruttore di default, punti non valorizzati.
     */
    public EnvelopeWeb()
    {
        super();
    }
    /**
     * Valore punto nordest del rettangolo.
     *  @return PuntoWeb
     */
    public PuntoWeb getNordest()
    {
        return nordest;
    }
    /**
     * Setta il valore punto nordest.
     *  @param nordest nord-est
     *  @throws Exception se il punto e' null
     */
    public void setNordest(PuntoWeb nordest) throws Exception
    {
        // A null corner is rejected with a plain Exception, so once set, a corner can never go
        // back to null; only a fresh instance has unset corners.
        if (null==nordest) throw new Exception();
        this.nordest = nordest;
    }

    /**
     * Valore punto sudovest rettangolo.
     *  @return PuntoWeb
     */
    public PuntoWeb getSudovest()
    {
        return sudovest;
    }
    /**
     * Setta il valore sudovest.
     *  @param sudovest sud-ovest
     *  @throws Exception se il punto e' null
     */
    public void setSudovest(PuntoWeb sudovest) throws Exception
    {
        // Same rule as setNordest: null is refused and the previous sudovest is kept.
        if (null==sudovest) throw new Exception();
        this.sudovest = sudovest;
    }

    private PuntoWeb  sudovest  = null;
    private PuntoWeb  nordest   = null;
}
