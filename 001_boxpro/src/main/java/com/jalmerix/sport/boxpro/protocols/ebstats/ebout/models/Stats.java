/*
 * Holds one record read from XML by JAXB, binding each private field to an element of the same
 * upper-case name in one shared namespace. Values arrive only through unmarshalling, since the
 * class declares getters but no setters, and toString renders all fields as one JSON-style string.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * With FIELD access JAXB reads and writes the private fields directly, so binding needs neither
 * setters nor public fields, and the getters play no part in it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Stats {
    /**
     * An element binds only if its name, matched case-sensitively, and its namespace both equal
     * the values given here; an element that matches no field is skipped, and the String field it
     * was meant for stays null.
     */
    @XmlElement(name = "PLYRCD", namespace = "http://tempuri.org/dsTV.xsd")
    private String plyrcd;

    @XmlElement(name = "PLYEQP", namespace = "http://tempuri.org/dsTV.xsd")
    private String plyeqp;

    @XmlElement(name = "PLYRNM", namespace = "http://tempuri.org/dsTV.xsd")
    private String plyrnm;

    @XmlElement(name = "PLYDRSL", namespace = "http://tempuri.org/dsTV.xsd")
    private String plydrsl;

    @XmlElement(name = "TPDT", namespace = "http://tempuri.org/dsTV.xsd")
    private String tpdt;

    /**
     * Int fields start at 0 and keep that value when their element is absent, so a missing element
     * and an explicit 0 read the same afterwards.
     */
    @XmlElement(name = "MNTS", namespace = "http://tempuri.org/dsTV.xsd")
    private int mnts;

    @XmlElement(name = "SCNDS", namespace = "http://tempuri.org/dsTV.xsd")
    private int scnds;

    @XmlElement(name = "PNTS", namespace = "http://tempuri.org/dsTV.xsd")
    private int pnts;

    @XmlElement(name = "FGM2", namespace = "http://tempuri.org/dsTV.xsd")
    private int fgm2;

    @XmlElement(name = "FGA2", namespace = "http://tempuri.org/dsTV.xsd")
    private int fga2;

    @XmlElement(name = "FGM3", namespace = "http://tempuri.org/dsTV.xsd")
    private int fgm3;

    @XmlElement(name = "FGA3", namespace = "http://tempuri.org/dsTV.xsd")
    private int fga3;

    @XmlElement(name = "FTM", namespace = "http://tempuri.org/dsTV.xsd")
    private int ftm;

    @XmlElement(name = "FTA", namespace = "http://tempuri.org/dsTV.xsd")
    private int fta;

    @XmlElement(name = "D", namespace = "http://tempuri.org/dsTV.xsd")
    private int d;

    @XmlElement(name = "O", namespace = "http://tempuri.org/dsTV.xsd")
    private int o;

    @XmlElement(name = "CM", namespace = "http://tempuri.org/dsTV.xsd")
    private int cm;

    @XmlElement(name = "RV", namespace = "http://tempuri.org/dsTV.xsd")
    private int rv;

    @XmlElement(name = "ST", namespace = "http://tempuri.org/dsTV.xsd")
    private int st;

    @XmlElement(name = "TO", namespace = "http://tempuri.org/dsTV.xsd")
    private int to;

    @XmlElement(name = "AS", namespace = "http://tempuri.org/dsTV.xsd")
    private int as;

    @XmlElement(name = "FV", namespace = "http://tempuri.org/dsTV.xsd")
    private int fv;

    @XmlElement(name = "AG", namespace = "http://tempuri.org/dsTV.xsd")
    private int ag;

    @XmlElement(name = "RKG", namespace = "http://tempuri.org/dsTV.xsd")
    private int rkg;

    /**
     * As a signed int this field keeps negative element text as given; for example -4 unmarshals
     * to -4.
     */
    @XmlElement(name = "PLUSMINUS", namespace = "http://tempuri.org/dsTV.xsd")
    private int plusMinus;

    @XmlElement(name = "CM_T", namespace = "http://tempuri.org/dsTV.xsd")
    private int cm_t;

    @XmlElement(name = "CM_U", namespace = "http://tempuri.org/dsTV.xsd")
    private int cm_u;

    @XmlElement(name = "CM_P", namespace = "http://tempuri.org/dsTV.xsd")
    private int cm_p;

    /**
     * Unlike the counters around them, disq and cm_ti are kept as unparsed text, so any content is
     * accepted and a missing element leaves null rather than 0.
     */
    @XmlElement(name = "DISQ", namespace = "http://tempuri.org/dsTV.xsd")
    private String disq;

    @XmlElement(name = "CM_TI", namespace = "http://tempuri.org/dsTV.xsd")
    private String cm_ti;

    /**
     * Getters return the bound value unchanged; the String getters return null for an element that
     * was not present.
     */
    public String getPlyrcd() {
        return plyrcd;
    }

    public String getPlyeqp() {
        return plyeqp;
    }

    public String getPlyrnm() {
        return plyrnm;
    }

    public String getPlydrsl() {
        return plydrsl;
    }

    public String getTpdt() {
        return tpdt;
    }

    /**
     * The int getters cannot return null and yield 0 for an element that was absent.
     */
    public int getMnts() {
        return mnts;
    }

    public int getScnds() {
        return scnds;
    }

    public int getPnts() {
        return pnts;
    }

    public int getFgm2() {
        return fgm2;
    }

    public int getFga2() {
        return fga2;
    }

    public int getFgm3() {
        return fgm3;
    }

    public int getFga3() {
        return fga3;
    }

    public int getFtm() {
        return ftm;
    }

    public int getFta() {
        return fta;
    }

    public int getD() {
        return d;
    }

    public int getO() {
        return o;
    }

    public int getCm() {
        return cm;
    }

    public int getRv() {
        return rv;
    }

    public int getSt() {
        return st;
    }

    public int getTo() {
        return to;
    }

    public int getAs() {
        return as;
    }

    public int getFv() {
        return fv;
    }

    public int getAg() {
        return ag;
    }

    public int getRkg() {
        return rkg;
    }

    public int getPlusMinus() {
        return plusMinus;
    }

    public int getCm_t() {
        return cm_t;
    }

    public int getCm_u() {
        return cm_u;
    }

    public int getCm_p() {
        return cm_p;
    }

    public String getDisq() {
        return disq;
    }

    public String getCm_ti() {
        return cm_ti;
    }

    /**
     * Builds one JSON-style object keyed Stats, listing the fields in declaration order with every
     * value in double quotes, ints included.
     */
    @Override
    public String toString() {
        // Values are concatenated as they are: mnts 12 gives "mnts":"12", and a null String gives
        // "plyrcd":"null". The run of spaces after each comma is part of the returned text.
        return "{\"Stats\":{" +
                "        \"plyrcd\":\"" + plyrcd + '\"' +
                ",         \"plyeqp\":\"" + plyeqp + '\"' +
                ",         \"plyrnm\":\"" + plyrnm + '\"' +
                ",         \"plydrsl\":\"" + plydrsl + '\"' +
                ",         \"tpdt\":\"" + tpdt + '\"' +
                ",         \"mnts\":\"" + mnts + '\"' +
                ",         \"scnds\":\"" + scnds + '\"' +
                ",         \"pnts\":\"" + pnts + '\"' +
                ",         \"fgm2\":\"" + fgm2 + '\"' +
                ",         \"fga2\":\"" + fga2 + '\"' +
                ",         \"fgm3\":\"" + fgm3 + '\"' +
                ",         \"fga3\":\"" + fga3 + '\"' +
                ",         \"ftm\":\"" + ftm + '\"' +
                ",         \"fta\":\"" + fta + '\"' +
                ",         \"d\":\"" + d + '\"' +
                ",         \"o\":\"" + o + '\"' +
                ",         \"cm\":\"" + cm + '\"' +
                ",         \"rv\":\"" + rv + '\"' +
                ",         \"st\":\"" + st + '\"' +
                ",         \"to\":\"" + to + '\"' +
                ",         \"as\":\"" + as + '\"' +
                ",         \"fv\":\"" + fv + '\"' +
                ",         \"ag\":\"" + ag + '\"' +
                ",         \"rkg\":\"" + rkg + '\"' +
                ",         \"plusMinus\":\"" + plusMinus + '\"' +
                ",         \"cm_t\":\"" + cm_t + '\"' +
                ",         \"cm_u\":\"" + cm_u + '\"' +
                ",         \"cm_p\":\"" + cm_p + '\"' +
                ",         \"disq\":\"" + disq + '\"' +
                ",         \"cm_ti\":\"" + cm_ti + '\"' +
                "}}";
    }
}
