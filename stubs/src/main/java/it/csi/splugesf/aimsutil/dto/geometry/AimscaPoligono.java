/*
 * Stand-in for a value object of the AIMS util library (ArcXML requests to an ArcIMS map server),
 * which no package registry serves. Written from the calls of jeegfw, with only the members it
 * and the stand-in use.
 */
package it.csi.splugesf.aimsutil.dto.geometry;

import java.util.ArrayList;
import java.util.List;

public class AimscaPoligono {
	private List<AimscaPunto> punti = new ArrayList<AimscaPunto>();

	public List<AimscaPunto> getPunti() { return punti; }

	public void addPoint(AimscaPunto punto) {
		punti.add(punto);
	}
}
