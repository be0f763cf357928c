/*
 * Stands for the progress bar of the OpenLayers map; the page uses the progress bars of
 * jeegfw-gisprogressbar.js, so nothing calls into this file.
 */
