/*
 * The main map of the OpenLayers page, in its div mapOl_<id>: one layer for each service shows the
 * images the server drew; a press and a release on it are a click (jeegfwMappaComune, through
 * the click control).
 */
OpenLayers.GreaseOl.MainMapOL = function(id, formId) {
	this.id = id;
	this.formId = formId;
	this.idToc = null;
	this.layers = {};
	this.dimensiona();
	var servizi = this.servizi();
	for (var i = 0; i < servizi.length; i++) this.layer(servizi[i]).mostra();
};

jeegfwMappaComune(OpenLayers.GreaseOl.MainMapOL.prototype);

OpenLayers.GreaseOl.MainMapOL.prototype.div = function() {
	return this.el('mapOl_');
};

OpenLayers.GreaseOl.MainMapOL.prototype.layer = function(idServizio) {
	if (!this.layers[idServizio]) this.layers[idServizio] = new OpenLayers.GreaseOl.Layer(this, idServizio);
	return this.layers[idServizio];
};

/* The map takes the size in its fields dimx_ and dimy_. */
OpenLayers.GreaseOl.MainMapOL.prototype.dimensiona = function() {
	var div = this.div(), dimx = this.el('dimx_'), dimy = this.el('dimy_');
	if (!div || !dimx || !dimy) return;
	div.style.width = dimx.value + 'px';
	div.style.height = dimy.value + 'px';
};

/* Sizes the map to its parent; the new size goes to the server with the next post. */
OpenLayers.GreaseOl.MainMapOL.prototype.fitToParent = function() {
	var div = this.div();
	if (!div || !div.parentNode.clientWidth || !div.parentNode.clientHeight) return;
	this.el('dimx_').value = div.parentNode.clientWidth;
	this.el('dimy_').value = div.parentNode.clientHeight;
	this.dimensiona();
};

OpenLayers.GreaseOl.MainMapOL.prototype.bind = function() {
	new OpenLayers.GreaseOl.Control.Click(this).attiva();
};

/* After the configuration from the server (olMapConfig), the map starts at its start envelope. */
OpenLayers.GreaseOl.MainMapOL.prototype.setup = function() {
	showProgressBars(this.id);
	window['startMap' + this.id]();
};

/* The page holds the images for the envelope: the TOC shows the services loaded. */
OpenLayers.GreaseOl.MainMapOL.prototype.zoomToExtent = function() {
	var servizi = this.servizi();
	for (var i = 0; i < servizi.length; i++) this.aggiornaLayer(servizi[i]);
	hideProgressBars(this.id);
};

OpenLayers.GreaseOl.MainMapOL.prototype.aggiornaLayer = function(idServizio) {
	this.layer(idServizio).mostra();
	if (this.idToc) updatetocStatus('tocTree_' + this.idToc, idServizio);
};
