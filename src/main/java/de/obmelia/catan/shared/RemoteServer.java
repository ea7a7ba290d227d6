/*
 * RMI entry contract: register hands out the shared game handle, and unregister removes a player
 * by name.
 */
package de.obmelia.catan.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServer extends Remote {

    GameServer register(String name,GameClient gameClient) throws RemoteException;
    void unregister(String name) throws RemoteException;

}
