package com.jalmerix.sport.pupitrebt7000.server.model.sport;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Stored state of one sport of the console: whether it is activated, its password and its custom
 * colour. A colour of 0 means no custom colour, and the sport's default colour is shown instead.
 */
public class SportModel extends ObjectModel {

    /** Le sport. **/
    private EnumSport type;
    /** Sport activé sur le pupitre. **/
    private boolean activated;
    /** Mot de passe du sport. **/
    private String password;
    /** Couleur personnalisée (RGB dans les 24 bits de poids faible), 0 si aucune. **/
    private int color;

    public EnumSport getType() {
        return type;
    }

    public void setType(EnumSport type) {
        this.type = type;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The password is not printed.
     */
    @Override
    public String toString() {
        return "{\"SportModel\":{" +
                "        \"id\":\"" + getId() + "\"" +
                ",         \"type\":\"" + type + "\"" +
                ",         \"activated\":\"" + activated + "\"" +
                ",         \"color\":\"" + color + "\"" +
                "}}";
    }
}
