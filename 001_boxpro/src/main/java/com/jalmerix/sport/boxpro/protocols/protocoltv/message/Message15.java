/*
 * Builds a fixed 13-byte frame that carries the shirt numbers of three home players and three
 * guest players, after the current sport's protocol id written as an ASCII digit. Callers fill the
 * six slots through the setPenPlayer setters. encodeDatas then writes each slot into its own
 * two-byte pair, in the order home 1, 2, 3 followed by guest 1, 2, 3, at indexes 1 to 12. Every
 * slot follows the same padding rule, so a blank, short or long number always takes exactly two
 * bytes.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message15 extends Message {

    /**
     * Six shirt-number slots. They are stored exactly as given, and a null or empty value is
     * encoded as two spaces.
     */
    private String playerHome1;
    private String playerHome2;
    private String playerHome3;
    private String playerGuest1;
    private String playerGuest2;
    private String playerGuest3;

    public Message15() {
        // The size is 13: one protocol-id byte plus six two-byte slots, which fill indexes 0 to 12
        // of the buffer.
        super(EnumMessage.MESSAGE_HOCKEY_NUM_PEN, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // The protocol id is turned into a character by adding '0', so id 2 gives '2' (0x32). Only
        // ids 0 to 9 come out as a single digit.
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);

        // The padding rule for each slot works like this: "12" is sent as '1','2'. A single
        // character is right-aligned, so "7" is sent as ' ','7'. A longer string keeps only its
        // first two characters, so "123" is sent as '1','2'.
        if (playerHome1 == null || playerHome1.isEmpty()) {
            ret[1] = (byte) ' ';
            ret[2] = (byte) ' ';
        } else {
            if (playerHome1.length() > 1) {
                ret[1] = (byte) playerHome1.charAt(0);
                ret[2] = (byte) playerHome1.charAt(1);
            } else {
                ret[1] = (byte) ' ';
                ret[2] = (byte) playerHome1.charAt(0);
            }
        }

        if (playerHome2 == null || playerHome2.isEmpty()) {
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
        } else {
            if (playerHome2.length() > 1) {
                ret[3] = (byte) playerHome2.charAt(0);
                ret[4] = (byte) playerHome2.charAt(1);
            } else {
                ret[3] = (byte) ' ';
                ret[4] = (byte) playerHome2.charAt(0);
            }
        }
        if (playerHome3 == null || playerHome3.isEmpty()) {
            ret[5] = (byte) ' ';
            ret[6] = (byte) ' ';
        } else {
            if (playerHome3.length() > 1) {
                ret[5] = (byte) playerHome3.charAt(0);
                ret[6] = (byte) playerHome3.charAt(1);
            } else {
                ret[5] = (byte) ' ';
                ret[6] = (byte) playerHome3.charAt(0);
            }
        }

        // Guest slots use the same rule as home slots and take indexes 7 to 12 in order.
        if (playerGuest1 == null || playerGuest1.isEmpty()) {
            ret[7] = (byte) ' ';
            ret[8] = (byte) ' ';
        } else {
            if (playerGuest1.length() > 1) {
                ret[7] = (byte) playerGuest1.charAt(0);
                ret[8] = (byte) playerGuest1.charAt(1);
            } else {
                ret[7] = (byte) ' ';
                ret[8] = (byte) playerGuest1.charAt(0);
            }
        }

        if (playerGuest2 == null || playerGuest2.isEmpty()) {
            ret[9] = (byte) ' ';
            ret[10] = (byte) ' ';
        } else {
            if (playerGuest2.length() > 1) {
                ret[9] = (byte) playerGuest2.charAt(0);
                ret[10] = (byte) playerGuest2.charAt(1);
            } else {
                ret[9] = (byte) ' ';
                ret[10] = (byte) playerGuest2.charAt(0);
            }
        }

        if (playerGuest3 == null || playerGuest3.isEmpty()) {
            ret[11] = (byte) ' ';
            ret[12] = (byte) ' ';
        } else {
            if (playerGuest3.length() > 1) {
                ret[11] = (byte) playerGuest3.charAt(0);
                ret[12] = (byte) playerGuest3.charAt(1);
            } else {
                ret[11] = (byte) ' ';
                ret[12] = (byte) playerGuest3.charAt(0);
            }
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message15{ playerHome1=").append(playerHome1);
        sb.append(", playerHome2=").append(playerHome2);
        sb.append(", playerHome3=").append(playerHome3);
        sb.append(", playerGuest1=").append(playerGuest1);
        sb.append(", playerGuest2=").append(playerGuest2);
        sb.append(", playerGuest3=").append(playerGuest3);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The setters only store the string. Trimming and padding happen only when encodeDatas runs,
     * so the last value set before encoding is the one sent.
     */
    public void setPenPlayerHome1(String playerHome1) {
        this.playerHome1 = playerHome1;
    }

    public void setPenPlayerHome2(String playerHome2) {
        this.playerHome2 = playerHome2;
    }

    public void setPenPlayerHome3(String playerHome3) {
        this.playerHome3 = playerHome3;
    }

    public void setPenPlayerGuest1(String playerGuest1) {
        this.playerGuest1 = playerGuest1;
    }

    public void setPenPlayerGuest2(String playerGuest2) {
        this.playerGuest2 = playerGuest2;
    }

    public void setPenPlayerGuest3(String playerGuest3) {
        this.playerGuest3 = playerGuest3;
    }

}
