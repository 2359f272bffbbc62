/*
 * Carries a controller access profile between layers: a numeric id, a display name, the list of
 * EnumControllerAccess values it grants and an EnumControllerAccessProfile value. The single
 * constructor sets all four together, and setters can replace each one later. toString renders
 * them as JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccess;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccessProfile;

import java.util.List;

public class ControllerAccessProfileDTO extends DTO
{

    private int id;

    private String profileName;

    /**
     * Stored by reference: the constructor and setter keep the caller's list, so later changes the
     * caller makes to that list show through getControllerAccesses.
     */
    private List<EnumControllerAccess> controllerAccesses;

    private EnumControllerAccessProfile enumControllerAccessProfile;

    /**
     * The only constructor, so every instance must be given all four values up front.
     */
    public ControllerAccessProfileDTO(int id, String profileName, List<EnumControllerAccess> controllerAccesses, EnumControllerAccessProfile enumControllerAccessProfile) {
        this.id = id;
        this.profileName = profileName;
        this.controllerAccesses = controllerAccesses;
        this.enumControllerAccessProfile = enumControllerAccessProfile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
    
    @Override
    public String toString()
    {
        // The id and the enum are wrapped in quotes, while the list is inserted through its own
        // toString, giving bracketed, unquoted entries; a null list or name prints as null.
        return "{\"ControllerAccessProfileDTO\":"
                + "{"
                + "                        \"id\":\"" + this.id + "\","
                + "                         \"profileName\":\"" + this.profileName + "\","
                + "                         \"controllerAccesses\":" + this.controllerAccesses + ","
                + "                         \"enumControllerAccessProfile\":\"" + this.enumControllerAccessProfile + "\""
                + "}"
                + "}";
    }
    
    
}
