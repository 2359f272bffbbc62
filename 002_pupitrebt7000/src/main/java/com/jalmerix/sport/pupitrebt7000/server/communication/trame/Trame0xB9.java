/*
 * Decodes a USB status event: a plugged flag and, when plugged, the path as text in the remaining
 * bytes. Both are read through the getters; nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xB9 extends Trame {

    private boolean plugged;
    private String usbPath;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB9() { super(EnumTrame.PROTOC_USB_STATUS_EVENEMENT); }

    public Trame0xB9(final byte[] aDatas) { super(aDatas); }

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
        // Only the byte value 1 means plugged.
        plugged = aDatas[0] == 1;
        // When the device is unplugged the path is not touched, so it keeps any earlier value,
        // which is null on a new instance. When plugged, every byte after the flag is path text.
        if (plugged) {
            byte[] usbPathBytes = new byte[aDatas.length-1];
            System.arraycopy(aDatas, 1, usbPathBytes, 0, usbPathBytes.length);
            usbPath = convertHexToString(convertTabByteToString(usbPathBytes));
        }
    }

    public boolean isPlugged() {
        return plugged;
    }

    public String getUsbPath() {
        return usbPath;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB9\":{" +
                "        \"plugged\":\"" + plugged + '\"' +
                ",         \"usbPath\":\"" + usbPath + '\"' +
                "}" +
                '}';
    }
}
