/*
 * Reply of type GET_ETAT_COM_PANNEAU_ACK describing six boards: whether each is connected and a
 * state code for each. decodeDatas rebuilds both lists on every call and takes the connection
 * flags from the low six bits of byte 0. It counts those flags into numberOfBoard and reads one
 * state per board from bytes 1..6. Only the two lists have getters; the count appears only in
 * toString.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.ArrayList;

public class Trame0x8B extends Trame {
    private ArrayList<Boolean> listBoardConnected;
    private ArrayList<Integer> listBoardState;
    private int numberOfBoard;

    public Trame0x8B() {
        super(EnumTrame.GET_ETAT_COM_PANNEAU_ACK);
    }

    public Trame0x8B(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;

    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        listBoardConnected = new ArrayList<>();
        listBoardState = new ArrayList<>();
        // List index i holds bit i, so byte 0 = 0x05 gives true, false, true, false, false, false
        // and a numberOfBoard of 2. Bits 6 and 7 are ignored.
        listBoardConnected.add((rawData[0] & 0x01) == 1);
        listBoardConnected.add((rawData[0] & 0x02) == 2);
        listBoardConnected.add((rawData[0] & 0x04) == 4);
        listBoardConnected.add((rawData[0] & 0x08) == 8);
        listBoardConnected.add((rawData[0] & 0x10) == 16);
        listBoardConnected.add((rawData[0] & 0x20) == 32);
        numberOfBoard = 0;
        for(boolean b : listBoardConnected) if(b) numberOfBoard++;
        // Needs at least 7 bytes; each state keeps its signed byte value, in -128..127.
        listBoardState.add( (int) rawData[1]);
        listBoardState.add( (int) rawData[2]);
        listBoardState.add((int) rawData[3]);
        listBoardState.add((int) rawData[4]);
        listBoardState.add((int) rawData[5]);
        listBoardState.add((int) rawData[6]);

    }

    public ArrayList<Boolean> getListBoardConnected() {
        return listBoardConnected;
    }

    public ArrayList<Integer> getListBoardState() {
        return listBoardState;
    }

    @Override
    public String toString() {
        return "Trame0x8B{" +
                "listBoardConnected=" + listBoardConnected +
                ", listBoardState=" + listBoardState +
                ", numberOfBoard=" + numberOfBoard +
                '}';
    }
}
