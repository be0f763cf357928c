/* Utilities of the GIS page without OpenLayers: the map scripts need none beyond the generic ones. */
