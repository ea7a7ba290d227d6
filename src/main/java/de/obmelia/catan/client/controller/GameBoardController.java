/*
 * Shows the board screen: 19 hex polygons, card buttons, resource, victory-point and track
 * counters for four players, dice, and the chat. Most UI clicks are forwarded to the Client, and
 * the Client calls addComponent to draw placed pieces. Model properties drive the labels and
 * button states through bindings. Road and corner circles are produced by two services that share
 * paneHexagons. FXML loading runs initialize first, then setRemoteClient and setModel must follow,
 * because both use objects that initialize creates or injects.
 */
package de.obmelia.catan.client.controller;

import de.obmelia.catan.client.client.Client;
import de.obmelia.catan.client.model.Model;
import de.obmelia.catan.client.services.CirclesBorderService;
import de.obmelia.catan.client.services.CirclesCornerService;
import de.obmelia.catan.client.services.FillGameBoardService;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Polygon;
import javafx.scene.transform.Scale;

public class GameBoardController implements Initializable, Controller {

    /**
     * Null until setRemoteClient is called, so every handler below that uses it depends on that
     * call having happened.
     */
    private Client client;
    private Model model;

    /**
     * The 19 hexes are read only in initialize, where they are passed in this order to
     * FillGameBoardService and to both circle services.
     */
    @FXML
    private Polygon hex1;
    @FXML
    private Polygon hex2;
    @FXML
    private Polygon hex3;
    @FXML
    private Polygon hex4;
    @FXML
    private Polygon hex5;
    @FXML
    private Polygon hex6;
    @FXML
    private Polygon hex7;
    @FXML
    private Polygon hex8;
    @FXML
    private Polygon hex9;
    @FXML
    private Polygon hex10;
    @FXML
    private Polygon hex11;
    @FXML
    private Polygon hex12;
    @FXML
    private Polygon hex13;
    @FXML
    private Polygon hex14;
    @FXML
    private Polygon hex15;
    @FXML
    private Polygon hex16;
    @FXML
    private Polygon hex17;
    @FXML
    private Polygon hex18;
    @FXML
    private Polygon hex19;

    /**
     * These are filled by FillGameBoardService.fillCard, and their disabled state is bound to
     * resource counts in bind.
     */
    @FXML
    private Button card1;

    @FXML
    private Button card2;

    @FXML
    private Button card3;

    @FXML
    private ListView<String> chatLog;

    @FXML
    private TextField messageField;

    @FXML
    private Pane paneHexagons;


    @FXML
    private StackPane paneScale;

    @FXML
    private Label bank_energy;

    @FXML
    private Label bank_food;

    @FXML
    private Label bank_iron;

    @FXML
    private Label bank_stone;

    @FXML
    private Button devCardButton;

    @FXML
    private Button dice;

    @FXML
    private Button endTurnButton;

    @FXML
    private Label player2_armee;

    @FXML
    private Label player2_development;

    @FXML
    private Label player2_ressourcen;

    @FXML
    private Label player2_siegpunkte;

    @FXML
    private Label player2_tracks;

    @FXML
    private Label player3_armee;

    @FXML
    private Label player3_development;

    @FXML
    private Label player3_ressourcen;

    @FXML
    private Label player3_siegpunkte;

    @FXML
    private Label player3_tracks;

    @FXML
    private Label player4_armee;

    @FXML
    private Label player4_development;

    @FXML
    private Label player4_ressourcen;

    @FXML
    private Label player4_siegpunkte;

    @FXML
    private Label player4_tracks;

    @FXML
    private Label player_armee;

    @FXML
    private Label player_development;

    @FXML
    private Label player_energy;

    @FXML
    private Label player_stone;

    @FXML
    private Label player_food;

    @FXML
    private Label player_ice;

    @FXML
    private Label player_iron;

    @FXML
    private Label player_ressourcen;

    @FXML
    private Label player_siegpunkte;

