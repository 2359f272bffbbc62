/*
 * Maps each chrono action to a one-byte code; findById scans values() in declaration order and
 * returns null when no constant carries the given byte.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

/**
 * Enum des actions à réaliser sur le chrono
 */
public enum EnumChronoAction {

    STOP(0x00),
    START(0x01),
    RESET(0x02),
    ACTIVATE(0x03),
    DESACTIVATE(0x04),
    DELETE(0x05);

    private final byte action;

    EnumChronoAction(int action) {
        // The narrowing cast keeps only the low eight bits; every code here fits, so none changes.
        this.action = (byte) action;
    }

    public static EnumChronoAction findById(byte action) {
        for (EnumChronoAction test : EnumChronoAction.values()) {
            if (test.getId() == action) {
                return test;
            }
        }
        return null;
    }

    public byte getId() {
        return action;
    }

}
