/*
 * Stands for the layer of a WMS service that the browser draws itself (olMapConfig.serviziClient);
 * the page shows only the images the server draws, so nothing calls into this file.
 */
