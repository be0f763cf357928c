/*
 * Stand-in for the request handler of the AIMS util library (ArcXML requests to an ArcIMS map
 * server), which no package registry serves. Written from the calls of jeegfw. send() hands the
 * ArcXML request to the in-process ArcIMS server of this stand-in (ArcImsServer) and returns its
 * ArcXML answer; no socket is opened, service name and host only pick the service.
 */
package it.csi.splugesf.aimsutil.io;

import it.csi.splugesf.aimsutil.dto.AimscaMapserviceVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AimsutilRequestHandler {

	private final Log log;
	private String arcXmlRequest;
	private int requestType;
	private AimscaMapserviceVO servizio;

	/** @param appender the root logger of the caller */
	public AimsutilRequestHandler(String appender) {
		log = LogFactory.getLog(appender + ".aimsutil");
	}

	public void setArcXmlRequest(String arcXmlRequest) { this.arcXmlRequest = arcXmlRequest; }
	/** 2: an image request (GET_IMAGE), 3: a query request (GET_FEATURES). */
	public void setRequestType(int requestType) { this.requestType = requestType; }
	/** Not measured: the in-process server answers at once. */
	public void setTimeoutMillisecs(int timeoutMillisecs) { }
	public void setServizio(AimscaMapserviceVO servizio) { this.servizio = servizio; }

	/** The ArcXML answer of the service. */
	public String send() throws Exception {
		log.debug("[AimsutilRequestHandler::send] " + servizio.getServiceName() + "@" + servizio.getHost() + ":" + servizio.getPorta());
		return ArcImsServer.rispondi(servizio, requestType, arcXmlRequest);
	}
}
