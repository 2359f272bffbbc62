/*
 * JAXB binds two text elements, one per team, directly into private fields; an absent element
 * leaves its field null, and the class declares no getters.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class TeamPointCategories {

    @XmlElement(name = "TEAMA_FASTBREAK", namespace = "http://tempuri.org/dsTV.xsd")
    private String teamAFastBreak;

    @XmlElement(name = "TEAMB_FASTBREAK", namespace = "http://tempuri.org/dsTV.xsd")
    private String teamBFastBreak;
}
