/*
 * Holds one player's server-side state: an id, a name, the remote callback used to reach that
 * player's client, counts of five resource kinds, victory points and a track count. Each resource
 * has a getter, an absolute setter and raise/decrease methods that step by one. Decrease applies
 * no floor, so a count of 0 becomes -1. The class is Serializable, and the serialized form
 * includes the client field.
 */
package de.obmelia.catan.server;

import de.obmelia.catan.shared.GameClient;

import java.io.Serializable;

public class Spieler implements Serializable {


    /**
     * Stays 0 when the name-only constructor is used, so such players all share id 0 until
     * something in the package sets it.
     */
    int id;
    String name;
    /**
     * Remote stub through which updates can be pushed back to this player's client.
     */
    GameClient client;
    /**
     * Starting stock set on every new instance before either constructor body runs: 2 ice, 4
     * stone, 0 iron, 4 solar and 2 potato.
     */
    int ressourceIceCount = 2;
    int ressourceStoneCount = 4;
    int ressourceIronCount = 0;
    int ressourceSolarCount = 4;
    int ressourcePotatoCount = 2;
    /**
     * These two fields start at 0 and have no accessors here, so only code in the same package
     * reads or changes them.
     */
    int siegpunkte = 0;
    int trackcount = 0;

    public Spieler(String name, GameClient client) {
        this.name = name;
        this.client = client;
    }

    /**
     * Only this constructor assigns an explicit id.
     */
    public Spieler(int id, String name, GameClient client) {
        this.id = id;
        this.name = name;
        this.client = client;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GameClient getClient() {
        return client;
    }

    public void setClient(GameClient client) {
        this.client = client;
    }

    public int getRessourceIceCount() {
        return ressourceIceCount;
    }

    public void setRessourceIceCount(int ressourceIceCount) {
        this.ressourceIceCount = ressourceIceCount;
    }

    public void raiseRessourceIceCount() {
        this.ressourceIceCount += 1;
    }

    public void decreaseRessourceIceCount() {
        this.ressourceIceCount -= 1;
    }

    public int getRessourceStoneCount() {
        return ressourceStoneCount;
    }

    public void setRessourceStoneCount(int ressourceStoneCount) {
        this.ressourceStoneCount = ressourceStoneCount;
    }

    public void raiseRessourceStoneCount() {
        this.ressourceStoneCount += 1;
    }

    public void decreaseRessourceStoneCount() {
        this.ressourceStoneCount -= 1;
    }

    public int getRessourceIronCount() {
        return ressourceIronCount;
    }

    public void setRessourceIronCount(int ressourceIronCount) {
        this.ressourceIronCount = ressourceIronCount;
    }

    public void raiseRessourceIronCount() {
        this.ressourceIronCount += 1;
    }

    public void decreaseRessourceIronCount() {
        this.ressourceIronCount -= 1;
    }

    public int getRessourceSolarCount() {
        return ressourceSolarCount;
    }

    public void setRessourceSolarCount(int ressourceSolarCount) {
        this.ressourceSolarCount = ressourceSolarCount;
    }

    public void raiseRessourceSolarCount() {
        this.ressourceSolarCount += 1;
    }

    public void decreaseRessourceSolarCount() {
        this.ressourceSolarCount -= 1;
    }

    public int getRessourcePotatoCount() {
        return ressourcePotatoCount;
    }

    public void setRessourcePotatoCount(int ressourcePotatoCount) {
        this.ressourcePotatoCount = ressourcePotatoCount;
    }

    public void raiseRessourcePotatoCount() {
        this.ressourcePotatoCount += 1;
    }

    public void decreaseRessourcePotatoCount() {
        this.ressourcePotatoCount -= 1;
    }

}
