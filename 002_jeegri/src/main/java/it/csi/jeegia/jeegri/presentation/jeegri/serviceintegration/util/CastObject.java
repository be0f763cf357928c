/*
 * Converts sitad entities into the web value objects Comune, Via and Provincia, and copies Comune
 * and Provincia objects. Each method returns null for null input instead of throwing. Comune and
 * Via names are split on single spaces. The tokens are kept only when there is more than one, and
 * unicoToken marks single-word names.
 */
package it.csi.jeegia.jeegri.presentation.jeegri.serviceintegration.util;

import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Provincia;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

import java.util.LinkedList;

public class CastObject {

	public static Comune getComuneBySitadComune(it.csi.sitad.lmam.entity.Comune c)
	{
		Comune com = null ;
		if (c!=null)
		{
			com = new Comune();
			com.istat = c.getCodiceIstat();
			// The province is not filled here; getProvinciaByComuneSitad converts it from the same
			// entity.
			com.provincia = null;
			com.toponimo = c.getToponimo().toUpperCase();
			com.id = c.getIdComune();

			// gestire gli spazi dei toponimi
			com.tokens = com.toponimo.split(" ");
			// For example, "SAN MAURO" splits into two tokens, so they are kept. "TORINO" gives
			// one token, so the array is dropped and unicoToken is set to true.
			if(com.tokens.length>1)
			{
				com.unicoToken = false;
			}
			else
			{
				com.tokens = null; 
				com.unicoToken = true; 
			}
		}
		return com;
	}

	/**
	 * Returns null rather than an empty array when the input is null or has no elements. Every
	 * converted element gets the same idComune.
	 */
	public static Via[] getArrayViaByViaSitad(it.csi.sitad.tpnm.entity.Via[]v,int idComune)
	{
		Via[]via = null;
		if (v!=null && v.length>0)
		{
			via = new Via[v.length];
			for(int i=0;i<via.length;i++)
			{
				via[i] = CastObject.getViaByViaSitad(v[i],idComune);
			}
		}
		return via;
	}

	public static Via getViaByViaSitad(it.csi.sitad.tpnm.entity.Via v,int idComune)
	{ 
		Via via = null;
		if (v!=null)
		{
			via = new Via();
			via.idVia = v.getIdL2();
			via.idComune = idComune;
			// The name, sedime and full name come from the entity's address chain and its
			// toString. Localita is optional and stays unset when the entity has none.
			via.nomeVia = v.getIndirizzo().getNomeVia().getNome_via();
			via.sedime = v.getIndirizzo().getTipoVia().getPreposizione();
			via.nomeCompleto = v.toString();
			if (v.getLocalita()!=null)
				via.localita = v.getLocalita().getNome();
			// gestire gli spazi dei toponimi
			via.tokens = via.nomeVia.split(" ");
			if(via.tokens.length>1)
			{
				via.unicoToken = false;
			}
			else
			{
				via.tokens = null; 
				via.unicoToken = true; 
			}
		}
		return via;
	}
 

	public static Provincia getProvinciaByComuneSitad(it.csi.sitad.lmam.entity.Comune c)
	{
		Provincia prov = null ;

		// A Provincia is built only when both the comune and its province are present.
		if (c!=null && c.getProvincia()!=null)
		{
			prov = new Provincia();
			prov.istat = c.getProvincia().getCodiceIstat();
			prov.nome = c.getProvincia().getNome().toUpperCase();
			prov.id = c.getProvincia().getIdProvincia();
		}
		return prov;
	}
 
	/**
	 * Builds a new list of per-element copies. A null list gives null, and an empty list gives an
	 * empty list.
	 */
	public static LinkedList<Comune>clonaListaComuni (LinkedList<Comune>list)
	{
		LinkedList<Comune>ret = null;
		if(list!=null)
		{
			ret = new LinkedList<Comune>();
			for(int i=0;i<list.size();i++)
			{
				ret.add(clonaComune(list.get(i)));
			}
		}
		return ret;
	}

	public static Comune clonaComune(Comune c)
	{
		Comune ret = null;
		if(c!=null)
		{
			ret = new Comune();
			ret.istat = c.istat;
			ret.toponimo = c.toponimo;
			// The province is copied as a new object.
			ret.provincia = clonaProvincia(c.provincia);
			ret.id = c.id;
			ret.unicoToken = c.unicoToken;
			// The tokens array is shared by reference, so the original and the clone point to the
			// same array.
			ret.tokens = c.tokens;
		}
		return ret;
	}

	public static Provincia clonaProvincia(Provincia p)
	{
		Provincia ret = null;
		if(p!=null)
		{
			ret = new Provincia();
			ret.istat = p.istat;
			ret.nome = p.nome;
			ret.id = p.id; 
		}
		return ret;
	}

}
