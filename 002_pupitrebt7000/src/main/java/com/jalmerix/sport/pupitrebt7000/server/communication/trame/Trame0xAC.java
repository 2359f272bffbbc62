/*
 * Request frame that asks for the mode of one network interface. Its one-byte payload is the
 * interface id from setNetworkInterface.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;

public class Trame0xAC extends Trame {


    private EnumNetworkInterface networkInterface;


    public Trame0xAC() {
        super(EnumTrame.E_PROTOC_NETWORK_ETHERNET_GET_MODE);
    }


    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];

        // getId is called on the field directly, so setNetworkInterface must run before encoding,
        // or a NullPointerException is thrown.
        ret[0] = networkInterface.getId();

        return ret;

    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }


    public void setNetworkInterface(EnumNetworkInterface networkInterface) {
        this.networkInterface = networkInterface;
    }


    @Override
    public String toString() {
        return "{\"Trame0xAC\":{" +
                "        \"networkInterface\":\"" + networkInterface + "\"" +
                "}}";
    }
}
