/*
 * Reports LoadBootAnim progress through the nested three-value StateEvent, tagged
 * LOAD_BOOT_ANIM_EVENT; the state is fixed at construction because there is no setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class LoadBootAnimEvent extends Event {

    /**
     * LOADING marks work still in progress, while the two END values separate a finish reported OK
     * from one reported NOK.
     */
    public enum StateEvent{
        LOADING,
        END_LOADING_OK,
        END_LOADING_NOK
    }

    private LoadBootAnimEvent.StateEvent state;


    public LoadBootAnimEvent(StateEvent stateEvent){
        state = stateEvent;
        enumEvent = EnumEvent.LOAD_BOOT_ANIM_EVENT;
    }

    public LoadBootAnimEvent.StateEvent getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LoadBootAnimEvent{" +
                ", state=" + state +
                '}';
    }
}
