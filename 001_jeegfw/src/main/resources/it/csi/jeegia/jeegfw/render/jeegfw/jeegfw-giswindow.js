/* The windows of the GIS page: open, close, minimize and restore. No drag or resize. */

function BaseWindow(id, formId, widthId, heightId, controls, resizable, draggable) {
	this.id = id;
	this.formId = formId;
	this.widthId = widthId;
	this.heightId = heightId;
	this.controls = controls;
	this.resizable = resizable;
	this.draggable = draggable;
}

BaseWindow.prototype.apri = function() {
	jeegfwShow(jeegfwWindowEl(this, 'window'), true);
	this.ripristina();
};

BaseWindow.prototype.chiudi = function() {
	jeegfwShow(jeegfwWindowEl(this, 'window'), false);
};

BaseWindow.prototype.riduci = function() {
	jeegfwShow(jeegfwWindowEl(this, 'mapWinContent'), false);
};

BaseWindow.prototype.ripristina = function() {
	jeegfwShow(jeegfwWindowEl(this, 'mapWinContent'), true);
};

/* A window whose header buttons restore, minimize and close it. */
function BaseWindowLT(id, formId, controls, resizable, draggable) {
	BaseWindow.call(this, id, formId, null, null, controls, resizable, draggable);
	var win = this;
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObkRestore'), function() { win.ripristina(); });
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObkMin'), function() { win.riduci(); });
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObk'), function() { win.chiudi(); });
}

BaseWindowLT.prototype = new BaseWindow();
