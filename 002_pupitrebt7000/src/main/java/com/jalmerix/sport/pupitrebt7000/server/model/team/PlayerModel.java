package com.jalmerix.sport.pupitrebt7000.server.model.team;

import java.io.Serializable;

/**
 * Player of a stored TeamModel. The id is only unique inside its team. The constructor takes the
 * number before the name, the reverse of PlayerDTO.
 */
public class PlayerModel implements Serializable {

    /** L'id du joueur dans l'équipe. **/
    private int id;
    /** Le numéro de maillot, gardé en texte ("07" et "7" sont différents). **/
    private String number;
    /** Le nom du joueur. **/
    private String name;

    public PlayerModel() {
    }

    public PlayerModel(int id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "{\"PlayerModel\":{" +
                "        \"id\":\"" + id + "\"" +
                ",         \"number\":\"" + number + "\"" +
                ",         \"name\":\"" + name + "\"" +
                "}}";
    }
}
