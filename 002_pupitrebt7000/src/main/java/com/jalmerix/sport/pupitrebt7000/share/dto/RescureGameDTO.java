/*
 * Groups the state of a game into one object whose eleven fields are all final and set once by the
 * constructor. Those fields are the sport, a long master value, the last chrono name, the current
 * period, the match state, a sport config id, the sport parameters, both teams as TeamDTO and both
 * teams as TeamGame. Only getters follow, so none of these references can be replaced after
 * construction. toString nests the superclass text and each member's own text into one JSON-like
 * string.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

public class RescureGameDTO extends DTO {

    private final EnumSport currentSport;
    private final long masterValue;
    private final String lastChronoName;
    private final int currentPeriod;
    private final ParametersSportDTO parametersSportDTO;
    private final TeamDTO homeDTO;
    private final TeamDTO guestDTO;
    /**
     * Each side is kept twice, once as a TeamDTO and once as a TeamGame. The constructor receives
     * the two forms separately and does not check that they describe the same team.
     */
    private final TeamGame home;
    private final TeamGame guest;
    private final EnumMatchState matchState;
    private final int configSportId;

    /**
     * The parameter order differs from the field order. matchState and configSportId come right
     * after currentPeriod and before parametersSportDTO, and for both team pairs home is passed
     * before guest. homeDTO and guestDTO share a type, as do home and guest, so swapped arguments
     * compile without error.
     */
    public RescureGameDTO(EnumSport currentSport, long masterValue, String lastChronoName, int currentPeriod, EnumMatchState matchState, int configSportId, ParametersSportDTO parametersSportDTO, TeamDTO homeDTO, TeamDTO guestDTO, TeamGame home, TeamGame guest) {
        this.currentSport = currentSport;
        this.masterValue = masterValue;
        this.lastChronoName = lastChronoName;
        this.currentPeriod = currentPeriod;
        this.parametersSportDTO = parametersSportDTO;
        this.homeDTO = homeDTO;
        this.guestDTO = guestDTO;
        this.home = home;
        this.guest = guest;
        this.matchState = matchState;
        this.configSportId = configSportId;
    }

    public EnumSport getCurrentSport() {
        return currentSport;
    }

    public long getMasterValue() {
        return masterValue;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public ParametersSportDTO getParametersSportDTO() {
        return parametersSportDTO;
    }

    public TeamDTO getHomeDTO() {
        return homeDTO;
    }

    public TeamDTO getGuestDTO() {
        return guestDTO;
    }

    public TeamGame getHome() {
        return home;
    }

    public TeamGame getGuest() {
        return guest;
    }

    public String getLastChronoName() {
        return lastChronoName;
    }

    public EnumMatchState getMatchState() {
        return matchState;
    }

    public int getConfigSportId() {
        return configSportId;
    }

    @Override
    public String toString() {
        // Places super.toString() directly after the RescureGameDTO key, then appends the fields.
        // Scalar values are quoted, while the parameters, the team DTOs and the TeamGame objects
        // are inserted unquoted through their own toString. null references print as null.
        return "{\"RescureGameDTO\":" +
                super.toString() +
                "," +
                "         \"currentSport\":\"" + currentSport + "\"" +
                "," +
                "         \"masterValue\":\"" + masterValue + "\"" +
                "," +
                "         \"lastChronoName\":\"" + lastChronoName + "\"" +
                "," +
                "         \"currentPeriod\":\"" + currentPeriod + "\"" +
                "," +
                "         \"parametersSportDTO\":" + parametersSportDTO +
                "," +
                "         \"homeDTO\":" + homeDTO +
                "," +
                "         \"guestDTO\":" + guestDTO +
                "," +
                "         \"home\":" + home +
                "," +
                "         \"guest\":" + guest +
                "," +
                "         \"matchState\":\"" + matchState + "\"" +
                "," +
                "         \"configSportId\":\"" + configSportId + "\"" +
                "}";
    }

}
