/*
 * Chrono event kinds coded as single bytes, with a reverse lookup that returns null on unknown
 * codes, including 0x04, which no constant uses.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

import org.apache.commons.lang3.StringUtils;

public enum EnumChronoEventType {

    MESSAGE_INFO(0x00),
    ACTION_CHRONO(0x01),
    SIGNAL(0x02),
    SET_PHASE(0x03),
    SET_AFF_CHRONO(0x05),
    CLEAR_AFF_CHRONO(0x06),
    CHANGE_TYPE_CHRONO(0x07);

    private final byte id;

    EnumChronoEventType(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoEventType findById(byte id) {
        for (EnumChronoEventType test : EnumChronoEventType.values()) {
            if (test.getId() == id) {
                return test;
            }
        }
        return null;
    }

    public byte getId() {
        return id;
    }

    @Override
    public String toString() {
        // Name and code are padded to 20 characters: SIGNAL gives "SIGNAL [2]" plus ten spaces,
        // while "CHANGE_TYPE_CHRONO [7]" is already 22 long and stays as is.
        String valueName = name() + " [" + id + "]";

        return StringUtils.rightPad(valueName, 20);
    }
}
