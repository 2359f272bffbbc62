/*
 * Builds an outgoing INIT_LIGNE_ALPHA frame that carries a text line: a fixed five-byte header
 * followed by the message in ISO-8859-1. setMessage stores at most 60 characters and logs longer
 * input when Log.comHard.ACTIVATE is set. Incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreMessageDirection;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.nio.charset.StandardCharsets;

public class Trame0x80 extends Trame {

    private int speed;
    private EnumPupitreMessageDirection direction;
    private EnumPupitreDateTimeState type;
    private int start;
    private int stop;
    private String message = "";

    public Trame0x80() {
        super(EnumTrame.INIT_LIGNE_ALPHA);
    }

    @Override
    protected byte[] encodeDatas() {
        // The array has one byte more than the header plus the text, and that last byte stays 0:
        // "GO" gives 8 bytes, the header, 'G', 'O', then 0.
        byte[] ret = new byte[5 + 1 + message.length()];
        ret[0] = (byte) 0x01;
        ret[1] = (byte) 0x01;
        ret[2] = (byte) 0xFF;
        ret[3] = (byte) 0xFF;
        ret[4] = (byte) 0x01;

        // ISO-8859-1 gives one byte for each Latin-1 character, so the copy fits in the room sized
        // by message.length().
        byte[] messageBytes = message.getBytes(StandardCharsets.ISO_8859_1);

        System.arraycopy(messageBytes, 0, ret, 5, messageBytes.length);

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setDirection(EnumPupitreMessageDirection direction) {
        this.direction = direction;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setType(EnumPupitreDateTimeState type) {
        this.type = type;
    }

    public void setMessage(String message) {
        // Null or empty input is ignored, and the previous message, "" by default, is kept.
        if (message != null && message.length() > 0) {
            if (message.length() > 60) {
                if (Log.comHard.ACTIVATE)
                    Log.comHard.error("Nom invalide (non null ou taille supérieur à 60)\n" + message);
                // Messages over 60 characters keep only their first 60 characters.
                this.message = message.substring(0, 60);
            } else {
                this.message = message;
            }
        }
    }

    @Override
    public String toString() {
        return "Trame0x80{" +
                "direction=" + direction +
                ", speed=" + speed +
                ", type=" + type +
                ", start=" + start +
                ", stop=" + stop +
                ", message='" + message + '\'' +
                '}';
    }
}
