/*
 * Builds the six-byte volleyball chrono frame. The setters only store state, and encodeDatas turns
 * that state into a status byte, a sport digit and four chrono characters. decodeDatas leaves
 * every field untouched, so values come only from the setters.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message07 extends Message{

    private String valueChrono = null;
    private boolean chronoStop = false;
    private boolean klaxonOn = false;
    private boolean teamHomeService = false;


    public Message07() {
        super(EnumMessage.MESSAGE_VOLLEYBALL_CHRONO, 6);
    }

    @Override
    protected byte[] encodeDatas() {
        // The top bit 0b10000000 is set on every status byte, and the flags below only OR in bits
        // 1 to 3. For example, a stopped chrono with the horn on gives 0b10000110.
        byte motEtat=(byte)0b10000000;
        byte ret[] = new byte[size];

        //Écrire le premier octet : mot d'état
        if( chronoStop ){
            motEtat |= 0b00000010;
        }
        if( klaxonOn ){
            motEtat |= 0b00000100;
        }
        if( teamHomeService ){
            motEtat |= 0b00001000;
        }
        ret[0] = motEtat;

        // Turns the inherited sport id into an ASCII digit, e.g. 3 becomes '3' (0x33).
        ret[1] = (byte)('0' + idProtocoleForCurrentSport);

        // A non-empty chrono must hold at least four characters, because the first four are copied
        // as they are. A null or empty chrono sends four spaces.
        if (valueChrono != null && !valueChrono.isEmpty()) {
            ret[2] = (byte)((valueChrono.charAt(0) ));
            ret[3] = (byte)((valueChrono.charAt(1) ));
            ret[4] = (byte)((valueChrono.charAt(2) ));
            ret[5] = (byte)((valueChrono.charAt(3) ));
        } else {
            ret[2] = (byte) ' ';
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
            ret[5] = (byte) ' ';
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
    }

    @Override
    public String toString() {
        return "Message07{" +
                "chrono=" + valueChrono +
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

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }

}
