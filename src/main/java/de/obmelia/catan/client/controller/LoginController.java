/*
 * Collects login data (user name, client address, server address and port) and, once a name is
 * present, creates the Client, registers it and switches to the board view. The combo boxes and
 * name field are bound to the Model in both directions when setModel runs, so the Model holds the
 * values that Client reads.
 */
package de.obmelia.catan.client.controller;

import de.obmelia.catan.client.Gui;
import de.obmelia.catan.client.client.Client;
import de.obmelia.catan.client.helper.IpHelper;
import de.obmelia.catan.client.model.Model;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class LoginController implements Controller, Initializable {

    @FXML
    private Button primaryButton;

    @FXML
    private TextField tfName;

    @FXML
    private ComboBox<String> cbClientIp;

    @FXML
    private ComboBox<String> cbServerIp;

    @FXML
    private ComboBox<String> cpServerPort;

    @FXML
    private Label lbMeldung;

    private Model model;

    private Client client;


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The public IP is selected first, then replaced by the first interface address starting
        // with "172." if there is one.
        List<String> ips = IpHelper.getInterfaceIPs();
        cbClientIp.getItems().addAll(ips);
        cbClientIp.getSelectionModel().select(IpHelper.getPublicIP());
        for (String ip : ips) {
            if (ip.startsWith("172.")) {
                cbClientIp.getSelectionModel().select(ip);
                break;
            }
        }

        List<String> servers = Arrays.asList("game-server.example",
                "192.168.65.42", "localhost", "127.0.0.1");
        cbServerIp.getItems().addAll(servers);
        // The first server in the list is preselected.
        cbServerIp.getSelectionModel().selectFirst();
    }


    @FXML
    private void switchToGame() throws IOException {
        // Both null and empty names stop the login and show a message instead.
        if (tfName.getText() != null && !tfName.getText().isEmpty()) {
            // These properties are set before the Client is created: a 30000 ms RMI response
            // timeout, and the address RMI puts in exported references, taken from the chosen
            // client IP.
            System.setProperty("sun.rmi.transport.tcp.responseTimeout", "30000");
            System.setProperty("java.rmi.server.hostname", model.getClientIP());

            client = new Client(model);
            // The Client is handed to Gui before registering, so the next view can find it.
            Gui.setClient(client);
            // A false result keeps this view and shows an error message.
            boolean login = client.register();
            if (login) {
                Gui.setRoot("gameBoard");
            }
            else {
                lbMeldung.setText("Fehler bei der Anmeldung.");
            }
        }
        else {
            tfName.setPromptText("Setze einen Namen");
            lbMeldung.setText("Setze einen Username.");
        }
    }


    @Override
    public void setRemoteClient(Client client) {
        this.client = client;
    }

    @Override
    public Model getModel() {
        return this.model;
    }

    @Override
    public void setModel(Model model) {
        this.model = model;
        bindProperties();

    }
    private void bindProperties() {
        // Binding copies the Model's value into the box, so the selections below run afterwards to
        // push the chosen address back into the Model.
        cbClientIp.valueProperty().bindBidirectional(model.getClientIPProperty());
        cbClientIp.getSelectionModel().select(IpHelper.getPublicIP());
        List<String> ips = IpHelper.getInterfaceIPs();
        for (String ip : ips) {
            if (ip.startsWith("172.")) {
                cbClientIp.getSelectionModel().select(ip);
                break;
            }
        }

        cbServerIp.valueProperty().bindBidirectional(model.getServerIPProperty());
        cbServerIp.getSelectionModel().selectFirst();

        // The port box has no items added in initialize, so selectFirst only has an effect if
        // items come from elsewhere.
        cpServerPort.valueProperty().bindBidirectional(model.getServerPortProperty());
        cpServerPort.getSelectionModel().selectFirst();

        tfName.textProperty().bindBidirectional(model.getUserNameProperty());
    }
}
