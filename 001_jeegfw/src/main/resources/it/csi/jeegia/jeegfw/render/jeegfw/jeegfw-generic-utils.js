/* Toggle panels (elements whose id ends with the given suffix) and the vertical slider. */

function jeegfwTogglePanels(ids) {
	return gisJQuery('[id$="' + ids + '"]');
}

/* Calls callback(panel) after a click on a toggle panel. */
function simpleToggleAddCallBack(ids, callback) {
	gisJQuery(document).ready(function() {
		jeegfwTogglePanels(ids).click(function() { callback(this); });
	});
}

/* Puts a close icon at the top of each toggle panel; a click on it hides the panel. */
function addGreaseIconCloseToTogglePanels(formId, ids) {
	jeegfwTogglePanels(ids).each(function() {
		var panel = this, icon = document.createElement('span');
		icon.className = 'greaseIconClose';
		icon.innerHTML = '&times;';
		icon.onclick = function() { jeegfwShow(panel, false); return false; };
		panel.insertBefore(icon, panel.firstChild);
	});
}

/* Sizes each toggle panel to the width of its parent. */
function ridimensionaTogglePanels() {
	jeegfwTogglePanels('_Simpletoggle').each(function() {
		this.style.width = this.parentNode.clientWidth + 'px';
	});
}

/* Turns upright the sliders marked by a '<id>_sliderVerticale' text. */
function attviaSliderVerticale() {
	gisJQuery(document).ready(function() {
		gisJQuery('[id$="_Vert"]').each(function() {
			var id = jeegfwValue(this).replace(/_sliderVerticale$/, '');
			var sliders = jeegfwFind(document, id);
			for (var i = 0; i < sliders.length; i++) {
				sliders[i].setAttribute('orient', 'vertical');
				sliders[i].style.writingMode = 'vertical-lr';
				sliders[i].style.direction = 'rtl';
			}
		});
	});
}
