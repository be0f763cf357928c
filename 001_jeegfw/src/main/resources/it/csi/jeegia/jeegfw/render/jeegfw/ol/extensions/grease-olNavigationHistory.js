/* Stands for the history of the map's extents (back and forward); nothing calls into this file. */
