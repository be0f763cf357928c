package it.csi.jeegia.jeegfw.dto.jeegweb.geometry;

import java.io.Serializable;

/**
 * Rappresentazione di un punto con coordinate double.
 *
 */
public class PuntoWeb implements Serializable
{
    /**
     * Costruttore di default, le coordinate vengono definite successivamente.
     */
    public PuntoWeb()
    {
        super();
    }

    /**
     * Costruttore.
     *  @param x coord X
     *  @param y coord Y
     *  @throws Exception
     */
    public PuntoWeb(Double x, Double y) throws Exception
    {
        super();
        coordX = x;
        coordY = y;
    }
    
    public Double getCoordX() { return coordX; }
    public Double getCoordY() { return coordY; }
    
    /**
     * intValue truncates toward zero: 12.9 gives 12 and -12.9 gives -12. Throws
     * NullPointerException when coordX is unset.
     */
    public int    getIntCoordX() { return coordX.intValue(); }
    public int    getIntCoordY() { return coordY.intValue(); }

    public void setCoordX(Double valore) 
    { coordX = valore; 
      coordXStr = valore.toString();  
    }
    public void setCoordY(Double valore) 
    { coordY = valore; 
      coordYStr = valore.toString();
    }

    
    /**
     * Built from coordX; an unset coordinate gives null.
     */
    public String getCoordXStr() { return coordX == null ? null : coordX.toString(); }
    public String getCoordYStr() { return coordY == null ? null : coordY.toString(); }

    public void setCoordXStr(String valore)
    {
        try
        {
            //Caricamento del valore double in base alla formattazione inglese o italiana del parametro.
            coordX = new Double(valore.replace(',','.'));
            coordXStr = coordX.toString();
        }
        catch(Exception e)
        {
            /**
             * In caso di problemi, si resetta il punto (e si blocca anche un successivo disegno sulla mappa).
             */
            coordX = null;
        }
    }
    
    public void setCoordYStr(String valore)
    {
        try
        {
            //Caricamento del valore double in base alla formattazione inglese o italiana del parametro.
            coordY = new Double(valore.replace(',','.'));
            coordYStr = coordY.toString();
        }
        catch(Exception e)
        {
            /**
             * In caso di problemi, si resetta il punto (e si blocca anche un successivo disegno sulla mappa).
             */
            coordY = null;
        }
    }    
    private Double coordX = null;
    private Double coordY = null;

    private String coordXStr = null;
    private String coordYStr = null;
        
}
