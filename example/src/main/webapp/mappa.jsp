<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:jeegfw" prefix="gis" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<!DOCTYPE html>
<f:view>
<html>
<head>
<title>jeegfw example</title>
<gis:gisStart formId="gis" treeastoc="true"/>
<%@ include file="/WEB-INF/jspf/stile.jspf" %>
</head>
<body>
<h:form id="gis">
<%@ include file="/WEB-INF/jspf/strumenti.jspf" %>
    <gis:toc id="toc" formId="gis" mappaObj="mappa" tocObj="toc"/>
  </div>

  <gis:window id="finestraMappa" formId="gis" title="Map" w="902" h="624" postop="40" posleft="250"
      controls="false" resizable="false" draggable="false" addDefaultStyles="true">
    <gis:mappa id="mappa" formId="gis" mappaObj="mappa" tocTreeId="toc"/>
  </gis:window>

  <%-- address search: the search form, then the output page of each navigation bean in its area --%>
  <div id="ricercaIndirizzo" style="position:absolute; left:1160px; top:40px; width:320px;">
    <h:commandLink id="esegui" action="#{action.execEsternal}"/>
    <h:commandLink id="chiudi" action="#{action.clearExternal}"/>
    <jsp:include page="/ricerca/cerca.jsp"/>
    <c:forEach var="area" items="risultatiRicerca,localizzazione">
      <c:if test="${!empty mapOutputPages[area]}">
        <div class="area" id="area_${area}">
          <button type="button" style="float:right" title="Chiudi" onclick="invia('gis:chiudi', 'areaToClear=${area}')">X</button>
          <jsp:include page="${mapOutputPages[area]}"/>
        </div>
      </c:if>
    </c:forEach>
  </div>

<%@ include file="/WEB-INF/jspf/risultato.jspf" %>
</h:form>
<gis:gisStop/>
</body>
</html>
</f:view>
