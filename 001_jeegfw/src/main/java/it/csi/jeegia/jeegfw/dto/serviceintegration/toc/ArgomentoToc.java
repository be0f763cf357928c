/*
 * Tree node that holds children and an aperto flag defaulting to true. clona copies its bean
 * properties, then gives the copy a new child list built by cloning each ArgomentoToc or LayerToc
 * child, which recurses through the whole subtree.
 */
package it.csi.jeegia.jeegfw.dto.serviceintegration.toc;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.beanutils.BeanUtilsBean;

public class ArgomentoToc extends ElementToc implements Serializable {
	
	private boolean aperto = true;

	public boolean isAperto() {
		return aperto;
	}

	public void setAperto(boolean aperto) {
		this.aperto = aperto;
	}

	
	@Override
	public ArgomentoToc clona() throws Exception{
		ArgomentoToc ret = new ArgomentoToc();
		BeanUtilsBean.getInstance().copyProperties(ret, this);
	
		// With null figli no new list is built, and the copy keeps whatever copyProperties set.
		if(this.getFigli()!=null){
			ArrayList<ElementToc> figliTmp = new ArrayList<ElementToc>();	
		
			for(ElementToc cur: this.getFigli()){
				// Children of any other ElementToc subclass are left out of the copy's list.
				if(cur instanceof ArgomentoToc){
					figliTmp.add(((ArgomentoToc)cur).clona());
				}else if(cur instanceof LayerToc){
					figliTmp.add(((LayerToc)cur).clona());
				}	
			}
			
			ret.setFigli(figliTmp);
		}
		
		return ret;
	}


}
