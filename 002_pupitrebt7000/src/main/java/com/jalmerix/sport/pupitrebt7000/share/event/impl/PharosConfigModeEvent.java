/*
 * Carries one boolean config-mode flag under PHAROS_CONFIG_MODE_EVENT; it is set in the
 * constructor and read through isConfigMode().
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class PharosConfigModeEvent extends Event {

    private boolean configMode;

    public PharosConfigModeEvent(boolean configMode) {
        this.configMode = configMode;
        enumEvent = EnumEvent.PHAROS_CONFIG_MODE_EVENT;
    }

    public boolean isConfigMode() {
        return configMode;
    }

    @Override
    public String toString() {
        // The boolean is wrapped in quotes, so true prints as "configMode":"true", a string rather
        // than a JSON boolean.
        return "{\"PharosConfigModeEvent\":{" +
                "        \"configMode\":\"" + configMode + '"' +
                "}}";
    }
}
