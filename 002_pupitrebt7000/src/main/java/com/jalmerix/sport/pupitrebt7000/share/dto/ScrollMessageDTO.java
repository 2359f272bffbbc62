/*
 * Describes one scrolling message: its LED text and separate HDMI text, scroll direction and
 * speed, whether it is active, and a broadcast window given by a state and two millisecond times.
 * Every value comes in through the single constructor and is only read back afterwards. The
 * created flag has no getter, so it appears only in toString.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreMessageDirection;

/**
 * Message défilant d'un sport (ou de PUPITRE pour les messages communs).
 */
public class ScrollMessageDTO extends DTO {

    private EnumSport sport;
    private int id;
    private String name;
    /**
     * Message créé par l'utilisateur (false pour les messages fournis par défaut).
     */
    private boolean created;
    private String message;
    /**
     * Texte affiché en HDMI.
     */
    private String messageHdmi;
    private EnumPupitreMessageDirection direction;
    private boolean activated;
    private int speed;
    private EnumPupitreDateTimeState state;
    /**
     * Heures de début et de fin de diffusion, en millisecondes.
     */
    private long value1;
    /**
     * The two window times are long because millisecond values quickly pass the int limit:
     * 2147483647 ms is only about 24.8 days.
     */
    private long value2;

    /**
     * Arguments map one-to-one onto the fields in declaration order, and none is checked. A null
     * string or enum is kept as is, and toString then prints it as the bare word null.
     */
    public ScrollMessageDTO(EnumSport sport, int id, String name, boolean created, String message, String messageHdmi,
                            EnumPupitreMessageDirection direction, boolean activated, int speed,
                            EnumPupitreDateTimeState state, long value1, long value2) {
        this.sport = sport;
        this.id = id;
        this.name = name;
        this.created = created;
        this.message = message;
        this.messageHdmi = messageHdmi;
        this.direction = direction;
        this.activated = activated;
        this.speed = speed;
        this.state = state;
        this.value1 = value1;
        this.value2 = value2;
    }

    public EnumSport getSport() {
        return sport;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageHdmi() {
        return messageHdmi;
    }

    public EnumPupitreMessageDirection getDirection() {
        return direction;
    }

    public boolean isActivated() {
        return activated;
    }

    public int getSpeed() {
        return speed;
    }

    public EnumPupitreDateTimeState getState() {
        return state;
    }

    public long getValue1() {
        return value1;
    }

    public long getValue2() {
        return value2;
    }

    /**
     * String fields are wrapped in single quotes. An empty message therefore prints as '', which
     * tells it apart from a null message printed as null.
     */
    @Override
    public String toString() {
        return "ScrollMessageDTO{" +
                "sport=" + sport +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", created=" + created +
                ", message='" + message + '\'' +
                ", messageHdmi='" + messageHdmi + '\'' +
                ", direction=" + direction +
                ", activated=" + activated +
                ", speed=" + speed +
                ", state=" + state +
                ", value1=" + value1 +
                ", value2=" + value2 +
                '}';
    }
}
