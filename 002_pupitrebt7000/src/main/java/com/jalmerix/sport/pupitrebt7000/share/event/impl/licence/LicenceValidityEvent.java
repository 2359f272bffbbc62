/*
 * Carries the outcome of a licence validity check as an EnumLicenceCheck, tagged
 * LICENCE_VALIDITY_EVENT through the inherited enumEvent field.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.licence;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumLicenceCheck;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class LicenceValidityEvent extends Event {

    private EnumLicenceCheck licenceCheck;

    public LicenceValidityEvent(EnumLicenceCheck licenceCheck) {
        this.licenceCheck = licenceCheck;
        enumEvent = EnumEvent.LICENCE_VALIDITY_EVENT;
    }

    public EnumLicenceCheck getLicenceCheck() {
        return licenceCheck;
    }

    public void setLicenceCheck(EnumLicenceCheck licenceCheck) {
        this.licenceCheck = licenceCheck;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string with the result quoted and the padding spaces kept; a check
        // value X gives {"LicenceValidityEvent":{        "licenceCheck":"X"}}.
        return "{\"LicenceValidityEvent\":{" +
                "        \"licenceCheck\":\"" + licenceCheck + "\"}}";
    }
}
