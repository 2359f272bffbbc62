/*
 * Pairs a home and a guest TeamGameDTO and lets callers pick one by EnumTypeTeam.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class TeamsGameDTO extends DTO {

    private TeamGameDTO home;
    private TeamGameDTO guest;

    /**
     * Takes guest first and home second, the reverse of TeamsDTO. Both share a type, so swapped
     * arguments compile silently.
     */
    public TeamsGameDTO(TeamGameDTO guest, TeamGameDTO home) {
        this.guest = guest;
        this.home = home;
    }

    public TeamGameDTO getTeam(EnumTypeTeam enumTypeTeam) {
        // HOME selects home and every other value selects guest. A null argument throws
        // NullPointerException.
        return enumTypeTeam.equals(EnumTypeTeam.HOME) ? home : guest;
    }


    public TeamGameDTO getGuest() {
        return guest;
    }

    public TeamGameDTO getHome() {
        return home;
    }

    @Override
    public String toString() {
        // Prints home and then guest on separate lines, each through TeamGameDTO.toString.
        return   "TeamsGameDTO{" +
                "home=\n" + home +
                "\n\nguest=\n" + guest +
                '}';
    }
}