    @FXML
    private Label player_tracks;

    @FXML
    private Button tradeButton;
    @FXML
    private Label spielername1;

    @FXML
    private Label spielername2;

    @FXML
    private Label spielername3;

    @FXML
    private Label spielername4;

    @FXML
    private Label würfel1;

    @FXML
    private Label würfel2;

    @FXML
    private Label würfelerg;

    @FXML
    private GridPane gridPanePlayer1;

    @FXML
    private GridPane gridPanePlayer2;

    @FXML
    private GridPane gridPanePlayer3;

    @FXML
    private GridPane gridPanePlayer4;

    /**
     * Handed to CirclesCornerService in initialize, so the service and this controller share the
     * same list object.
     */
    private List<Circle> circles = new ArrayList<>();
    /**
     * Set once in initialize from addCirclesBorder, then passed back to the service each time
     * addRoad shows the road spots.
     */
    private List<Circle> circlesBorder;
    private CirclesCornerService circlesCornerService;
    private CirclesBorderService circlesBorderService;

    /**
     * Setzt die Referenz zum Remote-Client.
     * @param client der Remote-Client.
     */
    @Override
    public void setRemoteClient(Client client) {
        // Must run after initialize, because both services are created there. Before that, these
        // two calls would dereference null fields.
        this.client = client;
        this.circlesBorderService.setRemoteClient(this.client);
        this.circlesCornerService.setRemoteClient(this.client);
        this.client.setGameBoardController(this);
    }

    /**
     * Getter für das Model
     * @return das Model
     */
    @Override
    public Model getModel() {
        return model;
    }

    /**
     * Setzt das Model und bindet die Properties
     * @param model das Model
     */
    @Override
    public void setModel(Model model) {
        this.model = model;
        // The FXML fields must already be injected, because bind reads them.
        bind();
    }

