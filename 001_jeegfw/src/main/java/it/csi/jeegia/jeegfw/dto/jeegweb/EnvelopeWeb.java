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
     *  @param qword nord-est
     *  @throws Exception se il punto e' null
     */
    public void setNordest(PuntoWeb qword) throws Exception
    {
        // A null corner is rejected with a plain Exception, so once set, a corner can never go
        // back to null; only a fresh instance has unset corners.
        if (null==qword) throw new Exception();
        nordest = qword;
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
     *  @param qword sud-ovest
     *  @throws Exception se il punto e' null
     */
    public void setSudovest(PuntoWeb qword) throws Exception
    {
        // Same rule as setNordest: null is refused and the previous sudovest is kept.
        if (null==qword) throw new Exception();
        sudovest = qword;
    }

    private PuntoWeb  sudovest  = null;
    private PuntoWeb  nordest   = null;
}
