/*
 * Holds a team definition and applies it to a TeamDTO. verifyFormatJson checks every field for
 * null, has each coach and player check itself, and rejects duplicate coach ids, player ids or
 * shirt numbers. updateTeamDTOWithData calls equals on each string field, so a null field throws
 * unless verification passed first.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


public class TeamSetMessage {

    private final String name;
    private final String displayName;
    private final String trigramName;
    private final String textColor;
    private final String shirtColor;
    private final String strokeColor;

    private List<CoachSetMessage> coach;
    private List<PlayerSetMessage> players;

    private final String logoBase64;

    public TeamSetMessage(String name, String displayName, String trigramName,
                          String textColor, String shirtColor, String strokeColor,
                          List<CoachSetMessage> coach, List<PlayerSetMessage> player,
                          String logoBase64) {

        this.coach = new ArrayList<>();
        this.players = new ArrayList<>();

        this.name = name;
        this.displayName = displayName;
        this.trigramName = trigramName;
        this.textColor = textColor;
        this.shirtColor = shirtColor;
        this.strokeColor = strokeColor;
        this.coach = coach;
        this.players = player;
        this.logoBase64 = logoBase64;
    }


    /**
     * The && chain short-circuits, so verifyCoach and verifyPlayers only run once their list is
     * known to be non-null, and the first failing check makes the whole result false.
     */
    public boolean verifyFormatJson() {

        return name != null
                && displayName != null
                && trigramName != null
                && textColor != null
                && shirtColor != null
                && strokeColor != null
                && coach != null && verifyCoach()
                && players != null && verifyPlayers()
                && logoBase64 != null;
    }

    /**
     * HashSet.add returns false for an id already seen, so coach ids 1, 2, 1 fail on the third
     * entry. Each coach's own check runs before its id is recorded.
     */
    private boolean verifyCoach() {

        Set<Integer> store = new HashSet<>();

        for (CoachSetMessage coachSetMessage : coach) {
            if (!coachSetMessage.verifyFormatJson()) {
                return false;
            }
            if (!store.add(coachSetMessage.getId())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Player ids and shirt numbers must each be unique. Shirt numbers compare as strings, so "7"
     * and "07" count as different.
     */
    private boolean verifyPlayers() {
        Set<Integer> store = new HashSet<>();
        Set<String> storeShirtNumber = new HashSet<>();

        for (PlayerSetMessage playerSetMessage : players) {

            if (!playerSetMessage.verifyFormatJson()) {
                return false;
            }
            if (!store.add(playerSetMessage.getId())) {
                return false;
            }
            if (!storeShirtNumber.add(playerSetMessage.getShirtNumber())) {
                return false;
            }
        }

        return true;
    }


    /**
     * An empty string leaves the DTO's value unchanged, so only some fields need updating. Coaches
     * and players are always replaced: both lists are cleared and refilled in this message's
     * order, so an empty list here empties the team. The same DTO instance is changed and
     * returned.
     */
    public TeamDTO updateTeamDTOWithData(TeamDTO teamDTO) {
        if (!name.equals("")) {
            teamDTO.setName(name);
        }
        if (!displayName.equals("")) {
            teamDTO.setDisplayName(displayName);
        }
        if (!trigramName.equals("")) {
            teamDTO.setTrigramName(trigramName);
        }
        if (!textColor.equals("")) {
            teamDTO.setTextColor(textColor);
        }
        if (!shirtColor.equals("")) {
            teamDTO.setShirtColor(shirtColor);
        }
        if (!strokeColor.equals("")) {
            teamDTO.setStrokeColor(strokeColor);
        }

        teamDTO.getCoach().clear();
        teamDTO.getPlayer().clear();

        for (CoachSetMessage coachSetMessage : coach) {
            teamDTO.getCoach().add(coachSetMessage.transformToCoachDTO());
        }
        for (PlayerSetMessage playerSetMessage : players) {
            teamDTO.getPlayer().add(playerSetMessage.transformTopPlayerDTO());
        }
        return teamDTO;
    }
}
