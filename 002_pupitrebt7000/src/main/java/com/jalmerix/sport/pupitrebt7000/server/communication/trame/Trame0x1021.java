/*
 * Reads the speed reported in an E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_SPEED_EVENT frame and
 * exposes it through getSpeed. Encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumUpdateSpeed;

public class Trame0x1021 extends Trame {

    private EnumUpdateSpeed speed;

    public Trame0x1021() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_SPEED_EVENT);
    }

    public Trame0x1021(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Only the first payload byte is read and mapped through EnumUpdateSpeed.getByCode. An
        // empty payload throws ArrayIndexOutOfBoundsException.
        speed = EnumUpdateSpeed.getByCode(rawData[0]);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    public EnumUpdateSpeed getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "{\"Trame0x1021\":{" +
                "        \"speed\":\"" + speed + '"' +
                "}}";
    }
}
