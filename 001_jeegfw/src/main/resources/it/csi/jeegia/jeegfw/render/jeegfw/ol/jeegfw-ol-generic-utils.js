/*
 * Calls on all the OpenLayers maps of the page (the array mappe). A postback reloads the whole page
 * with the map as the server left it, so only a page that was not posted sets its maps up.
 */

/* The map with that id, or null. */
function jeegfwMappaOl(id) {
	for (var i = 0; i < mappe.length; i++)
		if (mappe[i].getIdMappa() == id) return mappe[i];
	return null;
}

/* On a posted page mapSetup<id>() does nothing: the map is set up already. */
function extendDefaultMapCmdOptions() {
	if (!(window.a4jStub && a4jStub.postback)) return;
	for (var i = 0; i < mappe.length; i++) window['mapSetup' + mappe[i].getIdMappa()] = function() {};
	hideProgressBars();
}

function impostaFitToParent(fit) {
	for (var i = 0; fit && i < mappe.length; i++) mappe[i].fitToParent();
}
