package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumNetworkInterfaceMode {

    /**
     * Network Interface Mode None
     */
    NONE(0),

    /**
     * Network Interface Mode DHCP_CLIENT
     */
    DHCP_CLIENT(1),

    /**
     * Network Interface Mode DHCP_SERVER
     */
    DHCP_SERVER(2),

    /**
     * Network Interface Mode STATIC
     */
    STATIC(3);

    /**
     * Id of network mode
     */
    private int id;

    /**
     * Constructor takes an identifier for the enum value
     *
     * @param id the id of network mode
     */
    EnumNetworkInterfaceMode(int id)
    {
        this.id = id;
    }

    /**
     * Get element with id
     *
     * @param networkMode the network mode expecting to get EnumNetworkInterfaceMode
     * @return the network mode if exists, null otherwise
     */
    public static EnumNetworkInterfaceMode getByCode(byte networkMode)
    {
        for (EnumNetworkInterfaceMode e : values())
        {
            // Compares byte ids, so the argument must be the raw byte. Values 0 to 3 match, and
            // anything else yields null.
            if (e.getId() == networkMode)
            {
                return e;
            }
        }
        return null;
    }


    // Getter

    public byte getId()
    {
        // The id is stored as an int but returned narrowed to a byte; ids 0 to 3 survive the cast
        // unchanged.
        return (byte)id;
    }

}
