/*
 * Holds the state of one map view: the extent envelope, the pixel size, the services shown, the
 * last click coordinates and geometry type, zoom and scale values, the window offsets and an
 * OpenLayerMapConfig. Nearly every member is a plain getter or setter. The one derived value is
 * the pipe-separated list of service ids, which getElencoServiziId rebuilds from servizioMappa on
 * every call.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.mappa;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.servizi.ServizioWeb;

import java.io.Serializable;
import java.util.Set;

public class MappaWeb implements Serializable {

	private EnvelopeWeb envelope = null;
	/**
	 * The map size defaults to 1100 by 750 pixels until setDimx, setDimy or the string setters
	 * change it.
	 */
	private int dimx = 1100;
	private int dimy = 750;
	
	private ServizioWeb[] servizioMappa = null;

	/**
	 * Holds the last result of getElencoServiziId, which overwrites it on each call.
	 */
	private String elencoServiziId = null;
	private Set<Integer> idCurServizio = null;
	private String strIdCurServizio = null;
	private String idMap = "MAP_1";
	
    private String    xclick             = null;
    private String    yclick             = null;
    private String    geometryTypeClick  = null;
    
    private double  scala = 0.0;
    private int     percentualeZoom = 100;
    private String idLayerAttivo = null;
    private String idServizioAttivo = null;
    
    private int mainOffsetLeft = 0; // il left della finestra mappa
    private int mainOffsetTop  = 0; // il top della finestra mappa
    private double livelloZoom = 0.0;
    private int livelloIndicatoreSlider = 0;
    
    /**
     * Built when the object is created, so getOlMapConfig returns a non-null object until
     * setOlMapConfig replaces it.
     */
    private OpenLayerMapConfig olMapConfig = new OpenLayerMapConfig();

	public int getMainOffsetLeft() {
		return mainOffsetLeft;
	}

	public void setMainOffsetLeft(int mainOffsetLeft) {
		this.mainOffsetLeft = mainOffsetLeft;
	}

	public int getMainOffsetTop() {
		return mainOffsetTop;
	}

	public void setMainOffsetTop(int mainOffsetTop) {
		this.mainOffsetTop = mainOffsetTop;
	}

	public int getDimx() {
		return dimx;
	}

	public void setDimx(int dimx) {
		this.dimx = dimx;
	}

	public int getDimy() {
		return dimy;
	}

	public void setDimy(int dimy) {
		this.dimy = dimy;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on text that is not an integer, leaving dimy
	 * unchanged; setDimxStr below follows the same rule for dimx.
	 */
	public void setDimyStr(String dimyStr) {
		dimy = Integer.parseInt(dimyStr);
	}

	public void setDimxStr(String dimxStr) {
		dimx = Integer.parseInt(dimxStr);
	}

	// elenco degli id dei servizi della mappa separati da "|"
	public String getElencoServiziId() {
		// Reset first so the result depends only on the current servizioMappa; a null or empty
		// array makes the method return null, not an empty string.
		elencoServiziId = null;
		// The null test sits in the loop condition, so a null array skips the loop entirely.
		for (int i = 0; servizioMappa != null && i < servizioMappa.length; i++) {
			if (elencoServiziId == null) {
				// While the string is still null, the current id starts it; if the first service's
				// id is null, the next id starts the string instead.
				elencoServiziId = servizioMappa[i].getIdServizio();
			} else {
				// Each later id is appended after a pipe; for example, ids "A", "B" and "C" give
				// "A|B|C".
				elencoServiziId = elencoServiziId + "|" + servizioMappa[i].getIdServizio();
			}
		}
		return elencoServiziId;
	}

	public void setElencoServiziId(String elencoServiziId) {
	}

    public EnvelopeWeb getEnvelope() {
        return envelope;
    }

    public void setEnvelope(EnvelopeWeb envelope) {
        this.envelope = envelope;
    }

    public Set<Integer> getIdCurServizio() {
        return idCurServizio;
    }

    public void setIdCurServizio(Set<Integer> idCurServizio) {
        this.idCurServizio = idCurServizio;
    }
    
    public String getIdMap() {
        return idMap;
    }

    public void setIdMap(String idMap) {
        this.idMap = idMap;
    }
    
    public int getPercentualeZoom() {
        return percentualeZoom;
    }

    public void setPercentualeZoom(int percentualeZoom) {
        this.percentualeZoom = percentualeZoom;
    }

    public double getScala() {
        return scala;
    }

    public void setScala(double scala) {
        this.scala = scala;
    }

    
    
    public ServizioWeb[] getServizioMappa() {
        return servizioMappa;
    }

    public void setServizioMappa(ServizioWeb[] servizioMappa) {
        this.servizioMappa = servizioMappa;
    }

    public String getStrIdCurServizio() {
        return strIdCurServizio;
    }

    public void setStrIdCurServizio(String strIdCurServizio) {
        this.strIdCurServizio = strIdCurServizio;
    }

	public String getXclick() {
		return xclick;
	}

	public void setXclick(String xclick) {
		this.xclick = xclick;
	}

	public String getYclick() {
		return yclick;
	}

	public void setYclick(String yclick) {
		this.yclick = yclick;
	}

	public String getIdLayerAttivo() {
		return idLayerAttivo;
	}

	public void setIdLayerAttivo(String idLayerAttivo) {
		this.idLayerAttivo = idLayerAttivo;
	}

	public String getIdServizioAttivo() {
		return idServizioAttivo;
	}

	public void setIdServizioAttivo(String idServizioAttivo) {
		this.idServizioAttivo = idServizioAttivo;
	}

	public OpenLayerMapConfig getOlMapConfig() {
		return olMapConfig;
	}

	public void setOlMapConfig(OpenLayerMapConfig olMapConfig) {
		this.olMapConfig = olMapConfig;
	}

	public int getLivelloIndicatoreSlider() {
		return livelloIndicatoreSlider;
	}

	public void setLivelloIndicatoreSlider(int livelloIndicatoreSlider) {
		this.livelloIndicatoreSlider = livelloIndicatoreSlider;
	}

	public double getLivelloZoom() {
		return livelloZoom;
	}

	public void setLivelloZoom(double livelloZoom) {
		this.livelloZoom = livelloZoom;
	}

	public String getGeometryTypeClick() {
		return geometryTypeClick;
	}

	public void setGeometryTypeClick(String geometryTypeClick) {
		this.geometryTypeClick = geometryTypeClick;
	}

}
