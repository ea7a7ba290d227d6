/*
 * Checks the game jobs end to end against one server started for the whole class. Each Player
 * bundles its own Model and Client with a board loaded from gameBoard.fxml, and no window is ever
 * opened. Every action goes through Fx, so the callbacks queued with Platform.runLater have run
 * before a test reads the other player's labels or model. Before each test Anna and Bob join in
 * that order, which puts them in seats 1 and 2. After each test the turn goes back to seat index 0
 * and both leave, so the next test can seat them again in the same way.
 */
package de.obmelia.catan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obmelia.catan.client.Gui;
import de.obmelia.catan.client.client.Client;
import de.obmelia.catan.client.controller.Controller;
import de.obmelia.catan.client.model.Model;
import de.obmelia.catan.server.ServerMain;
import de.obmelia.catan.shared.RemoteServer;

import java.rmi.registry.LocateRegistry;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

/**
 * One test a job of ../shared/jobs.md (2 and 3 are in ClientAppTest): a server started by
 * ServerMain, and players joined with Model, Client and the board view as Gui joins them.
 */
class JobsTest {

    /** One player's client: its Model, Client and board. */
    static class Player {
        /**
         * Each player has its own Model, so reading one player's model shows what the server's
         * callbacks delivered to that client alone.
         */
        final Model model = new Model();
        final Client client;
        Parent board;

        Player(String name) throws Exception {
            // The server address and user name must be in the model before the Client is built
            // from it and registers.
            model.getServerIPProperty().set("localhost");
            model.setUserName(name);
            client = new Client(model);
            // register() must return true. The seat follows the join order: Anna 1, Bob 2, then
            // Player3 stays free.
            assertTrue(client.register());
            // The FXML is loaded on the JavaFX thread. Its controller gets the client and the
            // model, so clicks reach the server and callbacks update this board.
            board = Fx.call(() -> {
                FXMLLoader loader = new FXMLLoader(Gui.class.getResource("view/gameBoard.fxml"));
                Parent root = loader.load();
                Controller controller = loader.getController();
                controller.setRemoteClient(client);
                controller.setModel(model);
                return root;
            });
        }

        /**
         * Looks up the node by id in the board. It returns null once a node has been removed, and
         * job7 relies on that.
         */
        Node node(String id) {
            return board.lookup("#" + id);
        }

        String text(String id) {
            return ((Label) node(id)).getText();
        }

        /**
         * Throws ClassCastException if the id does not name a Button.
         */
        void fire(String id) throws Exception {
            Fx.run(((Button) node(id))::fire);
        }

        /**
         * Fx.click passes a null event, so it only works for nodes whose onMouseClicked handler
         * ignores the event.
         */
        void click(String id) throws Exception {
            Fx.click(node(id));
        }

        /**
         * Only the direct children of paneHexagons are searched, filtered by their runtime type.
         */
        List<Node> onBoard(Class<?> type) {
            return ((Pane) node("paneHexagons")).getChildren().stream().filter(type::isInstance)
                    .collect(Collectors.toList());
        }

        /** The rails drawn in a colour: the border lines that are not hidden. */
        long rails(String color) {
            // Counts a line only when its opacity is exactly 1 and its stroke equals the colour
            // parsed from a hex string such as "E8F15F".
            return onBoard(Line.class).stream().map(Line.class::cast)
                    .filter(l -> l.getOpacity() == 1 && Color.web(color).equals(l.getStroke())).count();
        }

        /** The url of the picture on the board whose url holds the given name, or null. */
        String picture(String name) {
            // Takes the first board picture whose image URL contains the fragment, so a partial
            // name like "Marskolonie_Gr" is enough.
            return onBoard(ImageView.class).stream().map(n -> ((ImageView) n).getImage().getUrl())
                    .filter(url -> url.contains(name)).findFirst().orElse(null);
        }

        List<String> chat() {
            // Returns the model's live observable list, so it also shows messages that arrive
            // after the call.
            return model.getNachrichtenObservableList();
        }
    }

    /**
     * Both are replaced before each test by join().
     */
    Player anna;
    Player bob;

    @BeforeAll
    static void startServerAndToolkit() {
        // ServerMain binds the server under "server" on registry port 1099. Platform.startup
        // starts the JavaFX toolkit without an Application, which Fx needs in order to run
        // anything.
        ServerMain.main(new String[] {"127.0.0.1"});
        Platform.startup(() -> { });
    }

    @BeforeEach
    void join() throws Exception {
        // The join order fixes the seats, and the tests rely on Anna being seat index 0 and Bob
        // seat index 1.
        anna = new Player("Anna");
        bob = new Player("Bob");
    }

