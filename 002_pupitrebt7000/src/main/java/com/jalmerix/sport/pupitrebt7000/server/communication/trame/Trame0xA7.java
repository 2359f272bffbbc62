package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA7 extends Trame {


    private EnumAudioOutput audioOutput;
    public Trame0xA7() {
        super(EnumTrame.E_PROTOC_AUDIO_PLAYER_STOP);
    }


    /**
     * One byte, the output to stop. audioOutput must be set before encoding; a null output fails
     * here.
     */
    @Override
    protected byte[] encodeDatas() {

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
        return "{\"Trame0xA7\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                "}}";
    }
}
