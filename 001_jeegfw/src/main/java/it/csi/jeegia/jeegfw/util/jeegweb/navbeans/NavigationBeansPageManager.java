package it.csi.jeegia.jeegfw.util.jeegweb.navbeans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Output page of each map area, kept in the session.
 */
public class NavigationBeansPageManager<K, V> extends HashMap<K, V> implements Serializable {

}