    @AfterEach
    void leave() throws Exception {
        // The turn goes back to seat index 0 so that the next test starts with Anna on turn, as
        // job6 expects. Bob leaves before Anna.
        anna.client.setAktivePlayer(0);
        bob.client.unregister();
        anna.client.unregister();
    }

    @Test
    void job1_serverIsBoundAsServerAndWelcomes() throws Exception {
        // Looks the name up through a fresh registry stub, the same way a client would.
        assertTrue(LocateRegistry.getRegistry("localhost", 1099).lookup("server") instanceof RemoteServer);
        // The welcome is the first message Bob's chat receives.
        assertEquals("System: Willkommen auf dem Mars!", bob.chat().get(0));
    }

    @Test
    void job4_seatsShowWhoPlaysOnEveryBoard() throws Exception {
        for (Player p : List.of(anna, bob)) {
            assertEquals("Anna", p.text("spielername1"));
            assertEquals("Bob", p.text("spielername2"));
            // An empty seat shows a placeholder name on every board.
            assertEquals("Player3", p.text("spielername3"));
        }
    }

    @Test
    void job5_chatReachesEveryoneAndNewcomersGetTheHistory() throws Exception {
        // The text is set and an ActionEvent is fired, just as pressing Enter in the field would
        // do.
        Fx.run(() -> {
            ((TextField) anna.node("messageField")).setText("Hallo Mars");
            ((TextField) anna.node("messageField")).fireEvent(new ActionEvent());
        });
        assertTrue(bob.chat().contains("Anna: Hallo Mars"));
        // Cleo joins after the message was sent and still receives it in her history. She leaves
        // at once, because leave() only handles Anna and Bob.
        Player cleo = new Player("Cleo");
        assertTrue(cleo.chat().contains("Anna: Hallo Mars"));
        cleo.client.unregister();
    }

    @Test
    void job6_theActivePlayerRollsForEveryBoard() throws Exception {
        // At the start only Anna, at seat index 0, is on turn, so Bob's dice button is disabled.
        assertTrue(((Button) bob.node("dice")).isDisabled());
        anna.fire("dice");
        // The dice are read from Bob's model, so they must have arrived through the callback. With
        // a roll of 3 and 5, for example, the label shows "8" and the chat shows "= 8".
        int d1 = bob.model.getDice1();
        int d2 = bob.model.getDice2();
        assertTrue(d1 >= 1 && d1 <= 6 && d2 >= 1 && d2 <= 6);
        assertEquals(d1, anna.model.getDice1());
        assertEquals(String.valueOf(d1 + d2), bob.text("würfelerg"));
        assertTrue(bob.chat().contains("System: Gewürftelt " + d1 + " + " + d2 + " = " + (d1 + d2)));
    }

    @Test
    void job7_aRailIsDrawnOnEveryBoardAndPaid() throws Exception {
        // card1 puts the rail circles on the board. Once a rail is built there, its circle is
        // removed.
        anna.fire("card1");
        assertFalse(anna.node("railsCircle3").isDisabled());
        anna.click("railsCircle3");
        // E8F15F is Anna's colour. Exactly one visible line in it must be drawn on each board.
        assertEquals(1, anna.rails("E8F15F"));
        assertEquals(1, bob.rails("E8F15F"));
        assertNull(anna.node("railsCircle3"));
        // Anna starts with 4 energy and 4 stone, so one rail leaves 3 of each.
        assertEquals("3", anna.text("player_energy"));
        assertEquals("3", anna.text("player_stone"));
    }

    @Test
    void job8_aModuleIsShownOnEveryBoardPaidAndScored() throws Exception {
        // card2 offers module spots. Corner 7 then shows Anna's yellow module picture on both
        // boards.
        anna.fire("card2");
        anna.click("moduleCircle7");
        assertNotNull(anna.picture("marsmodul_gelb.png"));
        assertNotNull(bob.picture("marsmodul_gelb.png"));
        // Starting values minus one each of energy, stone, food and ice give these counts.
        assertEquals(List.of("3", "3", "1", "1"), List.of(anna.text("player_energy"),
                anna.text("player_stone"), anna.text("player_food"), anna.text("player_ice")));
        // Bob's board shows Anna's point for the module on its first seat label.
        assertEquals("1", bob.text("player_siegpunkte"));
    }

