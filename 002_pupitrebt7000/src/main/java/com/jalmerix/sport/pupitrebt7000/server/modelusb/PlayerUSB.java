package com.jalmerix.sport.pupitrebt7000.server.modelusb;

import java.io.Serializable;

/**
 * Counterpart of PlayerModel held by TeamUSB, with the same stored properties (id, number, name).
 */
public class PlayerUSB implements Serializable {

    private int id;
    private String number;
    private String name;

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
}
