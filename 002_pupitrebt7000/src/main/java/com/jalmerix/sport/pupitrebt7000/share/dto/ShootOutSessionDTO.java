/*
 * Holds the penalty shoot-out state: a flag telling whether the session is in progress and one
 * ordered list of shot outcomes for each team, HOME and GUEST. Values are set through the full
 * constructor, or through the setters after the empty one. toString renders them as a JSON-like
 * text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumShootoutStatus;

import java.util.List;

/**
 * Information about the shootOut (penalties).
 */
public class ShootOutSessionDTO extends DTO {
    /**
     * Determines if the shootOut session is in progress.
     */
    private boolean sessionInProgress;

    /**
     * HOME team shoots list.
     */
    private List<EnumShootoutStatus> homeShoots;

    /**
     * GUEST team shoots list.
     */
    private List<EnumShootoutStatus> guestShoots;

    /**
     * The first argument fills sessionInProgress. The lists are stored as the very objects passed,
     * not copied, so later changes made through the caller's references show in this object.
     */
    public ShootOutSessionDTO(final boolean sessionStarted,
                              final List<EnumShootoutStatus> homeShoots,
                              final List<EnumShootoutStatus> guestShoots) {
        super();
        this.sessionInProgress = sessionStarted;
        this.homeShoots = homeShoots;
        this.guestShoots = guestShoots;
    }

    /**
     * Leaves the flag false and both lists null.
     */
    public ShootOutSessionDTO() {
        super();
    }

    public boolean isSessionInProgress() {
        return sessionInProgress;
    }

    public void setSessionInProgress(final boolean sessionInProgress) {
        this.sessionInProgress = sessionInProgress;
    }

    public List<EnumShootoutStatus> getHomeShoots() {
        return homeShoots;
    }

    public void setHomeShoots(final List<EnumShootoutStatus> homeShoots) {
        this.homeShoots = homeShoots;
    }

    public List<EnumShootoutStatus> getGuestShoots() {
        return guestShoots;
    }

    public void setGuestShoots(final List<EnumShootoutStatus> guestShoots) {
        this.guestShoots = guestShoots;
    }

    /**
     * The flag is written quoted under the key sessionStarted, not sessionInProgress. Each list is
     * inserted unquoted through its own toString, and a null list appears as null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ShootOutSessionDTO\":" +
                "{" +
                "        \"sessionStarted\":\"" +
                sessionInProgress +
                "\"" +
                ",         \"homeShoots\":" +
                homeShoots +
                ",         \"guestShoots\":" +
                guestShoots +
                "}" +
                "}";
    }
}
