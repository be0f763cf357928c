/*
 * Stand-in for the client factory of the TOPE street-name service, which no package registry
 * serves. It hands out a delegate that answers from the data file /tope.txt.
 */
package it.csi.sitad.tope.client.tpnm;

public class TopeTpnmDelegateFactory {

	public static TopeTpnmDelegate getDelegate() {
		return new TopeTpnmDelegate();
	}
}
