/*
 * Models one build site on the board, either a corner or a border, and records who built there and
 * what. addBuilding dispatches on the requested build type. Streets and modules need a free site
 * of the right kind. A colony upgrades an existing module owned by the same player on a corner. A
 * rule violation throws IllegalCallerException before any field changes, so a refused build leaves
 * the site as it was.
 */
package de.obmelia.catan.server;

public class BuildSpace {
	int number;
	CornerOrBorder place;
	/**
	 * Owner of the building; null while the site is free, and kept unchanged when a module becomes
	 * a colony.
	 */
	Spieler player;
	/**
	 * Null until something is built, then STREET, MODUL or COLONY; addColony reads it to require
	 * an existing module.
	 */
	BuildType buildType; 
	public BuildSpace(int number, CornerOrBorder place) {
		this.number = number;
		this.place = place;
		player = null;
		buildType = null;
	}
	
	public int getNumber() {
		return this.number;
	}
	
	public BuildType getBuildType() {
		return this.buildType;
	}
	
	/**
	 * Module und Schienen dürfen nur auf freie Plätze gebaut werden,
	 * Kolonien nur auf eigene Module.
	 * @param player
	 * @param buildType
	 * @throws IllegalCallerException
	 */
	public void addBuilding(Spieler player, BuildType buildType) throws IllegalCallerException {
		if (buildType == BuildType.COLONY) {
			addColony(player);
		} else {
			// A site holding anything refuses streets and modules, so an occupied corner can only
			// change through the COLONY branch above.
			if (this.player != null) {
				throw new IllegalCallerException("Hier hat bereits jemand hingebaut");
			} 
			if (buildType == BuildType.MODUL) {
				addModul(player);
			}
			if (buildType == BuildType.STREET) {
				addStreet(player);
			}
		}
		
	}

	private void addStreet(Spieler player) throws IllegalCallerException {
		if (this.place != CornerOrBorder.BORDER) {
			throw new IllegalCallerException("Man darf Schienen nur an den Rändern bauen");
		} 
		this.player = player;
		this.buildType = BuildType.STREET;
	}
	
	private void addModul(Spieler player) throws IllegalCallerException {
		if (this.place != CornerOrBorder.CORNER) {
			throw new IllegalCallerException("Man darf Marsmodule nur an den Ecken bauen");
		} 
		this.player = player;
		buildType = BuildType.MODUL;
	}

	private void addColony(Spieler player) throws IllegalCallerException {
		if (this.place != CornerOrBorder.CORNER) {
			throw new IllegalCallerException("Man darf Kolonien nur an den Ecken bauen");
		} 
		if (this.buildType != BuildType.MODUL) {
			throw new IllegalCallerException("Man darf Kolonien nur auf bestehende Marsmodule setzen");
		} 
		// Compares by reference, so the caller must pass the same Spieler object that built the
		// module, not an equal copy.
		if (player != this.player) {
			throw new IllegalCallerException("Es ist nicht erlaubt, Kolonien auf fremde Module zu setzen");
		} 
		this.buildType = BuildType.COLONY;
		
	}
	
	

}
