package it.csi.jeegia.jeegfw.util.jeegweb;

import static it.csi.jeegia.jeegfw.presentation.managers.helper.GosgissoManagersTest.assertEnv;
import static it.csi.jeegia.jeegfw.presentation.managers.helper.GosgissoManagersTest.env;
import static org.junit.Assert.*;

import it.csi.jeegia.jeegfw.dto.jeegweb.EnvelopeWeb;
import it.csi.jeegia.jeegfw.dto.jeegweb.geometry.PuntoWeb;

import org.junit.Test;

public class BaseMapUtilsTest {

	@Test
	public void puntiClik() throws Exception {
		PuntoWeb[] click = BaseMapUtils.getPuntiClik("1,5|2", "3|4,25");
		assertEquals(1.5, click[0].getCoordX(), 0);
		assertEquals(4.25, click[1].getCoordY(), 0);
		try {
			BaseMapUtils.getPuntiClik("1|2", "3");
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void proporzionaEnvelope() throws Exception {
		// widened in x about its centre to the 2:1 image
		assertEnv(BaseMapUtils.proporzionaEnvelope(200, 100, env(0, 0, 100, 100), null), -50, 0, 150, 100);
		EnvelopeWeb max = env(384000, 4986000, 402000, 4998000);
		// larger than the max: cut to it about the centre, keeping the max's height
		assertEnv(BaseMapUtils.proporzionaEnvelope(100, 100, env(380000, 4980000, 420000, 5020000), max), 384000, 4986000, 402000, 4998000);
		// outside the max on the south-west: shifted inside, size kept
		assertEnv(BaseMapUtils.proporzionaEnvelope(100, 100, env(383000, 4985000, 385000, 4987000), max), 384000, 4986000, 386000, 4988000);
		// outside on the north-east
		assertEnv(BaseMapUtils.proporzionaEnvelope(100, 100, env(401000, 4997000, 403000, 4999000), max), 400000, 4996000, 402000, 4998000);
	}
}
