package com.jalmerix.sport.pupitrebt7000.share.enumeration.network;

/**
 * Wifi State
 */
public enum EnumWifiState {

    /**
     * Wi-Fi enabled, not yet connected to an access point
     */
    DISCONNECTED(0x00),
    /**
     * Wi-Fi disabled
     */
    INTERFACE_DISABLED(0x01),
    /**
     * Wi-Fi in standby, low energy consumption, no data exchange to the access point
     */
    INACTIVE(0x02),
    /**
     * Wi-FI electronics scan networks
     */
    SCANNING(0x03),
    /**
     * Wi-Fi Authentication
     */
    AUTHENTICATING(0x04),
    /**
     * Wi-Fi Association
     */
    ASSOCIATING(0x05),
    /**
     * Wi-Fi network association complete
     */
    ASSOCIATED(0x06),
    /**
     * Wi-FI handshake, authentication of access point
     */
    FOUR_WAY_HANDSHAKE(0x07),
    /**
     * Wi-Fi handshake, authentication of access point
     */
    GROUP_HANDSHAKE(0x08),
    /**
     * Wi-FI handshake, authentication of access point
     */
    COMPLETED(0x09);

    /**
     * unique id of the enum
     */
    private int id;

    /**
     * Constructor
     *
     * @param id identifier of the enum
     */
    EnumWifiState(int id) {
        // Ids are 0x00 to 0x09 in declaration order. Each must stay unique because getByCode
        // returns the first match.
        this.id = id;
    }

    /**
     * Get EnumWifiState value from its numeric identifier
     *
     * @param wifiState the numeric identifier corresponding to the enum
     * @return the EnumWifiState value
     */
    public static EnumWifiState getByCode(final byte wifiState) {
        // An unknown state code returns null, not DISCONNECTED. Callers decide what an
        // unrecognised state means.
        for (EnumWifiState e : EnumWifiState.values()) {
            if (e.getId() == wifiState) {
                return e;
            }
        }
        return null;
    }

    /**
     * Get the unique id of this enum
     *
     * @return EnumWifiState unique id
     */
    public byte getId() {
        // Lossless for the current ids 0x00 to 0x09. An id of 128 or more would turn negative
        // here.
        return (byte) id;
    }
}
