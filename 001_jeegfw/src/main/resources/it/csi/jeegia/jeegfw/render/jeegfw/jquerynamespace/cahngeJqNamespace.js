/* The name under which the GIS page scripts call jQuery. */
var gisJQuery = jQuery;
