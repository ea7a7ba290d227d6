package de.obmelia.catan;

import de.obmelia.catan.client.Gui;
import de.obmelia.catan.server.ServerMain;

/**
 * Superdinkidink Main zum ausführen des Servers oder des Clients. 
 * Mit Parametern wird der Server gestartet und ohne Parameter der Client.
 *
 */
public class SuperMain {
	public static void main(String[] args) {
		// Any argument starts the server with all arguments; none starts the client.
		if (args.length > 0) {
			ServerMain.main(args);
		} else {
			Gui.main(new String[] {});
		}
	}
}
