/*
 * Describes one coach: name, id, fault count, selection flag, card and a playerTemps switch.
 * Instances are built through chained constructors, changed field by field through setters, copied
 * with clone and compared by value. equals and hashCode use the same five fields and leave
 * playerTemps out. As a result, two coaches that differ only in that flag are equal and hash
 * alike.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.Objects;

public class CoachDTO extends DTO implements Cloneable {

    /**
     * Valeur calculée par défaut avant l'ajout de hashCode, fixée pour que la forme sérialisée ne change pas.
     */
    private static final long serialVersionUID = -5344469527877898491L;

    /**
     * le nom du coach.
     */
    private String name;

    /**
     * Le nombre de faute.
     */
    private int nbFault;

    /**
     * L'id pour identifier le coach.
     */
    private int id;

    /**
     * Active ou non la selection.
     */
    private boolean selected;

    /**
     * Le carton attribué.
     */
    private EnumCard enumCard;

    /**
     * activer ou non le joueur.
     */
    private boolean playerTemps;

    /**
     * Produces JSON-like text in which every value is wrapped in quotes, numbers and booleans
     * included. The indentation spaces sit inside the literals. A null name or card prints as the
     * word null inside quotes.
     */
    @Override
    public String toString() {
        return "{\"CoachDTO\":{" +
                "                        \"name\":\"" + name + "\"," +
                "                         \"nbFault\":\"" + nbFault + "\"," +
                "                         \"id\":\"" + id + "\"," +
                "                         \"selected\":\"" + selected + "\"," +
                "                         \"enumCard\":\"" + enumCard + "\"," +
                "                         \"playerTemps\":\"" + playerTemps + "\"}" +
                "}";
    }

    public CoachDTO(String name) {
        this.name = name;
    }

    public CoachDTO(int id, String name) {
        this(name);
        this.id = id;
    }

    public CoachDTO() {
    }

    /**
     * Chains to the (id, name) constructor, which chains to the name constructor, and then sets
     * faults, selection and card. playerTemps keeps its default false.
     */
    public CoachDTO(int id, String name, String point, int nbFault, EnumCard enumCard, boolean selected) {
        this(id, name);
        this.nbFault = nbFault;
        this.selected = selected;
        this.enumCard = enumCard;
    }

    public int getNbFault() {
        return nbFault;
    }

    public void setNbFault(int nbFault) {
        this.nbFault = nbFault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EnumCard getEnumCard() {
        return enumCard;
    }

    public void setEnumCard(EnumCard enumCard) {
        this.enumCard = enumCard;
    }

    public boolean isPlayerTemps() {
        return playerTemps;
    }

    public void setPlayerTemps(boolean playerTemps) {
        this.playerTemps = playerTemps;
    }

    /**
     * Object.clone copies each field as it is. Every field is a primitive, a String or an enum
     * constant, so the copy shares nothing mutable with the original. On
     * CloneNotSupportedException it logs only when Log.share.ACTIVATE is true, and returns null.
     */
    @Override
    public CoachDTO clone() {
        try {
            return (CoachDTO) super.clone();
        } catch (CloneNotSupportedException e) {
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
            return null;
        }
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a CoachDTO. The
     * primitive fields are checked before name. Objects.equals lets two null names match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoachDTO playerDTO = (CoachDTO) o;
        if (nbFault != playerDTO.nbFault)
            return false;
        if (id != playerDTO.id)
            return false;
        if (selected != playerDTO.selected)
            return false;
        if (!Objects.equals(name, playerDTO.name))
            return false;

        return enumCard == playerDTO.enumCard;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, nbFault, id, selected, enumCard);
    }
}
