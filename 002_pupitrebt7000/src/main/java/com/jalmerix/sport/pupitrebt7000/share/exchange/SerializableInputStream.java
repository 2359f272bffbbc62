package com.jalmerix.sport.pupitrebt7000.share.exchange;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Serializable InputStream over the bytes it carries, so that a client can pass a file's content as
 * an InputStream argument of a DataClientSend (ImportExportService's uploads).
 */
public class SerializableInputStream extends InputStream implements Serializable {
    private byte[] bytes;
    private int position;


    public SerializableInputStream(byte[] _bytes) {
        bytes = _bytes;
    }

    @Override
    public int read() {
        return position < bytes.length ? bytes[position++] & 0xFF : -1;
    }
}
