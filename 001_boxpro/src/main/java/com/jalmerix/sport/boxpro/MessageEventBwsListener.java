package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.BwsInfoMessage;

/**
 * Called on the thread that fires the message, once per registration.
 */
public interface MessageEventBwsListener {
    /**
     * Action to do when an event is detect
     * There is possibility to filter event in function of its class
     */
    void messageOnBwsToSend(BwsInfoMessage bwsInfoMessage);
}
