/*
 * Carries one client description as an event tagged NEW_CLIENT_CONNECTION_EVENT, readable through
 * getNewClient and replaceable through setNewClient.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * New client connected Event
 */
public class NewClientConnectionEvent extends Event {
    private ClientInfoDTO newClient;

    /**
     * Constructor
     *
     * @param newClient the newly connected client
     */
    public NewClientConnectionEvent(ClientInfoDTO newClient) {
        // The reference is kept as passed; null is accepted and later returned by getNewClient.
        this.newClient = newClient;
        this.enumEvent = EnumEvent.NEW_CLIENT_CONNECTION_EVENT;
    }

    public ClientInfoDTO getNewClient() {
        return newClient;
    }

    public void setNewClient(ClientInfoDTO newClient) {
        this.newClient = newClient;
    }
}
