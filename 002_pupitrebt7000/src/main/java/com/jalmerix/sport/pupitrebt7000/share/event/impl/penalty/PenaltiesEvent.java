/*
 * Carries one team's penalties, keyed by their order number, as a PENALTIES_EVENT; the team and
 * the map are set once in the constructor and read back through getters, and toString lists each
 * entry on its own line through logMap.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.Map;

/**
 * Event class for penalties
 * This object contains the Map of penalties for one team
 */
public class PenaltiesEvent extends Event {
    private Map<Integer, PenaltyEvent> mapPenalties;
    private EnumTypeTeam enumTypeTeam;

    /**
     * The map is kept by reference, so entries the caller adds or removes later also show in this
     * event.
     */
    public PenaltiesEvent(final EnumTypeTeam enumTypeTeam, final Map<Integer, PenaltyEvent> mapPenalties) {
        this.enumTypeTeam = enumTypeTeam;
        this.mapPenalties = mapPenalties;
        this.enumEvent = EnumEvent.PENALTIES_EVENT;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public Map<Integer, PenaltyEvent> getMapPenalties() {
        return mapPenalties;
    }

    @Override
    public String toString() {
        return "PenaltiesEvent{\n" +
                "enumTypeTeam=" + enumTypeTeam +
                ", \nmapPenalties= \n" + logMap(mapPenalties) + '}';
    }

    /**
     * Returns an empty string for a null map, otherwise one "order : key=value" line per entry in
     * the map's iteration order, e.g. key 2 gives "order : 2=PenaltyEvent{...}".
     */
    private String logMap(Map<Integer, PenaltyEvent> map) {
        String log = "";
        if (map != null) {
            for (Map.Entry<Integer, PenaltyEvent> eventEntry : map.entrySet()) {
                log = log.concat("order : " + eventEntry.getKey() + "=" + eventEntry.getValue() + "\n");
            }
        }
        return log;
    }
}
