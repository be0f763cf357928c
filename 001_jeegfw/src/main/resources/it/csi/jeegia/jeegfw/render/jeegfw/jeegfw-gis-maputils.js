/*
 * Calls on all the maps of the page (the array mappe). A postback reloads the whole page with the
 * new images, so a map is started only on a page that was not posted, and refreshing only marks
 * what has arrived.
 */
var jeegfwChiamateParallele = false;

function jeegfwMappe(id) {
	var found = [];
	for (var i = 0; i < mappe.length; i++)
		if (id == null || mappe[i].getIdMappa() == id) found.push(mappe[i]);
	return found;
}

function impostaChiamateAjaxParallele() {
	jeegfwChiamateParallele = true;
}

function fitAllMapsToParents() {
	for (var i = 0; i < mappe.length; i++) mappe[i].fitToParent();
}

function startAllMaps() {
	if (window.a4jStub && a4jStub.postback) {
		hideProgressBars();
		return;
	}
	for (var i = 0; i < mappe.length; i++) mappe[i].start();
}

/* The images have come with the page: the TOC shows the services loaded. */
function refreshMaps(id) {
	var found = jeegfwMappe(id);
	for (var i = 0; i < found.length; i++) {
		var servizi = found[i].servizi();
		for (var j = 0; found[i].idToc && j < servizi.length; j++)
			updatetocStatus('tocTree_' + found[i].idToc, servizi[j]);
	}
	hideProgressBars(id);
}
