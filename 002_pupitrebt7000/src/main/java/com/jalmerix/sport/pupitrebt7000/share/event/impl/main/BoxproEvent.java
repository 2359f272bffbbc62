/*
 * Reports an EnumBoxProState together with an ipBoxpro string, tagged BOXPRO_EVENT. The class has
 * no setters, so both values are fixed when the event is constructed.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BoxproEvent extends Event {

    private EnumBoxProState boxProState;
    /**
     * No getter exists for this field, so the address can only be read through toString.
     */
    private String ipBoxpro;

    public BoxproEvent(EnumBoxProState boxProState, String ipBoxpro) {
        this.boxProState = boxProState;
        this.ipBoxpro = ipBoxpro;
        enumEvent = EnumEvent.BOXPRO_EVENT;
    }

    public EnumBoxProState getBoxProState() {
        return boxProState;
    }

    @Override
    public String toString() {
        return "{\"BoxproEvent\":{" +
                "        \"boxProState\":\"" + boxProState + "\"" +
                ",         \"ipBoxpro\":\"" + ipBoxpro + "\"}}";
    }
}
