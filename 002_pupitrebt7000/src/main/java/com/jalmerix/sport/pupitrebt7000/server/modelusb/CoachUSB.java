package com.jalmerix.sport.pupitrebt7000.server.modelusb;

import java.io.Serializable;

/**
 * Counterpart of CoachModel held by TeamUSB, with the same stored properties (id, name).
 */
public class CoachUSB implements Serializable {

    private int id;
    private String name;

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
}
