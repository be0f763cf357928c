/*
 * Criteria for a feature query: a JTS Geometry for spatial selection, a where-expression string,
 * and paging by start record and maximum row count. Both paging values are long and are 0 until
 * set.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.feature;

import com.vividsolutions.jts.geom.Geometry;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;
import it.csi.jeegia.jeegfw.dto.serviceintegration.geometrie.BaseGeometry;

import java.io.Serializable;

public class Filter extends BaseBackEndVO implements Serializable
{
	/**
	 * Holds the older BaseGeometry form of the shape. It is independent of geometria, and neither
	 * field is converted into the other.
	 */
	@Deprecated
	private BaseGeometry shape;
	private String whereExpression;
	private long maxRowReturned;
	private long startRecord;
	
	/**
	 * Starts null, and then no spatial constraint is carried.
	 */
	private Geometry	geometria	= null;
	
	
	public Geometry getGeometria()
	{
		return geometria;
	}
	
	public void setGeometria(Geometry geometria)
	{
		this.geometria = geometria;
	}
	
	@Deprecated
	public BaseGeometry getShape()
	{
		return shape;
	}
	@Deprecated
	public void setShape(BaseGeometry shape)
	{
		this.shape = shape;
	}
	
	public String getWhereExpression()
	{
		return whereExpression;
	}
	
	public void setWhereExpression(String whereExpression)
	{
		this.whereExpression = whereExpression;
	}
	
	public long getMaxRowReturned()
	{
		return maxRowReturned;
	}
	
	public void setMaxRowReturned(long maxRowReturned)
	{
		this.maxRowReturned = maxRowReturned;
	}
	
	public long getStartRecord()
	{
		return startRecord;
	}
	
	public void setStartRecord(long startRecord)
	{
		this.startRecord = startRecord;
	}
	
}
