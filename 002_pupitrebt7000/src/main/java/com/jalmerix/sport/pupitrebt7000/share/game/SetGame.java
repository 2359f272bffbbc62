/*
 * Describes one set of a match: games won by home and guest, whether it is finished, its position
 * in the match, the winning team, a time value and, optionally, the list of games played in it.
 * The list is held by reference as passed in or set, so changes made through getListGameOfSetGame
 * affect this object. clone instead produces a deep copy by serializing the object to bytes and
 * reading it back. That gives the copy a list and elements separate from the original's.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class SetGame implements Serializable, Cloneable {


    /**
     * Leaves listGameOfSetGame null, so callers must set it before reading its elements.
     */
    public SetGame(int scoreGameHome, int scoreGameGuest, boolean finish, int orderSet, EnumTypeTeam teamWin, long timeSet) {
        this.scoreGameHome = scoreGameHome;
        this.scoreGameGuest = scoreGameGuest;
        this.finish = finish;
        this.orderSet = orderSet;
        this.teamWin = teamWin;
        this.timeSet = timeSet;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public SetGame(int scoreGameHome, int scoreGameGuest, boolean finish, int orderSet, EnumTypeTeam teamWin, long timeSet, List<GameOfSetGame> listGameOfSetGame) {
        this.scoreGameHome = scoreGameHome;
        this.scoreGameGuest = scoreGameGuest;
        this.finish = finish;
        this.orderSet = orderSet;
        this.teamWin = teamWin;
        this.timeSet = timeSet;
        this.listGameOfSetGame = listGameOfSetGame;
    }

    private int scoreGameHome;
    private int scoreGameGuest;
    private boolean finish;
    /**
     * orderSet has no setter, so the position given at construction is permanent.
     */
    private int orderSet;
    private EnumTypeTeam teamWin;
    private List<GameOfSetGame> listGameOfSetGame;
    private long timeSet;



    public int getScoreGameHome() {
        return scoreGameHome;
    }

    public void setScoreGameHome(int scoreGameHome) {
        this.scoreGameHome = scoreGameHome;
    }

    public int getScoreGameGuest() {
        return scoreGameGuest;
    }

    public void setScoreGameGuest(int scoreGameGuest) {
        this.scoreGameGuest = scoreGameGuest;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getOrderSet() {
        return orderSet;
    }


    public EnumTypeTeam getTeamWin() {
        return teamWin;
    }

    public void setTeamWin(EnumTypeTeam teamWin) {
        this.teamWin = teamWin;
    }

    public List<GameOfSetGame> getListGameOfSetGame() {
        return listGameOfSetGame;
    }

    public void setListGameOfSetGame(List<GameOfSetGame> listGameOfSetGame) {
        this.listGameOfSetGame = listGameOfSetGame;
    }

    public long getTimeSet() {
        return timeSet;
    }

    public void setTimeSet(long timeSet) {
        this.timeSet = timeSet;
    }

    @Override
    public String toString() {
        return "SetGame{" +
                "finish=" + finish +
                ", scoreGameHome=" + scoreGameHome +
                ", scoreGameGuest=" + scoreGameGuest +
                ", orderSet=" + orderSet +
                ", teamWin=" + teamWin +
                ", \nlistGameOfSetGame=" + listGameOfSetGame +
                ", timeSet=" + timeSet +
                '}' + "\n";
    }

    // Deep copy through serialization; returns null if the copy fails.
    @Override
    public Object clone(){
        // Writing and reading back the whole object graph requires every reachable value,
        // including each GameOfSetGame in the list, to be serializable. Otherwise the exception is
        // caught and null is returned. Enum constants such as teamWin come back as the same
        // constants after deserialization.
        SetGame newSetGame = null;
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // Closing the object stream before toByteArray flushes its buffered data into bos, so
            // the byte array holds the complete object.
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newSetGame = (SetGame) ois.readObject();
        }catch (Exception e){
            if (Log.share.ACTIVATE) Log.share.error("Problème de la copie parfaite SetGame ", e);
        }
        return newSetGame;
    }

}
