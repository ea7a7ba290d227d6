/*
 * Receives the server's RMI callbacks for this player and turns each one into a change of client
 * state. Client builds it with its Model and hands it to the server on register, so the server can
 * push dice, resources, names, messages, victory points, turn state and track counts. Every
 * callback only queues a task with Platform.runLater, so the Model and the board controller are
 * touched on the JavaFX thread and not on the RMI thread that made the call. addComponent goes to
 * the GameBoardController instead of the Model, so setGameBoardController has to run before the
 * server sends placements.
 */
package de.obmelia.catan.client.client;

import de.obmelia.catan.client.controller.GameBoardController;
import de.obmelia.catan.client.model.Model;
import de.obmelia.catan.shared.GameClient;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import javafx.application.Platform;

/**
 * Client des Catan spieles zum Kommunizieren zum Server.
 *
 */
public class GameClientImpl extends UnicastRemoteObject implements GameClient {

	private Model model;
	private GameBoardController gameBoardController;

	/**
	 * Konstruktor
	 * 
	 * @param model
	 * @throws RemoteException
	 */
	public GameClientImpl(Model model) throws RemoteException {
		// Export as a remote object happens in the UnicastRemoteObject constructor, which is where
		// the RemoteException can come from.
		this.model = model;
	}

	/**
	 * Methode zum setzen des GUI Controllers.
	 * 
	 * @param gameBoardController
	 */
	public void setGameBoardController(GameBoardController gameBoardController) {
		this.gameBoardController = gameBoardController;
	}

	@Override
	public void getRoll(int[] ws) throws RemoteException {
		// ws is read when the task runs: index 0 becomes dice 1 and index 1 becomes dice 2, so an
		// array shorter than two fails on the FX thread, not in the remote call.
		Platform.runLater(() -> {
			this.model.setDice1(ws[0]);
			this.model.setDice2(ws[1]);
		});
	}

	@Override
	public void addComponent(String id, int spielerId) throws RemoteException {
		// The controller field is read when the task runs, so a controller set shortly after the
		// callback arrives is still used.
		Platform.runLater(() -> {
			this.gameBoardController.addComponent(id, spielerId);
		});
	}

	@Override
	public void setEisen(int anzahl) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setEisen(anzahl);
		});
	}

	@Override
	public void setRessource(int spielerid, int anzahl) throws RemoteException {
		// Takes a player id, unlike the own-resource setters, so it can set another player's
		// count.
		Platform.runLater(() -> this.model.setRessourcePlayer(spielerid, anzahl));
		
	}

	@Override
	public void setKartoffeln(int anzahl) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setKartoffeln(anzahl);
		});
	}

	@Override
	public void setStrom(int anzahl) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setStrom(anzahl);
		});
	}

	@Override
	public void setStein(int anzahl) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setStein(anzahl);
		});
	}

	@Override
	public void setWasser(int anzahl) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setWasser(anzahl);
		});
	}

	@Override
	public void setSpielerName(int spielerid, String name) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setSpielerName(spielerid, name);
		});
	}

	@Override
	public void getMessage(String nachricht) throws RemoteException {
		Platform.runLater(() -> {
			this.model.addNachricht(nachricht);
		});
	}

	@Override
	public void setMessages(List<String> nachrichten) throws RemoteException {
		// Replaces the whole message list, while getMessage appends a single message.
		Platform.runLater(() -> {
			this.model.setNachrichten(nachrichten);
		});
	}

	@Override
	public void setSiegpunkt1(int punkte) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setSiegpunkte1Property(punkte);
		});
	}

	@Override
	public void setSiegpunkt2(int punkte) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setSiegpunkte2Property(punkte);
		});
	}

	@Override
	public void setSiegpunkt3(int punkte) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setSiegpunkte3Property(punkte);
		});
	}

	@Override
	public void setSiegpunkt4(int punkte) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setSiegpunkte4Property(punkte);
		});
	}

	@Override
	public void setAktivePlayer(int id) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setAktivePlayer(id);
		});

	}

	@Override
	public void setAktive(Boolean aktive) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setAmZug(aktive);
		});

	}

	@Override
	public void setTrackCount(int spielerid, int wert) throws RemoteException {
		Platform.runLater(() -> {
			this.model.setTrackCount(spielerid, wert);
		});

	}

}
