/*
 * Serializable bean that pairs an alias string with a field name, a second field-name value and an
 * integer order; the strings start null, and the setters store values without checks.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration;

import java.io.Serializable;

public class Alias extends BaseBackEndVO implements Serializable
{
	private String alias = null;
	/**
	 * Defaults to 0, so an order that was never set cannot be told apart from an explicit 0.
	 */
	private int ordine = 0;
	private String nomeCampo = null;
	
	private String nomeCampoCompeto = null;
	
	public String getAlias()
	{
		return alias;
	}
	public void setAlias(String alias)
	{
		this.alias = alias;
	}
	
	public String getNomeCampo()
	{
		return nomeCampo;
	}
	public void setNomeCampo(String nomeCampo)
	{
		this.nomeCampo = nomeCampo;
	}
	
	public String getNomeCampoCompeto()
	{
		return nomeCampoCompeto;
	}
	public void setNomeCampoCompeto(String nomeCampoCompeto)
	{
		this.nomeCampoCompeto = nomeCampoCompeto;
	}
	
	public int getOrdine()
	{
		return ordine;
	}
	
	public void setOrdine(int ordine)
	{
		this.ordine = ordine;
	}
	
}
