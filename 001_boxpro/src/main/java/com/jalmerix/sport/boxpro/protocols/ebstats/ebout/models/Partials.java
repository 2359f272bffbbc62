/*
 * Binds one PARTIALS element, one per team in DsTV's list. It carries the team name and code,
 * points for each of the four quarters plus one overtime value as ints, and the TV code, playing
 * flag and timeout counts as text. The getters return the bound values unchanged.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Partials {

    @XmlElement(name = "TEAMNM", namespace = "http://tempuri.org/dsTV.xsd")
    private String teamName;

    /**
     * Quarter points are ints, so a quarter with no element reads as 0. For example, before the
     * third quarter starts, Q3 and Q4 return 0 just as a scoreless quarter would.
     */
    @XmlElement(name = "Q1", namespace = "http://tempuri.org/dsTV.xsd")
    private int q1;

    @XmlElement(name = "Q2", namespace = "http://tempuri.org/dsTV.xsd")
    private int q2;

    @XmlElement(name = "Q3", namespace = "http://tempuri.org/dsTV.xsd")
    private int q3;

    @XmlElement(name = "Q4", namespace = "http://tempuri.org/dsTV.xsd")
    private int q4;

    /**
     * A single OT value holds the team's overtime points, so any split across several overtime
     * periods is not kept here.
     */
    @XmlElement(name = "OT", namespace = "http://tempuri.org/dsTV.xsd")
    private int ot;

    @XmlElement(name = "TEAMCD", namespace = "http://tempuri.org/dsTV.xsd")
    private String teamCd;

    @XmlElement(name = "TVCODE", namespace = "http://tempuri.org/dsTV.xsd")
    private String tvCode;

    @XmlElement(name = "PLAYING", namespace = "http://tempuri.org/dsTV.xsd")
    private String playing;

    /**
     * Timeouts per quarter and in total stay as strings, unlike the int scores, so callers parse
     * them and handle null when the element is missing.
     */
    @XmlElement(name = "TOUT_QRTR", namespace = "http://tempuri.org/dsTV.xsd")
    private String toutQrtr;

    @XmlElement(name = "TOUT_TOTAL", namespace = "http://tempuri.org/dsTV.xsd")
    private String toutTotal;

    public String getTeamName() {
        return teamName;
    }

    public int getQ1() {
        return q1;
    }

    public int getQ2() {
        return q2;
    }

    public int getQ3() {
        return q3;
    }

    public int getQ4() {
        return q4;
    }

    public int getOt() {
        return ot;
    }

    public String getTeamCd() {
        return teamCd;
    }

    public String getTvCode() {
        return tvCode;
    }

    public String getPlaying() {
        return playing;
    }

    public String getToutQrtr() {
        return toutQrtr;
    }

    public String getToutTotal() {
        return toutTotal;
    }
}
