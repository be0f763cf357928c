/*
 * The click control of a map: a press and a release on the map (the same point for a click, two
 * corners for a rectangle) go to the map as pixel coordinates from its top left corner.
 */
OpenLayers.GreaseOl.Control.Click = function(map) {
	this.map = map;
	this.inizio = null;
};

OpenLayers.GreaseOl.Control.Click.prototype.attiva = function() {
	var control = this, div = this.map.div();
	if (!div) return;
	div.onmousedown = function(e) {
		control.inizio = control.pixel(e || window.event);
		return false;
	};
	div.onmouseup = function(e) {
		if (!control.inizio) return false;
		var inizio = control.inizio;
		control.inizio = null;
		control.map.click(inizio, control.pixel(e || window.event));
		return false;
	};
};

OpenLayers.GreaseOl.Control.Click.prototype.pixel = function(e) {
	var r = this.map.div().getBoundingClientRect();
	return [Math.round(e.clientX - r.left), Math.round(e.clientY - r.top)];
};
