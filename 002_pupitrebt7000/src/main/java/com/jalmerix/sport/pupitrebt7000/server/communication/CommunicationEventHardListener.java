package com.jalmerix.sport.pupitrebt7000.server.communication;

import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.EventComm;

/**
 * Interface pour être notifier d'un événement remonter par le hard.
 */
public interface CommunicationEventHardListener {
	
	/**
	 * Méthode appelé lorsqu'un événement est envoyé par le hard.
	 */
	public void eventHardReceived(EventComm eventHard);
}
