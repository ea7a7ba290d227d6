/*
 * Holds the shared game state behind a Java RMI remote object: up to four players, 54 corner and
 * 72 border build sites, the chat log, resource counts, victory points and whose turn it is.
 * Players join by name through addPlayer, which takes the lowest free seat id from a priority
 * queue; removePlayer puts that id back. A state change is applied to the Spieler object and then
 * pushed to the clients through their GameClient callbacks, often followed by sendMessage, which
 * appends to the log and broadcasts. addComponent checks resources, places a building through
 * BuildSpace, pays the cost through the remove methods and awards a victory point for modules and
 * colonies.
 */
package de.obmelia.catan.server;

import de.obmelia.catan.shared.GameClient;
import de.obmelia.catan.shared.GameServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

public class GameServerImpl extends UnicastRemoteObject implements GameServer { 
	/**
	 * Players keyed by name; spielerListe holds the same objects keyed by seat id 0 to 3.
	 */
	private Map<String, Spieler> spieler = new ConcurrentHashMap<>();

	/**
	 * Corner sites numbered 0 to 53, used for modules and colonies.
	 */
	private List<BuildSpace> buildSpacesCorner = new ArrayList<>();

	/**
	 * Border sites numbered 0 to 71, used for streets.
	 */
	private List<BuildSpace> buildSpacesBorder = new ArrayList<>();//Array List kann Elemente dynamisch hinzufügen und entfernen
	
	private Map<Integer, Spieler> spielerListe = new ConcurrentHashMap<>();
	
	/**
	 * Free seat ids; poll always hands out the smallest one and removePlayer returns ids, so at
	 * most four players hold seats at once.
	 */
	PriorityBlockingQueue<Integer> ids = new PriorityBlockingQueue<>(Arrays.asList(0, 1, 2, 3));//priority queue verwalten
	
	/**
	 * Full chat history, handed to each joining client so late joiners see earlier lines; the
	 * copy-on-write list allows appending while it is being read.
	 */
	private List<String> nachrichten = new CopyOnWriteArrayList<>();
	
	/**
	 * Seat id of the player on turn, kept in 0 to 3 by the modulo steps below.
	 */
	private int aktivePlayerId = 0;
	
	/**
	 * While true, the remove methods also announce each single resource loss in chat, serving as a
	 * log during a trade.
	 */
	private boolean handelAktive = false;

	/**
	 * Numbering restarts at 0 in each list, so corner 5 and border 5 are different sites;
	 * getBuildSpace picks the list by kind.
	 */
	protected GameServerImpl() throws RemoteException { //Konstruktor
		for (int i = 0; i < 54; i++) {
			buildSpacesCorner.add(new BuildSpace(i, CornerOrBorder.CORNER));//Bauplätze anlegen
		}
		for (int i = 0; i < 72; i++) {
			buildSpacesBorder.add(new BuildSpace(i, CornerOrBorder.BORDER));
		}
		System.out.println("System: Willkommen auf dem Mars!");
		System.out.println("System: Bitte warten Sie auf die anderen Spieler...");
		nachrichten.add("System: Willkommen auf dem Mars!");
		nachrichten.add("System: Bitte warten Sie auf die anderen Spieler...");
	}
	
