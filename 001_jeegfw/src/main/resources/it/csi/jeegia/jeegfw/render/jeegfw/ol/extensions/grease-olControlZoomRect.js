/*
 * Stands for the control that zooms to a rectangle; the click control sends its two corners to the
 * server, which zooms, so nothing calls into this file.
 */
