package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Unlike several lookups in this package, getByCode has no default, because no constant stands for
 * an unknown error.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumErrorUpdate {

    /**
     * This enumeration defines possible error occurred
     * during the update process of the firmware.
     * Indicates a file format issue.
     */
    FORMAT(0),

    /**
     * This enumeration defines possible error occurred
     * during the update process of the firmware.
     * Indicates a checksum issue.
     */
    CHECKSUM(1),

    /**
     * This enumeration defines possible error occurred
     * during the update process of the firmware.
     * Indicates a general update system issue.
     */
    SWUPDATE(2),

    /**
     * This enumeration defines possible error occurred
     * during the update process related to memory.
     * Indicates that the device is full.
     */
    MEMORY_FULL(3);

    /**
     * the unique code of the update error
     */
    private int id;

    /**
     * Constructor used to set the code of the update error
     */
    EnumErrorUpdate(int id) {
        this.id = id;
    }

    /**
     * Method allowing to obtain the update error since a code
     * @param idValue the unique code to find
     * @return the update error, null if none matches
     */
    public static EnumErrorUpdate getByCode(int idValue) {
        // Codes 0 to 3 map one to one. Any other value returns null, so callers must check the
        // result before use.
        for (EnumErrorUpdate e : values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    /**
     * @return the id of the update error
     */
    public int getId() {
        return id;
    }
}
