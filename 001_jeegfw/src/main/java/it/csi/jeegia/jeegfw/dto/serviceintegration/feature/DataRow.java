package it.csi.jeegia.jeegfw.dto.serviceintegration.feature;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;

import java.io.Serializable;

import com.vividsolutions.jts.geom.Geometry;

/**
 * One row of a query result: the field values in the order of ResultSet.getCampi, the feature's
 * geometry and its envelope.
 */
public class DataRow extends BaseBackEndVO implements Serializable
{
	
	private Object[] valori = null;
	private Geometry geometry = null;
	private Envelope envelope = null;
	
	public Object[] getValori()
	{
		return valori;
	}
	
	public void setValori(Object[] valori)
	{
		this.valori = valori;
	}
	
	public Geometry getGeometry()
	{
		return geometry;
	}
	
	public void setGeometry(Geometry geometry)
	{
		this.geometry = geometry;
	}
	
	public void setEnvelope(Envelope envelope)
	{
		this.envelope = envelope;
	}

}
