/*
 * Describes a scroll message as an Event tagged SCROLL_MESSAGE_EVENT. It holds a message id, a
 * created flag and two text variants, message and messageHdmi, all set once by the constructor and
 * read through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event fired when we want a scroll message
 *
 */
public class ScrollMessageEvent extends Event {
    /**
     * This field is not final, yet nothing in this class changes it after construction.
     */
    private int idMessageActivated;

    private final boolean created;
    private final String message;
    private final String messageHdmi;

    public ScrollMessageEvent(int idMessageActivated, boolean created, String message, String messageHdmi) {
        this.idMessageActivated = idMessageActivated;
        this.created = created;
        this.message = message;
        this.messageHdmi = messageHdmi;
        this.enumEvent = EnumEvent.SCROLL_MESSAGE_EVENT;
    }

    public int getIdMessageActivated() {
        return idMessageActivated;
    }

    public boolean isCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageHdmi() {
        return messageHdmi;
    }

    /**
     * Prints created, message, messageHdmi and idMessageActivated in that order and quotes both
     * strings, so a null message appears as 'null'.
     */
    @Override
    public String toString() {
        return "ScrollMessageEvent{" +
                "created=" + created +
                ", message='" + message + '\'' +
                ", messageHdmi='" + messageHdmi + '\'' +
                ", idMessageActivated=" + idMessageActivated +
                '}';
    }
}
