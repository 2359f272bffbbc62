/*
 * Describes a fight scoring action as an Event tagged SCORE_ACTION_EVENT: the watch action, the
 * chronometer value and, depending on the constructor, the team, score type and point flag. Three
 * constructors build progressively fuller events. Fields a shorter constructor leaves out keep
 * Java defaults: null for the enums and false for addPoint. Nothing can change after construction,
 * because only getters are declared.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * This class indicate that a new point requires to be add to the scoring
 */
public class ActionFightEvent extends Event {


    /*****************************************/
    /*               ATTRIBUTS               */
    /*****************************************/
    private EnumTypeTeam enumTypeTeam;
    private EnumFightWatchAction enumFightAction;
    private long chronValue;
    private EnumTypeFightScore enumTypeFightScore;
    private boolean addPoint;


    /*****************************************/
    /*             CONSTRUCTOR               */
    /*****************************************/

    public ActionFightEvent (EnumFightWatchAction enumFightActionParam,
                            long chronValueParam){
        // Team-less form. getEnumTypeTeam() and getEnumTypeFightScore() return null for events
        // built this way, so readers must handle a missing team.
        this.enumFightAction = enumFightActionParam;
        this.enumEvent  = EnumEvent.SCORE_ACTION_EVENT;
        this.chronValue = chronValueParam;
    }
    /**
     * Adds the team but still leaves enumTypeFightScore null and addPoint false.
     */
    public ActionFightEvent (EnumTypeTeam enumTypeTeamParam,
                             EnumFightWatchAction enumFightActionParam,
                             long chronValueParam){
        this.enumTypeTeam = enumTypeTeamParam;
        this.enumFightAction = enumFightActionParam;
        this.enumEvent  = EnumEvent.SCORE_ACTION_EVENT;
        this.chronValue = chronValueParam;
    }
    /**
     * Only this form sets enumTypeFightScore and addPoint. addPoint is stored as given and read
     * back through isAddPoint().
     */
    public ActionFightEvent (EnumTypeTeam enumTypeTeamParam,
                            EnumFightWatchAction enumFightActionParam,
                            long chronValueParam,
                            EnumTypeFightScore enumTypeFightScore,
                            boolean addPoint){
        this.enumTypeTeam = enumTypeTeamParam;
        this.enumFightAction = enumFightActionParam;
        this.enumEvent  = EnumEvent.SCORE_ACTION_EVENT;
        this.enumTypeFightScore = enumTypeFightScore;
        this.addPoint = addPoint;
        this.chronValue = chronValueParam;
    }

    /*****************************************/
    /*           ACCESSOR METHODS            */
    /*****************************************/
    public EnumFightWatchAction getEnumFightAction() {
        return enumFightAction;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public long getChronValue() {
        return chronValue;
    }

    public EnumTypeFightScore getEnumTypeFightScore() {
        return this.enumTypeFightScore;
    }
    public boolean isAddPoint() {
        return this.addPoint;
    }

    @Override
    public String toString() {
        // Omits enumTypeFightScore and addPoint. Two events that differ only in those fields
        // therefore print identically.
        return "ActionFightEvent{" +
                "enumTypeTeam=" + enumTypeTeam +
                ", enumFightAction=" + enumFightAction +
                ", chronValue=" + chronValue +
                '}';
    }
}
