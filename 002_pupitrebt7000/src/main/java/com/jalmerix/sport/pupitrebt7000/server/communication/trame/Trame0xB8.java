/*
 * Decodes one page of Wi-Fi scan results: byte 0 is the page count, byte 1 the page number, and
 * the rest is newline-separated text holding pairs of range and SSID. Each call builds a fresh map
 * from SSID to range, and the getter returns that same map instance.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.HashMap;
import java.util.Map;

public class Trame0xB8 extends Trame {

    private int currentPageNb;
    private int totalPageNb;
    private Map<String, Integer> ssidMapWithRange;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB8() { super(EnumTrame.E_PROTOC_NETWORK_WIFI_SCAN_RESULTS_EVT); }
    public Trame0xB8(final byte[] aDatas) { super(aDatas); }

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
        totalPageNb = aDatas[0];
        currentPageNb = aDatas[1];
        byte[] subArray = new byte[aDatas.length-2];
        System.arraycopy(aDatas, 2, subArray, 0, aDatas.length-2);
        // The bytes from offset 2 are turned into text and split on newlines; the lines -45, Home,
        // -70, Cafe give {Home=-45, Cafe=-70}.
        String[] test = convertHexToString(convertTabByteToString(subArray)).split("\n");

        // lines alternate: range, then ssid
        ssidMapWithRange = new HashMap<>();
        // Halving the line count drops an unpaired last line. A repeated SSID keeps the range seen
        // last, and a non-numeric range makes parseInt throw NumberFormatException.
        for (int i = 0 ; i < test.length / 2 ; i++) {
            ssidMapWithRange.put(test[i*2+1], Integer.parseInt(test[i*2]));
        }
    }

    public int getCurrentPageNb() {
        return currentPageNb;
    }

    public int getTotalPageNb() {
        return totalPageNb;
    }

    public Map<String, Integer> getSsidMapWithRange() {
        return ssidMapWithRange;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB8\":{" +
                "        \"currentPageNb\":\"" + currentPageNb + '\"' +
                ",         \"totalPageNb\":\"" + totalPageNb + '\"' +
                ",         \"ssidMapWithRange\":" + ssidMapWithRange +
                "}" +
                '}';
    }
}
