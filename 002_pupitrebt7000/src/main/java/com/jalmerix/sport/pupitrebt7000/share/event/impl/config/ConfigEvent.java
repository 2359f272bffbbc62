/*
 * Carries sport parameters and a newConfig flag as an event tagged CONFIG_EVENT. The constructor
 * stores its own clone of the parameters, and with no setters both values stay as constructed.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.config;

import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Sport configuration Event
 */
public class ConfigEvent extends Event {

    private ParametersSportDTO parametersSportDTO = null;
    private boolean newConfig = false;


    public ConfigEvent(ParametersSportDTO parametersSportDTO, boolean newConfig)
    {
        // With a null argument no clone is made and the field keeps its null default, so
        // getParametersSportDTO returns null.
        if (parametersSportDTO != null)
        {
            // Keep a copy so later changes to the caller's parameters don't affect the event
            this.parametersSportDTO = (ParametersSportDTO)parametersSportDTO.clone();
        }
        this.newConfig = newConfig;
        this.enumEvent = EnumEvent.CONFIG_EVENT;
    }

    public ParametersSportDTO getParametersSportDTO() {
        return parametersSportDTO;
    }

    public boolean isNewConfig() {
        return newConfig;
    }

    /**
     * Prints only the parameters; the newConfig flag is left out of the text.
     */
    @Override
    public String toString() {
        return "ConfigEvent{" + "parametersSportDTO=" + parametersSportDTO +
                '}';
    }
}
