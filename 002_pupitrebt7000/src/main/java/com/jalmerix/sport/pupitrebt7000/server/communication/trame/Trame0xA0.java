/*
 * Encodes a volume setting for one audio output as two bytes: the output id followed by the
 * percent. audioOutput has no default and is dereferenced during encoding, so setAudioOutput must
 * run first.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA0 extends Trame {


    private EnumAudioOutput audioOutput;
    private int percent;

    public Trame0xA0() {
        super(EnumTrame.E_PROTOC_AUDIO_SET_VOLUME);
    }


    @Override
    protected byte[] encodeDatas() {

        byte[] result = new byte[2];
        result[0] = audioOutput.getId();
        // The cast keeps only the low 8 bits and no range check is made: 100 is sent as 100, but
        // 300 becomes 44.
        result[1] = (byte) percent;

        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }


    public void setAudioOutput(EnumAudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }

    public void setPercent(int pourcent) {
        this.percent = pourcent;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA0\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                ",         \"pourcent\":\"" + percent + "\"" +
                "}}";
    }
}
