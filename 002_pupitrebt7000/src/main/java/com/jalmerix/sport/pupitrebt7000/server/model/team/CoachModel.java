package com.jalmerix.sport.pupitrebt7000.server.model.team;

import java.io.Serializable;

/**
 * Coach of a stored TeamModel. The id is only unique inside its team.
 */
public class CoachModel implements Serializable {

    /** L'id de l'entraîneur dans l'équipe. **/
    private int id;
    /** Le nom de l'entraîneur. **/
    private String name;

    public CoachModel() {
    }

    public CoachModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "{\"CoachModel\":{" +
                "        \"id\":\"" + id + "\"" +
                ",         \"name\":\"" + name + "\"" +
                "}}";
    }
}
