/* The progress bars of the maps: shown while a map waits for its images. */

function ProgressBar(formId, id, mappaId, timeOut) {
	this.formId = formId;
	this.id = id;
	this.mappaId = mappaId;
	this.timeOut = timeOut;
}

ProgressBar.prototype.mostra = function(visibile) {
	jeegfwShow(jeegfwEl(this.formId, this.id + '_progressBarBlock'), visibile);
	if (visibile && this.timeOut > 0) {
		var bar = this;
		setTimeout(function() { bar.mostra(false); }, this.timeOut);
	}
};

/* The bars of the map with that id, or of all maps. */
function jeegfwProgressBars(mappaId, visibile) {
	for (var i = 0; i < progressBars.length; i++)
		if (mappaId == null || progressBars[i].mappaId == mappaId) progressBars[i].mostra(visibile);
}

function showProgressBars(mappaId) {
	jeegfwProgressBars(mappaId, true);
}

function hideProgressBars(mappaId) {
	jeegfwProgressBars(mappaId, false);
}
