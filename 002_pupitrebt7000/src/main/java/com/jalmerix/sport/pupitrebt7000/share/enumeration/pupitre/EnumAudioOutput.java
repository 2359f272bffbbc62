package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Option to choose the audio output for Bip and Buzz
 */
public enum EnumAudioOutput {
    ///< Bip and buzz are played on the Jack plug
    JACK(0),
    ///< Bip and buzz are played on the internal buzzer (hidden in the tower)
    BUZZER(1),
    ///< Bip and buzz are played on the HDMI plug if it is used (have no impact if not used)
    HDMI(2);

    /**
     * numeric identifier of the enum
     */
    private int id;


    /**
     * Instantiate an enum with its numeric identifier
     *
     * @param id numeric identifier
     */
    EnumAudioOutput(int id) {
        // Ids 0 to 2 fit in a byte, which getId and getByCode rely on.
        this.id = id;
    }

    /**
     * Return an enum from its numeric identifier
     *
     * @param id numeric identifier
     * @return the corresponding enum or null if no corresponding enum
     */
    public static EnumAudioOutput getByCode(final byte id) {
        // The byte argument is compared with the byte id. An unknown code such as 3 returns null,
        // so there is no fallback output.
        for (EnumAudioOutput e : EnumAudioOutput.values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    /**
     * Getter of the numeric identifier
     *
     * @return the identifier as a byte
     */
    public byte getId() {
        // Narrowing cast. It must keep matching the byte passed to getByCode.
        return (byte) id;
    }
}
