/*
 * Kinds of building a BuildSpace holds; COLONY replaces an existing MODUL.
 */
package de.obmelia.catan.server;

public enum BuildType {
	MODUL, COLONY, STREET;

}
