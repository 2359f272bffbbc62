/*
 * Carries a list of SetGame objects as a SET_LIST_EVENT; the list reference is kept as given, so
 * the event and its creator share one list and changes on either side are visible to both.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;

import java.util.List;

/**
 * Event class for sets informations
 */
public class SetListEvent extends Event {
    private List<SetGame> setGameList;

    public SetListEvent(final List<SetGame> setGameList) {
        this.setGameList = setGameList;
        this.enumEvent = EnumEvent.SET_LIST_EVENT;
    }

    public List<SetGame> getSetGameList() {
        return setGameList;
    }

    @Override
    public String toString() {
        return "SetListEvent{" +
                "enumEvent=" + enumEvent +
                ", setGameList=" + setGameList +
                '}';
    }
}
