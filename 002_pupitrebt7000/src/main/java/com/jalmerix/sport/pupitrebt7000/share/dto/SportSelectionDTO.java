/*
 * Describes one sport entry as a mutable bean: a color string, activated, selected, developed,
 * favorite and licence-block flags, its EnumSport type and a service version string. No
 * constructor is declared, so a new instance starts with every flag false and every reference
 * null, and callers fill it through the setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public class SportSelectionDTO extends DTO {

    private String color;
    private boolean activated;
    private boolean selected;
    /**
     * The fields isDeveloped and isBlockedByLicence keep the "is" prefix, while their setters are
     * setDeveloped and setBlockedByLicence. JavaBeans introspection therefore exposes these
     * properties as developed and blockedByLicence.
     */
    private boolean isDeveloped;
    private boolean favorite;
    private boolean isBlockedByLicence;
    private EnumSport type;
    private String versionServiceSport;

    public EnumSport getType() {
        return type;
    }

    public void setType(EnumSport type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVersionServiceSport() {
        return versionServiceSport;
    }

    public void setVersionServiceSport(String versionServiceSport) {
        this.versionServiceSport = versionServiceSport;
    }

    public boolean isDeveloped() {
        return isDeveloped;
    }

    public void setDeveloped(boolean developed) {
        isDeveloped = developed;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isBlockedByLicence() {
        return isBlockedByLicence;
    }

    public void setBlockedByLicence(boolean blockedByLicence) {
        isBlockedByLicence = blockedByLicence;
    }

    @Override
    public String toString() {
        // The keys repeat the field names, including the "is" prefixes, and every value is quoted,
        // so false prints as "false" and a missing type as "null".
        return "{\"SportSelectionDTO\":{" +
                "        \"color\":\"" + color + "\"" +
                "," +
                "         \"activated\":\"" + activated + "\"" +
                "," +
                "         \"selected\":\"" + selected + "\"" +
                "," +
                "         \"isDeveloped\":\"" + isDeveloped + "\"" +
                "," +
                "         \"favorite\":\"" + favorite + "\"" +
                "," +
                "         \"isBlockedByLicence\":\"" + isBlockedByLicence + "\"" +
                "," +
                "         \"type\":\"" + type + "\"" +
                "," +
                "         \"versionServiceSport\":\"" + versionServiceSport + "\"" +
                "}" +
                "}";
    }

}
