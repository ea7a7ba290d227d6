package de.obmelia.catan.client.controller;

import de.obmelia.catan.client.client.Client;
import de.obmelia.catan.client.model.Model;

/**
 * Controller Klasse mit wichtigen Interface Methoden. 
 *
 */
public interface Controller {
	/**
	 * Setzt den Client
	 * 
	 * @param client
	 */
	public void setRemoteClient(Client client);

	/**
	 * Liefert das Model
	 * 
	 * @return
	 */
	public Model getModel();

	/**
	 * Setzt das Model
	 * 
	 * @param model
	 */
	public void setModel(Model model);
}
