/*
 * RMI entry point: each register call adds the named client to the one GameServerImpl built in the
 * constructor and returns that same game object, so all registered clients share it.
 */
package de.obmelia.catan.server;

import de.obmelia.catan.shared.GameClient;
import de.obmelia.catan.shared.GameServer;
import de.obmelia.catan.shared.RemoteServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class Server  extends UnicastRemoteObject implements RemoteServer {

    /**
     * Created once per Server, so there is one game per exported entry point.
     */
    private GameServerImpl gameServer;

    public Server() throws RemoteException {
        gameServer = new GameServerImpl();
    }

    @Override
    public GameServer register(String name, GameClient gameClient) throws RemoteException {
        System.out.println(gameClient);
        gameServer.addPlayer(name,gameClient);
        return gameServer;
    }

    @Override
    public void unregister(String name) throws RemoteException {
        gameServer.removePlayer(name);
    }
}
