<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- Output page of the search bean (ricercaIndirizzo.exit.success): its message and what it found, the
     addresses of listIndirizzi and the comuni of listIndirizziComune. A click on one posts the
     localisation bean's method with the ids of that result and its place in the list. --%>
<c:set var="ricerca" value="${navigationMapping.ricercaIndirizzo}"/>
<c:set var="bean" value="navigationMapping.localizzaIndirizzo"/>
<div class="messaggio" id="msgRicerca">${fn:escapeXml(ricerca.msgError)}</div>
<c:if test="${!empty ricerca.listIndirizzi}">
  <p>Indirizzi trovati</p>
  <ol id="listaIndirizzi">
  <c:forEach var="ind" items="${ricerca.listIndirizzi}" varStatus="riga">
    <li><button type="button" onclick="invia('gis:esegui', 'navigationBeanToExecute=localizzaIndirizzo.localizzaIndirizzo&amp;${bean}.idComune=${ind.comune.id}&amp;${bean}.idVia=${ind.via.idVia}&amp;${bean}.civico=${fn:escapeXml(ind.civico)}&amp;${bean}.idIndirizzo=${riga.index}')">${fn:escapeXml(ind.descrizione)}</button></li>
  </c:forEach>
  </ol>
</c:if>
<c:if test="${!empty ricerca.listIndirizziComune}">
  <p>Comuni trovati</p>
  <ol id="listaComuni">
  <c:forEach var="ind" items="${ricerca.listIndirizziComune}" varStatus="riga">
    <li><button type="button" onclick="invia('gis:esegui', 'navigationBeanToExecute=localizzaIndirizzo.localizzacomune&amp;${bean}.idComune=${ind.comune.id}&amp;${bean}.idVia=-1&amp;${bean}.civico=&amp;${bean}.idIndirizzo=${riga.index}')">${fn:escapeXml(ind.descrizione)}</button></li>
  </c:forEach>
  </ol>
</c:if>
