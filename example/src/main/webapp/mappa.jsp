<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<!DOCTYPE html>
<html>
<head><title>jeegfw example</title></head>
<body>
<f:view>
  <h:form id="gis">
    <p>Envelope:
      <h:outputText id="xmin" value="#{action.mappa.envelope.sudovest.coordX}"/>
      <h:outputText id="ymin" value="#{action.mappa.envelope.sudovest.coordY}"/>
      <h:outputText id="xmax" value="#{action.mappa.envelope.nordest.coordX}"/>
      <h:outputText id="ymax" value="#{action.mappa.envelope.nordest.coordY}"/>
    </p>
    <p>Scale bar:
      <h:outputText id="scalimetro" value="#{action.pluginsResult.scalimetro.messaggio}"/>
      (<h:outputText id="barra" value="#{action.pluginsResult.scalimetro.lunghezzaBarra}"/> px)
    </p>
    <p>Map size:
      <h:inputText id="dimx" value="#{action.mappa.dimx}" size="5"/> x
      <h:inputText id="dimy" value="#{action.mappa.dimy}" size="5"/>
      <h:commandButton id="setup" value="Fit" actionListener="#{action.mapSetup}"/>
    </p>
  </h:form>
</f:view>
</body>
</html>
