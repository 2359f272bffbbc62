/*
 * Decodes the INIT_CHRONO_ACK reply. Its first payload byte is either a chronometer id or one of
 * two error markers, and the result is exposed through three getters. encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x33 extends Trame {

    private int idChrono;

    private boolean maxNbChrono;

    private boolean playerError;


    public Trame0x33() {
        super(EnumTrame.INIT_CHRONO_ACK);

    }

    public Trame0x33(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

        // 0xFF sets maxNbChrono and 0xFE sets playerError, leaving idChrono at 0. Any other value
        // is stored as the id, read as a signed byte, so 0x05 gives 5 but 0x80 gives -128.
        if (rawData[0] == (byte) 0xFF) {
            maxNbChrono = true;
        } else if (rawData[0] == (byte) 0xFE) {
            playerError = true;
        } else {
            idChrono = rawData[0];
        }
    }

    public int getIdChrono() {
        return idChrono;
    }

    public boolean isMaxNbChrono() {
        return maxNbChrono;
    }

    public boolean isPlayerError() {
        return playerError;
    }

    @Override
    public String toString() {
        return "Trame0x33{" +
                "idChrono=" + idChrono +
                ", maxNbChrono=" + maxNbChrono +
                ", playerError=" + playerError +
                '}';
    }
}
