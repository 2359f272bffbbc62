/*
 * Request frame that asks for the volume of one audio output. Its one-byte payload is the id of
 * the output given through setAudioOutput.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA1 extends Trame {


    private EnumAudioOutput audioOutput;

    public Trame0xA1() {
        super(EnumTrame.E_PROTOC_AUDIO_GET_VOLUME);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[1];
        // getId is called on the field directly, so encoding before setAudioOutput throws
        // NullPointerException.
        result[0] = audioOutput.getId();

        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setAudioOutput(EnumAudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA1\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                "}}";
    }
}
