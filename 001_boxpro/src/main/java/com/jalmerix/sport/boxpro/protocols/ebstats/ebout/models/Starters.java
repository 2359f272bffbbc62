/*
 * Binds one STARTERS element, whose own STARTERS child shares the parent's name. All six values,
 * including points, rebounds and their percentages, stay as raw strings, and the class has no
 * accessors.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Starters {

    @XmlElement(name = "STARTERS", namespace = "http://tempuri.org/dsTV.xsd")
    private String starters;

    /**
     * PTS and the values below are numeric-looking but bound as text, so any empty or non-numeric
     * content binds without error.
     */
    @XmlElement(name = "PTS", namespace = "http://tempuri.org/dsTV.xsd")
    private String pts;

    @XmlElement(name = "PERPTS", namespace = "http://tempuri.org/dsTV.xsd")
    private String perPts;

    @XmlElement(name = "RBS", namespace = "http://tempuri.org/dsTV.xsd")
    private String rbs;

    @XmlElement(name = "PERRBS", namespace = "http://tempuri.org/dsTV.xsd")
    private String perRbs;

    @XmlElement(name = "PERMIN", namespace = "http://tempuri.org/dsTV.xsd")
    private String perMin;
}
