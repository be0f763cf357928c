/* The windows of the GIS page: close, minimize and restore. No drag or resize. */

function BaseWindow(id, formId) {
	this.id = id;
	this.formId = formId;
}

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
function BaseWindowLT(id, formId) {
	BaseWindow.call(this, id, formId);
	var win = this;
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObkRestore'), function() { win.ripristina(); });
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObkMin'), function() { win.riduci(); });
	jeegfwOnClick(jeegfwWindowEl(this, 'mapWinButtonsObk'), function() { win.chiudi(); });
}

BaseWindowLT.prototype = new BaseWindow();
