package com.jalmerix.sport.pupitrebt7000.share.event.impl.fight;

import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.ArrayList;

/**
 * Declared to manage the sequence of fight point between two players
 */
public class SequenceFightPointEvent extends Event {


    /*****************************************/
    /*               ATTRIBUTS               */
    /*****************************************/
    private ArrayList<FightScoreDTO> listScoreFight;  // use for put the score action of the contender of fight


    /*****************************************/
    /*             CONSTRUCTOR               */
    /*****************************************/

    public SequenceFightPointEvent(ArrayList<FightScoreDTO> listScoreFightParam) {
        // The list is kept by reference. The getter returns that same list, so a caller that adds
        // or removes entries changes this event.
        this.listScoreFight = listScoreFightParam;
        this.enumEvent      = EnumEvent.SEQUENCE_FIGHT_EVENT;
    }

    public ArrayList<FightScoreDTO> getListScoreFight() {
        return listScoreFight;
    }

    @Override
    public String toString() {
        // Each entry prints through its FightScoreDTO toString. A null list prints as null.
        return "SequenceFightPointEvent{" +
                "listScoreFight=" + listScoreFight +
                '}';
    }
}
