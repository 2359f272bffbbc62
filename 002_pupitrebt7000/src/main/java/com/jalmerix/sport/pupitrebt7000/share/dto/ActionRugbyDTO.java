package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;

/**
 * Classe backend de l'Action Rugby afin de l'envoyer à JS/HTML
 */

public class ActionRugbyDTO extends DTO {

    /**
     * selected starts false and only setSelected changes it. The goal type and the points are
     * fixed at construction.
     */
    private boolean selected;

    private EnumTypeGoal enumTypeGoal;

    // Nombre de point de l'action
    private int actionPoint;

    /**
     * actionPoint is stored as given. Nothing here checks it against enumTypeGoal.
     */
    public ActionRugbyDTO(EnumTypeGoal enumTypeGoal, int actionPoint) {
        this.enumTypeGoal = enumTypeGoal;
        this.actionPoint = actionPoint;
    }

    public int getActionPoint() { return actionPoint; }

    public EnumTypeGoal getEnumTypeGoal() { return enumTypeGoal; }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
