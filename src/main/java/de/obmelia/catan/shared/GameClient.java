/*
 * Remote callbacks a client exposes. Server.register receives one per player, and Spieler keeps it
 * so the game can push rolls, placed components, resource counts, names, messages, victory points
 * and the active player to that client. Every method declares RemoteException, so any call can
 * fail while the client is unreachable.
 */
package de.obmelia.catan.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface GameClient extends Remote {

    void getRoll(int[] roll) throws RemoteException;
    void addComponent(String id, int spielerId) throws RemoteException;

    void setEisen(int iron) throws RemoteException;
    void setKartoffeln(int potato) throws RemoteException;
    void setStrom(int solar) throws RemoteException;
    void setStein(int stone) throws RemoteException;
    void setWasser(int ice) throws RemoteException;
    void setRessource(int spielerId, int anzahl) throws RemoteException;


    void setSpielerName(int id, String name) throws RemoteException;
    void getMessage(String message) throws RemoteException;

    void setMessages(List<String> messages) throws RemoteException;
    /**
     * Victory points go through four separate methods, one per numbered slot, rather than one
     * method taking a player id.
     */
    void setSiegpunkt1(int siegpunkt) throws RemoteException;
    void setSiegpunkt2(int siegpunkt) throws RemoteException;
    void setSiegpunkt3(int siegpunkt) throws RemoteException;
    void setSiegpunkt4(int siegpunkt) throws RemoteException;
    void setAktivePlayer(int id) throws RemoteException;

    void setAktive(Boolean aktivity) throws RemoteException;
    void setTrackCount(int spielerId, int count) throws RemoteException;

}
