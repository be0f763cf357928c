/* Helpers of the GIS page scripts. */

/* The element of a JSF component: its client id is formId:id inside a form. */
function jeegfwEl(formId, id) {
	if (formId && formId != 'null') {
		var el = document.getElementById(formId + ':' + id);
		if (el) return el;
	}
	return document.getElementById(id);
}

/* The elements under node whose id is suffix or ends with ':' + suffix. */
function jeegfwFind(node, suffix) {
	var found = [], all = node.getElementsByTagName('*');
	for (var i = 0; i < all.length; i++) {
		var id = all[i].id || '';
		if (id == suffix || id.substring(id.length - suffix.length - 1) == ':' + suffix) found.push(all[i]);
	}
	return found;
}

/* The text of an output or the value of an input. */
function jeegfwValue(el) {
	return el.tagName == 'INPUT' ? el.value : (el.textContent || el.innerText || '');
}

function jeegfwShow(el, show) {
	if (el) el.style.display = show ? '' : 'none';
}

/* The hidden fields of the services drawn on the map with that id, one in each service's panel of images. */
function jeegfwCampiServizi(idMappa) {
	var found = [], fields = jeegfwFind(document, 'hiddenIdServizioMapImages');
	for (var i = 0; i < fields.length; i++)
		if (fields[i].id.indexOf('servizziID_' + idMappa + ':') >= 0) found.push(fields[i]);
	return found;
}

/*
 * A press and a release on el (the same point for a click, two corners for a rectangle) go to
 * fine(inizio, fine) as pixel coordinates from its top left corner.
 */
function jeegfwPremiRilascia(el, fine) {
	var inizio = null;
	var pixel = function(e) {
		var r = el.getBoundingClientRect();
		return [Math.round(e.clientX - r.left), Math.round(e.clientY - r.top)];
	};
	el.onmousedown = function(e) {
		inizio = pixel(e || window.event);
		return false;
	};
	el.onmouseup = function(e) {
		if (!inizio) return false;
		var primo = inizio;
		inizio = null;
		fine(primo, pixel(e || window.event));
		return false;
	};
}

/*
 * What every kind of map (MappaBase, OpenLayers.GreaseOl.MainMapOL) does alike, on its prototype:
 * its id, TOC, elements and services, and a click, which goes as pixel coordinates "x1|x2" and
 * "y1|y2" into its click fields, then calcolaNavigazione_<id>() posts them.
 */
function jeegfwMappaComune(proto) {
	proto.getIdMappa = function() {
		return this.id;
	};
	proto.setIdToc = function(idToc) {
		this.idToc = idToc;
	};
	proto.el = function(prefix) {
		return jeegfwEl(this.formId, prefix + this.id);
	};
	/* The ids of the services drawn on this map. */
	proto.servizi = function() {
		var ids = [], fields = jeegfwCampiServizi(this.id);
		for (var i = 0; i < fields.length; i++) ids.push(fields[i].value);
		return ids;
	};
	proto.click = function(inizio, fine) {
		this.el('calcolaNavigazione_xClick_').value = inizio[0] + '|' + fine[0];
		this.el('calcolaNavigazione_yClick_').value = inizio[1] + '|' + fine[1];
		showProgressBars(this.id);
		window['calcolaNavigazione_' + this.id]();
	};
}

/* Calls on all the maps of the page (the array mappe). */
function setDefaultMapCmdOptions() {
	for (var i = 0; i < mappe.length; i++) mappe[i].bind();
}

/* Nothing is left to load after a service. */
function refreshNext(id) {
	hideProgressBars(id);
}

/* No browser drag or selection of the map images. */
function disableDefBorswerEvents() {
	for (var i = 0; i < mappe.length; i++) {
		var div = mappe[i].div();
		if (div) div.ondragstart = div.onselectstart = function() { return false; };
	}
}
