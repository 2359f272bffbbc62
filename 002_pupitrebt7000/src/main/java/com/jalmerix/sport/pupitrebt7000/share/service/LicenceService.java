/*
 * Declares licence handling: adding a licence code, which yields an EnumLicenceCheck, reading,
 * validating and deleting the licence, and boolean checks for external displays, fields and
 * blocked sports.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.LicenceContentDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumLicenceCheck;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceValidityEvent;

public interface LicenceService {

    /**
     * Implicitly public static final. As a byte it can hold -128 to 127, and its value of 1 is
     * shared by all callers.
     */
    byte LICENCE_VERSION_COMPATIBLE = 1;

    boolean canIHaveOneMoreExternalDisplay();

    boolean canIHaveOneMoreField();

    /**
     * Takes a count, whereas the canIHaveOneMore forms above take no argument.
     */
    boolean canIHaveExternalDisplay(int displayCount);

    boolean canIHaveField(int displayCount);

    boolean isSportBlockedByLicence(EnumSport sport);

    EnumLicenceCheck addLicence(String licenceCode);

    String getLicence();

    boolean isValidLicence();

    void deleteLicence();

    void fireLicenceEvent(LicenceEvent event);

    void fireLicenceValidityEvent(LicenceValidityEvent event);

    LicenceContentDTO getLicenceContent();
}