	public void addPlayer(String name, GameClient gameClient) throws RemoteException {
		Spieler player;
		// A known name counts as a reconnect: the existing Spieler keeps its seat and resources
		// and only gets the new client, so no seat is taken.
		if (spieler.containsKey(name)) {
			player = spieler.get(name);//player zuweisen
			player.setClient(gameClient);
		} else {
			// All four ids in use: the refusal is announced to the players already in the game and
			// the caller gets a RemoteException.
			if (ids.isEmpty()) {
				System.out.println("Bereits 4 Spieler beigetreten. " + name + " abgelehnt!");
				sendMessage("System", "Bereits 4 Spieler beigetreten. " + name + " abgelehnt!");
				throw new RemoteException("Bereits 4 Spieler beigetreten!");
			}
			// Takes the lowest free seat, e.g. after the player in seat 1 left while 0 and 2 stay,
			// the queue holds 1 and 3 and poll returns 1.
			player = new Spieler(ids.poll(), name, gameClient);//id aus prio queue; zuweisen
			spieler.put(name, player);//mit player befüllen
			// Both maps need the player, because turns, victory points and track counts look
			// players up by seat while resource methods use the name.
			spielerListe.put(player.getId(), player);//mit id befüllen
			// The loop includes the new player, so each pair exchanges names both ways and the
			// newcomer also receives its own name.
			for (Spieler player2 : spieler.values()) {//alle player durchgehen
				player.getClient().setSpielerName(player2.getId(), player2.getName());
				player2.getClient().setSpielerName(player.getId(), name);
			}
		}
		// The joining client gets the whole log and this player's current resource counts, which
		// restores the view after a reconnect.
		gameClient.setMessages(nachrichten);
		gameClient.setEisen(player.getRessourceIronCount());
		gameClient.setKartoffeln(player.getRessourcePotatoCount());
		gameClient.setStein(player.getRessourceStoneCount());
		gameClient.setStrom(player.getRessourceSolarCount());
		gameClient.setWasser(player.getRessourceIceCount());
		// Moves the turn to the next occupied seat if the current one is empty, e.g. turn at 0
		// with only seat 1 taken gives 1; the loop ends because this player is already in
		// spielerListe.
		while (!spielerListe.containsKey(aktivePlayerId)) {//der aktive Spieler hat verlassen
			aktivePlayerId = (aktivePlayerId + 1) % 4;
		}
		for (Spieler player2 : spieler.values()) {//alle erfahren, wer am Zug ist
			player2.getClient().setAktivePlayer(aktivePlayerId);
		}
		// Marks the player on turn as active on their own client; the other clients only learn the
		// id from the loop above.
		spielerListe.get(aktivePlayerId).getClient().setAktive(true);
		System.out.println("Spieler registerd: " + name + " ID " + player.getId() + ". " +
				spieler.size() + " Spieler: " + spieler.keySet() +
				".");
		sendMessage("System", "Spieler beigetreten: " + name + " ID " + player.getId());
		
	}

	@Override
	public void removePlayer(String name) throws RemoteException {
		// Unknown names are ignored without a message.
		if (spieler.containsKey(name)) {
			int id = spieler.get(name).getId();
			spieler.remove(name);
			spielerListe.remove(id);
			// The seat id returns to the queue, so the next new player can take it.
			ids.add(id);
			System.out.println("Spieler unregisterd: " + name + ". " +
					spieler.size() + " Spieler: " + spieler.keySet() +
					".");
			sendMessage("System", "Spieler verlassen: " + name);
			for (Spieler player : spieler.values()) {
				// Remaining clients show the freed seat under a default label, e.g. id 2 becomes
				// Player3.
				player.getClient().setSpielerName(id, "Player" + (id + 1));
			}
		}

	}

	@Override
	public boolean roll() throws RemoteException {
		// Würfel roll() durchführen
		Dice dice = new Dice();
		// A new Dice each call; the two values are broadcast as an array, and their sum only
		// chooses which notice is logged.
		int[] roll = dice.roll();
		// The sum ranges from 2 to 12, e.g. 3 + 4 = 7 gives the robber notice below.
		int summe = roll[0] + roll[1];
		System.out.println("Gewürftelt " + roll[0] + " + " + roll[1] + "=" + summe);
		sendMessage("System", "Gewürftelt " + roll[0] + " + " + roll[1] + " = " + summe);
		
		// getRoll(roll) die Würfelergebnisse an alle Clients übergeben
		for (Spieler player : spieler.values()) {
			player.getClient().getRoll(roll);
		}
		
		// Meldung je nach Wurfsumme
		if (summe == 7) {
			System.out.println("Achtung Räuber/Sturm!");
			sendMessage("System", "Achtung Räuber/Sturm!");
		} else {
			System.out.println("Ressourcen werden verteilt.");
			sendMessage("System", "Ressourcen werden verteilt");
		}
		return true;
	}

