/* The namespace of the project's OpenLayers extensions. */
OpenLayers.GreaseOl = {};