    @Test
    void job9_aColonyReplacesTheOwnModuleOnEveryBoard() throws Exception {
        // Bob first clicks his own seat to get the turn. He then builds a module at corner 20 and
        // takes 3 iron and 1 ice from the bank before the colony.
        bob.click("gridPanePlayer2");
        bob.fire("card2");
        bob.click("moduleCircle20");
        for (int i = 0; i < 3; i++) {
            bob.click("bank_iron");
        }
        bob.click("bank_ice");
        bob.fire("card3");
        bob.click("colonyCircle20");
        // The colony picture must replace Bob's module picture at that corner, and not appear
        // beside it.
        assertNotNull(anna.picture("Marskolonie_Gr"));
        assertNull(anna.picture("Marsmodul_Gr"));
        assertNotNull(bob.picture("Marskolonie_Gr"));
        // The expected zeros mean the colony used up all 3 iron and all of Bob's ice.
        assertEquals("0", bob.text("player_iron"));
        assertEquals("0", bob.text("player_ice"));
        // Module and colony score one point each, so Anna's board shows 2 for Bob's seat.
        assertEquals("2", anna.text("player2_siegpunkte"));
    }

    @Test
    void job10_takingFromTheBankCountsAndShowsTheTotal() throws Exception {
        anna.click("bank_iron");
        assertEquals("1", anna.text("player_iron"));
        // The total resource count goes from 12 to 13 on Bob's board too.
        assertEquals("13", bob.text("player_ressourcen"));
        assertTrue(bob.chat().contains("System: Eisen für Anna"));
    }

    @Test
    void job11_givingBackCountsDown() throws Exception {
        // Clicking one's own resource label gives one back. Stone goes from 4 to 3, and the total
        // from 12 to 11.
        anna.click("player_stone");
        assertEquals("3", anna.text("player_stone"));
        assertEquals("11", bob.text("player_ressourcen"));
    }

    @Test
    void job12_tradeModeTurnsLoggingOnAndOff() throws Exception {
        // The first press turns trade logging on, so the give-back is logged. The second press
        // turns it off, so the next give-back must add nothing: hence the chat ends exactly at on
        // + 3.
        anna.fire("tradeButton");
        anna.click("player_food");
        anna.fire("tradeButton");
        anna.click("player_food");
        List<String> chat = bob.chat();
        int on = chat.indexOf("Anna: möchte handeln, Ausgaben Logging aktiv.");
        assertTrue(on >= 0);
        assertEquals("Anna: 1 Kartoffel weg.", chat.get(on + 1));
        assertEquals("Anna: hat handeln beendet, Ausgaben Logging deaktiviert.", chat.get(on + 2));
        assertEquals(on + 3, chat.size());
    }

    @Test
    void job13_victoryPointsByHandOnEveryBoard() throws Exception {
        // Two ups and one down on seat 2 leave 1 point on both boards. The turn stays at index 0,
        // so scoring does not move the turn.
        anna.click("siegpunkteUp2");
        anna.click("siegpunkteUp2");
        assertEquals("2", bob.text("player2_siegpunkte"));
        anna.click("siegpunkteDown2");
        assertEquals("1", bob.text("player2_siegpunkte"));
        assertEquals("1", anna.text("player2_siegpunkte"));
        assertEquals(0, anna.model.getAktivePlayer().get());
    }

    @Test
    void job14_trackCounterOnEveryBoard() throws Exception {
        // Bob changes the track counter of seat 1, Anna's, and the value must show on both boards.
        bob.click("tracksUp1");
        bob.click("tracksUp1");
        assertEquals("2", anna.text("player_tracks"));
        bob.click("tracksDown1");
        assertEquals("1", anna.text("player_tracks"));
        assertEquals("1", bob.text("player_tracks"));
    }

    @Test
    void job15_endingTheTurnActivatesTheNextSeat() throws Exception {
        // Ending the turn moves it to seat index 1. The seat highlight moves from Anna's row to
        // Bob's on Anna's board.
        anna.fire("endTurnButton");
        assertTrue(bob.model.getAmZug().get());
        assertFalse(anna.model.getAmZug().get());
        assertFalse(((Button) bob.node("dice")).isDisabled());
        assertTrue(((Button) anna.node("endTurnButton")).isDisabled());
        assertEquals("-fx-background-color: white;", anna.node("gridPanePlayer2").getStyle());
        assertEquals("-fx-background-color: none;", anna.node("gridPanePlayer1").getStyle());
    }

    @Test
    void job16_clickingASeatMakesItActive() throws Exception {
        // A click on the seat 2 panel makes index 1 active on both models, not only on the board
        // that was clicked.
        anna.click("gridPanePlayer2");
        assertTrue(bob.model.getAmZug().get());
        assertEquals(1, anna.model.getAktivePlayer().get());
        assertEquals(1, bob.model.getAktivePlayer().get());
    }

    @Test
    void job17_leavingFreesTheSeat() throws Exception {
        // Bob leaves directly through his client. The empty Fx.run flushes the callbacks that his
        // leaving triggered on Anna's side.
        bob.client.unregister();
        Fx.run(() -> { });
        assertEquals("Player2", anna.text("spielername2"));
        assertTrue(anna.chat().contains("System: Spieler verlassen: Bob"));
    }
}
