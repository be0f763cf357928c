/*
 * A table of contents. A checkbox posts the form through the refresh function of its service on the
 * maps of this TOC, so the map is redrawn with the layers now on; a click on a queryable layer makes
 * it the active one.
 */
function TocBase(id, formId, hideLayers) {
	this.id = id;
	this.formId = formId;
	this.hideLayers = hideLayers;
}

TocBase.prototype.tree = function() {
	return jeegfwEl(this.formId, 'tocTree_' + this.id);
};

TocBase.prototype.rebind = function() {
	var toc = this, tree = this.tree(), i;
	if (!tree) return;
	var inputs = tree.getElementsByTagName('input');
	for (i = 0; i < inputs.length; i++)
		if (inputs[i].type == 'checkbox') inputs[i].onclick = function() { toc.accendi(this); };
	var layers = jeegfwFind(tree, 'imgLayer');
	for (i = 0; i < layers.length; i++) layers[i].onclick = function() { toc.attiva(this); };
	var panels = jeegfwFind(tree, 'panelLayer');
	for (i = 0; i < panels.length; i++) jeegfwShow(panels[i], !this.hideLayers);
};

/* The first value of an element with that id at or above node. */
TocBase.prototype.vicino = function(node, suffix) {
	for (; node && node.getElementsByTagName; node = node.parentNode) {
		var found = jeegfwFind(node, suffix);
		if (found.length > 0) return jeegfwValue(found[0]);
	}
	return null;
};

TocBase.prototype.accendi = function(checkbox) {
	var idServizio = this.vicino(checkbox, 'hiddenServizioLayer') || this.vicino(checkbox, 'hiddenServizioArgoStatus');
	for (var i = 0; i < mappe.length; i++) {
		var refresh = window['onloadFunction_' + mappe[i].getIdMappa() + '_' + idServizio];
		if (mappe[i].idToc == this.id && refresh) {
			showProgressBars(mappe[i].getIdMappa());
			refresh();
			return;
		}
	}
	checkbox.form.submit();
};

TocBase.prototype.attiva = function(div) {
	if (div.className != 'layerInattivo' && div.className != 'layerAttivo') return;
	var layers = jeegfwFind(this.tree(), 'imgLayer');
	for (var i = 0; i < layers.length; i++)
		if (layers[i].className == 'layerAttivo') layers[i].className = 'layerInattivo';
	div.className = 'layerAttivo';
	jeegfwEl(this.formId, 'idLayerAttivo_TOC_' + this.id).value = this.vicino(div, 'hiddenLayer');
	jeegfwEl(this.formId, 'idServizioAttivo_TOC_' + this.id).value = this.vicino(div, 'hiddenServizioLayer');
};

TocBase.prototype.caricato = function(idServizio) {
	var tree = this.tree();
	if (!tree) return;
	var ids = jeegfwFind(tree, 'hiddenServizioArgoStatus');
	for (var i = 0; i < ids.length; i++)
		if (ids[i].value == idServizio) {
			var stati = jeegfwFind(ids[i].parentNode, 'serviceStatusServizio');
			for (var j = 0; j < stati.length; j++) stati[j].className = 'argoNoImage';
		}
};
