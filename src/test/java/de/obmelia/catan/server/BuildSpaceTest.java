/*
 * Checks the placement rules of a single BuildSpace, without any server or client. The kind of
 * space decides which BuildType may go on it, an occupied space refuses another build, and a
 * colony can only upgrade the same player's module. Every refusal is an IllegalCallerException.
 */
package de.obmelia.catan.server;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class BuildSpaceTest {

    /**
     * Two players with ids 0 and 1. The third constructor argument is null, because no client is
     * needed here.
     */
    Spieler anna = new Spieler(0, "Anna", null);
    Spieler bob = new Spieler(1, "Bob", null);

    @Test
    void modulesAndColoniesOnCornersRailsOnBorders() {
        BuildSpace border = new BuildSpace(0, CornerOrBorder.BORDER);
        // A border takes neither modules nor colonies.
        assertThrows(IllegalCallerException.class, () -> border.addBuilding(anna, BuildType.MODUL));
        assertThrows(IllegalCallerException.class, () -> border.addBuilding(anna, BuildType.COLONY));
        assertThrows(IllegalCallerException.class,
                () -> new BuildSpace(0, CornerOrBorder.CORNER).addBuilding(anna, BuildType.STREET));
        // A street, the only type accepted on a border, goes onto the untouched border without
        // error.
        assertDoesNotThrow(() -> border.addBuilding(anna, BuildType.STREET));
    }

    @Test
    void aTakenPlaceIsRefused() {
        BuildSpace border = new BuildSpace(1, CornerOrBorder.BORDER);
        border.addBuilding(anna, BuildType.STREET);
        assertThrows(IllegalCallerException.class, () -> border.addBuilding(bob, BuildType.STREET));
        BuildSpace corner = new BuildSpace(1, CornerOrBorder.CORNER);
        corner.addBuilding(anna, BuildType.MODUL);
        // Even the owner cannot put a second module on a corner they already hold.
        assertThrows(IllegalCallerException.class, () -> corner.addBuilding(anna, BuildType.MODUL));
    }

    @Test
    void aColonyOnlyOnOnesOwnModule() {
        BuildSpace corner = new BuildSpace(2, CornerOrBorder.CORNER);
        // A colony needs a module underneath, so it is refused on an empty corner.
        assertThrows(IllegalCallerException.class, () -> corner.addBuilding(anna, BuildType.COLONY));
        corner.addBuilding(anna, BuildType.MODUL);
        // Bob cannot upgrade Anna's module.
        assertThrows(IllegalCallerException.class, () -> corner.addBuilding(bob, BuildType.COLONY));
        corner.addBuilding(anna, BuildType.COLONY);
        // After the upgrade the corner reports COLONY, and a second colony on it is refused.
        assertEquals(BuildType.COLONY, corner.getBuildType());
        assertThrows(IllegalCallerException.class, () -> corner.addBuilding(anna, BuildType.COLONY));
    }
}
