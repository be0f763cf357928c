/* Stands for the control that modifies the features drawn on the map; nothing calls into this file. */
