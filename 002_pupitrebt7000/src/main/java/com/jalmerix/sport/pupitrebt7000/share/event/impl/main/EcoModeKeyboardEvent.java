/*
 * Carries a single eco-mode boolean tagged ECO_MODE_KEYBOARD, with a setter so an existing
 * instance can be changed after creation.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class EcoModeKeyboardEvent extends Event {

    private boolean ecoMode;

    public EcoModeKeyboardEvent(boolean ecoMode){
        this.ecoMode = ecoMode;
        enumEvent = EnumEvent.ECO_MODE_KEYBOARD;
    }

    public boolean isEcoMode() {
        return ecoMode;
    }

    public void setEcoMode(boolean ecoMode) {
        this.ecoMode = ecoMode;
    }

    @Override
    public String toString() {
        // The boolean is printed inside quotes, so true appears as "true" in the JSON-shaped
        // output.
        return "{\"EcoModeKeyboardEvent\":{" +
                "        \"ecoMode\":\"" + ecoMode + "\"}}";
    }
}
