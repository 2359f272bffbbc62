package com.jalmerix.sport.pupitrebt7000.share.enumeration.network;

/**
 * Wifi mode
 */
public enum EnumWifiMode {
    /**
     * Wifi Disabled
     */
    NONE(0x00),
    /**
     * Wifi in access point mode
     */
    ACCESS_POINT(0x01),
    /**
     * Wifi front panel in 'Scan' mode, allows to connect to Wi-Fi network (scroll up / down on Wifi screen and press OK for a lockdown)
     */
    STATION(0x02),
    /**
     * Wifi front panel in 'Scan' mode, not lockable
     * Device scans the environment, each function of the Wi-Fi screen is functional, without being locked into a position (scroll up / down on Wifi screen then press Sure).
     * The menu is not locked in connected mode. This mode is only informative if the device is in a position connected from a previous session at startup.
     */
    SCAN(0x03),
    /**
     * Wifi in static mode, doesn't use the mac adress of the device to connect to a sever
     */
    STATIC(0x04),
    /**
     * Wifi front panel in standby, no animation (scroll up / down on Wifi screen then press Sure)
     */
    STANDBY(0x05);

    /**
     * unique id of the enum
     */
    private int id;

    /**
     * Constructor
     *
     * @param id identifier of the enum
     */
    EnumWifiMode(int id) {
        // Ids run from 0x00 to 0x05 in declaration order. They are stored as int but only ever
        // handed out as a byte.
        this.id = id;
    }

    /**
     * Get EnumWifiMode value from its numeric identifier
     *
     * @param wifiMode the numeric identifier corresponding to the enum
     * @return the EnumWifiMode value
     */
    public static EnumWifiMode getByCode(final byte wifiMode) {
        // Compares byte to byte. Any code outside 0x00 to 0x05 returns null rather than NONE, so a
        // missing mode and a disabled mode stay distinguishable.
        for (EnumWifiMode e : EnumWifiMode.values()) {
            if (e.getId() == wifiMode) {
                return e;
            }
        }
        return null;
    }

    /**
     * Get the unique id of this enum
     *
     * @return EnumWifiMode unique id
     */
    public byte getId() {
        // The cast is lossless only while every id fits in a signed byte (-128 to 127). A larger
        // id would never be found by getByCode.
        return (byte) id;
    }
}
