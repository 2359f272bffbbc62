/*
 * Serializable record of a call request: a numeric id, the target service class, the method name
 * and its argument array. All four are fixed by the constructor and read through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.exchange;

import java.io.Serializable;
import java.util.Arrays;

public class DataClientSend implements Serializable {
    private int id;
    private Class service;
    private String method;
    private Object[] arguments;


    public DataClientSend(int _id, Class _service, String _method, Object[] _arguments) {
        id = _id;
        service = _service;
        method = _method;
        // The array is kept as given, not copied, so later changes by the caller show up in this
        // object.
        arguments = _arguments;
    }

    public int getId() {
        return id;
    }

    public Class getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "DataClientSend{" +
                "id=" + id +
                ", service=" + service +
                ", method='" + method + '\'' +
                ", arguments=" + Arrays.toString(arguments) +
                '}';
    }
}
