/*
 * Carries one updated client description as an event tagged UPDATE_CLIENT_EVENT, read with
 * getUpdatedClient and replaced with setUpdatedClient.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Updated client Event
 */
public class UpdatedClientEvent extends Event {

    private ClientInfoDTO updatedClient;

    /**
     * Constructor
     * @param updatedClient the updated client
     */
    public UpdatedClientEvent(ClientInfoDTO updatedClient) {
        // Keeps the passed reference itself, so later edits to that object are seen through the
        // event.
        this.updatedClient = updatedClient;
        this.enumEvent = EnumEvent.UPDATE_CLIENT_EVENT;
    }

    public ClientInfoDTO getUpdatedClient() {
        return updatedClient;
    }

    public void setUpdatedClient(ClientInfoDTO updatedClient) {
        this.updatedClient = updatedClient;
    }

}
