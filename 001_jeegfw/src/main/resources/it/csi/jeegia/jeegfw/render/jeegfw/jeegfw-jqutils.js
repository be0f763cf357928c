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
