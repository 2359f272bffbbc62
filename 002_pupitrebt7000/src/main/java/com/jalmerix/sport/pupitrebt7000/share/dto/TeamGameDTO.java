/*
 * Carries a team's in-game figures: the score as text, the fault count, the time-out count and the
 * player list. All are fixed by the constructor and read through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import java.util.List;

public class TeamGameDTO extends DTO {

    private String score;
    private int faults;
    private int nbTimeOut;
    private List<PlayerDTO> playersDTO;

    /**
     * The score is the last parameter even though it is the first field. The list is stored as
     * passed, without a copy.
     */
    public TeamGameDTO(int faults, int nbTimeOut, List<PlayerDTO> playersDTO, String score) {
        this.faults = faults;
        this.nbTimeOut = nbTimeOut;
        this.playersDTO = playersDTO;
        this.score = score;
    }

    public int getFaults() {
        return faults;
    }

    public int getNbTimeOut() {
        return nbTimeOut;
    }

    public List<PlayerDTO> getPlayersDTO() {
        return playersDTO;
    }

    public String getScore() {
        return score;
    }

    @Override
    public String toString() {
        // Prints the score in single quotes and the player list through List.toString.
        return "TeamGameDTO{" +
                "score='" + score + '\'' +
                ", faults=" + faults +
                ", nbTimeOut=" + nbTimeOut +
                ", playersDTO=" + playersDTO +
                '}';
    }
}