    /**
     * Binded Properties an die Elemente der Spielfeldansicht
     */
    private void bind() {
        //Bind Ressourcenanzeigen für den lokalen Spieler
        player_iron.textProperty().bind(model.getEisenProperty().asString());
        // Each label follows its Model property, so later Model changes reach the screen without
        // further calls here.
        player_energy.textProperty().bind(model.getStromProperty().asString());
        player_food.textProperty().bind(model.getKartoffelProperty().asString());
        player_stone.textProperty().bind(model.getSteinProperty().asString());
        player_ice.textProperty().bind(model.getWasserProperty().asString());
        // The local player's total is bound to player index 0, and the three opponents' labels to
        // indexes 1 to 3.
        player_ressourcen.textProperty().bind(model.getRessourcePlayer0Property().asString());

        player2_ressourcen.textProperty().bind(model.getRessourcePlayer1Property().asString());
        player3_ressourcen.textProperty().bind(model.getRessourcePlayer2Property().asString());
        player4_ressourcen.textProperty().bind(model.getRessourcePlayer3Property().asString());

        //Binde Spielernamen
        spielername1.textProperty().bind(model.getSpielerName1Property());
        spielername2.textProperty().bind(model.getSpielerName2Property());
        spielername3.textProperty().bind(model.getSpielerName3Property());
        spielername4.textProperty().bind(model.getSpielerName4Property());

        //Binde Würfelnanzeigen
        würfel1.textProperty().bind(model.getDice1Property().asString());
        würfel2.textProperty().bind(model.getDice2Property().asString());
        // A derived binding, so the total updates whenever either die changes, e.g. 3 and 4 shows
        // 7.
        würfelerg.textProperty().bind(model.getDice1Property().add(model.getDice2Property()).asString());

        //Chat
        chatLog.setItems(model.getNachrichtenObservableList());
        chatLog.getItems().addListener((ListChangeListener<Object>) c -> {
            final int size = chatLog.getItems().size();
            if (size > 0) {
                // The scroll is deferred with runLater so it runs after the current list change
                // has finished; size is captured at the moment of the change.
                Platform.runLater(() -> chatLog.scrollTo(size - 1));
            }
        });

        //Binde Siegpunkteanzeigen
        player_siegpunkte.textProperty().bind(model.getSiegpunkte1Property().asString());
        // Victory-point properties are numbered 1 to 4, while player indexes elsewhere run from 0
        // to 3.
        player2_siegpunkte.textProperty().bind(model.getSiegpunkte2Property().asString());
        player3_siegpunkte.textProperty().bind(model.getSiegpunkte3Property().asString());
        player4_siegpunkte.textProperty().bind(model.getSiegpunkte4Property().asString());

        //Disable und Enable der Buttons zum Ausspielen der Entwicklungskarten
        devCardButton.disableProperty().bind(
                (model.getKartoffelProperty().greaterThan(0))
                .and(model.getWasserProperty().greaterThan(0))
                .and(model.getEisenProperty().greaterThan(0))
                .and(model.getAmZug()).not()
        );
        // The not() applies to the whole conjunction, as it does for the development-card button
        // above. So a button is enabled only while every listed condition and getAmZug are true.
        // card1 needs Strom > 0, Stein > 0 and the turn.
        card1.disableProperty().bind(
                (model.getStromProperty().greaterThan(0))
                .and(model.getSteinProperty().greaterThan(0).and(model.getAmZug())).not()
        );
        // Enabled only with at least one each of Strom, Stein, Kartoffel and Wasser during the
        // player's turn.
        card2.disableProperty().bind(
                (model.getStromProperty().greaterThan(0))
                .and(model.getSteinProperty().greaterThan(0))
                .and(model.getKartoffelProperty().greaterThan(0))
                .and(model.getWasserProperty().greaterThan(0))
                .and(model.getAmZug()).not()
        );
        // Uses minimums instead of > 0: e.g. Wasser 2 and Eisen 3 on the player's turn enables it,
        // while Eisen 2 keeps it disabled.
        card3.disableProperty().bind(
                (model.getWasserProperty().greaterThanOrEqualTo(2))
                .and(model.getEisenProperty().greaterThanOrEqualTo(3))
                .and(model.getAmZug()).not()
        );
        //Aktiver Spieler mit weißer Farbe gekennzeichnet
        model.getAktivePlayer().addListener((observableValue, o, t1) -> {
            // o is the previous index and loses its highlight first. An index outside 0 to 3
            // matches no case, so nothing is cleared.
            switch ((int) o) {
                case 0:
                    gridPanePlayer1.setStyle("-fx-background-color: none;");
                    break;
                case 1:
                    gridPanePlayer2.setStyle("-fx-background-color: none;");
                    break;
                case 2:
                    gridPanePlayer3.setStyle("-fx-background-color: none;");
                    break;
                case 3:
                    gridPanePlayer4.setStyle("-fx-background-color: none;");
                    break;
            }
            // The new index 0 to 3 selects one of the four grids, so at most one grid is white
            // after the change.
            switch ((int) t1) {
                case 0:
                    gridPanePlayer1.setStyle("-fx-background-color: white;");
                    break;
                case 1:
                    gridPanePlayer2.setStyle("-fx-background-color: white;");
                    break;
                case 2:
                    gridPanePlayer3.setStyle("-fx-background-color: white;");
                    break;
                case 3:
                    gridPanePlayer4.setStyle("-fx-background-color: white;");
                    break;
            }
        });

        //setze aktiven Spieler für Initialbelegung
        switch (model.getAktivePlayer().getValue()){
            // The listener reacts only to later changes, so the value present when binding is
            // applied here directly.
            case 0: gridPanePlayer1.setStyle("-fx-background-color: white;");break;
            case 1: gridPanePlayer2.setStyle("-fx-background-color: white;");break;
            case 2: gridPanePlayer3.setStyle("-fx-background-color: white;");break;
            case 3: gridPanePlayer4.setStyle("-fx-background-color: white;");break;
        }

        //Binde Zustand der Buttons "EndTurnButton" und "dice" je nach Zugstatus des Spielers
        BooleanProperty falseProperty = new SimpleBooleanProperty(false);
        // Comparing with a fixed false property keeps both buttons disabled whenever getAmZug is
        // false.
        endTurnButton.disableProperty().bind(this.model.getAmZug().isEqualTo(falseProperty));
        dice.disableProperty().bind(this.model.getAmZug().isEqualTo(falseProperty));

        //Straßencounter binden
        player_tracks.textProperty().bind(model.getTrackcount1().asString());
        // Track counters use the same 1-to-4 property numbering as victory points.
        player2_tracks.textProperty().bind(model.getTrackcount2().asString());
        player3_tracks.textProperty().bind(model.getTrackcount3().asString());
        player4_tracks.textProperty().bind(model.getTrackcount4().asString());
    }

