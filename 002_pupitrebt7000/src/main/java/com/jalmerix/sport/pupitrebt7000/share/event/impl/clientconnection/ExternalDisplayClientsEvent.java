/*
 * Packages a list of client descriptions as an event tagged EXTERNAL_DISPLAY_CLIENTS_EVENT,
 * exposing the list through a getter and a setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * ExternalDisplay clients Event
 */
public class ExternalDisplayClientsEvent extends Event {

    private List<ClientInfoDTO> externalDisplayClientList;


    /**
     * Constructor
     *
     * @param externalDisplayClientList the list of ExternalDisplay client accepted connection
     */
    public ExternalDisplayClientsEvent(List<ClientInfoDTO> externalDisplayClientList) {
        // No copy is made, so the event holds the same list object the caller passed, and adding
        // or removing entries there afterwards changes what the event reports.
        this.externalDisplayClientList = externalDisplayClientList;
        this.enumEvent = EnumEvent.EXTERNAL_DISPLAY_CLIENTS_EVENT;
    }


    public List<ClientInfoDTO> getExternalDisplayClientList() {
        return externalDisplayClientList;
    }

    public void setExternalDisplayClientList(List<ClientInfoDTO> externalDisplayClientList) {
        this.externalDisplayClientList = externalDisplayClientList;
    }

}
