/*
 * Holds one player's name, shirt number, points and fouls, built only through the full constructor
 * since there is no no-arg one. LNBTeam keeps a list of these and prints them through toString.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.game;

public class LNBPlayer {

    /**
     * Marked transient, so Java serialization and serializers that honor the modifier leave the id
     * out, yet toString still prints it.
     */
    private transient int id;
    private String player_name;
    /**
     * Kept as text rather than an int and stored exactly as given.
     */
    private String player_number;
    private int player_points;
    private int player_fouls;

    public LNBPlayer(int id, String player_name, String player_number, int player_points, int player_fouls) {
        this.id = id;
        this.player_name = player_name;
        this.player_number = player_number;
        this.player_points = player_points;
        this.player_fouls = player_fouls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_number() {
        return player_number;
    }

    public void setPlayer_number(String player_number) {
        this.player_number = player_number;
    }

    public int getPlayer_points() {
        return player_points;
    }

    public void setPlayer_points(int player_points) {
        this.player_points = player_points;
    }

    public int getPlayer_fouls() {
        return player_fouls;
    }

    public void setPlayer_fouls(int player_fouls) {
        this.player_fouls = player_fouls;
    }

    @Override
	public String toString() {
		// Every value, the integers included, is wrapped in quotes, so 12 points prints as "12".
		return "{\"LNBPlayer\":{" + 
			"        \"id\":\"" + id + "\", " + 
			"        \"player_name\":\"" + player_name + "\", " + 
			"        \"player_number\":\"" + player_number + "\", " + 
			"        \"player_points\":\"" + player_points + "\", " + 
			"        \"player_fouls\":\"" + player_fouls + "\"" + 
			"}}"
		;		
	}
}
