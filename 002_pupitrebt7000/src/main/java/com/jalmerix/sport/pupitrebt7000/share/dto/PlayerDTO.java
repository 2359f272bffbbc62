/*
 * Holds one player's roster and match data (name, shirt number, points as text, fault count, id,
 * selection flag, card and a playerTemps flag) and orders players by shirt number. Constructors
 * chain back to the two-argument form, so name and shirt number are set first and the longer forms
 * add id, selection, points, faults and card. Ordering comes in two forms: the instance compare
 * method against another player, and the nested ComparatorNumber for raw shirt-number strings.
 * Both left-pad to three characters before comparing text. equals compares every field except
 * playerTemps.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.Comparator;
import java.util.Objects;

public class PlayerDTO extends DTO implements Cloneable {

    private String name;
    private String shirtNumber;
    private String point;
    private int nbFault;
    private int id;
    private boolean selected;
    private EnumCard enumCard;
    /**
     * No constructor sets this flag, so it starts false and changes only through setPlayerTemps;
     * equals ignores it.
     */
    private boolean playerTemps;

    public PlayerDTO(String name, String shirtNumber) {
        this.name = name;
        this.shirtNumber = shirtNumber;
    }

    public PlayerDTO(int id, String name, String shirtNumber) {
        this(name, shirtNumber);
        this.id = id;
    }

    public PlayerDTO(int id, String name, String shirtNumber, boolean selected) {
        this(name, shirtNumber);
        this.selected = selected;
        this.id = id;
    }

    /**
     * Only this constructor sets nbFault, point and enumCard; the others leave them at 0, null and
     * null.
     */
    public PlayerDTO(int id, String name, String shirtNumber, String point, int nbFault, EnumCard enumCard, boolean selected) {
        this(id, name, shirtNumber);
        this.nbFault = nbFault;
        this.point = point;
        this.selected = selected;
        this.enumCard = enumCard;
    }

    public int getNbFault() {
        return nbFault;
    }

    public void setNbFault(int nbFault) {
        this.nbFault = nbFault;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public int getId() {
        return id;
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
     * Pads each shirt number of one or two characters with leading zeros to three, then compares
     * the texts, so "7" against "12" becomes "007" against "012" and sorts first. Numbers of three
     * or more characters, or empty ones, are compared as they stand, and a null shirt number
     * throws NullPointerException on length().
     */
    public int compare(final PlayerDTO playerOther) {
        String value1 = shirtNumber;
        String value2 = playerOther.getShirtNumber();

        if (shirtNumber.length() == 1) {
            value1 = "00" + shirtNumber;
        } else if (shirtNumber.length() == 2) {
            value1 = "0" + shirtNumber;
        }

        if (playerOther.getShirtNumber().length() == 1) {
            value2 = "00" + playerOther.getShirtNumber();
        } else if (playerOther.getShirtNumber().length() == 2) {
            value2 = "0" + playerOther.getShirtNumber();
        }

        // On equal padded texts the longer raw number sorts first: "07" against "7" both pad to
        // "007", and "07" has length 2 against 1, so the result is -1.
        int ret;
        if (value1.compareTo(value2) == 0)
            ret = (shirtNumber.length() - playerOther.getShirtNumber().length()) > 0 ? -1 : (playerOther.getShirtNumber().length() - shirtNumber.length()) > 0 ? 1 : 0;
        else
            ret = value1.compareTo(value2);
        return ret;
    }

    /**
     * Pads each string to width 3 with String.format and turns every space into '0', so "5"
     * becomes "005" and "42" becomes "042". It then compares the padded texts. The type parameter
     * T is not used by the comparison.
     */
    public static class ComparatorNumber<T> implements Comparator<String> {

        @Override
        public int compare(String number1, String number2) {
            String value1 = String.format("%3s", number1).replace(' ', '0');
            String value2 = String.format("%3s", number2).replace(' ', '0');
            // Inside a tie, "00" sorts before any other value that pads to "000", such as "0" or
            // "000". For any other tie the two padded strings are identical and so have the same
            // length, and the last check returns 0, as for "7" against "007".
            if (value1.compareTo(value2) == 0) {
                if (number1.equalsIgnoreCase("00") && !number2.equalsIgnoreCase("00")) {
                    return -1;
                } else if (number2.equalsIgnoreCase("00") && !number1.equalsIgnoreCase("00")) {
                    return 1;
                }
                return value1.length() - value2.length() > 0 ? -1 : value2.length() - value1.length() > 0 ? 1 : 0;
            } else {
                return value1.compareTo(value2);
            }
        }
    }

    @Override
    public PlayerDTO clone() {
        try {
            // If the superclass clone throws CloneNotSupportedException, the failure is logged
            // when Log.share.ACTIVATE is set and null is returned, so callers must handle a null
            // copy.
            return (PlayerDTO) super.clone();
        } catch (CloneNotSupportedException e) {
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
            return null;
        }
    }

    @Override
    public String toString() {
        // Builds JSON-like text, padded with runs of spaces, in which every value is quoted,
        // including numbers and booleans, and null fields appear as the text null.
        return "{\"PlayerDTO\":{" +
                "                        \"name\":\"" + name + "\"" +
                ", " +
                "                        \"shirtNumber\":\"" + shirtNumber + "\"" +
                ", " +
                "                        \"point\":\"" + point + "\"" +
                ", " +
                "                        \"nbFault\":\"" + nbFault + "\"" +
                ", " +
                "                        \"id\":\"" + id + "\"" +
                ", " +
                "                        \"selected\":\"" + selected + "\"" +
                ", " +
                "                        \"enumCard\":\"" + enumCard + "\"" +
                ", " +
                "                        \"playerTemps\":\"" + playerTemps + "\"" +
                "}" +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerDTO playerDTO = (PlayerDTO) o;

        // Primitive fields are compared first. Strings go through Objects.equals so that null
        // matches null, and the card is compared by identity, which fits enum constants.
        if (nbFault != playerDTO.nbFault) return false;
        if (id != playerDTO.id) return false;
        if (selected != playerDTO.selected) return false;
        if (!Objects.equals(name, playerDTO.name)) return false;
        if (!Objects.equals(shirtNumber, playerDTO.shirtNumber))
            return false;
        if (!Objects.equals(point, playerDTO.point)) return false;
        return enumCard == playerDTO.enumCard;
    }

}
