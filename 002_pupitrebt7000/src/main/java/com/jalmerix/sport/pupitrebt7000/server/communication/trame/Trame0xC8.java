/*
 * Builds the E_PROTOC_START_UPDATE frame, whose payload is the bytes that
 * convertStringToAsciiBytes gives for path, cut to at most MAX_PATH_LENGTH_FOR_SCOREPAD_UPDATE
 * bytes; nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC8 extends Trame {

    public static int MAX_PATH_LENGTH_FOR_SCOREPAD_UPDATE = 200;

    private String path;

    public Trame0xC8() {
        super(EnumTrame.E_PROTOC_START_UPDATE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = convertStringToAsciiBytes(path);

        // A 250-byte result keeps only its first 200 bytes; results of 200 bytes or fewer pass
        // through unchanged.
        if(ret.length > MAX_PATH_LENGTH_FOR_SCOREPAD_UPDATE) {
            byte[] truncatedRet = new byte[MAX_PATH_LENGTH_FOR_SCOREPAD_UPDATE];
            System.arraycopy(ret, 0, truncatedRet, 0, MAX_PATH_LENGTH_FOR_SCOREPAD_UPDATE);
            ret = truncatedRet;
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
