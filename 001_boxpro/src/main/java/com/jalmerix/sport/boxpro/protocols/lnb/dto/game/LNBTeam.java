/*
 * Describes one side of a game: long and short names, score, fouls, timeouts and a roster of
 * LNBPlayer objects; LNBAllData holds one for home and one for guest. toString embeds the roster's
 * text, so a printed LNBAllData shows every player.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.game;

import java.util.ArrayList;
import java.util.List;

public class LNBTeam {

    private String teamname_long;
    private String teamname_short;
    private int score;
    private int fouls;
    private int timeouts;
    /**
     * Starts empty for the no-arg constructor; the full constructor and setPlayers store the
     * caller's list itself, so later changes to that list show up here.
     */
    private List<LNBPlayer> players = new ArrayList<>();

    public LNBTeam(String teamname_long, String teamname_short, int score, int fouls, int timeouts, List<LNBPlayer> players) {
        this.teamname_long = teamname_long;
        this.teamname_short = teamname_short;
        this.score = score;
        this.fouls = fouls;
        this.timeouts = timeouts;
        this.players = players;
    }

    public LNBTeam() {
    }

    public String getTeamname_long() {
        return teamname_long;
    }

    public void setTeamname_long(String teamname_long) {
        this.teamname_long = teamname_long;
    }

    public String getTeamname_short() {
        return teamname_short;
    }

    public void setTeamname_short(String teamname_short) {
        this.teamname_short = teamname_short;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFouls() {
        return fouls;
    }

    public void setFouls(int fouls) {
        this.fouls = fouls;
    }

    public int getTimeouts() {
        return timeouts;
    }

    public void setTimeouts(int timeouts) {
        this.timeouts = timeouts;
    }

    /**
     * Returns the live list, so adding or removing players through it changes this team directly.
     */
    public List<LNBPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<LNBPlayer> players) {
        this.players = players;
    }

    @Override
	public String toString() {
		// players goes through List.toString, giving a bracketed, comma-separated run of each
		// player's text, or [] when empty.
		return "{\"LNBTeam\":{" + 
			"        \"teamname_long\":\"" + teamname_long + "\", " + 
			"        \"teamname_short\":\"" + teamname_short + "\", " + 
			"        \"score\":\"" + score + "\", " + 
			"        \"fouls\":\"" + fouls + "\", " + 
			"        \"timeouts\":\"" + timeouts + "\", " + 
			"        \"players\":" + players + 
			"}}"
		;		
	}
}
