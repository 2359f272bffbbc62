/*
 * Carries one parameter change as an integer id, a name and a Serializable value, so the whole
 * event can still be serialised; tagged PARAM_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.io.Serializable;

public class ParamEvent extends Event {

    private int idParam;
    private String strParamName;
    private Serializable value;

    public ParamEvent(int idParam, String strParamName, Serializable value) {
        this.idParam = idParam;
        this.value = value;
        this.strParamName = strParamName;
        this.enumEvent = EnumEvent.PARAM_EVENT;
    }

    public int getIdParam() {
        return idParam;
    }

    public Serializable getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Plain text rather than JSON: id 3 with name "name" and value 12 gives name [3] ; valeur
        // : 12.
        return strParamName +" ["+idParam+"] ; valeur : "+value ;
    }
}
