/*
 * Holds one snapshot of the scorer's table indicators: which team holds the possession arrow and,
 * for each of the HOME and GUEST sides, three on/off flags for timeout request, substitution
 * request and fault. Values are filled either all at once through the full constructor or one by
 * one through the setters after the empty constructor, and read back through the matching getters.
 * No method checks the flags or ties them to each other. toString renders the whole snapshot as a
 * JSON-like text nested under the class name.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Generic object to share between server and the client information on a scorers table indicators.
 */
public class ScorersTableIndicatorsDTO extends DTO {
    /**
     * Determines which team has the possession arrow.
     */
    private EnumTypeTeam possessionArrow;
    /**
     * Determines if HOME timeout request indicator is activated.
     */
    private boolean timeOutRequestHome;
    /**
     * Determines if HOME substitution request indicator is activated.
     */
    private boolean subRequestHome;
    /**
     * Determines if HOME fault indicator is activated.
     */
    private boolean faultIndicatorHome;
    /**
     * Determines if GUEST timeout request indicator is activated.
     */
    private boolean timeOutRequestGuest;
    /**
     * Determines if GUEST substitution request indicator is activated.
     */
    private boolean subRequestGuest;
    /**
     * Determines if GUEST fault indicator is activated.
     */
    private boolean faultIndicatorGuest;

    /**
     * Arguments follow the field order: the arrow first, then the three HOME flags, then the three
     * GUEST flags in the same timeout, substitution, fault order. Swapping two booleans still
     * compiles, so callers must keep this order.
     */
    public ScorersTableIndicatorsDTO(final EnumTypeTeam possessionArrow,
                                     final boolean timeOutRequestHome,
                                     final boolean subRequestHome,
                                     final boolean faultIndicatorHome,
                                     final boolean timeOutRequestGuest,
                                     final boolean subRequestGuest,
                                     final boolean faultIndicatorGuest) {
        super();
        this.possessionArrow = possessionArrow;
        this.timeOutRequestHome = timeOutRequestHome;
        this.subRequestHome = subRequestHome;
        this.faultIndicatorHome = faultIndicatorHome;
        this.timeOutRequestGuest = timeOutRequestGuest;
        this.subRequestGuest = subRequestGuest;
        this.faultIndicatorGuest = faultIndicatorGuest;
    }

    /**
     * Leaves every flag false and the possession arrow null until the setters are called.
     */
    public ScorersTableIndicatorsDTO() {
        super();
    }

    /**
     * Returns null when the object was built with the empty constructor and the arrow was never
     * set, or when null was passed in.
     */
    public EnumTypeTeam getPossessionArrow() {
        return possessionArrow;
    }

    /**
     * No check is made: any team value, null included, is kept as given.
     */
    public void setPossessionArrow(final EnumTypeTeam possessionArrow) {
        this.possessionArrow = possessionArrow;
    }

    public boolean isTimeOutRequestHome() {
        return timeOutRequestHome;
    }

    public void setTimeOutRequestHome(final boolean timeOutRequestHome) {
        this.timeOutRequestHome = timeOutRequestHome;
    }

    public boolean isSubRequestHome() {
        return subRequestHome;
    }

    public void setSubRequestHome(final boolean subRequestHome) {
        this.subRequestHome = subRequestHome;
    }

    public boolean isFaultIndicatorHome() {
        return faultIndicatorHome;
    }

    public void setFaultIndicatorHome(final boolean faultIndicatorHome) {
        this.faultIndicatorHome = faultIndicatorHome;
    }

    public boolean isTimeOutRequestGuest() {
        return timeOutRequestGuest;
    }

    public void setTimeOutRequestGuest(final boolean timeOutRequestGuest) {
        this.timeOutRequestGuest = timeOutRequestGuest;
    }

    public boolean isSubRequestGuest() {
        return subRequestGuest;
    }

    public void setSubRequestGuest(final boolean subRequestGuest) {
        this.subRequestGuest = subRequestGuest;
    }

    public boolean isFaultIndicatorGuest() {
        return faultIndicatorGuest;
    }

    public void setFaultIndicatorGuest(final boolean faultIndicatorGuest) {
        this.faultIndicatorGuest = faultIndicatorGuest;
    }

    /**
     * Every value, booleans included, is wrapped in double quotes, so a reader of this text gets
     * strings such as "true" rather than JSON booleans. A null arrow appears as "null", and a team
     * appears as its toString text. For example, an empty object gives possessionArrow "null" and
     * all six flags "false".
     */
    @Override
    public String toString() {
        return "{" +
                "\"ScorersTableIndicatorsDTO\":" +
                "{" +
                "        \"possessionArrow\":\"" +
                possessionArrow +
                "\"" +
                ",         \"timeOutRequestHome\":\"" +
                timeOutRequestHome +
                "\"" +
                ",         \"subRequestHome\":\"" +
                subRequestHome +
                "\"" +
                ",         \"faultIndicatorHome\":\"" +
                faultIndicatorHome +
                "\"" +
                ",         \"timeOutRequestGuest\":\"" +
                timeOutRequestGuest +
                "\"" +
                ",         \"subRequestGuest\":\"" +
                subRequestGuest +
                "\"" +
                ",         \"faultIndicatorGuest\":\"" +
                faultIndicatorGuest +
                "\"" +
                "}" +
                "}";
    }
}
