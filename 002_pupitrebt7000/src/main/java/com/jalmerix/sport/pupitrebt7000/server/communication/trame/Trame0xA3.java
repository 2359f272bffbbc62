/*
 * Encodes a mute on or off command for one audio output as two bytes: the output id followed by
 * the flag. Call setAudioOutput before encoding, because the id is read from it directly.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA3 extends Trame {


    private EnumAudioOutput audioOutput;
    private boolean mute;
    public Trame0xA3() {
        super(EnumTrame.E_PROTOC_AUDIO_SET_MUTE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[2];
        result[0] = audioOutput.getId();
        // true is sent as 1 and false as 0, which matches the mute reply decoder, where only
        // exactly 1 reads as muted.
        result[1] = (byte) (mute?1:0);

        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }



    public void setAudioOutput(EnumAudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA3\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                ",         \"mute\":\"" + mute + "\"" +
                "}}";
    }
}
