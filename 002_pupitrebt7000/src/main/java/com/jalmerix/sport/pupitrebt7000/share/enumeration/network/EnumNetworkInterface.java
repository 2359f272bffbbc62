package com.jalmerix.sport.pupitrebt7000.share.enumeration.network;

/**
 * Network interface
 */
public enum EnumNetworkInterface {


    /**
     * Ethernet eth0
     */
    ETH0(0x00),
    /**
     * Ethernet eth1
     */
    ETH1(0x01),
    /**
     * Wifi
     */
    WIFI(0x02);

    /**
     * unique id of the enum
     */
    private int id;

    /**
     * Constructor
     *
     * @param id identifier of the enum
     */
    EnumNetworkInterface(int id) {
        this.id = id;
    }

    /**
     * Get EnumNetworkInterface value from its numeric identifier
     *
     * @param interfaceType the numeric identifier corresponding to the enum
     * @return the EnumNetworkInterface value
     */
    public static EnumNetworkInterface getByCode(final byte interfaceType) {
        // Linear scan over values(). Ids must stay unique, or only the first declared match is
        // ever returned. An unknown code returns null, so callers must check before use.
        for (EnumNetworkInterface e : EnumNetworkInterface.values()) {
            if (e.getId() == interfaceType) {
                return e;
            }
        }
        return null;
    }

    /**
     * Get the unique id of this enum
     *
     * @return EnumNetworkInterface unique id
     */
    public byte getId() {
        // The narrowing cast keeps only the low 8 bits. Ids 0x00 to 0x02 are unchanged, but an id
        // above 127 would come back negative and stop matching getByCode.
        return (byte) id;
    }
}
