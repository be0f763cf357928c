/* Helpers of the windows: each window is <id>window, with its content <id>mapWinContent. */

function jeegfwWindowEl(win, suffix) {
	return jeegfwEl(win.formId, win.id + suffix);
}

function jeegfwOnClick(el, action) {
	if (el) el.onclick = function() { action(); return false; };
}
