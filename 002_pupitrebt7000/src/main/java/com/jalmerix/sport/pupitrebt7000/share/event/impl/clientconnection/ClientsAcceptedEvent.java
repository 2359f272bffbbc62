/*
 * Packages a list of client descriptions as an event tagged CLIENTS_ACCEPTED_EVENT; the setter can
 * swap the list after construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Clients accepted Event
 */
public class ClientsAcceptedEvent extends Event {

    private List<ClientInfoDTO> clientAcceptedList;

    /**
     * Constructor
     *
     * @param clientAcceptedList the list of client accepted connection
     */
    public ClientsAcceptedEvent(List<ClientInfoDTO> clientAcceptedList) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list are
        // visible through getClientAcceptedList; a null argument is stored as is.
        this.clientAcceptedList = clientAcceptedList;
        this.enumEvent = EnumEvent.CLIENTS_ACCEPTED_EVENT;
    }

    public List<ClientInfoDTO> getClientAcceptedList() {
        return clientAcceptedList;
    }

    public void setClientAcceptedList(List<ClientInfoDTO> clientAcceptedList) {
        this.clientAcceptedList = clientAcceptedList;
    }

}
