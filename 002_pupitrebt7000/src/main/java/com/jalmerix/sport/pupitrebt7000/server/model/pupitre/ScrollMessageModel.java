/*
 * Holds one scrolling message's stored settings as plain fields. Every field has a getter and a
 * setter that pass the value through without checking or converting it.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreMessageDirection;

/**
 * Stored scrolling message. Messages of sport PUPITRE are generic and shown for every sport.
 * created is false for the seeded messages; for those, lastValueOfMessage keeps the last text
 * given at display time.
 */
public class ScrollMessageModel extends ObjectModel {

    private EnumSport sport;
    private String name;
    private boolean created;
    private boolean activated;
    /** Texte envoyé aux tableaux. **/
    private String message;
    /** Texte affiché en HDMI; null si le même que message. **/
    private String messageHdmi;
    /**
     * Set on its own; setMessage never updates it, so the two can differ.
     */
    private String lastValueOfMessage;
    private EnumPupitreMessageDirection direction;
    /**
     * Any int is accepted, including zero or negative values.
     */
    private int speed;
    private EnumPupitreDateTimeState state;
    /** Début et fin de la plage d'affichage, en millisecondes. **/
    private long value1;
    /**
     * End of the range. Nothing here keeps it at or after value1.
     */
    private long value2;

    public EnumSport getSport() {
        return sport;
    }

    public void setSport(EnumSport sport) {
        this.sport = sport;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null when no separate HDMI text is set and does not fall back to message, so the
     * caller has to do that.
     */
    public String getMessageHdmi() {
        return messageHdmi;
    }

    public void setMessageHdmi(String messageHdmi) {
        this.messageHdmi = messageHdmi;
    }

    public String getLastValueOfMessage() {
        return lastValueOfMessage;
    }

    public void setLastValueOfMessage(String lastValueOfMessage) {
        this.lastValueOfMessage = lastValueOfMessage;
    }

    public EnumPupitreMessageDirection getDirection() {
        return direction;
    }

    public void setDirection(EnumPupitreMessageDirection direction) {
        this.direction = direction;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public EnumPupitreDateTimeState getState() {
        return state;
    }

    public void setState(EnumPupitreDateTimeState state) {
        this.state = state;
    }

    public long getValue1() {
        return value1;
    }

    /**
     * These are long because an int holds only 2,147,483,647 ms, about 24.8 days.
     */
    public void setValue1(long value1) {
        this.value1 = value1;
    }

    public long getValue2() {
        return value2;
    }

    public void setValue2(long value2) {
        this.value2 = value2;
    }
}
