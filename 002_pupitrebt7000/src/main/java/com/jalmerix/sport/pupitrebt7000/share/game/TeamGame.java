/*
 * Holds one team's live match state (score, faults, timeouts in total and per period, substitution
 * count, blinking player, penalties, coaches and players), and most setters call notifyObserver
 * after changing it. The team registers itself as observer of each PlayerGame handed to
 * setPlayersGame, and elementChanged passes on whatever those players report, so one observer of
 * the team hears both team and player changes. addTimeOut and setNbTimeOut keep the timeout total
 * and the per-period map in step, while resetTimeOutInPeriodMap clears only the map. clone makes a
 * deep copy through a Java serialization round trip.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.observer.ElementManager;
import com.jalmerix.sport.pupitrebt7000.share.observer.ElementObserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamGame extends ElementManager implements Serializable, ElementObserver {
    private int idTeamModel;
    private String score = "0";
    private int faults = 0;
    private int nbTimeOut = 0;
    /**
     * A period with no key counts as zero timeouts, and setNbTimeOut never stores a count below
     * zero.
     */
    private Map<Integer,Integer> nbTimeOutPerPeriod = new HashMap<>(); // first number is the period and the second is the number of timeout used in this period
    private int nbPlayerChanged = 0;
    private BonusFaultGame bonusFaultGame = new BonusFaultGame();
    private List<PlayerGame> playersGame;
    /**
     * Starts at -1; setIdBlinkPlayer notifies only when the id really changes.
     */
    private int idBlinkPlayer = -1;
    private List<PenaltyGame> listPenaltyGames = new ArrayList<>();
    private List<CoachGame> listCoachGame;

    public TeamGame() {
    }

    public TeamGame(
            int idTeamModel,
            List<PlayerGame> playersGame,
            List<CoachGame> listCoachGame) {
        this.idTeamModel = idTeamModel;
        // setPlayersGame iterates the list, so playersGame must not be null here; each player gets
        // this team as observer during construction.
        setPlayersGame(playersGame);
        setListCoachGame(listCoachGame);
    }

    public int getIdTeamModel() {
        return idTeamModel;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
        notifyObserver(this);
    }

    public int getFaults() {
        return faults;
    }

    public void setFaults(int faults) {
        if (this.faults != faults) { // éviter de faire du travail inutile
            this.faults = faults;
            notifyObserver(this);
        }
    }

    public int getNbTimeOut() {
        return nbTimeOut;
    }

    /**
     * Applies the change in the total to the given period's count rather than storing the total
     * there. Example: total 3, period 2 holding 1, call (2, 2) gives delta 1, so period 2 becomes
     * max(1 - 1, 0) = 0. Raising 2 to 4 gives delta -2 and adds 2 to that period. Passing the
     * current value changes nothing and does not notify.
     */
    public void setNbTimeOut(int nbTimeOut, int period) {
        if (this.nbTimeOut != nbTimeOut) {
            int delta = this.nbTimeOut - nbTimeOut;
            this.nbTimeOut = nbTimeOut;
            int nbOfTimeOutInThisPeriod = nbTimeOutPerPeriod.get(period) != null ? nbTimeOutPerPeriod.get(period) : 0;
            nbTimeOutPerPeriod.put(period,Math.max(nbOfTimeOutInThisPeriod - delta, 0));
            notifyObserver(this);
        }
    }

    public Map<Integer,Integer> getNbTimeOutPerPeriod() {
        return nbTimeOutPerPeriod;
    }

    public void addTimeOut(int currentPeriod) {
        this.nbTimeOut++;
        addTimeOutInPeriod(currentPeriod);
        notifyObserver(this);
    }

    /**
     * Touches neither nbTimeOut nor observers; addTimeOut wraps it and notifies.
     */
    public void addTimeOutInPeriod(int period) {
        if (nbTimeOutPerPeriod.get(period) == null) {
            nbTimeOutPerPeriod.put(period, 1);
        } else {
            int actualNumberOfTimeOut = nbTimeOutPerPeriod.get(period);
            nbTimeOutPerPeriod.put(period,actualNumberOfTimeOut + 1);
        }
    }

    /**
     * Leaves nbTimeOut as it is and does not notify.
     */
    public void resetTimeOutInPeriodMap() {
        nbTimeOutPerPeriod.clear();
    }

    public List<PlayerGame> getPlayersGame() {
        return playersGame;
    }

    public void setPlayersGame(List<PlayerGame> playersGame) {
        this.playersGame = playersGame;
        // Subscribing the team to every player is what lets elementChanged relay player changes.
        for (PlayerGame p : playersGame) {
            p.addObserver(this);
        }
        notifyObserver(this);
    }

    /**
     * Linear search; with duplicate ids the first match wins, and an unknown id returns null.
     */
    public PlayerGame getPlayerGame(int idPlayerModel) {
        for (PlayerGame p : playersGame) {
            if (p.getIdPlayerModel() == idPlayerModel) {
                return p;
            }
        }
        return null;
    }

    public List<PenaltyGame> getListPenaltyGames() {
        return listPenaltyGames;
    }

    public void setListPenaltyGames(List<PenaltyGame> listPenaltyGames) {
        this.listPenaltyGames = listPenaltyGames;
        notifyObserver(this);
    }

    public List<CoachGame> getListCoachGame() {
        return listCoachGame;
    }

    public void setListCoachGame(List<CoachGame> listCoachGame) {
        this.listCoachGame = listCoachGame;
        notifyObserver(this);
    }

    public BonusFaultGame getBonusFaultGame() {
        return bonusFaultGame;
    }

    public int getNbPlayerChanged() {
        return nbPlayerChanged;
    }

    public void setNbPlayerChanged(int nbPlayerChanged) {
        this.nbPlayerChanged = nbPlayerChanged;
        notifyObserver(this);
    }

    /**
     * Deep copy by writing this object to bytes and reading it back, so every object reachable
     * from the fields must be Serializable. Any exception is swallowed and the method then returns
     * null.
     */
    @Override
    public Object clone()  {
        TeamGame newTeamGame = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newTeamGame = (TeamGame)ois.readObject();
        } catch (Exception ignored) {

        }

        return newTeamGame;
    }

    public int getIdBlinkPlayer() {
        return idBlinkPlayer;
    }

    public void setIdBlinkPlayer(int idBlinkPlayer) {
        if (this.idBlinkPlayer != idBlinkPlayer) {
            this.idBlinkPlayer = idBlinkPlayer;
            notifyObserver(this);
        }
    }

    @Override
    public void elementChanged(Object o) {
        notifyObserver(o);
    }

    @Override
    public String toString() {
        return "{\"TeamGame\":" +
                "{        \"idTeamModel\":" + "\"" + idTeamModel + "\"" +
                ",         \"score\":" + "\"" + score + "\"" +
                ",         \"faults\":" + "\"" + faults + "\"" +
                ",         \"nbTimeOut\":" + "\"" + nbTimeOut + "\"" +
                ",         \"nbTimeOutPerPeriod\":" + nbTimeOutPerPeriod +
                ",         \"nbPlayerChanged\":" +  "\"" + nbPlayerChanged + "\"" +
                ",         \"bonusFaultGame\":" + bonusFaultGame +
                ",         \"playersGame\":" + playersGame +
                ",         \"idBlinkPlayer\":" + "\"" + idBlinkPlayer + "\"" +
                ",         \"listPenaltyGames\":" + listPenaltyGames +
                ",         \"listCoachGame\":" + listCoachGame +
                "}" +
                "}";
    }
}
