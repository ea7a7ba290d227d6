/*
 * Remote game API that Server.register returns to each client, so every client receives the same
 * object. Resources, messages and leaving identify the player by name, while track counts and the
 * active player use an int id.
 */
package de.obmelia.catan.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface GameServer extends Remote {

    void removePlayer(String name) throws RemoteException;
    boolean roll() throws RemoteException;
    void addComponent(String id, String username) throws RemoteException;
    void addEisen(String name) throws RemoteException;
    void addKartoffeln(String name) throws RemoteException;
    void addStrom(String name) throws RemoteException;
    void addStein(String name) throws RemoteException;
    void addWasser(String name) throws RemoteException;
    void removeEisen(String name) throws RemoteException;
    void removeKartoffeln(String name) throws RemoteException;
    void removeStrom(String name) throws RemoteException;
    void removeStein(String name) throws RemoteException;
    void removeWasser(String name) throws RemoteException;

    void sendMessage(String spielerName, String messageString) throws RemoteException;
    /**
     * Victory points are stepped by one per numbered slot and take no player argument, unlike the
     * resource methods that are keyed by name.
     */
    void addSiegpunkt1() throws RemoteException;
    void removeSiegpunkt1() throws RemoteException;
    void addSiegpunkt2() throws RemoteException;
    void removeSiegpunkt2() throws RemoteException;
    void addSiegpunkt3() throws RemoteException;
    void removeSiegpunkt3() throws RemoteException;
    void addSiegpunkt4() throws RemoteException;
    void removeSiegpunkt4() throws RemoteException;
    void zuBeenden(String name) throws RemoteException;
    void setAktivePlayer(int id) throws RemoteException;

    /**
     * Track counts are addressed by int id, not by the name used for resources.
     */
    void removeTrackCount(int id) throws RemoteException;
    void addTrackCount(int id) throws RemoteException;
    void handeln(String name) throws RemoteException;
}
