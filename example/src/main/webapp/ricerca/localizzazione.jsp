<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- Output page of the localisation bean (localizzaIndirizzo.exit.success): what was localised, and how. --%>
<c:set var="loc" value="${navigationMapping.localizzaIndirizzo}"/>
<p id="indirizzoLocalizzato">${fn:escapeXml(loc.indString)}</p>
<div class="messaggio" id="msgLocalizzazione">${fn:escapeXml(loc.msgIndirizzsoTrovato)}</div>
