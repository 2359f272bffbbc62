/*
 * Encodes the futsal score frame as a fixed 14-byte payload: a status byte, five chrono
 * characters, two three-character scores and two period characters, each as a single ASCII byte.
 * Callers fill the fields through the setters, then encodeDatas copies them to fixed offsets and
 * pads with spaces; decoding does nothing. setScores and setNbPeriod already turn numbers into
 * display characters, so encodeDatas only copies, pads or truncates.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message45 extends Message {
    /**
     * Always three characters when built by setScores from a value between 0 and 999, so
     * encodeDatas then takes its three-character branch.
     */
    private String  scoreHomeDisplay;
    private String  scoreGuestDisplay;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean chronoDixieme;
    private String  valueChrono;
    private int nbPeriod;
    private int nbOverTime;

    public Message45() {
        // The size 14 is the length of the array encodeDatas fills, offsets 0 to 13.
        super(EnumMessage.MESSAGE_FUTSAL_SCORE, 14);
    }

    @Override
    protected byte[] encodeDatas() {
        // The status byte starts with only the high bit set (0x80); the stop bit 0x02 and horn bit
        // 0x04 are OR-ed in, so both set gives 0x86.
        byte motEtat = -0b10000000;//IN-O
        byte[] ret = new byte[size];
        //octet 0
        if (chronoStop) motEtat |= 0b00000010;//Arrêt chrono
        if (klaxonOn) motEtat |= 0b00000100;//Klaxon
        ret[0] = motEtat;
        //octet 1,2,3,4,5
        if (valueChrono != null && !valueChrono.isEmpty()) {
            // In tenths mode all five characters are copied; otherwise four are copied and the
            // fifth is forced to '0'. The string must hold at least five or four characters, or
            // charAt throws.
            if (chronoDixieme) {
                ret[1] = (byte) valueChrono.charAt(0);
                ret[2] = (byte) valueChrono.charAt(1);
                ret[3] = (byte) valueChrono.charAt(2);
                ret[4] = (byte) valueChrono.charAt(3);
                ret[5] = (byte) valueChrono.charAt(4);
            } else {
                ret[1] = (byte) valueChrono.charAt(0);
                ret[2] = (byte) valueChrono.charAt(1);
                ret[3] = (byte) valueChrono.charAt(2);
                ret[4] = (byte) valueChrono.charAt(3);
                ret[5] = '0';
            }
        } else {
            // A null or empty chrono blanks all five positions.
            ret[1] = ' ';
            ret[2] = ' ';
            ret[3] = ' ';
            ret[4] = ' ';
            ret[5] = ' ';
        }
        //octet 6,7,8
        if (scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty()) {
            // One or two characters are right-aligned after leading spaces; longer strings keep
            // only their first three characters.
            if (scoreHomeDisplay.length() == 1) {
                ret[6] = ' ';
                ret[7] = ' ';
                ret[8] = (byte)scoreHomeDisplay.charAt(0);
            }else if (scoreHomeDisplay.length() == 2) {
                ret[6] = ' ';
                ret[7] = (byte)scoreHomeDisplay.charAt(0);
                ret[8] = (byte)scoreHomeDisplay.charAt(1);
            } else {
                ret[6] = (byte) scoreHomeDisplay.charAt(0);
                ret[7] = (byte) scoreHomeDisplay.charAt(1);
                ret[8] = (byte) scoreHomeDisplay.charAt(2);
            }
        } else {
            ret[6] = ' ';
            ret[7] = ' ';
            ret[8] = ' ';
        }


        //octet 9,10,11
        if (scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty()) {
            if (scoreGuestDisplay.length() == 1) {
                ret[9] = ' ';
                ret[10] = ' ';
                ret[11] = (byte) scoreGuestDisplay.charAt(0);
            } else if (scoreGuestDisplay.length() == 2) {
                ret[9] = ' ';
                ret[10] = (byte) scoreGuestDisplay.charAt(0);
                ret[11] = (byte) scoreGuestDisplay.charAt(1);
            } else {
                ret[9] = (byte) scoreGuestDisplay.charAt(0);
                ret[10] = (byte) scoreGuestDisplay.charAt(1);
                ret[11] = (byte) scoreGuestDisplay.charAt(2);
            }
        } else {
            ret[9] = ' ';
            ret[10] = ' ';
            ret[11] = ' ';
        }

        //octet 12
        ret[12] = (byte) nbPeriod;
        //octet 13
        ret[13] = (byte) nbOverTime;

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Message45{"
                + "chrono=" + valueChrono
                + "Period=" + nbPeriod
                + '}';
    }

    public void setValueChrono(String valueChrono1) {
        this.valueChrono = valueChrono1;
    }

    public void setNbPeriod(int nbPeriodProperty, int nbOverTimeProperty) {
        // Adding 48 turns a count into its ASCII digit, so period 2 becomes 50, the character '2';
        // counts above 9 give non-digit characters.
        this.nbPeriod = (byte) (nbPeriodProperty+48);
        this.nbOverTime = (byte)(nbOverTimeProperty+48);
    }


    /**
     * Pads each score to three characters: home 7 gives " 7 ", home 42 gives " 42", guest 42 gives
     * "42 ", and values of 100 or more are kept as they are.
     */
    public void setScores(int home, int guest) {
        if (home<10){
            this.scoreHomeDisplay = " "+home+" ";
        }else if (home<100){
            this.scoreHomeDisplay = " "+home;
        }else{
            this.scoreHomeDisplay = String.valueOf(home);
        }
        if (guest<10){
            this.scoreGuestDisplay = " "+guest+" ";
        }else if (guest<100){
            this.scoreGuestDisplay = guest+" ";
        }else{
            this.scoreGuestDisplay = String.valueOf(guest);
        }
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

}
