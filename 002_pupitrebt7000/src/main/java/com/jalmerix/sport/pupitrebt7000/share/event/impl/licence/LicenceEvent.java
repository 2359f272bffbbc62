/*
 * Reports a licence limit check as an Event tagged LICENCE_EVENT. It records which limit type was
 * checked, whether that limit was reached, and an accompanying value held as a String. The
 * constructor sets all three fields, setters keep them mutable, and toString renders them with the
 * event tag as a JSON-shaped string.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.licence;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumTypeLicenceLimit;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class LicenceEvent extends Event {

    private EnumTypeLicenceLimit typeLimit;
    private boolean typeLimitReached;
    private String value;

    public LicenceEvent(EnumTypeLicenceLimit typeLimit, boolean typeLimitReached, String value){
        this.typeLimit = typeLimit;
        this.typeLimitReached = typeLimitReached;
        // The value is kept as text chosen by the caller; a null is stored as is, and toString
        // prints it as null inside quotes.
        this.value = value;
        enumEvent = EnumEvent.LICENCE_EVENT;
    }

    public EnumTypeLicenceLimit getTypeLimit() {
        return typeLimit;
    }

    public void setTypeLimit(EnumTypeLicenceLimit typeLimit) {
        this.typeLimit = typeLimit;
    }

    public boolean isTypeLimitReached() {
        return typeLimitReached;
    }

    public void setTypeLimitReached(boolean typeLimitReached) {
        this.typeLimitReached = typeLimitReached;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Each field is wrapped in quotes, including the boolean, so anything parsing this output
        // receives strings; for example, typeLimitReached true appears as "true".
        return "{\"LicenceEvent\":{" +
                "        \"typeLimit\":\"" + typeLimit + "\"" +
                ",         \"typeLimitReached\":\"" + typeLimitReached + "\"" +
                ",         \"value\":\"" + value + "\"" +
                ",         \"enumEvent\":\"" + enumEvent + "\"}}";
    }
}
