package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;

import java.util.List;

public interface ConnectionOnServerManager {
ConnectionOnServerManager INSTANCE = new ConnectionOnServerSocketManager();

boolean initialisation();

boolean closeConnection();

void sendEvent(Object dataToSend);

void sendEventFromMaster(Object dataToSend);

/**
 * Envoi d'une liste d'events a un client specifique
 * @param events liste d'events a envoyer
 */
void sendListOfEventsToAClient(List<Event> events);

/**
 * Envoi d'une liste d'events a tous les clients (sauf les llocaux lancé depuis cet ip
 * @param events liste d'events a envoyer
 */
void sendListOfEventsToAllInternal(List<Event> events);

/**
 * @param name use for thread name
 * @param dataClient data
 * @return la réponse du master
 */
Object executeCommandOnMaster(String name, DataClientSend dataClient);

void addInternalEventListener(InternalEventListener internalEventListener);

void removeInternalEventListener(InternalEventListener internalEventListener);

boolean closeAllSecondaryClientConnection();

void addConnectionOnServerListener(ConnectionOnServerListener listener);

void removeConnectionOnServerListener(ConnectionOnServerListener listener);

void closeBoxproClient();
}
