/*
 * Packages a list of client descriptions as an event tagged MULTIFIELD_CONTROLLER_CLIENTS_EVENT;
 * the getter returns the stored list and the setter replaces it.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * MultiField controller clients Event
 */
public class MultiFieldControllerClientsEvent extends Event {

    private List<ClientInfoDTO> multiFieldControllerClientList;

    /**
     * Constructor
     *
     * @param multiFieldControllerClientList the list of multiFieldController client connection
     */
    public MultiFieldControllerClientsEvent(List<ClientInfoDTO> multiFieldControllerClientList) {
        // Shares the caller's list rather than copying it, so changes made after construction, by
        // the caller or by a reader of the event, affect both sides.
        this.multiFieldControllerClientList = multiFieldControllerClientList;
        this.enumEvent = EnumEvent.MULTIFIELD_CONTROLLER_CLIENTS_EVENT;

    }

    public List<ClientInfoDTO> getMultiFieldControllerClientList() {
        return multiFieldControllerClientList;
    }

    public void setMultiFieldControllerClientList(List<ClientInfoDTO> multiFieldControllerClientList) {
        this.multiFieldControllerClientList = multiFieldControllerClientList;
    }

}
