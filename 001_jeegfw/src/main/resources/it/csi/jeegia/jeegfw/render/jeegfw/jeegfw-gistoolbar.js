/*
 * The toolbar: a click marks the selected tool (kept in the tab's session storage across the page
 * reloads), the mouse over a tool shows its over image and class.
 */
function Toolbar() {
	this.elements = [];
}

Toolbar.prototype.addObject = function(element) {
	this.elements.push(element);
	if (element.isActivable !== false && window.sessionStorage && sessionStorage.getItem('jeegfwTool')) {
		element.attivo = sessionStorage.getItem('jeegfwTool') == element.id;
	}
	element.mostra(false);
};

Toolbar.prototype.trova = function(dom) {
	for (var i = 0; i < this.elements.length; i++)
		if (this.elements[i].element == dom) return this.elements[i];
	return null;
};

Toolbar.prototype.attiva = function(dom) {
	var element = this.trova(dom);
	if (!element || element.isActivable === false) return;
	for (var i = 0; i < this.elements.length; i++) {
		this.elements[i].attivo = this.elements[i] == element;
		this.elements[i].mostra(false);
	}
	if (window.sessionStorage) sessionStorage.setItem('jeegfwTool', element.id);
};

Toolbar.prototype.select = function(dom) {
	var element = this.trova(dom);
	if (element) element.mostra(true);
};

Toolbar.prototype.unselect = function(dom) {
	var element = this.trova(dom);
	if (element) element.mostra(false);
};

function ToolbarElement(id, formId, defaultClass, overClass, activeClass, isActivable, imgSrcOver, imgSrcActive) {
	this.id = id;
	this.element = jeegfwEl(formId, id);
	this.defaultClass = defaultClass;
	this.overClass = overClass;
	this.activeClass = activeClass;
	this.isActivable = isActivable;
	this.imgSrc = this.element ? this.element.src : null;
	var over = jeegfwEl(formId, id + '_imgOverVal'), active = jeegfwEl(formId, id + '_imgActiveVal');
	var isActive = jeegfwEl(formId, id + '_isActiveVal');
	this.imgSrcOver = over ? over.src : null;
	this.imgSrcActive = active ? active.src : null;
	this.attivo = isActive != null && jeegfwValue(isActive) == 'true';
}

ToolbarElement.prototype.mostra = function(over) {
	if (!this.element) return;
	var cls = this.attivo ? this.activeClass : (over ? this.overClass : null);
	var src = this.attivo ? this.imgSrcActive : (over ? this.imgSrcOver : null);
	this.element.className = cls || this.defaultClass || '';
	this.element.src = src || this.imgSrc;
};
