package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * <b>Gestion des écrans de sonorisation
 * ( BT7000 ) - Sport Futsal</b>
 * </p>
 * Message envoyé pour le compteur de temps et les scores
 */
public class Message45 extends Message {

    /**
     * Scores are kept as display text, not numbers; each one is packed into three bytes by
     * encodeDatas.
     */
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean chronoDixieme;
    private String valueChrono;
    //Période
    private int nbPeriod;
    //Prolongation
    private int nbOverTime;

    /**
     * <p>
     * Message de type 0x45
     * Informations utilisées : la période traitée,
     * le temps réel, les scores
     * </p>
     */
    public Message45() {
        // The 14-byte size must match the layout written by encodeDatas: status byte, 5 chrono
        // bytes, 3+3 score bytes, period, overtime.
        super(EnumMessage.MESSAGE_FUTSAL_SCORE,14);
    }

    @Override
    protected byte[] encodeDatas() {
        // Bit 0x80 is always set in the status byte. Only 0x02 (stopped) and 0x04 (horn) are added
        // here; tenths only change the chrono bytes.
        byte motEtat = (byte) 0x80;

        byte[] ret = new byte[size];

        if (chronoStop){
            motEtat = (byte) (motEtat | 0x02);
        }
        if (klaxonOn){
            motEtat = (byte) (motEtat | 0x04);
        }
        ret[0] = motEtat;

        // ajout des valeurs pour valueChrono
        if (valueChrono != null && !valueChrono.isEmpty()){
            // With tenths, five characters are copied, so valueChrono needs at least 5 characters.
            // Without tenths it needs at least 4, and the fifth byte is forced to '0'. A shorter
            // string throws StringIndexOutOfBoundsException.
            if ( chronoDixieme) {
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
                ret[5] = (byte) '0';
            }
        } else {
            // A null or empty chrono blanks all five chrono bytes with spaces.
            ret[1] = (byte) ' ';
            ret[2] = (byte) ' ';
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
            ret[5] = (byte) ' ';
        }


        // Shorter scores are right-aligned in three bytes. Only the first three characters of a
        // longer string are sent. setScores always produces three characters for 0 to 999, so it
        // always takes the last branch.
        if( scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty()){
            if ( scoreHomeDisplay.length() == 1 ){
                ret[6] = (byte) ' ';
                ret[7] = (byte) ' ';
                ret[8] =  (byte) scoreHomeDisplay.charAt(0);
            } else if ( scoreHomeDisplay.length() == 2 ){
                ret[6] = (byte) ' ';
                ret[7] =  (byte) scoreHomeDisplay.charAt(0);
                ret[8] =  (byte) scoreHomeDisplay.charAt(1);
            } else {
                ret[6] =  (byte) scoreHomeDisplay.charAt(0);
                ret[7] =  (byte) scoreHomeDisplay.charAt(1);
                ret[8] =  (byte) scoreHomeDisplay.charAt(2);
            }
        } else {
            ret[6] = (byte) ' ';
            ret[7] = (byte) ' ';
            ret[8] = (byte) ' ';
        }

        if( scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty()){

            if ( scoreGuestDisplay.length() == 1 ){
                ret[9] = (byte) ' ';
                ret[10] = (byte) ' ';
                ret[11] =  (byte) scoreGuestDisplay.charAt(0);
            } else if ( scoreGuestDisplay.length() == 2 ){
                ret[9] = (byte) ' ';
                ret[10] =  (byte) scoreGuestDisplay.charAt(0);
                ret[11] =  (byte) scoreGuestDisplay.charAt(1);
            } else {
                ret[9] =  (byte) scoreGuestDisplay.charAt(0);
                ret[10] =  (byte) scoreGuestDisplay.charAt(1);
                ret[11] =  (byte) scoreGuestDisplay.charAt(2);
            }
        } else {
            ret[9] = (byte) ' ';
            ret[10] = (byte) ' ';
            ret[11] = (byte) ' ';
        }

        // Sent as set by setNbPeriod, which already holds the ASCII digit. The cast keeps only the
        // low 8 bits.
        ret[12] = (byte) nbPeriod;
        ret[13] = (byte) nbOverTime;

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Message45{" +
                "chrono=" + valueChrono +
                "Period=" + nbPeriod +
                '}';
    }

    /**
     * Affecte la valeur du compteur de temps
     *
     * @param valueChrono valeur du compteur de temps
     */
    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    /**
     * Affecte la période courante
     *
     * @param nbPeriod période
     * @param nbOverTime prolongation
     */
    public void setNbPeriod(int nbPeriod, int nbOverTime) {
        // Adding 48 turns a single digit into its ASCII character: period 2 gives 50, which is
        // '2'. Values above 9 do not map to one digit.
        this.nbPeriod = (byte) (nbPeriod+48);
        this.nbOverTime = (byte) (nbOverTime+48);
    }

    /**
     * Affecte les scores des équipes
     *
     * @param scoreHome score de l'équipe locale
     * @param scoreGuest score de l'équipe visiteuse
     */
    public void setScores(int scoreHome, int scoreGuest) {
        // Every score becomes exactly three characters for 0 to 999: 7 gives " 7 ", home 42 gives
        // " 42", guest 42 gives "42 ".
        if (scoreHome < 10){
            this.scoreHomeDisplay = " " + scoreHome + " ";
        } else if (scoreHome < 100){
            this.scoreHomeDisplay = " " + scoreHome;
        } else {
            this.scoreHomeDisplay = String.valueOf(scoreHome);
        }
        if (scoreGuest < 10){
            this.scoreGuestDisplay = " " + scoreGuest + " ";
        } else if (scoreGuest < 100){
            this.scoreGuestDisplay = scoreGuest+" ";
        } else {
            this.scoreGuestDisplay = String.valueOf(scoreGuest);
        }
    }

    /**
     * Affecte l'arrêt (ou la remise en route) du compteur de temps
     *
     * @param chronoStop <code>true</code> pour arrêter le compteur
     *                   <code>false</code> pour remettre en route le compteur
     */
    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    /**
     * Affecte le fonctionnement du Klaxon
     *
     * @param klaxonOn <code>true</code> pour le déclencher
     *                 <code>false</code> pour le stopper
     */
    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }


    /**
     * Affecte le fonctionnement des dixièmes de seconde
     *
     * @param chronoDixieme <code>true</code> pour afficher les dixièmes
     */
    public void setChronoDixieme(boolean chronoDixieme) {
        this.chronoDixieme = chronoDixieme;
    }
}
