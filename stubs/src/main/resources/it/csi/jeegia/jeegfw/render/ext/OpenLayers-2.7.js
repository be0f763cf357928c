/*
 * Stand-in for OpenLayers 2.7, which no package registry serves: only the OpenLayers namespace that
 * the page's own scripts (jeegfw/ol) hang their classes on.
 */
var OpenLayers = {};
