/*
 * Converts a TeamDTO into a message copy. The constructor copies the six name and colour strings,
 * then passes the DTO's coach and player lists to setCoach and setPlayer, which wrap each entry in
 * a CoachMessage or PlayerMessage.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;

import java.util.ArrayList;
import java.util.List;

public class TeamMessage {

    private String name;

    private String displayName;

    private String trigramName;

    private String textColor;

    private String shirtColor;

    private String strokeColor;

    private List<CoachMessage> coach = new ArrayList<>();

    private List<PlayerMessage> player = new ArrayList<>();

    public TeamMessage(TeamDTO teamDTO) {

        this.name = teamDTO.getName();
        this.displayName = teamDTO.getDisplayName();
        this.trigramName = teamDTO.getTrigramName();
        this.textColor = teamDTO.getTextColor();
        this.shirtColor = teamDTO.getShirtColor();
        this.strokeColor = teamDTO.getStrokeColor();

        this.setCoach(teamDTO.getCoach());
        this.setPlayer(teamDTO.getPlayer());
    }


    /**
     * Like setPlayer below, this appends rather than replaces, so a second call adds the new
     * entries after those already held. A null list throws a NullPointerException in the loop.
     */
    public void setCoach(List<CoachDTO> coach) {
        for (CoachDTO coachMessage : coach) {
            this.coach.add(new CoachMessage(coachMessage));
        }
    }

    public void setPlayer(List<PlayerDTO> player) {
        for (PlayerDTO playerMessage : player) {
            this.player.add(new PlayerMessage(playerMessage));
        }
    }
}