    /**
     * Initializes the JavaFx elements of the game board view.
     * @param location the location.
     * @param resources the resources.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources){
        //Mache die Objekte für Städte und Straßenbau verfügbar
        this.circlesCornerService = new CirclesCornerService(circles, paneHexagons, client);
        // client is still null here, since initialize runs during FXML loading; setRemoteClient
        // passes it to both services afterwards.
        this.circlesBorderService = new CirclesBorderService(paneHexagons, client);

        //gebe allen Services Zugriff auf die jeweiligen Hilfsmittel
        Polygon[] hexArray = new Polygon[]{hex1,hex2,hex3,hex4,hex5,hex6,hex7,hex8,hex9,hex10,hex11,hex12,hex13,hex14,hex15,hex16,hex17,hex18,hex19};
        // The same hexes go in both as single arguments and as hexArray.
        FillGameBoardService fillGameBoardService = new FillGameBoardService(
                hex1,hex2,hex3,hex4,hex5,hex6,hex7,hex8,hex9,hex10,hex11,hex12,hex13,hex14,hex15,hex16,hex17,hex18,hex19,card1,card2,card3,hexArray
        );
        // The hexes are filled before any circles are computed from them below.
        fillGameBoardService.fillHex();
        fillGameBoardService.fillCard();

        //Hole sich alle möglichen Positionen für Straßen
        circlesBorder = circlesBorderService.addCirclesBorder(hexArray);
        // Road circles are added to the pane up front. addRoad later only passes this list to the
        // service to display.
        paneHexagons.getChildren().addAll(circlesBorder);

        //Hole sich alle möglichen Positionen für Siedlungen
        circlesCornerService.addCirclesCorner(hexArray);

        //Dinge, nötig für Skalierung
        ChangeListener<Number> stageSizeListener = (observable, oldValue, newValue) -> {
            // Width is divided by 686 and height by 618, and the smaller ratio is used for both
            // axes to keep the aspect. E.g. a 1372 by 927 pane gives 2.0 and 1.5, so 1.5 applies.
            double scaleFactor=1.0;
            double scaleX = (paneScale.getWidth()/686)*scaleFactor;
            double scaleY = (paneScale.getHeight()/618)*scaleFactor;
            double scalefactor = Math.min(scaleX,scaleY);

            Scale scale = new Scale(scalefactor,scalefactor);
            // Clearing first replaces the old Scale instead of stacking it, which would multiply
            // the factors.
            paneHexagons.getTransforms().clear();
            paneHexagons.getTransforms().add(scale);
        };
        // Listening to both dimensions rescales on any resize. Nothing scales until the pane's
        // size first changes.
        paneScale.widthProperty().addListener(stageSizeListener);
        paneScale.heightProperty().addListener(stageSizeListener);

        // The cell factory must be installed before messages arrive so each cell wraps.
        zeilenUmbruch();
    }

    /**
     * Installs cells that wrap long chat lines at the list's width instead of extending
     * horizontally.
     */
    private void zeilenUmbruch(){
        // Changing text as per column width
        chatLog.setCellFactory(param -> new ListCell<>() {
            @Override
            protected void updateItem(String item, boolean empty) {
                super.updateItem(item, empty);

                // Cells are reused, so an empty or null row must clear the text left from an
                // earlier message.
                if (empty || item == null) {
                    setGraphic(null);
                    setText(null);
                }
                else {
                    // Pinning min, max and preferred width to the list's width forces wrapping
                    // within that width.
                    setMinWidth(param.getWidth());
                    setMaxWidth(param.getWidth());
                    setPrefWidth(param.getWidth());
                    setWrapText(true);

                    setText(item);
                }
            }
        });
    }

