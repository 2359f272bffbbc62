/*
 * Base for messages that show two penalty slots. Subclasses choose the message type and size.
 * setDataOne and setDataTwo fill a slot from a PenaltyEvent and a ChronoEvent through setData,
 * which sets the status flags and the three-character time text. setData also reports whether the
 * displayed second changed. encodeDatas lays the payload out as: byte 0 is the sport digit, bytes
 * 1–4 are slot 1 (status, then time), and bytes 5–8 are slot 2. getValuePenOne and getValuePenTwo
 * expose the watch value last stored for each slot while its chrono was running.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyIceHockey;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;

/**
 * classe abstraite pour la gestion des pénalités
 */
abstract class MessagePen extends Message {

    /**
     * Both slots are created with the object and never reassigned in this class, so encodeDatas
     * reads them without null checks.
     */
    InterPen interPen1 = new InterPen();
    InterPen interPen2 = new InterPen();

    /**
     * Constructeur par défaut
     *
     * @param trameType              type de la trame
     * @param size                   taille de la trame
     */
    MessagePen(EnumMessage trameType, int size) {
        super(trameType, size);
    }

    /**
     * Crée l'octet d'état de la pénalité pour affichage dans l'afficheur.
     */
    static byte getPenAff(InterPen interPen) {
        // Bit 0x80 is always set. Minor adds 0x01, misconduct 0x08 and major 0x40. For example, a
        // MINOR_MISCONDUCT penalty gives 0x80 | 0x01 | 0x08 = 0x89. A null slot yields 0x80 alone.
        byte flag = (byte) 0x80;
        if (interPen != null) {
            if (interPen.isPenMinor) flag = (byte) (flag | 0x01);
            if (interPen.isPenMisconduct) flag = (byte) (flag | 0x08);
            if (interPen.isPenMajor) flag = (byte) (flag | 0x40);
        }
        return flag;
    }

