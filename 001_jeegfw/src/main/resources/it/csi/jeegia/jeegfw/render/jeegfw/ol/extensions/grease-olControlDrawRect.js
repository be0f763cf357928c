/*
 * Stands for the control that draws a rectangle on the map; the click control sends a press and a
 * release at two corners, so nothing calls into this file.
 */
