/*
 * Encodes a play command for one audio output: the output id followed by the sound path as ASCII
 * bytes. The path is cut to MAX_PATH_LENGTH_SOUND bytes before it is appended.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

public class Trame0xA6 extends Trame {


    /**
     * This limit is public, static and not final, and encodeDatas reads it each time. Changing it
     * therefore applies to every Trame0xA6 encoded afterwards.
     */
    public static int MAX_PATH_LENGTH_SOUND = 200;
    private EnumAudioOutput audioOutput;
    private String path;
    public Trame0xA6() {
        super(EnumTrame.E_PROTOC_AUDIO_PLAYER_PLAY);
    }




    @Override
    protected byte[] encodeDatas() {

        byte[] pathBytes = convertStringToAsciiBytes(path);

        // Truncation keeps the first bytes. A 250-byte path keeps its first 200 bytes, so the
        // payload is 201 bytes; a 20-byte path gives 21.
        if(pathBytes.length > MAX_PATH_LENGTH_SOUND){

            byte[] truncatedRet = new byte[MAX_PATH_LENGTH_SOUND];
            System.arraycopy(pathBytes,0,truncatedRet,0,MAX_PATH_LENGTH_SOUND);
            pathBytes=truncatedRet;

        }

        // One extra leading byte holds the output id, and the path bytes start at index 1.
        byte[] result = new byte[pathBytes.length + 1];
        result[0] = audioOutput.getId();

        System.arraycopy(pathBytes,0,result,1,pathBytes.length);

        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }


    public void setAudioOutput(EnumAudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }

    public void setPath(String path) {

        this.path = path;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA6\":{" +
                "        \"audioOutput\":\"" + audioOutput + "\"" +
                ",         \"path\":\"" + path + "\"" +
                "}}";
    }
}
