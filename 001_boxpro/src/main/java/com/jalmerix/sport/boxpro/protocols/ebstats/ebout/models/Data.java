/*
 * Binds the single DATA element of a dsTV document: game details such as arena, date, time,
 * attendance, referees, starters lists, the current period, game mode and minute. Every value is
 * kept as the raw element text, and the getters only hand those strings out. A caller that needs
 * numbers or dates must parse them itself and handle null, because any element missing from the
 * document leaves its field null.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Data {

    @XmlElement(name = "TEXTINF", namespace = "http://tempuri.org/dsTV.xsd")
    private String textInf;

    @XmlElement(name = "ARENA", namespace = "http://tempuri.org/dsTV.xsd")
    private String arena;

    @XmlElement(name = "DATE", namespace = "http://tempuri.org/dsTV.xsd")
    private String date;

    @XmlElement(name = "TIME", namespace = "http://tempuri.org/dsTV.xsd")
    private String time;

    @XmlElement(name = "PLAYED", namespace = "http://tempuri.org/dsTV.xsd")
    private String played;

    @XmlElement(name = "SPECT", namespace = "http://tempuri.org/dsTV.xsd")
    private String spect;

    @XmlElement(name = "REFER", namespace = "http://tempuri.org/dsTV.xsd")
    private String refer;

    @XmlElement(name = "TVCODE", namespace = "http://tempuri.org/dsTV.xsd")
    private String tvCode;

    /**
     * Starters for each side come as one string each, in whatever format the feed uses. No
     * splitting into players happens here.
     */
    @XmlElement(name = "STARTERS_HOME", namespace = "http://tempuri.org/dsTV.xsd")
    private String startersHome;

    @XmlElement(name = "STARTERS_VISITOR", namespace = "http://tempuri.org/dsTV.xsd")
    private String startersVisitor;

    /**
     * The current period is text rather than an int, so an empty or non-numeric value still binds,
     * and the caller must parse it and decide what to do when that fails.
     */
    @XmlElement(name = "CURRENT_QTR", namespace = "http://tempuri.org/dsTV.xsd")
    private String currentQtr;

    @XmlElement(name = "GAME_MODE", namespace = "http://tempuri.org/dsTV.xsd")
    private String gameMode;

    /**
     * Like CURRENT_QTR, the current minute stays as text. Parsing it and handling an absent
     * element, which leaves null, is left to the reader of getCurrentMinute.
     */
    @XmlElement(name = "CURRENT_MINT", namespace = "http://tempuri.org/dsTV.xsd")
    private String currentMint;

    public String getTextInf() {
        return textInf;
    }

    public String getArena() {
        return arena;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPlayed() {
        return played;
    }

    public String getSpect() {
        return spect;
    }

    public String getRefer() {
        return refer;
    }

    public String getTvCode() {
        return tvCode;
    }

    public String getStartersHome() {
        return startersHome;
    }

    public String getStartersVisitor() {
        return startersVisitor;
    }

    public String getCurrentQtr() {
        return currentQtr;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getCurrentMint() {
        return currentMint;
    }
}
