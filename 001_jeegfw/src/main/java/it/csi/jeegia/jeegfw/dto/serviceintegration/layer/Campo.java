package it.csi.jeegia.jeegfw.dto.serviceintegration.layer;

import it.csi.jeegia.jeegfw.dto.serviceintegration.BaseBackEndVO;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtilsBean;

/**
 * Back-end description of a layer field: its name, full name, type and whether it is the primary key.
 */
public class Campo extends BaseBackEndVO implements Serializable
{
	
	private String nome = null;
	private String nomeCompleto = null;
	private String tipo = null;
	private boolean primaryKey = false;
	
	/**
	 * All fields are Strings or a boolean, so a shallow copyProperties gives an independent copy.
	 */
	public Campo clona() throws Exception
	{
		Campo ret = new Campo();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
		return ret;
	}
	
	public String getNome()
	{
		return nome;
	}
	
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	
	public String getNomeCompleto()
	{
		return nomeCompleto;
	}
	
	public void setNomeCompleto(String nomeCompleto)
	{
		this.nomeCompleto = nomeCompleto;
	}
	
	public String getTipo()
	{
		return tipo;
	}
	
	public void setTipo(String tipo)
	{
		this.tipo = tipo;
	}
	
	public boolean isPrimaryKey()
	{
		return primaryKey;
	}
	
	public void setPrimaryKey(boolean primaryKey)
	{
		this.primaryKey = primaryKey;
	}

}
