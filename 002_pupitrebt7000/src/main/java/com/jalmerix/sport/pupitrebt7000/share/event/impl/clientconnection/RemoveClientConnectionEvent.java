/*
 * Carries the description of a removed client as an event tagged REMOVE_CLIENT_CONNECTION_EVENT,
 * with a getter and a setter for that client.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Remove client Event
 */
public class RemoveClientConnectionEvent extends Event {

    private ClientInfoDTO removedClient;

    /**
     * Constructor
     * @param removedClient the removed client
     */
    public RemoveClientConnectionEvent(ClientInfoDTO removedClient) {
        // Stores the reference as given; a null client is kept and returned unchanged by
        // getRemovedClient.
        this.removedClient = removedClient;
        this.enumEvent = EnumEvent.REMOVE_CLIENT_CONNECTION_EVENT;
    }

    public ClientInfoDTO getRemovedClient() {
        return removedClient;
    }

    public void setRemovedClient(ClientInfoDTO removedClient) {
        this.removedClient = removedClient;
    }

}
