/* Placeholder for jQuery UI (ui.resizable): nothing on the GIS page calls it. */
