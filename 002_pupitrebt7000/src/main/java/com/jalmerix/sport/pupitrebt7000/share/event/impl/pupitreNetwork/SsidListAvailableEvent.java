/*
 * Carries the available SSIDs, each mapped to an integer range value, as an
 * SSID_LIST_AVAILABLE_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.pupitreNetwork;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.HashMap;
import java.util.Map;

public class SsidListAvailableEvent extends Event {
    /**
     * The empty HashMap is always replaced by the constructor argument, so a null argument leaves
     * this field null.
     */
    private Map<String, Integer> ssidMapWithRange = new HashMap<>();

    public SsidListAvailableEvent(final Map<String, Integer> ssidMapWithRange){
        this.ssidMapWithRange = ssidMapWithRange;
        this.enumEvent = EnumEvent.SSID_LIST_AVAILABLE_EVENT;
    }
    public Map<String, Integer> getSsidMapWithRange() {
        return ssidMapWithRange;
    }

    public void setSsidMapWithRange(Map<String, Integer> ssidMapWithRange) {
        this.ssidMapWithRange = ssidMapWithRange;
    }
}
