/*
 * Holds the state built from a dsTV document, kept apart from the JAXB models: a TeamDTO and a
 * TeamGame for each of home and guest, plus the current period and minute as ints. Setters replace
 * whole objects, and toString renders all six values as one nested text block for logging.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

public class EBStatsData {

    private TeamDTO teamHome;

    private TeamDTO teamGuest;

    private TeamGame teamGameHome;

    private TeamGame teamGameGuest;

    private int currentPeriod;

    private int currentMinute;


    /**
     * Both TeamDTO fields start as fresh instances so they can be filled without a null check. The
     * TeamGame fields stay null until their setters run, and period and minute start at 0.
     */
    public EBStatsData() {
        teamHome = new TeamDTO();
        teamGuest = new TeamDTO();
    }


    public TeamDTO getTeamHome() {
        return teamHome;
    }

    public void setTeamHome(TeamDTO teamHome) {
        this.teamHome = teamHome;
    }

    public TeamDTO getTeamGuest() {
        return teamGuest;
    }

    public void setTeamGuest(TeamDTO teamGuest) {
        this.teamGuest = teamGuest;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public TeamGame getTeamGameHome() {
        return teamGameHome;
    }

    public void setTeamGameHome(TeamGame teamGameHome) {
        this.teamGameHome = teamGameHome;
    }

    public TeamGame getTeamGameGuest() {
        return teamGameGuest;
    }

    public void setTeamGameGuest(TeamGame teamGameGuest) {
        this.teamGameGuest = teamGameGuest;
    }

    public int getCurrentMinute() {
        return currentMinute;
    }

    public void setCurrentMinute(int currentMinute) {
        this.currentMinute = currentMinute;
    }


    /**
     * Nested objects are printed through their own toString, and a TeamGame that was never set
     * prints as null. Both ints are wrapped in quotes, so period 2 and minute 7 give
     * "currentPeriod":"2", "currentMinute":"7".
     */
    @Override
    public String toString() {
        return "{\"EBStatsData\":{" +
                "        \"teamHome\":" + teamHome +
                ", " +
                "        \"teamGuest\":" + teamGuest +
                ", " +
                "        \"teamGameHome\":" + teamGameHome +
                ", " +
                "        \"teamGameGuest\":" + teamGameGuest +
                ", " +
                "        \"currentPeriod\":\"" + currentPeriod + "\", " +
                "        \"currentMinute\":\"" + currentMinute + "\"}" +
                "}";
    }
}
