/*
 * Request frame that asks for the mute state of one audio output. Its one-byte payload is the
 * output id, so setAudioOutput must be called before encoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA4 extends Trame {


    private EnumAudioOutput audioOutput;

    public Trame0xA4() {
        super(EnumTrame.E_PROTOC_AUDIO_GET_MUTE);
    }


    @Override
    protected byte[] encodeDatas() {


        // A single byte holds only the output id; the reply comes back in the mute acknowledgement
        // frame.
        byte[] result = new byte[1];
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
        return "{\"Trame0xA4\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                "}}";
    }
}
