/*
 * Base for penalty display frames with two zones, A and B. Each zone is an InterPen holding three
 * penalty flags, a time string and the last running value. Subclasses choose the frame type and
 * size; setDataOne and setDataTwo fill zones A and B from a penalty event and its chrono.
 * encodeDatas then writes a sport id digit and both zones, so the size must be at least 9 bytes,
 * since offsets 0 to 8 are written.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyIceHockey;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;

/**
 * Représente le message d'affichage des pénalités (zones A et B)
 */
abstract class MessagePen extends Message {


    /**
     * Zone A state. Its value is what getValuePenOne returns, so a caller can pass it back as
     * oldValuePen on the next update.
     */
    private InterPen interPen1 = new InterPen();
    private InterPen interPen2 = new InterPen();

    MessagePen(EnumMessage trameType, int size) {
        super(trameType, size);
    }

    /**
     * The high bit (0x80) is always set; minor adds 0x01, misconduct 0x08 and major 0x40, so a
     * major-minor penalty gives 0xC1.
     */
    private static byte getPenAff(InterPen interPen) {
        byte flag = -0b10000000;
        if (interPen.isPenMinor) {
            flag |= 0b00000001;
        }

        if (interPen.isPenMisconduct) {
            flag |= 0b00001000;
        }

        if (interPen.isPenMajor) {
            flag |= 0b01000000;
        }
        return flag;
    }
    @Override
    protected byte[] encodeDatas() {

        byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);

        //Affichage saisie pénalité zone A
        ret[1] = getPenAff(interPen1);
        // Only the first three characters of the time string are sent, so it must hold at least
        // three. A null or empty string blanks them.
        if (interPen1.valueChronoStr != null && !interPen1.valueChronoStr.isEmpty()) {
            ret[2] = (byte) interPen1.valueChronoStr.charAt(0);
            ret[3] = (byte) interPen1.valueChronoStr.charAt(1);
            ret[4] = (byte) interPen1.valueChronoStr.charAt(2);
        } else {
            ret[2] = ' ';
            ret[3] = ' ';
            ret[4] = ' ';
        }
        //Affichage saisie pénalité zone B

        ret[5] = getPenAff(interPen2);
        if (interPen2.valueChronoStr != null && !interPen2.valueChronoStr.isEmpty()) {
            ret[6] = (byte) interPen2.valueChronoStr.charAt(0);
            ret[7] = (byte) interPen2.valueChronoStr.charAt(1);
            ret[8] = (byte) interPen2.valueChronoStr.charAt(2);
        } else {
            ret[6] = ' ';
            ret[7] = ' ';
            ret[8] = ' ';
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "\nPen A =" + interPen1 + "\n" +
                "Pen B =" + interPen2 + "";
    }

    public long getValuePenOne() {
        return interPen1.value;
    }

    public long getValuePenTwo() {
        return interPen2.value;
    }


    public boolean setDataOne(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        return setData(interPen1, penaltyEvent, chrono, oldValuePen);
    }

    public boolean setDataTwo(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        return setData(interPen2, penaltyEvent, chrono, oldValuePen);
    }

    /**
     * With a null chrono nothing changes and false is returned. Otherwise penaltyEvent must be
     * non-null, because its penalty type is read first.
     */
    private boolean setData(InterPen interPen, PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        if (chrono != null) {

            interPen.isPenMinor = getBooleanPen2Min(penaltyEvent.getEnumPenalty());
            interPen.isPenMajor = getBooleanPen5Min(penaltyEvent.getEnumPenalty());
            interPen.isPenMisconduct = getBooleanPen10Min(penaltyEvent.getEnumPenalty());


            // Both branches format the same rounded value; only the running branch also stores it
            // in value.
            long valueWatchPen = MessagesUtils.getValueWatchWithRound(chrono);

            // A stopped or deactivated chrono refreshes only the text and returns false, leaving
            // value as it was.
            if (!chrono.isStarted() || chrono.getActive().equals(EnumChronoActive.DESACTIVATE)) {
                interPen.valueChronoStr = MessagesUtils.getDisplayChronoPen(valueWatchPen);

            } else if (chrono.isStarted() && chrono.getActive().equals(EnumChronoActive.ACTIVATE)) {

                // A started, active chrono also records the value and returns what
                // MessagesUtils.updateWatchSecond answers for the old and new values. A started
                // chrono in any other active state changes no time field and returns false.
                interPen.valueChronoStr = MessagesUtils.getDisplayChronoPen(valueWatchPen);
                interPen.value = valueWatchPen;
                return MessagesUtils.updateWatchSecond(oldValuePen,valueWatchPen);
            }
        }
        return false;
    }
    /**
     * Only ice hockey penalty types can set a flag; any other EnumTypePenaltyI leaves all three
     * false. MAJOR_MINOR and MINOR_MISCONDUCT also count as minor here.
     */
    private boolean getBooleanPen2Min(EnumTypePenaltyI penaltyI) {
        boolean active = false;
        if (penaltyI instanceof EnumTypePenaltyIceHockey) {
            if (EnumTypePenaltyIceHockey.MINOR.equals(penaltyI) ||
                    EnumTypePenaltyIceHockey.MINOR_MINOR.equals(penaltyI) ||
                    EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(penaltyI) ||
                    EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(penaltyI)) {
                active = true;
            }
        }
        return active;
    }

    /**
     * MAJOR_MINOR sets both this flag and the minor one.
     */
    private boolean getBooleanPen5Min(EnumTypePenaltyI penaltyI) {
        boolean active = false;
        if (penaltyI instanceof EnumTypePenaltyIceHockey) {
            if (EnumTypePenaltyIceHockey.MAJOR.equals(penaltyI) ||
                    EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(penaltyI)) {
                active = true;
            }
        }
        return active;
    }

    /**
     * MINOR_MISCONDUCT sets both this flag and the minor one, which getPenAff turns into 0x89.
     */
    private boolean getBooleanPen10Min(EnumTypePenaltyI penaltyI) {
        boolean active = false;
        if (penaltyI instanceof EnumTypePenaltyIceHockey) {
            if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(penaltyI) ||
                    EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(penaltyI)) {
                active = true;
            }
        }
        return active;
    }


    /**
     * Per-zone state as an inner class; only the enclosing message reads or writes its fields.
     */
    class InterPen {
        private String valueChronoStr;
        private boolean isPenMinor;
        private boolean isPenMajor;
        private boolean isPenMisconduct;
        private long value;

        @Override
        public String toString() {
            return "{" +
                    "valueChrono='" + valueChronoStr + '\'' +
                    ", isPenMinor=" + isPenMinor +
                    ", isPenMajor=" + isPenMajor +
                    ", isPenMisconduct=" + isPenMisconduct +
                    '}';
        }
    }
}
