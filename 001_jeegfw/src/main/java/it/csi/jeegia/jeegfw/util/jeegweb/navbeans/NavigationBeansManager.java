package it.csi.jeegia.jeegfw.util.jeegweb.navbeans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation beans of the application by their id, kept in the session.
 */
public class NavigationBeansManager<K, V> extends HashMap<K, V> implements Serializable {

}
