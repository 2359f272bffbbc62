/*
 * Root of an unmarshalled dsTV document, and the entry point for every other model here. Elements
 * that can repeat (PARTIALS, STATS, STARTERS, CAMP) bind into lists in document order. DATA,
 * FOULS, TEAM_POINT_CATEGORIES and COACHES each bind to one object. The getters return the bound
 * fields themselves, so changing a returned list changes this object.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

/**
 * The root name and namespace must both match the incoming document for it to unmarshal into this
 * class, and every child mapping below uses the same namespace.
 */
@XmlRootElement(name = "dsTV", namespace = "http://tempuri.org/dsTV.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
public class DsTV {

    /**
     * If no PARTIALS element appears, this list is left null rather than empty, so callers must
     * null-check before iterating; the other list fields behave the same.
     */
    @XmlElement(name = "PARTIALS", namespace = "http://tempuri.org/dsTV.xsd")
    private List<Partials> partials;

    @XmlElement(name = "STATS", namespace = "http://tempuri.org/dsTV.xsd")
    private List<Stats> stats;

    @XmlElement(name = "STARTERS", namespace = "http://tempuri.org/dsTV.xsd")
    private List<Starters> starters;

    @XmlElement(name = "DATA", namespace = "http://tempuri.org/dsTV.xsd")
    private Data data;

    @XmlElement(name = "CAMP", namespace = "http://tempuri.org/dsTV.xsd")
    private List<Camp> camps;

    @XmlElement(name = "FOULS", namespace = "http://tempuri.org/dsTV.xsd")
    private Fouls fouls;

    @XmlElement(name = "TEAM_POINT_CATEGORIES", namespace = "http://tempuri.org/dsTV.xsd")
    private TeamPointCategories teamPointCategories;

    @XmlElement(name = "COACHES", namespace = "http://tempuri.org/dsTV.xsd")
    private Coaches coaches;

    public List<Partials> getPartials() {
        return partials;
    }

    public List<Stats> getStats() {
        return stats;
    }

    public List<Starters> getStarters() {
        return starters;
    }

    public Data getData() {
        return data;
    }

    public List<Camp> getCamps() {
        return camps;
    }

    public Fouls getFouls() {
        return fouls;
    }

    public TeamPointCategories getTeamPointCategories() {
        return teamPointCategories;
    }

    public Coaches getCoaches() {
        return coaches;
    }
}
