/*
 * Decodes the mute reply for one audio output. Byte 0 is the output code and byte 1 the mute flag,
 * and both are exposed through getters; encodeDatas returns an empty array.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA5 extends Trame {


    private EnumAudioOutput audioOutput;
    private boolean mute;

    public Trame0xA5() {
        super(EnumTrame.E_PROTOC_AUDIO_GET_MUTE_ACK);
    }

    public Trame0xA5(byte[] rawData) {
        super(rawData);
    }


    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        audioOutput=EnumAudioOutput.getByCode(rawData[0]);
        // Only a value of exactly 1 means muted, so 0xFF or any other nonzero byte reads as false.
        // The payload needs at least two bytes.
        mute =  rawData[1]==1;
    }

    public EnumAudioOutput getAudioOutput() {
        return audioOutput;
    }

    public boolean isMute() {
        return mute;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA5\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                ",         \"mute\":\"" + mute + "\"" +
                "}}";
    }
}
