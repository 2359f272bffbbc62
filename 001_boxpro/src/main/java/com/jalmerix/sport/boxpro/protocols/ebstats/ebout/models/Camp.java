/*
 * Binds one CAMP element of the dsTV namespace. JAXB writes the TEAMCD and ZNA to ZND child texts
 * straight into the private fields, and any child that is absent leaves its field null.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * Field access lets JAXB bind without getters or setters, and this class declares no accessors of
 * its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Camp {

    @XmlElement(name = "TEAMCD", namespace = "http://tempuri.org/dsTV.xsd")
    private String teamCd;

    @XmlElement(name = "ZNA", namespace = "http://tempuri.org/dsTV.xsd")
    private String zna;

    @XmlElement(name = "ZNB", namespace = "http://tempuri.org/dsTV.xsd")
    private String znb;

    @XmlElement(name = "ZNC", namespace = "http://tempuri.org/dsTV.xsd")
    private String znc;

    @XmlElement(name = "ZND", namespace = "http://tempuri.org/dsTV.xsd")
    private String znd;
}
