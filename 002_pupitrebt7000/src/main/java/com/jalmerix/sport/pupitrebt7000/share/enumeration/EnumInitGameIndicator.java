package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumInitGameIndicator {

    /**
     * No Indicator is displayed on the LCD screen
     */
    NONE(0),

    /**
     * Meassge to indicate the Possesion ARROW
     */
    POSSESSION_ARROW(1),

    /**
     * On the LCD screen, should blink all dots for the specified team for 5s
     */
    SERVICE_TEAM(2);

    private byte id;

    EnumInitGameIndicator(int id) {
        // Ids 0 to 2 fit in a byte unchanged. No lookup from a byte back to a constant is defined
        // here.
        this.id = (byte) id;
    }

    /**
     * @return the indicator id of the  initialization game menu screen
     */
    public byte getId() {
        return id;
    }
}
