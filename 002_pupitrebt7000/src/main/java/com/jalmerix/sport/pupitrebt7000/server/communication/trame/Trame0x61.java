/*
 * Builds an outgoing CONFIG_BOUTON frame of three bytes. The chosen EnumConfigButton becomes a
 * fixed value written twice, in bytes 0 and 1, and byte 2 carries the id of the authorized button
 * type. Incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x61 extends Trame {

    private EnumConfigButton config;
    private EnumButtonType buttonAuthorized;

    public Trame0x61() {
        super(EnumTrame.CONFIG_BOUTON);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[3];
        // config must be set before encoding, since a switch on a null enum throws
        // NullPointerException; a constant with no case here leaves both bytes 0, the same result
        // as NOTHING.
        switch (config) {
            case NOTHING:
                ret[0] = 0;
                ret[1] = 0;
                break;
            case DISABLE_START:
                // Java bytes are signed, so table values with the high bit set are written as
                // negative literals; every case writes the same value to both bytes.
                ret[0] = -4;
                ret[1] = -4;
                break;
            case DISABLE_STOP:
                ret[0] = -13;
                ret[1] = -13;
                break;
            case ONLY_START:
                ret[0] = 3;
                ret[1] = 3;
                break;
            case ONLY_STOP:
                ret[0] = 12;
                ret[1] = 12;
                break;
            case ONLY_UNDO:
                ret[0] = -64;
                ret[1] = -64;
                break;
            case ONLY_KLAXON:
                ret[0] = 48;
                ret[1] = 48;
                break;
            case UNDO_KLAXON:
                ret[0] = -16;
                ret[1] = -16;
                break;
            case DISABLE_START_AND_KLAXON:
                ret[0] = -52;
                ret[1] = -52;
                break;
            case DISABLE_STOP_AND_KLAXON:
                ret[0] = -61;
                ret[1] = -61;
                break;
        }

        // Only the low 8 bits of getId are sent, and buttonAuthorized must be non-null.
        ret[2] = (byte) buttonAuthorized.getId();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setConfigButton(EnumConfigButton config) {
        this.config = config;
    }

    public void setButtonAuthorized(EnumButtonType buttonAuthorized) {
        this.buttonAuthorized = buttonAuthorized;
    }

    @Override
    public String toString() {
        return "Trame0x61{" +
                "config=" + config +
                ", buttonAuthorized=" + buttonAuthorized +
                '}';
    }
}
