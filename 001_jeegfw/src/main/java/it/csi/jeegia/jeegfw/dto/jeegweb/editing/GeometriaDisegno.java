package it.csi.jeegia.jeegfw.dto.jeegweb.editing;

import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

import java.io.Serializable;

public class GeometriaDisegno implements Serializable
{
    public GeometriaDisegno()
    {
        super();
        // Starts as an empty array, so a new instance never returns null from getPunti.
        punti = new PuntoWeb[0];
    }

    public String getIdentificativoGeometria()
    {
        return identificativoGeometria;
    }

    public void setIdentificativoGeometria(String qval)
    {
        identificativoGeometria = qval;
    }

    public PuntoWeb[] getPunti()
    {
        return punti;
    }

    public void setPunti(PuntoWeb[] qvals)
    {
        // Stores the given array itself and accepts null, undoing the empty-array default.
        punti = qvals;
    }

    
    private String identificativoGeometria = null;
    private PuntoWeb punti[] = null;

}
