package de.obmelia.catan.client;

import de.obmelia.catan.client.client.Client;
import de.obmelia.catan.client.controller.Controller;
import de.obmelia.catan.client.model.Model;

import java.io.IOException;
import java.rmi.RemoteException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Gui Klasse zum darstellen der GUI. 
 *
 */
public class Gui extends Application {

	/**
	 * These are static so the static setRoot and loadFXML can reach them. One scene is reused, and
	 * only its root is replaced.
	 */
	private static Scene scene;
	private static Client client;
	private static Model model;

	/**
	 * Startet die Anwendung
	 */
	@Override
	public void start(Stage stage) throws IOException {
		scene = new Scene(loadFXML("login"), 1300, 800);
		stage.setTitle("Siedler von Catan: Mars Edition");
		stage.setScene(scene);
		stage.show();
	}

	/**
	 * Methode zum setzen der fx root
	 * 
	 * @param fxml
	 * @throws IOException
	 */
	public static void setRoot(String fxml) throws IOException {
		scene.setRoot(loadFXML(fxml));
	}

	/**
	 * Ladet die FXML datei und liefert das Parent.
	 * 
	 * @param fxml
	 * @return
	 * @throws IOException
	 */
	private static Parent loadFXML(String fxml) throws IOException {
		FXMLLoader fxmlLoader = new FXMLLoader(Gui.class.getResource("view/" + fxml + ".fxml"));
		Parent p = fxmlLoader.load();
		Controller controller = fxmlLoader.getController();
		// Every view's controller must implement Controller. The client stays null until setClient
		// is called, so views loaded before that receive null.
		controller.setRemoteClient(client);
		controller.setModel(model);
		return p;
	}

	/**
	 * Stoppt den Client. 
	 */
	@Override
	public void stop() {
		if (client != null) {
			try {
				client.unregister();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Exits the JVM so the exported RMI callback object does not keep it running after the
		// window closes.
		System.exit(0);
	}

	/**
	 * Speichert den Client
	 * 
	 * @param client2
	 */
	public static void setClient(Client client2) {
		client = client2;
	}

	/**
	 * Main zum starten der Anwendung
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		model = new Model();
		client = null;
		launch();
	}

}
