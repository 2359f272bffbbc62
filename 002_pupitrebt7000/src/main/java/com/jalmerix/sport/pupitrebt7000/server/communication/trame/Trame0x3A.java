/*
 * Asks for the state of several chronos. The payload is one byte per requested chrono id, in list
 * order, so the list must be set before encoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.ArrayList;
import java.util.List;

//Demande de l'état des chronos
public class Trame0x3A extends Trame {

    /**
     * Maximum number of chrono ids per request.
     */
    public static final int MAX_NB_CHRONO_ASK = 9;
    private List<Integer> listIdChrono;

    public Trame0x3A() {
        super(EnumTrame.GET_ETAT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[listIdChrono.size()];

        // convert to tab byte le parmatetre
        for (int i = 0, listIdChronoSize = listIdChrono.size(); i < listIdChronoSize; i++) {
            Integer idChrono = listIdChrono.get(i);
            // Unboxes the id and truncates it to one byte; a null entry would throw here.
            ret[i] = (byte) (int) idChrono;
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }


    public void setListIdChrono(List<Integer> listIdChrono) {
        // A null list becomes an empty one, which gives an empty payload. Otherwise the caller's
        // list is kept by reference, so later changes to it show in the next encoding.
        if (listIdChrono != null) {
            this.listIdChrono = listIdChrono;
        } else {
            this.listIdChrono = new ArrayList<>();
        }
    }

    @Override
    public String toString() {
        return "Trame0x3A{" +
                "listIdChrono=" + listIdChrono +
                '}';
    }
}
