/*
 * Abstract serializable base for the event classes shown. Each subclass constructor assigns the
 * protected enumEvent, and the two long time-reference fields are filled through setters by
 * whoever handles the event.
 */
package com.jalmerix.sport.pupitrebt7000.share.event;

import java.io.Serializable;

public abstract class Event implements Serializable {

    protected EnumEvent enumEvent;
    /**
     * Both time references stay 0 until a setter is called; nothing in this class assigns them.
     */
    private long systemTimeRefWhenEventReceived;
    private long timeRefWhenEventSend;

    public EnumEvent getEnumEvent() {
        return enumEvent;
    }

    public long getSystemTimeRefWhenEventReceived() {
        return systemTimeRefWhenEventReceived;
    }

    public void setSystemTimeRefWhenEventReceived(long systemTimeRefWhenEventReceived) {
        this.systemTimeRefWhenEventReceived = systemTimeRefWhenEventReceived;
    }

    public long getTimeRefWhenEventSend() {
        return timeRefWhenEventSend;
    }

    public void setTimeRefWhenEventSend(long timeRefWhenEventSend) {
        this.timeRefWhenEventSend = timeRefWhenEventSend;
    }
}
