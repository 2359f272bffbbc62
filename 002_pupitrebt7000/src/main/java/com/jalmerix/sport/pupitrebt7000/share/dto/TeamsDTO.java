/*
 * Pairs a home and a guest TeamDTO and lets callers pick one by EnumTypeTeam.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class TeamsDTO extends DTO {

    private TeamDTO home;
    private TeamDTO guest;

    public TeamsDTO(TeamDTO home, TeamDTO guest) {
        this.home = home;
        this.guest = guest;
    }

    public TeamDTO getHome() {
        return home;
    }

    public TeamDTO getGuest() {
        return guest;
    }

    public TeamDTO getTeam(EnumTypeTeam enumTypeTeam) {
        // HOME returns home and any other value returns guest. A null argument throws
        // NullPointerException because equals is called on it.
        return enumTypeTeam.equals(EnumTypeTeam.HOME) ? home : guest;
    }

    @Override
    public String toString() {
        return "{\"TeamsDTO\":{" +
                "                        \"home\":" + home +
                ", " +
                "                        \"guest\":" + guest +
                "}" +
                "}";
    }
}
