/*
 * Result values without codes: OK first, then four error-named cases.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.licence;

public enum EnumLicenceCheck {
    OK,
    VERSION_ERROR,
    LICENCE_TYPE_ERROR,
    RECEIVER_ERROR,
    NO_LICENCE
}
