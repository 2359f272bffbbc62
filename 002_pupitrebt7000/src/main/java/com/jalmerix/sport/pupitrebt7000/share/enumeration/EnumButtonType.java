package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Source of the buttons that the hardware accepts (byte 2 of frame 0x61): the console's own keys
 * or the wireless whistle.
 */
public enum EnumButtonType {

    /**
     * Touches du clavier du pupitre
     */
    LEXAN(0x00),

    /**
     * Sifflet HF
     */
    SIFFLET_HF(0x01);

    /**
     * Identifier sent in the frame
     */
    private final int id;

    EnumButtonType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
