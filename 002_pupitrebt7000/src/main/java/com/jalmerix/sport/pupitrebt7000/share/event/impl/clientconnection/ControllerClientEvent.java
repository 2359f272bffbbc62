/*
 * Packages a list of client descriptions as an event tagged CONTROLLER_CLIENTS_EVENT; the list can
 * be replaced later through the setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Controller Clients Event
 */
public class ControllerClientEvent extends Event {

    private List<ClientInfoDTO> controllerClientList;

    /**
     * Constructor
     *
     * @param controllerClientList the list of controller client connection
     */
    public ControllerClientEvent(List<ClientInfoDTO> controllerClientList) {
        // The given reference is stored directly, so the event and the caller share one list
        // object, and a null argument leaves the getter returning null.
        this.controllerClientList = controllerClientList;
        this.enumEvent = EnumEvent.CONTROLLER_CLIENTS_EVENT;
    }


    public List<ClientInfoDTO> getControllerClientList() {
        return controllerClientList;
    }

    public void setControllerClientList(List<ClientInfoDTO> controllerClientList) {
        this.controllerClientList = controllerClientList;
    }

}