    @Override
    protected byte[] encodeDatas() {
        // Indices 1 to 8 are written, so a subclass must pass a size of at least 9. Any bytes past
        // index 8 stay zero.
        byte[] ret = new byte[size];

        // Adds the id to ASCII '0', so an id from 0 to 9 becomes its digit character; for example,
        // id 2 gives '2' (0x32).
        ret[0] = (byte) (48 + idProtocoleForCurrentSport);

        // Pen 1
        ret[1] = getPenAff(interPen1);

        // A non-empty time text must have at least three characters, since exactly three are read.
        // A null or empty text sends three spaces instead.
        if (interPen1.valueChronoStr != null && !interPen1.valueChronoStr.isEmpty()){
            ret[2] = (byte) interPen1.valueChronoStr.charAt(0);
            ret[3] = (byte) interPen1.valueChronoStr.charAt(1);
            ret[4] = (byte) interPen1.valueChronoStr.charAt(2);

        } else {
            ret[2] = (byte) ' ';
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
        }

        // Pen 2
        ret[5] = getPenAff(interPen2);
        if (interPen2.valueChronoStr != null && !interPen2.valueChronoStr.isEmpty()){
            ret[6] = (byte) interPen2.valueChronoStr.charAt(0);
            ret[7] = (byte) interPen2.valueChronoStr.charAt(1);
            ret[8] = (byte) interPen2.valueChronoStr.charAt(2);

        } else {
            ret[6] = (byte) ' ';
            ret[7] = (byte) ' ';
            ret[8] = (byte) ' ';
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "\nPen A =" + interPen1 + "\nPen B =" + interPen2 + "";
    }

    /**
     * Returns 0 until setData has seen a running, activated chrono for slot 1. After that it
     * returns the last value stored then.
     */
    public long getValuePenOne(){
        return interPen1.value;
    }

    public long getValuePenTwo(){
        return interPen2.value;
    }

    /**
     * Details des interpénalités
     */
    class InterPen {
        /**
         * valueChronoStr is the three-character time shown, and value is the last watch value
         * recorded while the chrono ran.
         */
        String valueChronoStr;
        boolean isPenMinor, isPenMajor, isPenMisconduct;
        long value;

        @Override
        public String toString() {
            return "{" + getStringInterPen() + '}';
        }

        String getStringInterPen() {
            return  "valueChrono='" + valueChronoStr + '\'' +
                    ", isPenMinor=" + isPenMinor +
                    ", isPenMajor=" + isPenMajor +
                    ", isPenMisconduct=" + isPenMisconduct;
        }
    }

    // *********************   GESTION DES PENALITES *********************

    /**
     * Initialisation de la penalite 1
     */
    public boolean setDataOne(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        return setData(interPen1,penaltyEvent,chrono,oldValuePen);
    }

    /**
     * Initialisation de la penalite 2
     */
    public boolean setDataTwo(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        return  setData(interPen2,penaltyEvent,chrono,oldValuePen);
    }

    /**
     * Initialisation des données des pénalités
     *
     * @return <code>true</code> si la seconde affichée a changé
     */
    protected boolean setData(InterPen interPen, PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        // A null chrono leaves the slot unchanged and returns false. penaltyEvent is read only
        // past this check, so it must then be non-null.
        if (chrono != null) {
            interPen.isPenMinor = getBooleanPen2Min(penaltyEvent.getEnumPenalty());
            interPen.isPenMajor = getBooleanPen5Min(penaltyEvent.getEnumPenalty());
            interPen.isPenMisconduct = getBooleanPen10Min(penaltyEvent.getEnumPenalty());

            // The rounded watch value is computed once. It feeds both the displayed text and the
            // second-change comparison.
            long valueWatchPen = MessagesUtils.getValueWatchWithRound(chrono);
            // A stopped or deactivated chrono refreshes the text only and returns false, so a
            // paused clock never reports a change. If neither branch matches, only the three flags
            // are updated.
            if (!chrono.isStarted() || chrono.getActive().equals(EnumChronoActive.DESACTIVATE)) {
                //Chrono arrêté
                interPen.valueChronoStr = MessagesUtils.getDisplayChronoPen(valueWatchPen);

            } else if (chrono.isStarted() && chrono.getActive().equals(EnumChronoActive.ACTIVATE)) {
                //Chrono démarré
                interPen.valueChronoStr = MessagesUtils.getDisplayChronoPen(valueWatchPen);
                // The value is stored only while running, so getValuePenOne and getValuePenTwo
                // keep the last running value across a pause.
                interPen.value = valueWatchPen;
                return MessagesUtils.updateWatchSecond(oldValuePen, valueWatchPen);
            }
        }
        return false;
    }

    /**
     * Dans le cas d’une pénalité de 2 min :
     */
    private boolean getBooleanPen2Min(EnumTypePenaltyI penaltyProtocoBA) {
        // Only ice hockey penalties can set a flag. Any other EnumTypePenaltyI, or null, fails the
        // instanceof test, so all three helpers return false and the status byte stays 0x80.
        boolean active = false;
        if (penaltyProtocoBA instanceof EnumTypePenaltyIceHockey) {
            // Combined penalties set more than one flag. MAJOR_MINOR counts here and as major,
            // while MINOR_MISCONDUCT counts here and as misconduct.
            boolean isPenaltyOk = EnumTypePenaltyIceHockey.MINOR.equals(penaltyProtocoBA) ||
                                EnumTypePenaltyIceHockey.MINOR_MINOR.equals(penaltyProtocoBA) ||
                                EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(penaltyProtocoBA) ||
                                EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(penaltyProtocoBA);
            active = isPenaltyOk;
        }
        return active;
    }

    /**
     * Dans le cas d’une pénalité de 5 min :
     */
    private boolean getBooleanPen5Min(EnumTypePenaltyI penaltyProtocoBA) {
        boolean active = false;
        if (penaltyProtocoBA instanceof EnumTypePenaltyIceHockey) {
            boolean isPenaltyOk = EnumTypePenaltyIceHockey.MAJOR.equals(penaltyProtocoBA) ||
                                    EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(penaltyProtocoBA);

            active = isPenaltyOk;
        }
        return active;
    }

    /**
     * Dans le cas d’une pénalité de 10 min :
     */
    private boolean getBooleanPen10Min(EnumTypePenaltyI penaltyProtocoBA) {
        boolean active = false;
        if (penaltyProtocoBA instanceof EnumTypePenaltyIceHockey) {
            // MISCONDUCT and MINOR_MISCONDUCT set the 0x08 bit through isPenMisconduct.
            boolean isPenaltyOk = EnumTypePenaltyIceHockey.MISCONDUCT.equals(penaltyProtocoBA) ||
                                EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(penaltyProtocoBA);

            active = isPenaltyOk;
        }
        return active;
    }




}
