<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:jeegfw" prefix="gis" %>
<%@ taglib uri="urn:jeegfw-ol" prefix="ol" %>
<!DOCTYPE html>
<f:view>
<html>
<head>
<title>jeegfw example (OpenLayers)</title>
<ol:gisStart formId="gis" treeastoc="true"/>
<%@ include file="/WEB-INF/jspf/stile.jspf" %>
</head>
<body>
<h:form id="gis">
<%@ include file="/WEB-INF/jspf/strumenti.jspf" %>
    <ol:toc id="toc" formId="gis" mappaObj="mappa" tocObj="toc"/>
  </div>

  <gis:window id="finestraMappa" formId="gis" title="Map" w="902" h="624" postop="40" posleft="250"
      controls="false" resizable="false" draggable="false" addDefaultStyles="true">
    <ol:mappa id="mappa" formId="gis" mappaObj="mappa" tocTreeId="toc"/>
  </gis:window>

<%@ include file="/WEB-INF/jspf/risultato.jspf" %>
</h:form>
<ol:gisStop/>
</body>
</html>
</f:view>
