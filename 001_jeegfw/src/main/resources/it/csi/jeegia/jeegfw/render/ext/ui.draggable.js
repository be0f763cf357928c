/* Placeholder for jQuery UI (ui.draggable): nothing on the GIS page calls it. */
