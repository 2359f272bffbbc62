/*
 * Carries a list of ControllerAccessProfileDTO objects as an Event tagged
 * CONTROLLER_ACCESS_PROFILE_EVENT. The constructor sets both the list and the tag, and the setter
 * can later swap the list while the tag stays fixed.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.ControllerAccessProfile;

import com.jalmerix.sport.pupitrebt7000.share.dto.ControllerAccessProfileDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class ControllerAccessProfileEvent extends Event {
    private List<ControllerAccessProfileDTO> controllerAccessProfileDTOList;

    /**
     * Keeps the caller's list by reference, so later changes to that list show through the getter.
     */
    public ControllerAccessProfileEvent(List<ControllerAccessProfileDTO> controllerAccessProfileDTOList) {
        this.controllerAccessProfileDTOList = controllerAccessProfileDTOList;
        this.enumEvent = EnumEvent.CONTROLLER_ACCESS_PROFILE_EVENT;
    }

    public List<ControllerAccessProfileDTO> getControllerAccessProfileDTOList() {
        return controllerAccessProfileDTOList;
    }

    public void setControllerAccessProfileDTOList(List<ControllerAccessProfileDTO> controllerAccessProfileDTOList) {
        this.controllerAccessProfileDTOList = controllerAccessProfileDTOList;
    }
}
