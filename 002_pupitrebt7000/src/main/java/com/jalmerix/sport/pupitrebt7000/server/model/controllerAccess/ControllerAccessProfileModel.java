/*
 * Describes a named access profile for a controller: a list of granted EnumControllerAccess
 * values, tagged with an EnumControllerAccessProfile. All state is set and read through plain
 * accessors. The list is stored and returned by reference, so a caller that changes it changes the
 * profile.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.controllerAccess;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccess;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccessProfile;

import java.util.List;

public class ControllerAccessProfileModel extends ObjectModel {

    private String profileName;
    private List<EnumControllerAccess> controllerAccesses;
    private EnumControllerAccessProfile enumControllerAccessProfile;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public List<EnumControllerAccess> getControllerAccesses() {
        return controllerAccesses;
    }

    public void setControllerAccesses(List<EnumControllerAccess> controllerAccesses) {
        this.controllerAccesses = controllerAccesses;
    }

    public EnumControllerAccessProfile getEnumControllerAccessProfile() {
        return enumControllerAccessProfile;
    }

    public void setEnumControllerAccessProfile(EnumControllerAccessProfile enumControllerAccessProfile) {
        this.enumControllerAccessProfile = enumControllerAccessProfile;
    }

    /**
     * The access list goes in without quotes and uses the list's own toString. An empty list
     * prints [], and an unset list prints null.
     */
    @Override
    public String toString() {
        return "{\"ControllerAccessProfileModel\":{" +
                "                        \"profileName\":\"" + profileName + '\"' +
                ",                         \"controllerAccesses\":" + controllerAccesses +
                ",                         \"enumControllerAccessProfile\":\"" + enumControllerAccessProfile + '\"' +
                "}}";
    }

}
