/*
 * Stand-in for the delegate factory of the GOSGISSO back end (map services, images and feature
 * queries for the applications), which no package registry serves. It hands out the one in-process
 * delegate, which answers from the data file /gosgisso-data.txt.
 */
package it.csi.gosgis.gosgisso.business.delegate.base;

public class GosgissoBaseDelegateFactory {

	private static final GosgissoBaseDelegate DELEGATE = new GosgissoBaseDelegate();

	public static GosgissoBaseDelegate getDelegate() {
		return DELEGATE;
	}
}
