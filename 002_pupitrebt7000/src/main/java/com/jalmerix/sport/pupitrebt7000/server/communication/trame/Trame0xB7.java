/*
 * Decodes a network status event: which interface it concerns and whether its status flag is set.
 * Both fields come from the first two payload bytes and are read through the getters; nothing is
 * encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;

public class Trame0xB7 extends Trame {

    private EnumNetworkInterface networkInterface;
    private boolean status;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB7() { super(EnumTrame.E_PROTOC_NETWORK_STATUS_EVENEMENT); }
    public Trame0xB7(final byte[] aDatas) {
        super(aDatas);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
        networkInterface = EnumNetworkInterface.getByCode(aDatas[0]);
        // Only the value 1 counts as true; 0, 2 or any other byte gives false. The payload needs
        // at least 2 bytes.
        status = (aDatas[1] == 1);
    }

    public EnumNetworkInterface getNetworkInterface() {
        return networkInterface;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB7\":{" +
                "        \"networkInterface\":\"" + networkInterface + '\"' +
                ",         \"status\":\"" + status + '\"' +
                "}" +
                '}';
    }
}
