/*
 * Encodes the basket chrono frame as a 3-byte payload: one status byte built from four flags, then
 * two chrono characters. Callers set the flags and the chrono string, then encodeDatas copies them
 * to fixed offsets; decoding does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

public class Message50 extends Message {
    //Valeur chrono
    private String valueChrono;
    //Action chrono
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean displayBlack;

    private boolean chronoDixieme;


    public Message50() {
        // Size 3 covers offsets 0 to 2, which encodeDatas fills.
        super(EnumMessage.MESSAGE_BASKET_CHRONO_POSSESSION, 3);
    }

    @Override
    protected byte[] encodeDatas() {
        // The base value sets only the high bit (0x80). Stop 0x02, horn 0x04, blank display 0x08
        // and tenths 0x10 are OR-ed in, so all four set gives 0x9E.
        byte motEtat = -0b10000000;//IN-O
        //octet 0
        if (chronoStop) motEtat |= 0b00000010;//Arrêt chrono
        if (klaxonOn) motEtat |= 0b00000100;//Klaxon
        if (displayBlack) motEtat |= 0b00001000;//Affichage à blanc
        if (chronoDixieme) motEtat |= 0b00010000;//chrono au 1/10eme
        byte[] ret = new byte[size];
        ret[0] = motEtat;
        //octet 1,2
        if(valueChrono!=null && !valueChrono.isEmpty()){
            ret[1] = (byte)valueChrono.charAt(0);
            ret[2] = (byte)valueChrono.charAt(1);
        } else{
            ret[1] = ' ';
            ret[2] = ' ';
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Message50{" +
                "trameValue=" + Arrays.toString(trameValue) +
                ", idProtocoleForCurrentSport=" + idProtocoleForCurrentSport +
                ", size=" + size +
                ", valueChrono='" + valueChrono + '\'' +
                ", chronoStop=" + chronoStop +
                ", klaxonOn=" + klaxonOn +
                ", chronoDixieme=" + chronoDixieme +
                ", displayBlack=" + displayBlack +
                '}';
    }


    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }


    public void setChronoDixieme(boolean chronoDixieme) {
        this.chronoDixieme = chronoDixieme;
    }

    public void setDisplayBlack(boolean displayBlack) {
        this.displayBlack = displayBlack;
    }

}
