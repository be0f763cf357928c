/*
 * Stands for the generic tile address of the TMS services that the browser draws itself; the page
 * shows only the images the server draws, so nothing calls into this file.
 */
