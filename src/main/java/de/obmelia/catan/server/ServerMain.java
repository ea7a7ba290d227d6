package de.obmelia.catan.server;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Startet den Server: RMI Registry auf Port 1099 mit dem Namen "server".
 *
 */
public class ServerMain {

	private static Registry registry;

	/**
	 * Main zum starten des Servers
	 * 
	 * @param args erstes Argument: die Adresse, unter der die Clients den Server erreichen
	 */
	public static void main(String[] args) {
		System.setProperty("java.rmi.server.hostname", args[0]);
		try {
			registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
			registry.rebind("server", new Server());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
