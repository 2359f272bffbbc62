/*
 * Turns a list of bytes into text by copying them into an array and decoding it as US-ASCII. An
 * empty list yields an empty string, and a null element fails on unboxing.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class EBStatsUtils {

    public EBStatsUtils() {
    }

    public static String getStringFromeASCIByteArray(List<Byte> asciiByteFrame) {


        byte[] myByteArray = new byte[asciiByteFrame.size()];
        for (int i = 0; i < asciiByteFrame.size(); i++) {
            myByteArray[i] = asciiByteFrame.get(i);
        }
        return new String(myByteArray, StandardCharsets.US_ASCII);

    }

}
