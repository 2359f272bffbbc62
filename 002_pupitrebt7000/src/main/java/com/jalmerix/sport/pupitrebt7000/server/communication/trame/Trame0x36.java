/*
 * Carries a chrono action command as a two-byte payload: the action code, then a data byte that
 * toString labels as the chrono id. It is only sent, so decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;

//trame Déclenche une action chrono
public class Trame0x36 extends Trame {

    private int action;
    private int data;

    public Trame0x36() {
        super(EnumTrame.SET_ACTION_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[2];
        // Both fields come from byte setters, so casting back restores the original byte.
        ret[0] = (byte) action;
        ret[1] = (byte) data;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // not used
    }

    public int getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public int getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public String toString() {

        // An unknown code gives null here, so toString falls back to the raw number.
        EnumChronoAction enumChronoAction = EnumChronoAction.findById((byte) action);

        return "Trame0x36{" +
                "action=" + ((enumChronoAction != null) ? enumChronoAction : action) +
                ", data (idChrono)=" + data +
                '}';
    }
}
