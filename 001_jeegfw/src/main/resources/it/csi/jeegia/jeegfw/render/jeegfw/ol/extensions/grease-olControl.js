/* The namespace of the controls of the maps. */
OpenLayers.GreaseOl.Control = {};
