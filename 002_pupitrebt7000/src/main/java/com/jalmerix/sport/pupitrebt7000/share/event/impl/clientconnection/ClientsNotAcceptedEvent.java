/*
 * Packages a list of client descriptions as an event tagged CLIENTS_NOT_ACCEPTED_EVENT, with a
 * getter and a setter for replacing the list.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Clients not accepted Event
 */
public class ClientsNotAcceptedEvent extends Event {

    private List<ClientInfoDTO> clientNotAcceptedList;


    /**
     * Constructor
     *
     * @param clientNotAcceptedList the list of client not accepted connection
     */
    public ClientsNotAcceptedEvent(List<ClientInfoDTO> clientNotAcceptedList) {
        // Stores the list reference itself, not a copy, so changes the caller makes to the list
        // afterwards are seen by whoever reads the event.
        this.clientNotAcceptedList = clientNotAcceptedList;
        this.enumEvent = EnumEvent.CLIENTS_NOT_ACCEPTED_EVENT;
    }


    public List<ClientInfoDTO> getClientNotAcceptedList() {
        return clientNotAcceptedList;
    }

    public void setClientNotAcceptedList(List<ClientInfoDTO> clientNotAcceptedList) {
        this.clientNotAcceptedList = clientNotAcceptedList;
    }

}