    //Methode, welche die Kreise für den Straßenbau sichtbar macht
    @FXML
    public void addRoad() {
        // Both methods delegate to the services; the circles to show were prepared in initialize.
        circlesBorderService.showCirclesBorder(circlesBorder);
    }

    //Methode, welche die Kreise für den Stadtausbau sichtbar macht
    @FXML
    public void addModul(){
        circlesCornerService.showCirclesCorner();
    }

    //Methode, welche die Kreise für den Siedlungsbau sichtbar macht
    @FXML
    public void addColony(){
        circlesCornerService.setColonyActivated();
        // Circles still shown from an earlier press are taken off first, so none is added twice.
        paneHexagons.getChildren().removeAll(circlesCornerService.getCirclesColony().values());
        paneHexagons.getChildren().addAll(circlesCornerService.getCirclesColony().values());
    }

    //Methode, welche die jeweilige Komponente an die entsprechende Service-Klasse übergibt.
    public void addComponent(String id, int spielerId){
        // id selects the target spot and spielerId the owner, which determines the colour and
        // images.
        System.out.println(id + " " + spielerId);
        String color;
        String urlModul;
        String urlKolonie;
        // Indexes 0 to 2 have explicit cases; 3 and any other value fall to the default branch.
        switch (spielerId) {
            case 0 -> {
                color = "E8F15F";
                urlModul = "pictures/marsmodul_gelb.png";
                urlKolonie = "pictures/marskolonie_Gelb.png";
            }
            case 1 -> {
                color = "57E74D";
                urlModul = "pictures/Marsmodul_Grün.png";
                urlKolonie = "pictures/Marskolonie_Grün.png";
            }
            case 2 -> {
                color = "B554E7";
                urlModul = "pictures/Marsmodul_Lila.png";
                urlKolonie = "pictures/Marskolonie_Lila.png";
            }
            default -> {
                color = "53F0E7";
                urlModul = "pictures/Marsmodul_Türkis.png";
                urlKolonie = "pictures/Marskolonie_Türkis.png";
            }
        }

        // The id prefix picks the piece: "moduleCircle" places a module image, "colonyCircle" a
        // colony image, and any other id is drawn as a road line in the player's colour.
        if(id.startsWith("moduleCircle")){
            circlesCornerService.setModul(id, urlModul, color);
        }
        else if (id.startsWith("colonyCircle")){
            circlesCornerService.setColony(id, urlKolonie);
        }
        else {
            circlesBorderService.showLine(id, color);
        }
    }

    /**
     * Sends the entered message via the client.
     */
    @FXML
    public void sendMessage(){
        // The text is sent as is, even when empty, and the field is cleared afterwards.
        String text = messageField.getText();
        client.sendMessage(text);
        messageField.clear();

    }

    //Die untern Buttons lösen entsprechende Methoden im Client aus.
    @FXML
    void onBankAddEisen(MouseEvent event){
        // The bank and resource handlers below only forward the click; the counts come back
        // through the Model bindings.
        client.addEisen();
    }

    @FXML
    void onBankAddKartoffel(MouseEvent event){
        client.addKartoffeln();
    }

