package de.obmelia.catan.client;

/**
 * Superdinkydink main um die Gui zu starten.
 *
 */
public class SuperMain {
	public static void main(String[] args) {
		// Forwards args, but Gui.main ignores them and launches without arguments.
		Gui.main(args);
	}
}