	@Override
	public void addComponent(String id, String username) throws RemoteException {
		// id is a client element name: a prefix railsCircle, moduleCircle or colonyCircle followed
		// by the site number, e.g. railsCircle12 is border site 12.
		Spieler player = getPlayerByName(username);
		
		if (player == null) {
			throw new RemoteException("der Spieler " + username + "  ist nicht mehr registriert");
		}
		if (id.startsWith("railsCircle")) {
			// A street costs one solar and one stone, so each count must be at least 1.
			if (player.getRessourceSolarCount() > 0 && player.getRessourceStoneCount() > 0) {
				BuildSpace b = getBuildSpace(Integer.parseInt(id.replace("railsCircle", "")), CornerOrBorder.BORDER);
					// Resources are taken only after addBuilding succeeds, so a refused placement
					// costs nothing; the error is only printed and no client is updated.
					try {
						b.addBuilding(player, BuildType.STREET);	
						// Ressourcen abziehen
						removeStrom(player.getName());
						removeStein(player.getName());
						//Ausgabe
						System.out.println("Straße " + id.replace("railsCircle", "") + " für " + username + " platziert");
						sendMessage("System", "Straße " + id.replace("railsCircle", "") + " für " + username + " platziert");
					} catch (Exception e) {
						System.out.println(e.getMessage());
						return;
					}
			} else {
				System.out.println("Straße " + id.replace("railsCircle", "") + " für " + username + " nicht genug Ressourcen!");
				sendMessage("System", "Straße " + id.replace("railsCircle", "") + " für " + username + " nicht genug Ressourcen!");
				// Missing resources reach the caller as a RemoteException, unlike placement
				// errors, which are swallowed.
				throw new RemoteException("Straße " + id.replace("railsCircle", "") + " für " + username + " nicht genug Ressourcen!");
			}
			
		} else {
			// Any id not starting with moduleCircle is read as a colony id; a rest that is not a
			// number makes parseInt throw NumberFormatException.
			BuildSpace b;
			if (id.startsWith("moduleCircle")) {
				b = getBuildSpace(Integer.parseInt(id.replace("moduleCircle", "")), CornerOrBorder.CORNER);
			} else {
				b = getBuildSpace(Integer.parseInt(id.replace("colonyCircle", "")), CornerOrBorder.CORNER);

			}
			try {
				// The action follows the site's state, not the id prefix: an empty corner gets a
				// module and an occupied one is treated as a colony request.
				if (b.getBuildType() == null) {
					// A module costs one each of solar, stone, potato and ice.
					if (player.getRessourceSolarCount() > 0 && player.getRessourceStoneCount() > 0 &&
							player.getRessourcePotatoCount() > 0 && player.getRessourceIceCount() > 0) {
						b.addBuilding(player, BuildType.MODUL);
						System.out.println("Modul " + id.replace("moduleCircle", "") + " für " + username + " platziert");
						sendMessage("System", "Modul " + id.replace("moduleCircle", "") + " für " + username + " platziert");
						// Ressourcen abziehen
						removeStrom(player.getName());
						removeStein(player.getName());
						removeKartoffeln(player.getName());
						removeWasser(player.getName());
					} else {
						System.out.println("Modul " + id.replace("moduleCircle", "") + " für " + username + " nicht genug Ressourcen!");
						sendMessage("System", 
								"Modul " + id.replace("moduleCircle", "") + " für " + username + " nicht genug Ressourcen!");
						throw new RemoteException(
								"Modul " + id.replace("moduleCircle", "") + " für " + username + " nicht genug Ressourcen!");
					}
				} else {
					// A colony needs at least 2 ice and 3 iron, removed one unit at a time below,
					// e.g. 3 ice and 4 iron leave 1 and 1.
					if (player.getRessourceIceCount() >= 2 && player.getRessourceIronCount() >= 3) {
						b.addBuilding(player, BuildType.COLONY);
						System.out.println("Kolonie " + id.replace("colonyCircle", "") + " für " + username + " platziert");
						sendMessage("System", "Kolonie " + id.replace("colonyCircle", "") + " für " + username + " platziert");
						// Ressourcen abziehen
						removeWasser(player.getName());
						removeWasser(player.getName());
						removeEisen(player.getName());
						removeEisen(player.getName());
						removeEisen(player.getName());
					} else {
						System.out.println("Kolonie " + id.replace("colonyCircle", "") + " für " + username + " nicht genug Ressourcen!");
						sendMessage("System", "Kolonie " + id.replace("colonyCircle", "") + " für " + username + " nicht genug Ressourcen!");
						throw new RemoteException(
								"Kolonie " + id.replace("colonyCircle", "") + " für " + username + " nicht genug Ressourcen!");
					}
				}
				// Each module or colony adds one victory point through the method for this seat;
				// streets never get here, since they are handled in the other branch.
				switch (player.getId()) {
				case(0):
					addSiegpunkt1();
					break;
				case(1):
					addSiegpunkt2();
					break;
				case(2):
					addSiegpunkt3();
					break;
				case(3):
					addSiegpunkt4();
					break;
				}
			} catch (IllegalCallerException e) {
				System.out.println(e.getMessage());
				return;
			}
		}
		// After a successful placement every client draws the component together with the
		// builder's seat id.
		for (Spieler player2 : spieler.values()) {
			player2.getClient().addComponent(id, player.id);
		}
	}
	
	
	/**
	 * Linear search by number in the list for the given kind; a number outside 0 to 53 for corners
	 * or 0 to 71 for borders ends in a RemoteException.
	 */
	private BuildSpace getBuildSpace(int number, CornerOrBorder cornerOrBorder) throws RemoteException {
		if (cornerOrBorder == CornerOrBorder.CORNER) {
			for (BuildSpace b : buildSpacesCorner) {//für alle BuildSpaces in der CORNER Liste
				if (b.getNumber() == number) {
					return b;
				}
			}
		} else {
			for (BuildSpace b : buildSpacesBorder) {
				if (b.getNumber() == number) {
					return b;
				}
			}
		}
		throw new RemoteException("wrong number" + number);
	}

