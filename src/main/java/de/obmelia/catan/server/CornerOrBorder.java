/*
 * Kind of board site: modules and colonies need CORNER, streets BORDER.
 */
package de.obmelia.catan.server;

public enum CornerOrBorder {
	CORNER, BORDER;

}
