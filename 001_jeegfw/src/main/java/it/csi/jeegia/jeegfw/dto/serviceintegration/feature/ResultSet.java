/*
 * Result of a feature query: the Campo array describing the columns, the DataRow array of rows, an
 * Envelope, and the paging counters.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.feature;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.Envelope;
import it.csi.jeegia.jeegfw.dto.serviceintegration.layer.Campo;

import java.io.Serializable;

public class ResultSet extends BaseBackEndVO implements Serializable
{
	
	private Campo[] campi;
	private DataRow[] dati;
	private Envelope envelope;
	/**
	 * hasMoreRecords, recCount and totRecordCount are each set on their own. Nothing here keeps
	 * recCount equal to dati.length or no greater than totRecordCount.
	 */
	private boolean hasMoreRecords;
	/**
	 * recCount is an int while totRecordCount is a long, so a total beyond the int range fits only
	 * in the latter.
	 */
	private int recCount;
	private long totRecordCount;
	
	public Campo[] getCampi()
	{
		return campi;
	}
	
	public void setCampi(Campo[] campi)
	{
		this.campi = campi;
	}
	
	public DataRow[] getDati()
	{
		return dati;
	}
	
	public void setDati(DataRow[] dati)
	{
		this.dati = dati;
	}
	
	public Envelope getEnvelope()
	{
		return envelope;
	}
	
	public void setEnvelope(Envelope envelope)
	{
		this.envelope = envelope;
	}
	
	public boolean isHasMoreRecords()
	{
		return hasMoreRecords;
	}
	
	public void setHasMoreRecords(boolean hasMoreRecords)
	{
		this.hasMoreRecords = hasMoreRecords;
	}
	
	public int getRecCount()
	{
		return recCount;
	}
	
	public void setRecCount(int recCount)
	{
		this.recCount = recCount;
	}
	
	public long getTotRecordCount()
	{
		return totRecordCount;
	}
	
	public void setTotRecordCount(long totRecordCount)
	{
		this.totRecordCount = totRecordCount;
	}

}
