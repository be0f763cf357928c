/*
 * Stand-in for the StopWatch of the outside utility library, which no package registry serves.
 * It measures the time between start() and stop() and logs it under the name it was given.
 */
package it.csi.util.performance;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StopWatch {

	private final Log log;
	private long startTime;
	private long stopTime = -1;

	public StopWatch(String name) {
		log = LogFactory.getLog(name);
	}

	public void start() {
		startTime = System.currentTimeMillis();
		stopTime = -1;
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	/**
	 * Logs "className::methodName,ctx,elapsed ms msg" at INFO level.
	 */
	public void dumpElapsed(String className, String methodName, String ctx, String msg) {
		long end = stopTime < 0 ? System.currentTimeMillis() : stopTime;
		if (log.isInfoEnabled()) {
			log.info(className + "::" + methodName + "," + ctx + "," + (end - startTime) + " ms" + msg);
		}
	}
}
