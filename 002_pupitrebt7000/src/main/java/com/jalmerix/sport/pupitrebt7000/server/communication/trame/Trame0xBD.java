/*
 * Decodes the Wi-Fi status acknowledgement: a state byte, then three 16-bit little-endian values
 * for frequency, RSSI and link speed in bytes 1 to 6, so at least 7 bytes are needed. decodeDatas
 * fills the fields, the getters read them and the setters may overwrite them. Nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Trame0xBD extends Trame {

    private EnumWifiState enumWifiState;
    private int wifiFrequency;
    private int wifiRSSIRange;
    private int linkSpeed;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xBD() { super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK); }
    public Trame0xBD(byte[] aDatas) {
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
        enumWifiState = EnumWifiState.getByCode(aDatas[0]);
        // little-endian 16-bit values
        wifiFrequency = (aDatas[2] & 0xFF)  << 8 | (aDatas[1] & 0xFF);
        // Signed, unlike its neighbours: getShort reads bytes 3 and 4 and sign-extends, so D3 FF
        // gives -45.
        wifiRSSIRange = ByteBuffer.wrap(aDatas, 3, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
        // Unsigned like the frequency, read from bytes 5 and 6, right after the two RSSI bytes.
        linkSpeed = (aDatas[6] & 0xFF)  << 8 | (aDatas[5] & 0xFF);
    }

    public EnumWifiState getEnumWifiState() {
        return enumWifiState;
    }

    public void setEnumWifiState(EnumWifiState enumWifiState) {
        this.enumWifiState = enumWifiState;
    }

    public int getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(int wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public int getWifiRSSIRange() { return  wifiRSSIRange; }

    public void setWifiRSSIRange(int wifiRSSIRange) { this.wifiRSSIRange = wifiRSSIRange; }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xBD\":{" +
                "        \"enumWifiState\":\"" + enumWifiState + '\"' +
                ",         \"wifiFrequency\":\"" + wifiFrequency + '\"' +
                ",         \"wifiRSSIRange\":\"" + wifiRSSIRange + '\"' +
                ",         \"linkSpeed\":\"" + linkSpeed + '\"' +
                "}" +
                '}';
    }

}
