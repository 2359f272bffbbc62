package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

/**
 * Ice hockey penalty players: a 13-byte payload of the sport digit, then two bytes each for three
 * home and three guest players, in that order.
 */
public class Message15 extends Message {

    /**
     * Slots 0-2 are home 1-3 and slots 3-5 guest 1-3.
     */
    private final String[] players = new String[6];

    public Message15() {
        super(EnumMessage.MESSAGE_HOCKEY_NUM_PEN, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);
        // Same two-byte rule as the handball penalty numbers: " 7" for "7", two spaces when unset.
        for (int slot = 0; slot < 6; slot++) {
            putPlayer(ret, 1 + 2 * slot, players[slot]);
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message15{ players=" + Arrays.toString(players) + '}';
    }

    public void setPenPlayerHome1(String player) {
        players[0] = player;
    }

    public void setPenPlayerHome2(String player) {
        players[1] = player;
    }

    public void setPenPlayerHome3(String player) {
        players[2] = player;
    }

    public void setPenPlayerGuest1(String player) {
        players[3] = player;
    }

    public void setPenPlayerGuest2(String player) {
        players[4] = player;
    }

    public void setPenPlayerGuest3(String player) {
        players[5] = player;
    }
}
