/*
 * Pairs a geometry identifier with an array of PuntoWeb points, both stored and returned as given.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.editing;

import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

import java.io.Serializable;

public class GeometriaDisegno implements Serializable
{
    public GeometriaDisegno()
    {
        super();
        // Runs after the null field initializer, so a new instance returns an empty array rather
        // than null; setPunti(null) can still make it null.
        punti = new PuntoWeb[0];
    }

    public String getIdentificativoGeometria()
    {
        return identificativoGeometria;
    }

    public void setIdentificativoGeometria(String identificativoGeometria)
    {
        this.identificativoGeometria = identificativoGeometria;
    }

    public PuntoWeb[] getPunti()
    {
        return punti;
    }

    public void setPunti(PuntoWeb[] punti)
    {
        this.punti = punti;
    }

    
    private String identificativoGeometria = null;
    private PuntoWeb punti[] = null;

}
