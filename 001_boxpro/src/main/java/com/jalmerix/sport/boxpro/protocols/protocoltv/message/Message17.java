/*
 * Encodes a 26-byte frame that describes up to four running penalties, two per team, together with
 * a presence byte that tells which slots are in use. Each setData method for a slot replaces that
 * slot with a new InterPen10 and passes it to the MessagePen setData logic. This class extends
 * that logic to record the penalised player's shirt number. encodeDatas writes the protocol id,
 * the presence byte and then four 6-byte blocks in the order home 1, home 2, guest 1, guest 2. The
 * getValuePen accessors return each slot's stored value, or 0 for an unset slot.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;

import java.util.Arrays;

public class Message17 extends MessagePen {

    /**
     * These are the penalty slots. A null slot clears its presence bit and is encoded as six
     * spaces.
     */
    InterPen10 interPenHome1;
    InterPen10 interPenHome2;
    InterPen10 interPenGuest1;
    InterPen10 interPenGuest2;

    public Message17() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_MISC, 26);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);
        // Byte 1 is the presence mask, so the display knows which of the four blocks that follow
        // carry a penalty.
        ret[1] = getPen10Aff();
        // The blocks start at offsets 2, 8, 14 and 20 and are 6 bytes each, so the last one ends
        // at index 25. This matches the size of 26 passed to the constructor.
        System.arraycopy(getOnePen(interPenHome1), 0, ret, 2, 6);
        System.arraycopy(getOnePen(interPenHome2), 0, ret, 8, 6);
        System.arraycopy(getOnePen(interPenGuest1), 0, ret, 14, 6);
        System.arraycopy(getOnePen(interPenGuest2), 0, ret, 20, 6);
        return ret;
    }

    /**
     * Home slots use the high bits 0x80 and 0x40, and guest slots use the low bits 0x02 and 0x01.
     * With home 1 and guest 2 filled, the byte is 0x81.
     */
    private byte getPen10Aff() {
        int hexValue = 0;
        hexValue = (interPenHome1 != null) ? (0x80 | hexValue) : hexValue;
        hexValue = (interPenHome2 != null) ? (0x40 | hexValue) : hexValue;
        hexValue = (interPenGuest1 != null) ? (0x02 | hexValue) : hexValue;
        hexValue = (interPenGuest2 != null) ? (0x01 | hexValue) : hexValue;

        // The largest value reachable here is 0xC3, so the mask leaves it unchanged before the
        // narrowing cast.
        hexValue = hexValue & (0xff);
        return (byte) hexValue;
    }

    /**
     * Each block is laid out as bytes 0 to 3 for the penalty chrono and bytes 4 and 5 for the
     * shirt number. The block starts as all spaces, so any part left unset stays blank.
     */
    private byte[] getOnePen(InterPen10 interpen10) {
        byte[] ret = new byte[6];
        Arrays.fill(ret, (byte) ' ');

        if (interpen10 != null) {
            if (interpen10.valueChronoStr == null || interpen10.valueChronoStr.isEmpty()) {
                //Do Nothing
            } else {
                // The loop copies from the last character backwards into indexes 3 down to 0 and
                // stops when either index drops below 0. The chrono is therefore right-aligned and
                // keeps only its last four characters: "130" gives ' ','1','3','0', and "12345"
                // gives '2','3','4','5'.
                for (int i = interpen10.valueChronoStr.length() - 1, t = 3; Math.min(i, t) >= 0; i--, t--) {
                    ret[t] = (byte) interpen10.valueChronoStr.charAt(i);
                }
            }
            if (interpen10.player != null && !interpen10.player.isEmpty()) {
                // This uses the same two-byte rule as the shirt numbers elsewhere. After the "%2s"
                // padding in setData, a one-digit number already arrives as " 7".
                if (interpen10.player.length() > 1) {
                    ret[4] = (byte) interpen10.player.charAt(0);
                    ret[5] = (byte) interpen10.player.charAt(1);
                } else {
                    ret[4] = (byte) ' ';
                    ret[5] = (byte) interpen10.player.charAt(0);
                }
            }
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    /**
     * Each of these setters replaces its slot before calling setData. The slot therefore counts as
     * present in the presence byte whatever setData returns.
     */
    public boolean setDataHomeOne(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        interPenHome1 = new InterPen10();
        return setData(interPenHome1, penaltyEvent, chrono, oldValuePen);
    }

    public boolean setDataHomeTwo(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        interPenHome2 = new InterPen10();
        return setData(interPenHome2, penaltyEvent, chrono, oldValuePen);
    }

    public boolean setDataGuestOne(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        interPenGuest1 = new InterPen10();
        return setData(interPenGuest1, penaltyEvent, chrono, oldValuePen);
    }

    public boolean setDataGuestTwo(PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        interPenGuest2 = new InterPen10();
        return setData(interPenGuest2, penaltyEvent, chrono, oldValuePen);
    }

    /**
     * An unset slot reports 0.
     */
    private long getValuePen(InterPen10 pen10) {
        if (pen10 != null) {
            return pen10.value;
        }
        return 0;
    }

    public long getValuePenHomeOne() {
        return getValuePen(interPenHome1);
    }

    public long getValuePenHomeTwo() {
        return getValuePen(interPenHome2);
    }

    public long getValuePenGuestOne() {
        return getValuePen(interPenGuest1);
    }

    public long getValuePenGuestTwo() {
        return getValuePen(interPenGuest2);
    }

    @Override
    protected boolean setData(InterPen interPen, PenaltyEvent penaltyEvent, ChronoEvent chrono, long oldValuePen) {
        boolean ret = super.setData(interPen, penaltyEvent, chrono, oldValuePen);
        // "%2s" left-pads to a width of two, so "7" becomes " 7", while longer numbers are left as
        // they are. The cast holds because each of the four public setters creates an InterPen10
        // before calling this method.
        if (penaltyEvent.getShirtNumberPlayer() != null) {
            ((InterPen10) interPen).player = String.format("%2s", penaltyEvent.getShirtNumberPlayer());
        }
        return ret;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message17");
        sb.append(super.toString());
        return sb.toString();
    }


    /**
     * Adds the shirt number to the base penalty data and appends it to the base text used by
     * toString.
     */
    class InterPen10 extends MessagePen.InterPen {
        String player;

        @Override
        String getStringInterPen() {
            final StringBuilder sb = new StringBuilder();
            sb.append(super.getStringInterPen());
            sb.append(", player : ").append(player);
            return sb.toString();
        }
    }

}
