/*
 * Binds the FOULS element: total and current-period team foul counts for sides A and B, all read
 * as ints and exposed through read-only getters.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Fouls {

    /**
     * Each count is an int, so a missing element reads as 0, the same as a real zero. The other
     * three counts behave the same.
     */
    @XmlElement(name = "TEAMATOTAL", namespace = "http://tempuri.org/dsTV.xsd")
    private int teamATotal;

    @XmlElement(name = "TEAMBTOTAL", namespace = "http://tempuri.org/dsTV.xsd")
    private int teamBTotal;

    @XmlElement(name = "TEAMAPERIOD", namespace = "http://tempuri.org/dsTV.xsd")
    private int teamAPeriod;

    @XmlElement(name = "TEAMBPERIOD", namespace = "http://tempuri.org/dsTV.xsd")
    private int teamBPeriod;

    public int getTeamATotal() {
        return teamATotal;
    }

    public int getTeamBTotal() {
        return teamBTotal;
    }

    public int getTeamAPeriod() {
        return teamAPeriod;
    }

    public int getTeamBPeriod() {
        return teamBPeriod;
    }
}