    @FXML
    void onBankAddStein(MouseEvent event){
        client.addStein();
    }

    @FXML
    void onBankAddStrom(MouseEvent event){
        client.addStrom();
    }

    @FXML
    void onBankAddWasser(MouseEvent event){
        client.addWasser();
    }

    @FXML
    void onEisenRemove(MouseEvent event){
        client.removeEisen();
    }

    @FXML
    void onKartoffelRemove(MouseEvent event){
        client.removeKartoffel();
    }

    @FXML
    void onSteinRemove(MouseEvent event){
        client.removeStein();
    }

    @FXML
    void onStromRemove(MouseEvent event){
        client.removeStrom();
    }

    @FXML
    void onWasserRemove(MouseEvent event){
        client.removeWasser();
    }

    @FXML
    private void roll(ActionEvent event) {
        // The dice values arrive through getDice1Property and getDice2Property, not from here.
        client.roll();
    }

    @FXML
    void onSiegpunkteClickedDown1(MouseEvent event){
        // These handlers are numbered 1 to 4, matching the victory-point properties bound in bind.
        client.removeSiegpunkt1();
    }

    @FXML
    void onSiegpunkteClickedDown2(MouseEvent event){
        client.removeSiegpunkt2();
    }

    @FXML
    void onSiegpunkteClickedDown3(MouseEvent event){
        client.removeSiegpunkt3();
    }

    @FXML
    void onSiegpunkteClickedDown4(MouseEvent event){
        client.removeSiegpunkt4();
    }

    @FXML
    void onSiegpunkteClickedUp1(MouseEvent event){
        client.addSiegpunkt1();
    }

    @FXML
    void onSiegpunkteClickedUp2(MouseEvent event){
        client.addSiegpunkt2();
    }

    @FXML
    void onSiegpunkteClickedUp3(MouseEvent event){
        client.addSiegpunkt3();
    }

    @FXML
    void onSiegpunkteClickedUp4(MouseEvent event){
        client.addSiegpunkt4();
    }
    //zum setzen des aktiven Spielers
    @FXML
    void setAktivePlayer1(MouseEvent event) {
        // The handler numbers are one higher than the player index sent, so player 1 is index 0.
        client.setAktivePlayer(0);
    }

    @FXML
    void setAktivePlayer2(MouseEvent event) {
        client.setAktivePlayer(1);
    }

    @FXML
    void setAktivePlayer3(MouseEvent event) {
        client.setAktivePlayer(2);
    }

    @FXML
    void setAktivePlayer4(MouseEvent event) {
        client.setAktivePlayer(3);
    }

    @FXML
    void zuBeenden(ActionEvent event){
        // Bound to the "dice" button, whose state follows getAmZug; only forwards to the client.
        client.zuBeenden();
    }

    @FXML
    void onPlayer1TracksDown(MouseEvent event){
        // The track handlers pass the index 0 to 3 directly, and the count returns through the
        // getTrackcount bindings.
        client.removeTrackCount(0);
    }

    @FXML
    void onPlayer1TracksUp(MouseEvent event){
        client.addTrackCount(0);
    }

    @FXML
    void onPlayer2TracksDown(MouseEvent event){
        client.removeTrackCount(1);
    }

    @FXML
    void onPlayer2TracksUp(MouseEvent event){
        client.addTrackCount(1);
    }

    @FXML
    void onPlayer3TracksDown(MouseEvent event){
        client.removeTrackCount(2);
    }

    @FXML
    void onPlayer3TracksUp(MouseEvent event){
        client.addTrackCount(2);
    }

    @FXML
    void onPlayer4TracksDown(MouseEvent event){
        client.removeTrackCount(3);
    }

    @FXML
    void onPlayer4TracksUp(MouseEvent event){
        client.addTrackCount(3);
    }

    @FXML
    void handeln(ActionEvent event){
        // Forwards the trade request to the client.
        client.handeln();
    }


}
