/*
 * Relays BwsInfo messages to be sent by calling each registered listener in turn, on the caller's
 * thread, in the order they were added.
 */
package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.BwsInfoMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageEventBwsManager {
    //to keep one instance of this class per system for resource logical issues
    public static final MessageEventBwsManager INSTANCE = new MessageEventBwsManager();

    private List<MessageEventBwsListener> listeners = new ArrayList<>();;

    public void addObserver(MessageEventBwsListener listener) {
        listeners.add(listener);
    }

    public void removeObserver(MessageEventBwsListener listener) {
        listeners.remove(listener);
    }

    public void fireNewMessageToSendOnBws(BwsInfoMessage bwsInfoMessage) {
        // A listener that adds or removes observers inside its callback changes this live list
        // mid-loop, which makes the ArrayList iterator throw ConcurrentModificationException.
        for (MessageEventBwsListener listener : listeners) {
            listener.messageOnBwsToSend(bwsInfoMessage);
        }
    }
}
