/*
 * Holds one sport configuration as plain values: its id, display name, three flags and an integer
 * position, all set through the constructor, with the name the only field that can be changed
 * afterwards.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Configuration de paramètres d'un sport.
 */
public class ConfigDTO extends DTO {

    /**
     * Id de la configuration, -1 pour une configuration non enregistrée.
     */
    private int id;
    private String name;
    /**
     * Configuration protégée par un mot de passe.
     */
    private boolean blocked;
    /**
     * Configuration créée par l'utilisateur.
     */
    private boolean created;
    private int position;
    /**
     * Configuration courante du sport.
     */
    private boolean selected;

    /**
     * Stores every argument as given, with no checks on range or null; pass -1 as id for a
     * configuration not yet saved.
     */
    public ConfigDTO(int id, String name, boolean blocked, boolean created, int position, boolean selected) {
        this.id = id;
        this.name = name;
        this.blocked = blocked;
        this.created = created;
        this.position = position;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter, so renaming keeps the same id, flags and position.
     */
    public void setName(String name) {
        this.name = name;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isCreated() {
        return created;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Prints each field, quoting the name, e.g. ConfigDTO{id=-1, name='A', blocked=false,
     * created=true, position=0, selected=false}.
     */
    @Override
    public String toString() {
        return "ConfigDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", blocked=" + blocked +
                ", created=" + created +
                ", position=" + position +
                ", selected=" + selected +
                '}';
    }
}
