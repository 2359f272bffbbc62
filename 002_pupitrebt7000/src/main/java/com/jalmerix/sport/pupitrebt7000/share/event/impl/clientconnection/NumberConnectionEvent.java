/*
 * Carries four connection counts as an event tagged NUMBER_CONNECTION_EVENT. The constructor sets
 * the tag and all four counts, and each count has its own getter and setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Number Connection Event
 */
public class NumberConnectionEvent extends Event {

    private int nbController;
    private int nbExternalDisplay;
    private int nbMultifieldController;
    private int nbClientNotAccepted;

    /**
     * Constructor
     *
     * @param nbController the number of controller client connections
     * @param nbExternalDisplay the number of ExternalDisplay client connections
     * @param nbMultifieldController the number of multiFieldController client connections
     * @param nbClientNotAccepted the number of client not accepted connections
     */
    public NumberConnectionEvent(int nbController, int nbExternalDisplay, int nbMultifieldController, int nbClientNotAccepted) {
        // The counts are plain ints taken without checks, so zero or negative values pass through
        // unchanged.
        this.enumEvent = EnumEvent.NUMBER_CONNECTION_EVENT;
        this.nbController = nbController;
        this.nbExternalDisplay = nbExternalDisplay;
        this.nbMultifieldController = nbMultifieldController;
        this.nbClientNotAccepted = nbClientNotAccepted;
    }

    public int getNbController() {
        return nbController;
    }

    public void setNbController(int nbController) {
        this.nbController = nbController;
    }

    public int getNbExternalDisplay() {
        return nbExternalDisplay;
    }

    public void setNbExternalDisplay(int nbExternalDisplay) {
        this.nbExternalDisplay = nbExternalDisplay;
    }

    public int getNbMultifieldController() {
        return nbMultifieldController;
    }

    public void setNbMultifieldController(int nbMultifieldController) {
        this.nbMultifieldController = nbMultifieldController;
    }

    public int getNbClientNotAccepted() {
        return nbClientNotAccepted;
    }

    public void setNbClientNotAccepted(int nbClientNotAccepted) {
        this.nbClientNotAccepted = nbClientNotAccepted;
    }

    /**
     * Builds JSON-like text that uses the parent's toString as the value of the
     * NumberConnectionEvent key and quotes each count as a string. For counts 2, 1 and 0 it yields
     * "nbController":"2", "nbExternalDisplay":"1" and "nbMultifieldController":"0".
     * nbClientNotAccepted does not appear in the text.
     */
    @Override
    public String toString() {
        return '{' +
                "\"NumberConnectionEvent\":" + super.toString() +
                ",         \"nbController\":\"" + nbController+ '\"' +
                ",         \"nbExternalDisplay\":\"" + nbExternalDisplay+ '\"' +
                ",         \"nbMultifieldController\":\"" + nbMultifieldController+ '\"' +
                '}';
    }
}
