/*
 * Holds one game snapshot: the period, the possession arrow and two LNBTeam objects carrying
 * score, fouls, timeouts and players. toString nests each team's own text to give a JSON-like dump
 * of the whole state.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.game;

public class LNBAllData {

    private int period = 0;
    private EnumLNBPossessionTeam possession_arrow;
    /**
     * The no-arg constructor keeps these fresh empty teams, so the team getters return null only
     * if a setter or the full constructor passed null.
     */
    private LNBTeam team_home = new LNBTeam();
    private LNBTeam team_guest = new LNBTeam();

    public LNBAllData(int period, EnumLNBPossessionTeam possession_arrow, LNBTeam team_home, LNBTeam team_guest) {
        this.period = period;
        this.possession_arrow = possession_arrow;
        this.team_home = team_home;
        this.team_guest = team_guest;
    }

    public LNBAllData() {
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public EnumLNBPossessionTeam getPossession_arrow() {
        return possession_arrow;
    }

    public void setPossession_arrow(EnumLNBPossessionTeam possession_arrow) {
        this.possession_arrow = possession_arrow;
    }

    public LNBTeam getTeam_home() {
        return team_home;
    }

    public void setTeam_home(LNBTeam team_home) {
        this.team_home = team_home;
    }

    public LNBTeam getTeam_guest() {
        return team_guest;
    }

    public void setTeam_guest(LNBTeam team_guest) {
        this.team_guest = team_guest;
    }

    @Override
	public String toString() {
		// Period and arrow are quoted, so the arrow, null by default, prints as "null" in quotes;
		// teams are inlined unquoted.
		return "{\"LNBAllData\":{" + 
			"        \"period\":\"" + period + "\", " + 
			"        \"possession_arrow\":\"" + possession_arrow + "\", " + 
			"        \"team_home\":" + team_home + ", " + 
			"        \"team_guest\":" + team_guest + 
			"}}"
		;		
	}
}
