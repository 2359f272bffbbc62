/*
 * Builds the six-byte volleyball chrono frame: the setters store a stop flag, a horn flag, a
 * serving-side flag and a chrono string, and encodeDatas packs them into a status byte, a protocol
 * digit and four chrono characters.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * sur 6 octets
 * octet 0 : mot d'etat
 * octet 1 : Protocole sport
 * octets 2 à 5 : chrono
 * <p>
 * Bit10 : Stop chrono
 * Bit11 : Allumage du klaxon
 * Bit12 : Équipe à gauche au service
 */
public class Message07 extends Message {

    /**
     * When non-empty it must hold at least four characters, since charAt(3) is read, and only the
     * first four are sent; null or empty sends four spaces.
     */
    private String valueChrono;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean teamHomeService;

    public Message07() {
        super(EnumMessage.MESSAGE_VOLLEYBALL_CHRONO, 6);
    }

    @Override
    protected byte[] encodeDatas() {
        final byte[] ret = new byte[this.size];
        // The high bit is always set, and the flags add 0x02, 0x04 and 0x08, so a stopped chrono
        // with the home side serving gives 0b10001010.
        byte motEtat = (byte) 0b10000000;
        if (chronoStop) {
            motEtat |= 0b00000010;
        }
        if (klaxonOn) {
            motEtat |= 0b00000100;
        }
        if (teamHomeService) {
            motEtat |= 0b00001000;
        }
        ret[0] = motEtat;
        // The protocol id is sent as an ASCII digit: id 3 gives 51, the character '3'; ids above 9
        // fall outside the digit range.
        ret[1] = (byte) (idProtocoleForCurrentSport + 48);
        if ((this.valueChrono != null) && !this.valueChrono.isEmpty()) {
            ret[2] = (byte) this.valueChrono.charAt(0);
            ret[3] = (byte) this.valueChrono.charAt(1);
            ret[4] = (byte) this.valueChrono.charAt(2);
            ret[5] = (byte) this.valueChrono.charAt(3);
        } else {
            ret[2] = (byte) (' ');
            ret[3] = (byte) (' ');
            ret[4] = (byte) (' ');
            ret[5] = (byte) (' ');
        }
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message07{" +
                "chrono=" + this.valueChrono +
                '}';
    }

    public void setValueChrono(final String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setChronoStop(final boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(final boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    public void setTeamHomeService(final boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }
}
