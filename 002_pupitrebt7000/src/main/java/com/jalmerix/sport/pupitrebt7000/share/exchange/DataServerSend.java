package com.jalmerix.sport.pupitrebt7000.share.exchange;

import java.io.Serializable;

/**
 * Serializable response to a DataClientSend, carrying the same id. With error set, the result is
 * either null or a message; otherwise it is what the service method returned, which must itself be
 * serializable.
 */
public class DataServerSend implements Serializable {
    private int id;
    private boolean error;
    private Object result;
    /**
     * Server time in milliseconds (System.nanoTime() / 1000000) when the response is written, used
     * by the client to compute its offset. Null until set.
     */
    private Long serverTimeWhenResponseSend;


    public DataServerSend(int _id, boolean _error, Object _result) {
        id = _id;
        error = _error;
        result = _result;
    }

    public int getId() {
        return id;
    }

    public boolean isError() {
        return error;
    }

    public Object getResult() {
        return result;
    }

    public Long getServerTimeWhenResponseSend() {
        return serverTimeWhenResponseSend;
    }

    public void setServerTimeWhenResponseSend(long serverTimeWhenResponseSend) {
        this.serverTimeWhenResponseSend = serverTimeWhenResponseSend;
    }

    @Override
    public String toString() {
        return "DataServerSend{" +
                "id=" + id +
                ", error=" + error +
                ", result=" + result +
                ", serverTimeWhenResponseSend=" + serverTimeWhenResponseSend +
                '}';
    }
}