	/**
	 * Gives the same result as spieler.get(userName), returning null for an unknown name.
	 */
	private Spieler getPlayerByName(String userName) {
		for (Map.Entry<String,Spieler> entry : spieler.entrySet())
		{
		    if (userName.equals(entry.getKey())) {
		    	return entry.getValue();
		    }
		}
		return null;
	}



	/**
	 * Pattern shared by the add methods: raise one resource by 1, push the new count to its owner,
	 * announce it publicly, then broadcast the owner's new total.
	 */
	@Override
	public void addEisen(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.raiseRessourceIronCount();
		sp.getClient().setEisen(sp.getRessourceIronCount());
		System.out.println("Eisen für " + userName + " : " + sp.getRessourceIronCount());
		sendMessage("System", "Eisen für " + userName);
		
		sendRessourcenSumme(sp);

	}

	/**
	 * Clients learn only the total count of sp's resources, not the split, e.g. 1 ice, 2 iron, 0
	 * potato, 1 solar and 3 stone sends 7.
	 */
	private void sendRessourcenSumme(Spieler sp) throws RemoteException {
		for (Spieler player : spieler.values()) {
			int summe = sp.getRessourceIceCount() + sp.getRessourceIronCount() + sp.getRessourcePotatoCount() + sp.getRessourceSolarCount() 
					+ sp.getRessourceStoneCount();
			player.getClient().setRessource(sp.getId(), summe);
		}
	}

