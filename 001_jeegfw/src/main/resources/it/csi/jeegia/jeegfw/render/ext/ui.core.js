/* Placeholder for jQuery UI (ui.core): nothing on the GIS page calls it. */
