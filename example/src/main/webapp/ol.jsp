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
<style type="text/css">
  body { font: 13px sans-serif; margin: 0; }
  .strumento { border: 1px solid #bbb; padding: 2px; margin: 1px; background: #fff; cursor: pointer; }
  .strumentoSopra { border: 1px solid #2a6db5; padding: 2px; margin: 1px; background: #eef; cursor: pointer; }
  .strumentoAttivo { border: 2px solid #c00; padding: 1px; margin: 1px; background: #fee; cursor: pointer; }
  .messaggio { color: #c00; }
  .risultato td, .risultato th { border: 1px solid #ccc; padding: 1px 4px; }
</style>
<script type="text/javascript">
  /* the tool chosen on the toolbar: the command the next click on the map posts */
  function strumento(comando) {
    document.getElementById('gis:comando').value = comando;
  }
</script>
</head>
<body>
<h:form id="gis">
  <h:inputHidden id="comando" value="#{action.toolbar.comando}"/>

  <div style="position:absolute; left:250px; top:4px;">
    <gis:immagineToolbar id="zoomIn" formId="gis" imgSrc="/img/zoomin.svg" title="Zoom in (click)" alt="zoom in"
        isActive="true" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('ZOOMCLICKX2')"/>
    <gis:immagineToolbar id="zoomOut" formId="gis" imgSrc="/img/zoomout.svg" title="Zoom out (click)" alt="zoom out"
        isActive="false" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('ZOOMCLICKDIV2')"/>
    <gis:immagineToolbar id="zoomRect" formId="gis" imgSrc="/img/rettangolo.svg" title="Zoom to a rectangle (drag)" alt="rectangle"
        isActive="false" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('ZOOMRECT')"/>
    <gis:immagineToolbar id="pan" formId="gis" imgSrc="/img/pan.svg" title="Pan (drag)" alt="pan"
        isActive="false" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('PAN')"/>
    <gis:immagineToolbar id="fullExtent" formId="gis" imgSrc="/img/estensione.svg" title="Full extent" alt="full extent"
        isActive="false" isActivable="false" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="showProgressBars('mappa');fullExtMapmappa()"/>
    <gis:immagineToolbar id="identify" formId="gis" imgSrc="/img/identifica.svg" title="Identify the active layer (click)" alt="identify"
        isActive="false" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('IDENTIFY')"/>
    <gis:immagineToolbar id="identifyPolygon" formId="gis" imgSrc="/img/poligono.svg" title="Identify the active layer in a rectangle (drag)" alt="identify polygon"
        isActive="false" isActivable="true" defaultClass="strumento" overClass="strumentoSopra" activeClass="strumentoAttivo"
        jsClickFunction="strumento('IDENTIFY_POLYGON')"/>
    <h:outputText id="messaggio" value="#{action.messaggio}" styleClass="messaggio"/>
  </div>

  <div style="position:absolute; left:4px; top:4px; width:236px;">
    <gis:progressBar id="attesa" formId="gis" mappaId="mappa" imgUrl="/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif"/>
    <gis:scalimetro id="scalimetro" scalimetroObj="scalimetro"/>
    <p>Zoom (% of the full extent)<br/>
      <gis:gisSlider id="zoom" value="#{action.mappa.percentualeZoom}" minValue="1" maxValue="100" step="1"
          onchange="showProgressBars('mappa');eseguiComandoImm_mappa('ZOOMPERCENTUALE')"/></p>
    <p>Layers (the dot marks the layer to identify)</p>
    <ol:toc id="toc" formId="gis" mappaObj="mappa" tocObj="toc"/>
  </div>

  <gis:window id="finestraMappa" formId="gis" title="Map" w="902" h="624" postop="40" posleft="250"
      controls="false" resizable="false" draggable="false" addDefaultStyles="true">
    <ol:mappa id="mappa" formId="gis" mappaObj="mappa" tocTreeId="toc"/>
  </gis:window>

  <div style="position:absolute; left:250px; top:700px; width:902px;">
  <gis:windowLt id="finestraRisultato" formId="gis" title="Identify" addDefaultStyles="true">
    <h:dataTable id="risultato" value="#{action.risultato.tableRows}" var="riga" styleClass="risultato"
        rendered="#{action.risultato != null}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{action.risultato.tableDesc.COL1.nomeCampo}"/></f:facet>
        <h:outputText value="#{riga.valori.COL1}"/>
      </h:column>
      <h:column rendered="#{action.risultato.tableDesc.COL2 != null}">
        <f:facet name="header"><h:outputText value="#{action.risultato.tableDesc.COL2.nomeCampo}"/></f:facet>
        <h:outputText value="#{riga.valori.COL2}"/>
      </h:column>
      <h:column rendered="#{action.risultato.tableDesc.COL3 != null}">
        <f:facet name="header"><h:outputText value="#{action.risultato.tableDesc.COL3.nomeCampo}"/></f:facet>
        <h:outputText value="#{riga.valori.COL3}"/>
      </h:column>
      <h:column rendered="#{action.risultato.tableDesc.COL4 != null}">
        <f:facet name="header"><h:outputText value="#{action.risultato.tableDesc.COL4.nomeCampo}"/></f:facet>
        <h:outputText value="#{riga.valori.COL4}"/>
      </h:column>
    </h:dataTable>
  </gis:windowLt>
  </div>
</h:form>
<ol:gisStop/>
</body>
</html>
</f:view>
