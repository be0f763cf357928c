/*
 * Builds a map scale bar: it picks the allowed round distance nearest to what 100 pixels cover,
 * and returns that distance's label and pixel length in a ScalimetroResult.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.plugins.scalimetro;

import it.csi.jeegia.jeegfw.dto.jeegweb.mappa.MappaWeb;
import it.csi.jeegia.jeegfw.util.jeegweb.BaseMapUtils;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.JeegfwBasePlugin;
import it.csi.jeegia.jeegfw.util.jeegweb.plugins.JeegfwPluginInterface;

public class ScalimetroBean extends JeegfwBasePlugin implements JeegfwPluginInterface {

	@Override
	public void setMappa(MappaWeb mappaIn) {
		this.mappa=mappaIn;
	}

	@Override
	public Object onExecute(Object objIn) {
		ScalimetroResult res=new ScalimetroResult();
		try{
			// The arithmetic below treats this factor as metres per pixel.
			double scalaFactor=BaseMapUtils.calcolaScaleFactor(this.mappa);
			double[] valoriAmmessi=new double[]{1,2,5,10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,100000};
			//trovo il valore ammesso meno distante
			double diff=999999999;
			double metriPerNumPixels=scalaFactor*100;
			int divisore=1;
			String suffissoMessaggio=" mt";
			// Example: factor 3.7 gives 370 m, nearest 500, label "500 mt", bar 135 px; factor 25
			// gives 2.5 km, nearest 2, label "2 Km", bar 80 px.
			if(metriPerNumPixels>=1000){
			   suffissoMessaggio=" Km";
			   divisore=1000;
			}
			double valoreGeneralizzatoPerNumPixels=metriPerNumPixels/divisore;
			double valoreGeneralizzato=1;
			for(int i=0;i<valoriAmmessi.length;i++){
				if(Math.abs(valoriAmmessi[i]-valoreGeneralizzatoPerNumPixels)<diff){
					diff=Math.abs(valoriAmmessi[i]-valoreGeneralizzatoPerNumPixels);
					valoreGeneralizzato=valoriAmmessi[i];
				}
			}
			// A metre value rounded up to 1000 is shown as 1 km instead.
			if(new Double(valoreGeneralizzato).intValue()==1000 && suffissoMessaggio.equals(" mt")){
				res.setMessaggio("1 km");
			}else{
				res.setMessaggio(new Double(valoreGeneralizzato).intValue()+suffissoMessaggio);
			}

			valoreGeneralizzato=valoreGeneralizzato*divisore;
			int lunghezzaPx=new Double(valoreGeneralizzato/scalaFactor).intValue();
			res.setLunghezzaBarra(lunghezzaPx);
		}catch(Exception e){
		}
		// Any failure leaves the defaults, a null label and a 100 pixel bar, except whatever was
		// already set.
		return res;


	}
}
