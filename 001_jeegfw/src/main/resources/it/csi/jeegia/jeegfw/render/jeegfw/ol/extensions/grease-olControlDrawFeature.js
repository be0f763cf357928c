/* Stands for the control that draws features on the map; nothing calls into this file. */
