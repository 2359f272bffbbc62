/*
 * Event carrying one card address and its connection flag. The constructor stores both and sets
 * the inherited enumEvent to BOARD_ALPHA_RESPONSE_EVENT. There are no setters, so the values stay
 * fixed after construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BoardAlphaResponsEvent extends Event {

    private int cardAdress;
    private boolean isConnected;

    public BoardAlphaResponsEvent(int cardAdress, boolean isConnected) {
        this.cardAdress = cardAdress;
        this.isConnected = isConnected;
        this.enumEvent = EnumEvent.BOARD_ALPHA_RESPONSE_EVENT;
    }

    public int getCardAdress() {
        return cardAdress;
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public String toString() {
        // Prints both fields; for example, address 3 and connected gives
        // BoardAlphaResponsEvent{cardAdress=3, isConnected=true}.
        return "BoardAlphaResponsEvent{" +
                "cardAdress=" + cardAdress +
                ", isConnected=" + isConnected +
                '}';
    }
}
