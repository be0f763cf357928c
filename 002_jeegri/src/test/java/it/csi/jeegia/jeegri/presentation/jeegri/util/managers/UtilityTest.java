package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Comune;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.ResultWebVO;
import it.csi.jeegia.jeegri.presentation.jeegri.webvo.Via;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/**
 * Merging of the matches of several words into one score per comune or street, and ranking.
 */
public class UtilityTest {

	private static Comune comune(int id) {
		Comune c = new Comune();
		c.id = id;
		return c;
	}

	private static Via via(long id) {
		Via v = new Via();
		v.idVia = id;
		return v;
	}

	private static ResultWebVO res(Object o, int type, Integer... distance) {
		ResultWebVO r = new ResultWebVO();
		r.obj = o;
		r.type = type;
		r.distance.addAll(Arrays.asList(distance));
		return r;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void fusioneEOrdinamento() {
		Comune a = comune(1189), b = comune(1272), c = comune(1249);
		// one list per word: PIANEZZA exact for one word and exact token for the other,
		// TORINO close at distance 2 and 1, SAN MAURO TORINESE containing the second word
		LinkedList<ResultWebVO> w1 = new LinkedList<ResultWebVO>(Arrays.asList(res(a, 1), res(b, 4, 2)));
		LinkedList<ResultWebVO> w2 = new LinkedList<ResultWebVO>(Arrays.asList(res(a, 2), res(b, 4, 1), res(c, 3)));
		HashMap<String, ResultWebVO> h = Utility.getHashComuni(new List[] {w1, w2, null});
		assertEquals(3, h.size());
		assertEquals(1100, h.get("1189").getValoreMatch());
		assertEquals(8 + 9, h.get("1272").getValoreMatch());
		assertEquals(10, h.get("1249").getValoreMatch());
		ResultWebVO[] ord = Utility.getArrayResultWebVOOrdinato(h);
		assertSame(a, ord[0].obj);
		assertSame(b, ord[1].obj);
		assertSame(c, ord[2].obj);
		assertSame(b, Utility.cercaIdComuneInList(Arrays.asList(a, b, c), 1272));
		assertNull(Utility.cercaIdComuneInList(Arrays.asList(a, c), 1272));

		// streets merge by idVia the same way
		Via v = via(118903);
		LinkedList<ResultWebVO> s1 = new LinkedList<ResultWebVO>(Arrays.asList(res(v, 2)));
		LinkedList<ResultWebVO> s2 = new LinkedList<ResultWebVO>(Arrays.asList(res(v, 4, 1), res(via(118902), 3)));
		HashMap<String, ResultWebVO> hv = Utility.getHashViePerComuni(new List[] {s1, s2});
		assertEquals(109, hv.get("118903").getValoreMatch());
		assertEquals(10, hv.get("118902").getValoreMatch());
	}

	private static ResultWebVO punti(Via v, int token, int contenuto) {
		ResultWebVO r = res(v, 2);
		r.numeroPresenzeValoreTokenEsatto = token;
		r.numeroPresenzeValoreCOntenuto = contenuto;
		return r;
	}

	@Test
	public void sceltaDeiGruppiDiVie() {
		Via[] v = {via(1), via(2), via(3), via(4), via(5), via(6)};
		// scores 1100 1100 | 900 900 | 850 | 500: the top group and the next one, if within 70%
		ResultWebVO[] r = {punti(v[0], 11, 0), punti(v[1], 11, 0), punti(v[2], 9, 0), punti(v[3], 9, 0),
				punti(v[4], 8, 5), punti(v[5], 5, 0)};
		assertEquals(Arrays.asList(v[0], v[1], v[2], v[3]), Utility.valutaRisultatiRicercaVie(r, 2));
		assertEquals(Arrays.asList(v[0], v[1]), Utility.valutaRisultatiRicercaVie(r, 1));
		// a second group under 70% of the first is dropped
		ResultWebVO[] lontani = {punti(v[0], 10, 0), punti(v[1], 6, 9)};
		assertEquals(Arrays.asList(v[0]), Utility.valutaRisultatiRicercaVie(lontani, 2));
	}
}
