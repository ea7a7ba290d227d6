/*
 * Starts the RMI server on the loopback address, launches the player's Gui on its own thread, then
 * drives the login window that appears through Fx. start() polls for the first JavaFX window and
 * keeps it in the shared stage field. The tests run in method-name order, so job2 sees the
 * untouched login window before job3 edits its fields and joins. Joining replaces the scene root
 * with the game board, which is why root() looks the root up again on every call.
 */
package de.obmelia.catan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obmelia.catan.client.Gui;
import de.obmelia.catan.server.ServerMain;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Jobs 2 and 3: the client as a player starts it, through Gui and the login view.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ClientAppTest {

    /**
     * Set once by start() and read by every test; it stays null until Gui has opened a window.
     */
    static Stage stage;

    @BeforeAll
    static void start() throws Exception {
        // The server is bound before the client starts, so the last join attempt in job3 finds a
        // registry on localhost port 1099.
        ServerMain.main(new String[] {"127.0.0.1"});
        Thread gui = new Thread(() -> Gui.main(new String[] {}));
        // A daemon thread does not keep the JVM running once the tests finish.
        gui.setDaemon(true);
        gui.start();
        // 200 rounds of 100 ms give Gui about 20 seconds to open a window before assertNotNull
        // fails.
        for (int i = 0; i < 200 && stage == null; i++) {
            Thread.sleep(100);
            try {
                // Window.getWindows is read on the JavaFX thread, and the first open window is
                // taken to be the login Stage.
                stage = Fx.call(() -> Window.getWindows().isEmpty() ? null : (Stage) Window.getWindows().get(0));
            } catch (IllegalStateException toolkitNotYetUp) {
                // Gui.main has not started JavaFX yet
            }
        }
        // If no window appeared in time, start() fails, and with it every test in the class.
        assertNotNull(stage);
    }

    /** Read after Fx has waited, so the scene holds what the last action left. */
    static Parent root() {
        return stage.getScene().getRoot();
    }

    @SuppressWarnings("unchecked")
    static ComboBox<String> combo(String id) {
        // The lookup uses a CSS id selector such as "#cbServerIp". The cast is unchecked, and an
        // absent id gives null, which fails in the caller.
        return (ComboBox<String>) root().lookup(id);
    }

    @Test
    void job2_opensTheLoginWindow() throws Exception {
        assertTrue(root().lookup("#tfName") instanceof TextField);
        // Expects at least one client address to be offered and one to be preselected.
        assertFalse(combo("#cbClientIp").getItems().isEmpty());
        assertNotNull(combo("#cbClientIp").getValue());
        assertTrue(combo("#cbServerIp").getItems().contains("localhost"));
        assertEquals("game-server.example", combo("#cbServerIp").getValue());
        assertEquals("1099", combo("#cpServerPort").getValue());
    }

    @Test
    void job3_joinsTheGameOnlyWithANameAndAServer() throws Exception {
        Button join = (Button) root().lookup("#primaryButton");
        Label meldung = (Label) root().lookup("#lbMeldung");
        // Fx.run waits a second time, so the label already holds the handler's message when it is
        // read.
        Fx.run(join::fire);
        assertEquals("Setze einen Username.", meldung.getText());

        Fx.run(() -> {
            ((TextField) root().lookup("#tfName")).setText("Anna");
            combo("#cbServerIp").setValue("localhost");
            // A name and server are set, but no registry listens on port 1, so the join must fail
            // and show the error.
            combo("#cpServerPort").setValue("1");
            join.fire();
        });
        assertEquals("Fehler bei der Anmeldung.", meldung.getText());

        Fx.run(() -> {
            // Only the port changes, to the registry's 1099, so this time the join succeeds and
            // the board replaces the login view.
            combo("#cpServerPort").setValue("1099");
            join.fire();
        });
        Parent board = root();
        assertNotNull(board.lookup("#paneHexagons"));
        assertEquals("Anna", ((Label) board.lookup("#spielername1")).getText());
        // Expects 4 stone at the start.
        assertEquals("4", ((Label) board.lookup("#player_stone")).getText());
        // Index 2 is the third chat entry. Entry 0 is the welcome that JobsTest.job1 checks.
        assertEquals("System: Spieler beigetreten: Anna ID 0",
                ((ListView<?>) board.lookup("#chatLog")).getItems().get(2));
    }
}
