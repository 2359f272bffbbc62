/*
 * Records which players are on court for a set: a first and second PlayerDTO for the home side and
 * for the guest side, plus the model ids of both teams. It is a plain serializable holder with no
 * logic. Each value is read and replaced on its own, and nothing ties the players to the team ids.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;

import java.io.Serializable;

public class PlayerInSetGame  implements Serializable {

    public PlayerInSetGame() {
    }

    /**
     * Both team ids start at -1 and the four player slots start null until a setter fills them, so
     * readers must handle those values.
     */
    private int idTeamModelHome = -1;
    private int idTeamModelGuest = -1;
    private PlayerDTO playerOneHome = null;
    private PlayerDTO playerTwoHome = null;
    private PlayerDTO playerOneGuest = null;
    private PlayerDTO playerTwoGuest = null;

    public PlayerDTO getPlayerOneHome() {
        return playerOneHome;
    }

    public void setPlayerOneHome(PlayerDTO playerOneHome) {
        this.playerOneHome = playerOneHome;
    }

    public PlayerDTO getPlayerTwoHome() {
        return playerTwoHome;
    }

    public void setPlayerTwoHome(PlayerDTO playerTwoHome) {
        this.playerTwoHome = playerTwoHome;
    }

    public PlayerDTO getPlayerOneGuest() {
        return playerOneGuest;
    }

    public void setPlayerOneGuest(PlayerDTO playerOneGuest) {
        this.playerOneGuest = playerOneGuest;
    }

    public PlayerDTO getPlayerTwoGuest() {
        return playerTwoGuest;
    }

    public void setPlayerTwoGuest(PlayerDTO playerTwoGuest) {
        this.playerTwoGuest = playerTwoGuest;
    }


    public int getIdTeamModelHome() {
        return idTeamModelHome;
    }

    public void setIdTeamModelHome(int idTeamModelHome) {
        this.idTeamModelHome = idTeamModelHome;
    }

    public int getIdTeamModelGuest() {
        return idTeamModelGuest;
    }

    public void setIdTeamModelGuest(int idTeamModelGuest) {
        this.idTeamModelGuest = idTeamModelGuest;
    }

    /**
     * Prints only the four player slots, each through PlayerDTO's own toString or as null.
     */
    @Override public String toString()
    {
        return "{\"PlayerInSetGame\":{"+
                "        \"playerOneHome\":" + playerOneHome + ", " +
                "        \"playerTwoHome\":" + playerTwoHome + ", " +
                "        \"playerOneGuest\":" + playerOneGuest + ", " +
                "        \"playerTwoGuest\":" + playerTwoGuest +
                "}}";
    }
}
