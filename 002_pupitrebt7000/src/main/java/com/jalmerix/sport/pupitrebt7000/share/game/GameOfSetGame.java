/*
 * Serializable snapshot of one set: the home and guest points, whether the set is finished, an
 * order number for the point, the winning team, and the team and player with the service. Both
 * constructors fill the scores, the finish flag, the order and the winner, and the longer one also
 * the serving team. orderPoint has no setter, so it is fixed at construction, while the other
 * fields can be changed later.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.io.Serializable;

public class GameOfSetGame implements Serializable {

    private int scorePointHome;
    private int scorePointGuest;

    //indicate if the set is finished
    private boolean finish;

    //State
    private int orderPoint; //the order of the point if score return different value

    //winner of the set
    private EnumTypeTeam teamWin;

    //team with service secondary
    private EnumTypeTeam teamWithService;
    /**
     * Neither constructor sets this, so it stays 0 until setPlayerWithService is called.
     */
    private int playerWithService;

    public GameOfSetGame(int scorePointHome, int scorePointGuest, boolean finish, int orderPoint, EnumTypeTeam teamWin) {
        this.scorePointHome = scorePointHome;
        this.scorePointGuest = scorePointGuest;
        this.finish = finish;
        this.orderPoint = orderPoint;
        // This constructor leaves teamWithService null.
        this.teamWin = teamWin;
    }


    public GameOfSetGame(int scorePointHome, int scorePointGuest, boolean finish, int orderPoint, EnumTypeTeam teamWin, EnumTypeTeam teamWithService) {
        this.scorePointHome = scorePointHome;
        this.scorePointGuest = scorePointGuest;
        this.finish = finish;
        this.orderPoint = orderPoint;
        this.teamWin = teamWin;
        this.teamWithService = teamWithService;
    }

    public int getScorePointHome() {
        return scorePointHome;
    }

    /**
     * Changing a score does not update finish or teamWin; those are set separately.
     */
    public void setScorePointHome(int scorePointHome) {
        this.scorePointHome = scorePointHome;
    }

    public int getScorePointGuest() {
        return scorePointGuest;
    }

    public void setScorePointGuest(int scorePointGuest) {
        this.scorePointGuest = scorePointGuest;
    }

    public int getOrderPoint() {
        return orderPoint;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public EnumTypeTeam getTeamWin() {
        return teamWin;
    }

    public void setTeamWin(EnumTypeTeam teamWin) {
        this.teamWin = teamWin;
    }

    public EnumTypeTeam getTeamWithService() {
        return teamWithService;
    }

    public void setTeamWithService(EnumTypeTeam teamWithService) {
        this.teamWithService = teamWithService;
    }

    public int getPlayerWithService() {
        return playerWithService;
    }

    public void setPlayerWithService(int playerWithService) {
        this.playerWithService = playerWithService;
    }

    @Override
    public String toString() {
        // The leading newline puts each printed set on its own line when several are concatenated.
        return "\nGameOfSetGame{" +
                "finish=" + finish +
                ", scorePointHome=" + scorePointHome +
                ", scorePointGuest=" + scorePointGuest +
                ", orderPoint=" + orderPoint +
                ", teamWin=" + teamWin +
                ", teamWithService=" + teamWithService +
                ", playerWithService=" + playerWithService +
                '}';
    }
}
