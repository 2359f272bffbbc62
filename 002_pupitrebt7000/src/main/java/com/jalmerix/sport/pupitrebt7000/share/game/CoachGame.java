/*
 * Serializable state of one coach during a game. It keeps the model id and name, a fault count
 * starting at 0, a selected flag starting true and a card starting at EnumCard.NONE. Every field
 * has a plain getter and setter, and toString prints them as JSON-like text with each value
 * quoted.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

import java.io.Serializable;

public class CoachGame implements Serializable {

    private int idCoachModel;

    private int faults = 0;
    private boolean selected = true;
    private EnumCard card = EnumCard.NONE;
    private String nameCoach;

    /**
     * Leaves idCoachModel at 0 and nameCoach null until the setters are called.
     */
    public CoachGame() {
    }

    public CoachGame(int idCoachModel, String nameCoach) {
        this.idCoachModel = idCoachModel;
        this.nameCoach = nameCoach;
    }

    public int getFaults() {
        return faults;
    }

    /**
     * No range check: any int, including a negative one, is stored.
     */
    public void setFaults(int faults) {
        this.faults = faults;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EnumCard getCard() {
        return card;
    }

    public void setCard(EnumCard card) {
        this.card = card;
    }

    public String getNameCoach() {
        return nameCoach;
    }

    public void setNameCoach(String nameCoach) {
        this.nameCoach = nameCoach;
    }

    public int getIdCoachModel() {
        return idCoachModel;
    }

    public void setIdCoachModel(int idCoachModel) {
        this.idCoachModel = idCoachModel;
    }

    @Override
    public String toString() {
        return "{\"CoachGame\":{" +
                "        \"idCoachModel\":\"" + idCoachModel + "\"," +
                "         \"faults\":\"" + faults + "\"," +
                "         \"selected\":\"" + selected + "\"," +
                "         \"card\":\"" + card + "\"," +
                "         \"nameCoach\":\"" + nameCoach + '\"' +
                "}}";
    }
}
