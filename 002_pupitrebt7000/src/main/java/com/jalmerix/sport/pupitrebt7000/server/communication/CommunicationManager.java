package com.jalmerix.sport.pupitrebt7000.server.communication;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;

/**
 * Cette interface sert à exposer les méthodes nécessaire pour lancer le process de communication et envoyer des trames sur le BUS de communication.
 * Le process de communication se charge de communiquer avec le bus pour envoyer les trames et transmettre à la couche supérieure les trames venant du bus.
 */
public interface CommunicationManager {
	
	/**
	 * Instance de la classe implémentant la connexion avec les cartes.
	 */
	public static final CommunicationManager INSTANCE = new CommunicationSocketManager();

	/**
	 * Permet d'initialiser le process de communication.
	 */
	public void initialisation();
	
	/**
	 * Permet d'envoyer une trame sur le hard.
	 */
	public Trame sendTrame(Trame trame);
	
	/**
	 * Ajoute un listener sur la réception d'une trame.
	 */
	public void addTrameListener(CommunicationTrameListener listener);
	
	/**
	 * Supprime le listener sur la réception d'une trame.
	 */
	public void removeTrameListener(CommunicationTrameListener listener);
	
	/**
	 * Ajoute un listener sur la réception d'un événement hard.
	 */
	public void addEventHardListener(CommunicationEventHardListener listener);
	
	/**
	 * Supprime le listener sur la réception d'un événement hard.
	 */
	public void removeEventHardListener(CommunicationEventHardListener listener);
	/**
	 * Permet de connaitre l'etat de la connexion avec le hard.
	 */
	public boolean isConnectedToHard();
	
	/**
	 * Permet de connaitre l'etat de la connexion au daemon.
	 */
	public boolean isConnectedToDaemon();

	/**
	 * fermeture de la liaison de communication.
	 */
	public boolean closeCommunication();
}
