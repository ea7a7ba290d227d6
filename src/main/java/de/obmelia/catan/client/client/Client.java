package de.obmelia.catan.client.client;

import de.obmelia.catan.client.controller.GameBoardController;
import de.obmelia.catan.client.model.Model;
import de.obmelia.catan.shared.GameServer;
import de.obmelia.catan.shared.RemoteServer;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Client Klasse zum verbinden zum Server und verarbeitung von
 * User/Spiel-Interaktionen. Dient als Wrapper des GameServer.
 *
 */
public class Client {
	/**
	 * remoteServer is used only to register. gameServer is the handle returned by register and
	 * stays null until that succeeds. All game calls below need it.
	 */
	private RemoteServer remoteServer;
	private Model model;
	private GameClientImpl gameClient;
	private GameServer gameServer;

	/**
	 * Konstruktor
	 * 
	 * @param model
	 */
	public Client(Model model) {
		this.model = model;
		try {
			// This is created before connecting so register has a callback object to send. If
			// export fails, gameClient stays null.
			this.gameClient = new GameClientImpl(model);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A failed connection leaves remoteServer null, and register tries once more.
		this.connectToServer();
	}

	/**
	 * Methode zum verbinden zum Server
	 */
	public void connectToServer() {
		try {
			// The port is parsed from text. A non-numeric port throws NumberFormatException, which
			// is not caught here. The registry is only contacted by lookup.
			Registry registry = LocateRegistry.getRegistry(model.getServerIP(),
					Integer.parseInt(model.getServerPort()));
			this.remoteServer = (RemoteServer) registry.lookup("server");
		} catch (RemoteException | NotBoundException e) {
			System.out.println("Verbindung zum Server fehlgeschlagen.");
		}
	}

	/**
	 * Methode zum registrieren auf dem Server zum beitreten des Spiels.
	 * 
	 * @return
	 */
	public boolean register() {
		// Retries the connection once if the constructor could not reach the server.
		if (this.remoteServer == null) {
			this.connectToServer();
		}
		if (this.remoteServer != null) {
			// An empty user name is rejected without contacting the server and returns false.
			if (!"".equals(this.model.getUserName())) {
				try {
					// The server answers with the GameServer that this client uses for all further
					// calls.
					this.gameServer = this.remoteServer.register(this.model.getUserName(), this.gameClient);
					return true;
				} catch (RemoteException e) {
					System.out.println("Problem bei der Anmeldung.");
					System.out.println(e.getMessage());
					return false;
				}
			}
		} else {
			System.out.println("Probleme bei der Anmeldung");
		}
		return false;
	}

	/**
	 * Methode zum austragen vom Server, nutzt das Remote objekt.
	 * 
	 * @throws RemoteException
	 */
	public void unregister() throws RemoteException {
		// Does nothing before a successful register or with an empty name, so Gui.stop may call it
		// even if login never finished.
		if (this.gameServer != null && !"".equals(this.model.getUserName())) {
			this.gameServer.removePlayer(this.model.getUserName());
		}
	}

	/**
	 * Methode zum wuerfeln, nutzt das Remote objekt.
	 */
	public void roll() {
		try {
			// Like the methods below, this throws NullPointerException if called before register
			// succeeded. Remote errors are only printed.
			this.gameServer.roll();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Methode zum hinzufügen einer Komponente, nutzt das Remote objekt.
	 * 
	 * @param id
	 */
	public void addComponent(String id) {
		try {
			// Remote errors are printed only as a message, so a rejected placement leaves no local
			// change.
			this.gameServer.addComponent(id, this.model.getUserName());
		} catch (RemoteException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Methode setzen eines GameBoardControllers.
	 * 
	 * @param gameBoardController
	 */
	public void setGameBoardController(GameBoardController gameBoardController) {
		this.gameClient.setGameBoardController(gameBoardController);
	}

	/**
	 * adds Eisen to player, uses remote object
	 */
	public void addEisen() {
		try {
			this.gameServer.addEisen(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * adds Kartoffeln to player, uses remote object
	 */
	public void addKartoffeln() {
		try {
			this.gameServer.addKartoffeln(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * adds Strom to player, uses remote object
	 */
	public void addStrom() {
		try {
			this.gameServer.addStrom(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * adds Stein to player, uses remote object
	 */
	public void addStein() {
		try {
			this.gameServer.addStein(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * adds Wasser to player, uses remote object
	 */
	public void addWasser() {
		try {
			this.gameServer.addWasser(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes Eisen from player, uses remote object
	 */
	public void removeEisen() {
		try {
			this.gameServer.removeEisen(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes Kartoffeln from player, uses remote object
	 */
	public void removeKartoffel() {
		try {
			this.gameServer.removeKartoffeln(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes Stein from player, uses remote object
	 */
	public void removeStein() {
		try {
			this.gameServer.removeStein(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes Strom from player, uses remote object
	 */
	public void removeStrom() {
		try {
			this.gameServer.removeStrom(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes Wasser from player, uses remote object
	 */
	public void removeWasser() {
		try {
			this.gameServer.removeWasser(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Methode zum senden einer nachricht and den Server, nutzt das Remote objekt.
	 * 
	 * @param message
	 */
	public void sendMessage(String message) {
		try {
			this.gameServer.sendMessage(this.model.getUserName(), message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Entfernt siegpunkte von Spieler 1, nutzt das Remote objekt.
	 */
	public void removeSiegpunkt1() {
		try {
			// The player number is fixed by the method name. Unlike the resource methods, no user
			// name is sent.
			this.gameServer.removeSiegpunkt1();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Entfernt siegpunkte von Spieler 2, nutzt das Remote objekt.
	 */
	public void removeSiegpunkt2() {
		try {
			this.gameServer.removeSiegpunkt2();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entfernt siegpunkte von Spieler 3, nutzt das Remote objekt.
	 */
	public void removeSiegpunkt3() {
		try {
			this.gameServer.removeSiegpunkt3();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entfernt siegpunkte von Spieler 4, nutzt das Remote objekt.
	 */
	public void removeSiegpunkt4() {
		try {
			this.gameServer.removeSiegpunkt4();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addSiegpunkt1() {
		try {
			this.gameServer.addSiegpunkt1();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addSiegpunkt2() {
		try {
			this.gameServer.addSiegpunkt2();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addSiegpunkt3() {
		try {
			this.gameServer.addSiegpunkt3();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addSiegpunkt4() {
		try {
			this.gameServer.addSiegpunkt4();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Methode zum setzen des aktiven Spielers.
	 * @param id
	 */
	public void setAktivePlayer(int id) {
		try {
			this.gameServer.setAktivePlayer(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Beendet den Zug des aktuellen Spielers.
	 */
	public void zuBeenden() {
		try {
			this.gameServer.zuBeenden(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reduziert die TrackCount des Spielers.
	 * @param spielerId
	 */
	public void removeTrackCount(int spielerId) {
		try {
			this.gameServer.removeTrackCount(spielerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Erhoeht die TrackCount des Spielers.
	 * @param spielerId
	 */
	public void addTrackCount(int spielerId) {
		try {
			this.gameServer.addTrackCount(spielerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Methode zum handeln mit dem Server.
	 */
	public void handeln() {
		try {
			this.gameServer.handeln(this.model.getUserName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}
}
