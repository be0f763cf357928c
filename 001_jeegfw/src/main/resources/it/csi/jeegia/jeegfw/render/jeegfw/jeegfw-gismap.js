/*
 * A map: a press and a release on its control (the same point for a click, two corners for a
 * rectangle) are a click (jeegfwMappaComune).
 */
function MappaBase(id, formId) {
	this.id = id;
	this.formId = formId;
	this.idToc = null;
}

jeegfwMappaComune(MappaBase.prototype);

/* The element of the map images. */
MappaBase.prototype.div = function() {
	return this.el('theMap_');
};

MappaBase.prototype.bind = function() {
	var mappa = this, control = this.el('mapControl_');
	if (control) jeegfwPremiRilascia(control, function(inizio, fine) { mappa.click(inizio, fine); });
};

MappaBase.prototype.start = function() {
	window['startMap' + this.id]();
};

/* Sizes the map to its parent; the new size goes to the server with the next post. */
MappaBase.prototype.fitToParent = function() {
	var map = this.el('theMap_'), control = this.el('mapControl_');
	if (!map || !map.parentNode.clientWidth || !map.parentNode.clientHeight) return;
	var w = map.parentNode.clientWidth, h = map.parentNode.clientHeight;
	this.el('dimx_').value = w;
	this.el('dimy_').value = h;
	map.style.width = control.style.width = w + 'px';
	map.style.height = control.style.height = h + 'px';
};
