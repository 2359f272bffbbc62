/*
 * Decodes an E_PROTOC_CEM_CONNECTION_ERROR_EVENT frame into a map from board numbers 1 to 6 to an
 * error flag. Encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.HashMap;
import java.util.Map;

public class Trame0x2001 extends Trame {



    private Map<Integer, Boolean> boardInError;


    public Trame0x2001() {
        super(EnumTrame.E_PROTOC_CEM_CONNECTION_ERROR_EVENT);
    }

    public Trame0x2001(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // A new map is built on every decode. Before any decode, getBoardInError returns null.
        boardInError = new HashMap<>();
        // Bit n-1 of the first byte flags board n. For example, 0x05 marks boards 1 and 3 in
        // error. Bits 6 and 7 are not read.
        boardInError.put(1, (rawData[0] & 0x01) > 0);
        boardInError.put(2, (rawData[0] & 0x02) > 0);
        boardInError.put(3, (rawData[0] & 0x04) > 0);
        boardInError.put(4, (rawData[0] & 0x08) > 0);
        boardInError.put(5, (rawData[0] & 0x10) > 0);
        boardInError.put(6, (rawData[0] & 0x20) > 0);

    }

    public Map<Integer, Boolean> getBoardInError() {
        return boardInError;
    }
}
