<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- The search form of the address-search box: a free-text address, or a comune. The texts go to the
     user's search bean; a button posts the bean's method to run through execEsternal(). --%>
<script type="text/javascript">
  /* posts the form to the hidden command link comando, with the parameters "name=value&..." */
  function invia(comando, parametri) {
    var form = document.forms['gis'];
    var coppie = parametri.split('&');
    for (var i = 0; i < coppie.length; i++) {
      var input = document.createElement('input');
      input.type = 'hidden';
      input.name = coppie[i].substring(0, coppie[i].indexOf('='));
      input.value = coppie[i].substring(coppie[i].indexOf('=') + 1);
      form.appendChild(input);
    }
    form['gis:_idcl'].value = comando;
    form.submit();
  }
</script>
<c:set var="ricerca" value="${navigationMapping.ricercaIndirizzo}"/>
<p>Indirizzo (es. "Pianezza, via del giaggiolo 5")<br/>
  <input type="text" id="indirizzo" name="navigationMapping.ricercaIndirizzo.indirizzo" size="30"
      value="${fn:escapeXml(ricerca.indirizzo)}"/>
  <button type="button" id="cercaIndirizzo" onclick="invia('gis:esegui', 'navigationBeanToExecute=ricercaIndirizzo.cercaIndirizzo')">Cerca</button></p>
<p>Comune<br/>
  <input type="text" id="comune" name="navigationMapping.ricercaIndirizzo.comune" size="30"
      value="${fn:escapeXml(ricerca.comune)}"/>
  <button type="button" id="cercaComune" onclick="invia('gis:esegui', 'navigationBeanToExecute=ricercaIndirizzo.cercaComune')">Cerca</button></p>
