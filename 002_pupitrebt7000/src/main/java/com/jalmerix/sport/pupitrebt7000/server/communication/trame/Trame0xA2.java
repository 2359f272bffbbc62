/*
 * Decodes the volume reply for one audio output. Byte 0 is the output code and byte 1 is the
 * volume, and encodeDatas returns an empty array rather than null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA2 extends Trame {


    private EnumAudioOutput audioOutput;
    private int percent;

    public Trame0xA2() {
        super(EnumTrame.E_PROTOC_AUDIO_GET_VOLUME_ACK);
    }

    public Trame0xA2(byte[] rawData) {
        super(rawData);
    }


    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The payload must hold at least two bytes, or the reads here and on the next line throw
        // ArrayIndexOutOfBoundsException.
        audioOutput=EnumAudioOutput.getByCode(rawData[0]);
        // The mask reads the byte as unsigned, giving 0..255. A raw 0xC8, which is -56 as a Java
        // byte, yields 200.
        percent = rawData[1] & 0xFF;
    }

    public EnumAudioOutput getAudioOutput() {
        return audioOutput;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA2\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                ",         \"percent\":\"" + percent + "\"" +
                "}}";
    }
}