	@Override
	public void addKartoffeln(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.raiseRessourcePotatoCount();
		sp.getClient().setKartoffeln(sp.getRessourcePotatoCount());
		System.out.println("Kartoffeln für " + userName + " : " + sp.getRessourcePotatoCount());
		sendMessage("System", "Kartoffeln für " + userName);
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void addStrom(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.raiseRessourceSolarCount();
		sp.getClient().setStrom(sp.getRessourceSolarCount());
		System.out.println("Strom für " + userName + " : " + sp.getRessourceSolarCount());
		sendMessage("System", "Strom für " + userName);
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void addStein(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.raiseRessourceStoneCount();
		sp.getClient().setStein(sp.getRessourceStoneCount());
		System.out.println("Stein für " + userName + " : " + sp.getRessourceStoneCount());
		sendMessage("System", "Stein für " + userName);
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void addWasser(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.raiseRessourceIceCount();
		sp.getClient().setWasser(sp.getRessourceIceCount());
		System.out.println("Wasser für " + userName + " : " + sp.getRessourceIceCount());
		sendMessage("System", "Wasser für " + userName);
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void removeEisen(String userName) throws RemoteException {
		// Removal methods mirror the add methods but announce in chat only while trade mode is on,
		// under the player's own name; building costs in addComponent also pass through here.
		Spieler sp = spieler.get(userName);
		sp.decreaseRessourceIronCount();
		sp.getClient().setEisen(sp.getRessourceIronCount());
		System.out.println("Eisen weg " + userName + " : " + sp.getRessourceIronCount());
		
		if (handelAktive) {
			sendMessage(userName, "1 Eisen weg.");
		}
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void removeStrom(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.decreaseRessourceSolarCount();
		sp.getClient().setStrom(sp.getRessourceSolarCount());
		System.out.println("Strom weg " + userName + " : " + sp.getRessourceSolarCount());
		if (handelAktive) {
			sendMessage(userName, "1 Strom weg.");
		}
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void removeWasser(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.decreaseRessourceIceCount();
		sp.getClient().setWasser(sp.getRessourceIceCount());
		System.out.println("Wasser weg " + userName + " : " + sp.getRessourceIceCount());
		if (handelAktive) {
			sendMessage(userName, "1 Wasser weg.");
		}
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void removeKartoffeln(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.decreaseRessourcePotatoCount();
		sp.getClient().setKartoffeln(sp.getRessourcePotatoCount());
		System.out.println("Kartoffeln weg " + userName + " : " + sp.getRessourcePotatoCount());
		if (handelAktive) {
			sendMessage(userName, "1 Kartoffel weg.");
		}
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void removeStein(String userName) throws RemoteException {
		Spieler sp = spieler.get(userName);
		sp.decreaseRessourceStoneCount();
		sp.getClient().setStein(sp.getRessourceStoneCount());
		System.out.println("Stein weg " + userName + " : " + sp.getRessourceStoneCount());
		if (handelAktive) {
			sendMessage(userName, "1 Stein weg.");
		}
		
		sendRessourcenSumme(sp);

	}

	@Override
	public void sendMessage(String userName, String message) throws RemoteException {
		// Each line is stored as name: message before being broadcast, so the log handed to new
		// clients matches what connected clients saw.
		nachrichten.add(userName + ": " + message);
		for (Spieler player : spieler.values()) {
			player.getClient().getMessage(userName + ": " + message);
		}
		
	}
	
	//#####################################################################
	//siegpunkte:
	
	@Override
	public void addSiegpunkt1() throws RemoteException{
	    // Seat 0 only; an empty seat makes the call do nothing. The add and remove variants for
	    // seats 0 to 3 differ only in the seat and the client setter they use.
	    Spieler player = spielerListe.get(0);
	    if (player != null) {
	        player.siegpunkte++;
	        // Every seated client receives the new total through the setter for this seat.
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt1(player.siegpunkte);
	        }
	        System.out.println(player.getName() + ": Siegpunkte +1: " + player.siegpunkte);
	    }
	}
	@Override
	public void removeSiegpunkt1() throws RemoteException {
	    Spieler player = spielerListe.get(0);
	    if (player != null) {
	        player.siegpunkte--;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt1(player.siegpunkte);
	        }
	        System.out.println(player.getName() + ": Siegpunkte -1: " + player.siegpunkte);
	    }
	}

	@Override
	public void addSiegpunkt2() throws RemoteException {
	    Spieler player = spielerListe.get(1);
	    if (player != null) {
	        player.siegpunkte++;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt2(player.siegpunkte);
	        }
	        System.out.println(player.getName() + ": Siegpunkte +1: " + player.siegpunkte);
	    }
	}
	@Override
	public void removeSiegpunkt2() throws RemoteException {
	    Spieler player = spielerListe.get(1);
	    if (player != null) {
	        player.siegpunkte--;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt2(player.siegpunkte);
	            
	        }
	        System.out.println(player.getName() + ": Siegpunkte -1: " + player.siegpunkte);
	    }
	}

	@Override
	public void addSiegpunkt3() throws RemoteException {
	    Spieler player = spielerListe.get(2);
	    if (player != null) {
	        player.siegpunkte++;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt3(player.siegpunkte);
	        }
	        System.out.println(player.getName() + ": Siegpunkte +1: " + player.siegpunkte);
	    }
	}
	@Override
	public void removeSiegpunkt3() throws RemoteException {
	    Spieler player = spielerListe.get(2);
	    if (player != null) {
	        player.siegpunkte--;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt3(player.siegpunkte);
	            
	        }
	        System.out.println(player.getName() + ": Siegpunkte -1: " + player.siegpunkte);
	    }
	}

	@Override
	public void addSiegpunkt4() throws RemoteException {
	    Spieler player = spielerListe.get(3);
	    if (player != null) {
	        player.siegpunkte++;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt4(player.siegpunkte);
	        }
	        System.out.println(player.getName() + ": Siegpunkte +1: " + player.siegpunkte);
	    }
	}
	@Override
	public void removeSiegpunkt4() throws RemoteException {
	    Spieler player = spielerListe.get(3);
	    if (player != null) {
	        player.siegpunkte--;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setSiegpunkt4(player.siegpunkte);
	            
	        }
	        System.out.println(player.getName() + ": Siegpunkte -1: " + player.siegpunkte);
	    }
	}
	//#####################################################################
	
