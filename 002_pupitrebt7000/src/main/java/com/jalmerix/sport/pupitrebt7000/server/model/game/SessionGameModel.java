/*
 * Holds the state of the match in progress: the two teams, the team in time-out, the period, the
 * sport, which side home is on, the last chrono reading and the match state. Changes are reported
 * through the notifyObserver method inherited from ObjectModel. Most setters notify only when the
 * value actually differs. The session also registers itself as an observer on each non-null team
 * it is given and relays that team's notifications, so one listener on the session hears about
 * both session and team changes.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.observer.ElementObserver;

/**
 * 
 * SessionGameModel -> Uniquement les données liées au déroulement du match present.
*/
public class SessionGameModel extends ObjectModel implements ElementObserver {

    /*
     *  Data / 
     *    Home Guest
     *    CurrentTimeOut
     *    Period
     *    CurrentSport (basketball default)
     *    HomeOnLeft (default true)
     */
    
    private TeamGame home;
    private TeamGame guest;
    /**
     * Null means no team is currently in time-out.
     */
    private EnumTypeTeam currentTimeOut = null;
    private int period = 1;
    private EnumSport currentSport = EnumSport.BASKETBALL;
    private boolean homeOnLeft = true;
    private long lastChronoValue;
    private String lastChronoName;
    private EnumMatchState matchState = EnumMatchState.NO_MATCH;

    public TeamGame getHome() {
        return home;
    }

    /**
     * A null team is stored but neither observed nor announced. For a non-null team the session
     * subscribes first and then notifies, so later changes inside the team also reach the
     * session's listeners.
     */
    public void setHome(TeamGame home) {
        this.home = home;
        if (this.home!=null) {
        	this.home.addObserver(this);
            this.notifyObserver(this);
        }
    }

    public TeamGame getGuest() {
        return guest;
    }

    /**
     * Same subscribe-then-notify order as setHome, applied to the guest side.
     */
    public void setGuest(TeamGame guest) {
        this.guest = guest;
        if (this.guest!=null) {
        	this.guest.addObserver(this);
            this.notifyObserver(this);
        }
    }

    public EnumTypeTeam getCurrentTimeOut() {
        return currentTimeOut;
    }

    public void setCurrentTimeOut(EnumTypeTeam currentTimeOut) {
        // Reference comparison is enough for enum values, so setting the same team twice sends
        // only one notification.
        if(this.currentTimeOut != currentTimeOut) {
            this.currentTimeOut = currentTimeOut;
            this.notifyObserver(this);
        }
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        if(this.period != period) {
            this.period = period;
            this.notifyObserver(this);
        }
    }

    public EnumSport getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(EnumSport currentSport) {
        if(this.currentSport != currentSport) {
        	this.currentSport = currentSport;
        	this.notifyObserver(this);
        }
    }

    public boolean isHomeOnLeft() {
        return homeOnLeft;
    }

    public void setHomeOnLeft(boolean homeOnLeft) {
        if(this.homeOnLeft != homeOnLeft) {
        	this.homeOnLeft = homeOnLeft;
            this.notifyObserver(this);
        }
    }

    public long getLastChronoValue() {
        return lastChronoValue;
    }

    /**
     * The chrono value and the chrono name are both stored silently, without notifying observers,
     * unlike the match-related setters above.
     */
    public void setLastChronoValue(long lastChronoValue) {
        this.lastChronoValue = lastChronoValue;
    }

    public String getLastChronoName() {
        return lastChronoName;
    }

    public EnumMatchState getMatchState() {
        return matchState;
    }

    /**
     * There is no equality check here, so setting the same state again still triggers a
     * notification.
     */
    public void setMatchState(EnumMatchState matchState) {
        this.matchState = matchState;
        this.notifyObserver(this);
    }

    public void setLastChronoName(String lastChronoName) {
        this.lastChronoName = lastChronoName;
    }

    @Override
    public void elementChanged(Object element) {
    	 // Passes on the changed element itself rather than this session, so listeners receive
    	 // whatever the team reported as the argument.
    	 this.notifyObserver(element);
    }

    @Override
    public String toString() {
        // Builds a JSON-like text by concatenation. Home and guest go in unquoted through their
        // own toString, while every other value is quoted, so a null time-out appears as the
        // quoted word null.
        return "{\"SessionGameModel\":" + super.toString() + "" +
                ",         \"home\":" + home +
                ",         \"guest\":" + guest +
                ",         \"currentTimeOut\":\"" + currentTimeOut + "\"" +
                ",         \"period\":\"" + period + "\"" +
                ",         \"currentSport\":\"" + currentSport + "\"" +
                ",         \"homeOnLeft\":\"" + homeOnLeft + "\"" +
                ",         \"lastChronoValue\":\"" + lastChronoValue + "\"" +
                ",         \"lastChronoName\":\"" + lastChronoName + "\"" +
                ",         \"matchState\":\"" + matchState + "\"" +
                "}";
    }

}
