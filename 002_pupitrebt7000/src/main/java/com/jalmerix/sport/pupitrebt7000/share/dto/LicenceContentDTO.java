/*
 * Holds what a licence allows: the sports that are blocked, and how many external displays and
 * fields may be used. The constructor sets all three values and each one can be replaced later
 * through its setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.ArrayList;

public class LicenceContentDTO extends DTO {

    private ArrayList<EnumSport> sportsBlocked;
    private int numberOfExternalDisplayAllowed;
    private int numberOfFieldAllowed;

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here,
     * and getSportsBlocked hands back that same list.
     */
    public LicenceContentDTO(ArrayList<EnumSport> aSportsBlock, int aNumberOfExternalDisplayAllowed, int aNumberOfFieldAllowed){
        this.sportsBlocked = aSportsBlock;
        this.numberOfExternalDisplayAllowed = aNumberOfExternalDisplayAllowed;
        this.numberOfFieldAllowed = aNumberOfFieldAllowed;
    }

    public ArrayList<EnumSport> getSportsBlocked() {
        return sportsBlocked;
    }

    /**
     * Replaces the whole list reference; a null passed here is kept as is.
     */
    public void setSportsBlocked(ArrayList<EnumSport> sportsBlocked) {
        this.sportsBlocked = sportsBlocked;
    }

    public int getNumberOfExternalDisplayAllowed() {
        return numberOfExternalDisplayAllowed;
    }

    public void setNumberOfExternalDisplayAllowed(int numberOfExternalDisplayAllowed) {
        this.numberOfExternalDisplayAllowed = numberOfExternalDisplayAllowed;
    }

    public int getNumberOfFieldAllowed() {
        return numberOfFieldAllowed;
    }

    public void setNumberOfFieldAllowed(int numberOfFieldAllowed) {
        this.numberOfFieldAllowed = numberOfFieldAllowed;
    }
}
