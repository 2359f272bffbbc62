/*
 * Outgoing E_PROTOC_PANNEAU_TEST_LINE_FLUSH frame. It sends a board id, channel, extension and
 * line number, followed by the digit text as ASCII. The setters fill the fields and encodeDatas
 * packs them into a fixed ten-byte payload. Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.nio.charset.StandardCharsets;

public class Trame0x1102 extends Trame {

    private int boardId;
    private int channel;
    private int extension;
    private int line;
    private String digit;

    public Trame0x1102() {
        super(EnumTrame.E_PROTOC_PANNEAU_TEST_LINE_FLUSH);
    }




    @Override
    protected byte[] encodeDatas() {
        // Layout: bytes 0-1 hold the board id, high byte first; bytes 2-4 hold channel, extension
        // and line; bytes 5-9 hold the digit characters. Any unused trailing bytes stay 0.
        byte[] result = new byte[10];
        result[0] = (byte) ((boardId >> 8) & 0XFF);
        result[1] = (byte) (boardId & 0xFF);
        // The cast to byte keeps only the low 8 bits, so channel 260 is sent as 4. The same holds
        // for extension and line.
        result[2] = (byte) ((byte) channel & 0xFF);
        result[3] = (byte) ((byte) extension & 0xFF);
        result[4] = (byte) ((byte) line & 0xFF);
        // digit must be non-null and at most five characters, or the copy throws. US_ASCII gives
        // one byte per character, so the byte count matches digit.length().
        System.arraycopy(digit.getBytes(StandardCharsets.US_ASCII), 0, result, 5, digit.length());
        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getExtension() {
        return extension;
    }

    public void setExtension(int extension) {
        this.extension = extension;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    @Override
    public String toString() {
        return "{\"Trame0x1102\":" + super.toString() + ",         \"boardId\":\"" + boardId + '"' +
                ",         \"channel\":\"" + channel + '"' +
                ",         \"extension\":\"" + extension + '"' +
                ",         \"line\":\"" + line + '"' +
                ",         \"digit\":\"" + digit + '"' +
                '}';
    }

}
