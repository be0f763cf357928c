/* What the replies to the map's functions call (their oncomplete), with data as JSON. */

/* After mapSetup<id>(): data is the map's olMapConfig. */
function setupMap(data, id) {
	var mappa = jeegfwMappaOl(id);
	if (mappa) mappa.setup();
}

/* After startMap<id>(), fullExtMap<id>(), calcolaNavigazione_<id>(), eseguiComandoImm_<id>(): data is the map's envelope. */
function zoomMapToExtents(id, data) {
	var mappa = jeegfwMappaOl(id);
	if (mappa) mappa.zoomToExtent();
}

/* After onloadFunction_<id>_<service>() and refreshMS_<id>(): data is the service refreshed (currRefreshServizio). */
function aggiornaLayerGrease(data, id, srv) {
	var mappa = jeegfwMappaOl(id);
	if (mappa) mappa.aggiornaLayer(srv);
}
