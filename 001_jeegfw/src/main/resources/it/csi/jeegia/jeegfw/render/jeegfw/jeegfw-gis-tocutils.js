/* Calls on the tables of contents, named by the id of their tree ('tocTree_' + toc id). */

function jeegfwTocs(treeId) {
	var found = [];
	for (var i = 0; i < tocs.length; i++)
		if ('tocTree_' + tocs[i].id == treeId) found.push(tocs[i]);
	return found;
}

function rebindTOC(treeId) {
	var found = jeegfwTocs(treeId);
	for (var i = 0; i < found.length; i++) found[i].rebind();
}

/* Marks the service as loaded in the TOC. */
function updatetocStatus(treeId, idServizio) {
	var found = jeegfwTocs(treeId);
	for (var i = 0; i < found.length; i++) found[i].caricato(idServizio);
}

/* Shows the trees of the TOCs as plain nested lists. */
function fixTreeForToc() {
	gisJQuery(document).ready(function() {
		gisJQuery('[id*="tocTree_"] ul').css({ listStyle: 'none', paddingLeft: '12px', margin: '0' });
	});
}
