/*
 * Binds the COACHES element: the head and assistant coach names for sides A and B as text, plus a
 * foul count per head coach read as an int.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Coaches {

    @XmlElement(name = "COACH_A", namespace = "http://tempuri.org/dsTV.xsd")
    private String coachA;

    @XmlElement(name = "AS_COACH_A", namespace = "http://tempuri.org/dsTV.xsd")
    private String assistantCoachA;

    @XmlElement(name = "COACH_B", namespace = "http://tempuri.org/dsTV.xsd")
    private String coachB;

    @XmlElement(name = "AS_COACH_B", namespace = "http://tempuri.org/dsTV.xsd")
    private String assistantCoachB;

    /**
     * An absent FOUL_COACH_A element leaves the int default 0, so a missing count and zero fouls
     * cannot be told apart; FOUL_COACH_B behaves the same.
     */
    @XmlElement(name = "FOUL_COACH_A", namespace = "http://tempuri.org/dsTV.xsd")
    private int foulCoachA;

    @XmlElement(name = "FOUL_COACH_B", namespace = "http://tempuri.org/dsTV.xsd")
    private int foulCoachB;
}
