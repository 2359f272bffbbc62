/*
 * Licence levels with codes kept as int, not byte; findById returns null for any code other than
 * 0x00, 0x01 and 0x64.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.licence;

public enum EnumLicenceType {
    NO_LICENCE  (0x00),
    LICENCE_PRO (0x01),
    LICENCE_FULL(0x64);

    private final int id;

    EnumLicenceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static EnumLicenceType findById(int id) {
        for (EnumLicenceType r : EnumLicenceType.values()) {
            if (r.id == id) {
                return r;
            }
        }

        return null;
    }
}
