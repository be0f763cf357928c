package it.csi.jeegia.jeegri.presentation.jeegri.util.managers;

import org.apache.commons.lang.StringUtils;

/**
 * Edit distance between two words, used to rank comuni and streets against the words typed.
 */
public class LevenshteinDistance {

	/**
	 * Classic Levenshtein distance: the least number of one-character insertions, deletions and
	 * substitutions that turn s into t. E.g. "GIAGGIOLO" and "GIAGIOLO" give 1.
	 */
	public static int LD(String s, String t) {
		return StringUtils.getLevenshteinDistance(s, t);
	}

}
