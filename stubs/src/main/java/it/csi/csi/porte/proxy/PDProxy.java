/*
 * Stand-in for the delegated-port (PD) proxy of the service cooperation framework, which no package
 * registry serves. It returns a proxy of the interface named in the port's configuration, which
 * hands each call on to an instance of the implementation named there.
 */
package it.csi.csi.porte.proxy;

import it.csi.csi.porte.InfoPortaDelegata;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PDProxy {

	public static Object newInstance(InfoPortaDelegata info) throws Exception {
		ClassLoader loader = PDProxy.class.getClassLoader();
		Class<?> interfaccia = Class.forName(info.getInterfaccia(), true, loader);
		final Object servizio = Class.forName(info.getImplementazione(), true, loader).newInstance();
		return Proxy.newProxyInstance(loader, new Class<?>[] { interfaccia }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				return servizio.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(servizio, args);
			}
		});
	}
}
