/*
 * Checks GameServerImpl's rules directly, with no registry or network. Each joined player is a
 * dynamic proxy that records every callback as "method[arguments]" in its own list in calls. count
 * and last search that list by prefix. JUnit makes a new instance for each test, so each test gets
 * a new server and empty logs.
 */
package de.obmelia.catan.server;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.obmelia.catan.shared.GameClient;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The server's rules, with clients that write down each callback as "method[arguments]".
 */
class GameServerImplTest {

    GameServerImpl server;
    /**
     * Maps a player name to the callbacks their proxy has received, in order.
     */
    Map<String, List<String>> calls = new HashMap<>();

    GameServerImplTest() throws RemoteException {
        server = new GameServerImpl();
    }

    void join(String name) throws RemoteException {
        List<String> log = new ArrayList<>();
        calls.put(name, log);
        // The proxy answers every call with null, so it can only stand in for methods with void or
        // object return types.
        server.addPlayer(name, (GameClient) Proxy.newProxyInstance(GameClient.class.getClassLoader(),
                new Class<?>[] {GameClient.class}, (proxy, method, args) -> {
                    // No-argument calls log just the method name. Arguments are formatted by
                    // Arrays.toString, for example "setSpielerName[1, Player2]".
                    log.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }

    long count(String name, String call) {
        // Uses a prefix match, so "setAktive[" needs its bracket to exclude setAktivePlayer calls.
        return calls.get(name).stream().filter(c -> c.startsWith(call)).count();
    }

    String last(String name, String call) {
        // reduce keeps the last match. The result is null if the player never received that call.
        return calls.get(name).stream().filter(c -> c.startsWith(call)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    void eachBuildIsRefusedWithoutItsResources() throws RemoteException {
        join("Anna");
        join("Bob");
        // Removing energy four times takes all four of Anna's starting energy, so both her rail
        // and her module must be refused.
        for (int i = 0; i < 4; i++) {
            server.removeStrom("Anna");
        }
        assertThrows(RemoteException.class, () -> server.addComponent("railsCircle0", "Anna"));
        assertThrows(RemoteException.class, () -> server.addComponent("moduleCircle0", "Anna"));
        // Bob's module succeeds and reaches Anna as her one addComponent. His colony then fails,
        // since he has no iron.
        server.addComponent("moduleCircle1", "Bob");
        assertThrows(RemoteException.class, () -> server.addComponent("colonyCircle1", "Bob"));
        assertEquals(1, count("Anna", "addComponent"));
        // Bob's module point reaches Anna once, for seat 2.
        assertEquals(1, count("Anna", "setSiegpunkt2[1]"));
    }

    @Test
    void aRefusedBuildReachesNoClient() throws RemoteException {
        join("Anna");
        join("Bob");
        // Anna builds a module at corner 5 and a rail at border 1. Bob then tries to build a
        // colony on her module and a rail on her border.
        server.addComponent("moduleCircle5", "Anna");
        server.addComponent("railsCircle1", "Anna");
        for (int i = 0; i < 3; i++) {
            server.addEisen("Bob");
        }
        server.addComponent("colonyCircle5", "Bob");
        server.addComponent("railsCircle1", "Bob");
        // Bob's refused builds must not throw here. They are rejected without any callback, so
        // each log holds only Anna's two builds.
        assertEquals(2, count("Anna", "addComponent"));
        assertEquals(2, count("Bob", "addComponent"));
        // Nothing was charged: Bob keeps his 3 iron and 4 energy.
        assertEquals("setEisen[3]", last("Bob", "setEisen"));
        assertEquals("setStrom[4]", last("Bob", "setStrom"));
        assertEquals(0, count("Anna", "setSiegpunkt2"));
    }

    @Test
    void aFifthPlayerIsRefusedAndAFreedSeatReused() throws RemoteException {
        for (String name : List.of("A", "B", "C", "D")) {
            join(name);
        }
        // All four seats are full, so the fifth join throws.
        assertThrows(RemoteException.class, () -> join("E"));
        server.removePlayer("B");
        // Freeing B sends the placeholder name for seat index 1, and F then takes that seat.
        assertEquals(1, count("A", "setSpielerName[1, Player2]"));
        assertDoesNotThrow(() -> join("F"));
        assertEquals(1, count("A", "setSpielerName[1, F]"));
    }

    @Test
    void theTurnWrapsAfterTheLastSeat() throws RemoteException {
        for (String name : List.of("A", "B", "C")) {
            join(name);
        }
        server.zuBeenden("A");
        server.zuBeenden("B");
        // A ends at 0 and B ends at 1, so index 2, C, is on turn.
        assertEquals("setAktivePlayer[2]", last("A", "setAktivePlayer"));
        // The bracket in "setAktive[" keeps setAktivePlayer calls out of this match.
        assertEquals("setAktive[true]", last("C", "setAktive["));
        server.zuBeenden("C");
        // Ending at index 2, the last taken seat, wraps the turn to 0, so C is deactivated and A
        // activated.
        assertEquals("setAktivePlayer[0]", last("C", "setAktivePlayer"));
        assertEquals("setAktive[false]", last("C", "setAktive["));
        assertEquals("setAktive[true]", last("A", "setAktive["));
    }

    @Test
    void theTurnGoesToTheNextTakenSeatWhenASeatIsFree() throws RemoteException {
        for (String name : List.of("A", "B", "C")) {
            join(name);
        }
        server.removePlayer("B");
        server.zuBeenden("A");
        // With seat 1 free, A's end of turn skips it and activates C.
        assertEquals("setAktive[true]", last("C", "setAktive["));
        server.setAktivePlayer(0);
        server.setAktivePlayer(2);
        assertEquals("setAktivePlayer[2]", last("A", "setAktivePlayer"));
        // C is removed while on turn at index 2. After D joins, the last turn sent must be index
        // 0, with A active.
        server.removePlayer("C");
        join("D");
        assertEquals("setAktivePlayer[0]", last("A", "setAktivePlayer"));
        assertEquals("setAktive[true]", last("A", "setAktive["));
        // Index 1 is made active, then D is removed, and setting 0 must still activate A.
        server.setAktivePlayer(1);
        server.removePlayer("D");
        server.setAktivePlayer(0);
        assertEquals("setAktive[true]", last("A", "setAktive["));
    }

    @Test
    void givingBackIsLoggedOnlyWhileTrading() throws RemoteException {
        join("Anna");
        // Iron is given back before trading starts, so it is not logged. handeln toggles logging,
        // so only the stone between the two handeln calls is logged, and the last message is the
        // end notice.
        server.removeEisen("Anna");
        server.handeln("Anna");
        server.removeStein("Anna");
        server.handeln("Anna");
        server.removeStein("Anna");
        assertEquals(0, count("Anna", "getMessage[Anna: 1 Eisen weg.]"));
        assertEquals(1, count("Anna", "getMessage[Anna: 1 Stein weg.]"));
        assertEquals("getMessage[Anna: hat handeln beendet, Ausgaben Logging deaktiviert.]",
                last("Anna", "getMessage"));
    }
}
