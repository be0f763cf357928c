/*
 * A map: a press and a release on it (the same point for a click, two corners for a rectangle) go
 * as pixel coordinates "x1|x2" and "y1|y2" into its click fields, then calcolaNavigazione_<id>()
 * posts them.
 */
function MappaBase(id, formId) {
	this.id = id;
	this.formId = formId;
	this.idToc = null;
}

MappaBase.prototype.getIdMappa = function() {
	return this.id;
};

MappaBase.prototype.setIdToc = function(idToc) {
	this.idToc = idToc;
};

MappaBase.prototype.el = function(prefix) {
	return jeegfwEl(this.formId, prefix + this.id);
};

MappaBase.prototype.bind = function() {
	var mappa = this, control = this.el('mapControl_');
	if (!control) return;
	control.onmousedown = function(e) {
		mappa.inizio = mappa.pixel(e || window.event, control);
		return false;
	};
	control.onmouseup = function(e) {
		if (!mappa.inizio) return false;
		var inizio = mappa.inizio;
		mappa.inizio = null;
		mappa.click(inizio, mappa.pixel(e || window.event, control));
		return false;
	};
};

MappaBase.prototype.pixel = function(e, el) {
	var r = el.getBoundingClientRect();
	return [Math.round(e.clientX - r.left), Math.round(e.clientY - r.top)];
};

MappaBase.prototype.click = function(inizio, fine) {
	this.el('calcolaNavigazione_xClick_').value = inizio[0] + '|' + fine[0];
	this.el('calcolaNavigazione_yClick_').value = inizio[1] + '|' + fine[1];
	showProgressBars(this.id);
	window['calcolaNavigazione_' + this.id]();
};

MappaBase.prototype.start = function() {
	window['startMap' + this.id]();
};

/* The ids of the services drawn on this map. */
MappaBase.prototype.servizi = function() {
	var ids = [], fields = jeegfwFind(document, 'hiddenIdServizioMapImages');
	for (var i = 0; i < fields.length; i++)
		if (fields[i].id.indexOf('servizziID_' + this.id + ':') >= 0) ids.push(fields[i].value);
	return ids;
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
