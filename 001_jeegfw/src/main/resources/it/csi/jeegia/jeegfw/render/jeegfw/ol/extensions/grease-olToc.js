/*
 * Stands for the table of contents of the OpenLayers layers; the page's TOC is TocBase of
 * jeegfw-gistoc.js, so nothing calls into this file.
 */
