/*
 * The layer of a service on a map: the panel of the images the server drew for it
 * (servizziID_<map id>:<n>:immaginiServizi_<map id>, placed by the server's offsets), shown inside
 * the map.
 */
OpenLayers.GreaseOl.Layer = function(map, idServizio) {
	this.map = map;
	this.idServizio = idServizio;
};

/* The panel of the service's images in the page, or null. */
OpenLayers.GreaseOl.Layer.prototype.pannello = function() {
	var fields = jeegfwCampiServizi(this.map.id);
	for (var i = 0; i < fields.length; i++)
		if (fields[i].value == this.idServizio) return fields[i].parentNode;
	return null;
};

OpenLayers.GreaseOl.Layer.prototype.mostra = function() {
	var pannello = this.pannello(), div = this.map.div();
	if (pannello && div && pannello.parentNode != div) div.appendChild(pannello);
};
