/*
 * Stand-in for the client factory of the TOPE territorial-units service (comuni, province), which
 * no package registry serves. It hands out a delegate that answers from the data file /tope.txt.
 */
package it.csi.sitad.tope.client.lmam;

public class TopeLmamDelegateFactory {

	public static TopeLmamDelegate getDelegate() {
		return new TopeLmamDelegate();
	}
}
