/*
 * Carries one team's scoring snapshot after a fight action, tagged SCORE_FIGHT_EVENT. The snapshot
 * holds the team, the score type and the int values teamScore, teamFault and
 * numberAdvantageForThisAction. All five values are set once in the constructor and exposed only
 * through getters, so an instance cannot change after it is built.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ScoreFightPointEvent extends Event {


    /*****************************************/
    /*               ATTRIBUTS               */
    /*****************************************/

    private EnumTypeTeam typeTeam;
    private EnumTypeFightScore enumTypeFightScore;
    /**
     * The int values are stored exactly as passed. No range check is made, so a negative or zero
     * value reaches the reader unchanged.
     */
    private int teamScore;
    private int teamFault;
    private int numberAdvantageForThisAction;


    /*****************************************/
    /*             CONSTRUCTOR               */
    /*****************************************/

    public ScoreFightPointEvent(EnumTypeTeam typeTeamParam,
                                EnumTypeFightScore enumTypeFightScoreParam,
                                int teamScoreParam,
                                int teamFaultParam,
                                int numberAdvantageForThisActionParam) {
        this.typeTeam                      = typeTeamParam;
        this.enumTypeFightScore            = enumTypeFightScoreParam;
        this.teamScore                     = teamScoreParam;
        this.teamFault                     = teamFaultParam;
        this.numberAdvantageForThisAction  = numberAdvantageForThisActionParam;
        // The tag is fixed for every instance, whatever the payload.
        this.enumEvent                     = EnumEvent.SCORE_FIGHT_EVENT;
    }

    // Method
    public int getNumberAdvantageForThisAction() {
        return numberAdvantageForThisAction;
    }

    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    public EnumTypeFightScore getEnumTypeFightScore() {
        return enumTypeFightScore;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public int getTeamFault() {
        return teamFault;
    }

    @Override
    public String toString() {
        // Prints all five payload fields but not the inherited tag.
        return "ScoreFightPointEvent{" +
                "typeTeam=" + typeTeam +
                ", enumTypeFightScore=" + enumTypeFightScore +
                ", teamScore=" + teamScore +
                ", teamFault=" + teamFault +
                ", numberAdvantageForThisAction=" + numberAdvantageForThisAction +
                '}';
    }
}
