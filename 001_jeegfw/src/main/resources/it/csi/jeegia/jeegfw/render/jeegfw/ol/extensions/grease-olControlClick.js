/*
 * The click control of a map: a press and a release on the map (the same point for a click, two
 * corners for a rectangle) go to the map's click (jeegfwPremiRilascia).
 */
OpenLayers.GreaseOl.Control.Click = function(map) {
	this.map = map;
};

OpenLayers.GreaseOl.Control.Click.prototype.attiva = function() {
	var map = this.map, div = map.div();
	if (div) jeegfwPremiRilascia(div, function(inizio, fine) { map.click(inizio, fine); });
};