	@Override
	public void zuBeenden(String userName) throws RemoteException {
		// Ends the caller's turn by deactivating their client, then advances to the next occupied
		// seat, wrapping after 3, e.g. from 0 with seats 0 and 2 taken, 1 is skipped and the turn
		// goes to 2.
		spieler.get(userName).getClient().setAktive(false);//setAktive() kommt von GameClient 
		aktivePlayerId++;
		aktivePlayerId = aktivePlayerId % 4;
		while (!spielerListe.containsKey(aktivePlayerId)) {//freie Plätze überspringen
			aktivePlayerId = (aktivePlayerId + 1) % 4;
		}
		// The new player is activated before everyone learns the id, so the turn notice in chat
		// comes last.
		spielerListe.get(aktivePlayerId).getClient().setAktive(true);
		for (Spieler player : spieler.values()) {
			player.getClient().setAktivePlayer(aktivePlayerId);
		}
		System.out.println(userName + " hat Zug beendet.");
		sendMessage(userName, "hat Zug beendet.");

		System.out.println("System: " + spielerListe.get(aktivePlayerId).getName() + " ist am Zug");
		sendMessage("System", spielerListe.get(aktivePlayerId).getName() + " ist am Zug");

	}
	

	@Override
	public void setAktivePlayer(int id) throws RemoteException {
		// Deactivates whoever was on turn before switching.
		if (spielerListe.containsKey(aktivePlayerId)) {
			spielerListe.get(aktivePlayerId).getClient().setAktive(false);
		}
		aktivePlayerId = id;
		// The isEmpty check keeps the search from looping when no seat is taken; otherwise an
		// empty target seat moves on to the next occupied one, e.g. 1 with seats 0 and 3 taken
		// gives 3.
		while (!spielerListe.isEmpty() && !spielerListe.containsKey(aktivePlayerId)) {//freier Platz: der nächste besetzte
			aktivePlayerId = (aktivePlayerId + 1) % 4;
		}
		spielerListe.get(aktivePlayerId).getClient().setAktive(true);
		for (Spieler player : spieler.values()) {
			player.getClient().setAktivePlayer(aktivePlayerId);
		}
		System.out.println("System: " + spielerListe.get(aktivePlayerId).getName() + " ist am Zug");
		sendMessage("System", spielerListe.get(aktivePlayerId).getName() + " ist am Zug");
		
	}
	@Override
	public void removeTrackCount(int id) throws RemoteException {
	    // id is a seat id; an empty seat is ignored, and every client receives that seat's new
	    // track count.
	    Spieler player = spielerListe.get(id);
	    if (player != null) {
	        player.trackcount--;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setTrackCount(id, player.trackcount);
	        }
	        System.out.println(player.getName() + ": Trackcount -1: " + player.trackcount);
	    }
	}

	@Override
	public void addTrackCount(int id) throws RemoteException {
	    Spieler player = spielerListe.get(id);
	    if (player != null) {
	        player.trackcount++;
	        for (Spieler sp : spielerListe.values()) {
	            sp.getClient().setTrackCount(id, player.trackcount);
	        }
	        System.out.println(player.getName() + ": Trackcount +1: " + player.trackcount);
	    }
	}

	@Override
	public void handeln(String userName) throws RemoteException {
		// Toggles trade mode for the whole game, whoever calls; while it is on, each resource
		// removal is announced in chat.
		if (!handelAktive) {
			System.out.println(userName + ": möchte handeln, Ausgaben Logging aktiv.");
			sendMessage(userName, "möchte handeln, Ausgaben Logging aktiv.");
			handelAktive = true;	
		} else {
			System.out.println(userName + ": hat handeln beendet, Ausgaben Logging deaktiviert.");
			sendMessage(userName, "hat handeln beendet, Ausgaben Logging deaktiviert.");
			handelAktive = false;
		}
	}
}
