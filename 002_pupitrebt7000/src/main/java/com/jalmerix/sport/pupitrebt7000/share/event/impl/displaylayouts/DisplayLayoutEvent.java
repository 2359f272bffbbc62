/*
 * Carries a map from each sport to its list of display layout descriptions, tagged
 * DISPLAY_LAYOUT_EVENT. The map is stored by reference, both in the constructor and in the setter.
 * So the sender and whoever reads the event share the same map instance, and later changes to it
 * show through this event.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts;

import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;
import java.util.Map;

public class DisplayLayoutEvent extends Event {

    private Map<EnumSport, List<DisplayLayoutInfoDTO>> mapOfAllDisplayLayoutDTOBySport;

    public DisplayLayoutEvent(Map<EnumSport, List<DisplayLayoutInfoDTO>> mapOfAllDisplayLayoutDTOBySport) {

        this.mapOfAllDisplayLayoutDTOBySport = mapOfAllDisplayLayoutDTOBySport;

        enumEvent = EnumEvent.DISPLAY_LAYOUT_EVENT ;
    }

    public Map<EnumSport, List<DisplayLayoutInfoDTO>> getMapOfAllDisplayLayoutDTOBySport() {
        return mapOfAllDisplayLayoutDTOBySport;
    }

    public void setMapOfAllDisplayLayoutDTOBySport(Map<EnumSport, List<DisplayLayoutInfoDTO>> mapOfAllDisplayLayoutDTOBySport) {
        this.mapOfAllDisplayLayoutDTOBySport = mapOfAllDisplayLayoutDTOBySport;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string that nests the superclass toString() output and relies on the
        // map's own toString() for its entries. The padding spaces inside the literals end up in
        // the result as written.
        return      "{\"DisplayLayoutEvent\":"+super.toString()+",         " +
                    "\"mapOfAllDisplayLayoutDTOBySport\":"+mapOfAllDisplayLayoutDTOBySport+",         " +
                    "\"enumEvent\":\""+enumEvent+"\"}";
    }
}
