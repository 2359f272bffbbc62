/*
 * Sends both teams' scores in a SET_SCORE frame as nine bytes: three characters for home, three
 * for guest, the display type id, the score type id and the order. setTypeDisplay and
 * setEnumTypeScore must be called before encoding, because neither has a default and both ids are
 * read directly. Trame0x53 decodes the same six score characters followed by the display byte.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;

public class Trame0x51 extends Trame {

    /**
     * Both score fields start as three spaces, so the charAt(0..2) reads succeed even if a setter
     * is never called.
     */
    private String scoreHome = "   ";

    private String scoreGuest = "   ";

    private EnumDisplay typeDisplay;

    private EnumTypeScore enumTypeScore;

    private int orderScore;

    public Trame0x51() {
        super(EnumTrame.SET_SCORE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[9];
        // Each character is narrowed to one byte. For example, score "12" is padded to " 12" and
        // sent as 0x20, 0x31, 0x32.
        ret[0] = (byte) this.scoreHome.charAt(0);
        ret[1] = (byte) this.scoreHome.charAt(1);
        ret[2] = (byte) this.scoreHome.charAt(2);
        ret[3] = (byte) this.scoreGuest.charAt(0);
        ret[4] = (byte) this.scoreGuest.charAt(1);
        ret[5] = (byte) this.scoreGuest.charAt(2);
        ret[6] = this.typeDisplay.getId();
        ret[7] = this.enumTypeScore.id;
        // Only the low 8 bits of orderScore are sent.
        ret[8] = (byte) this.orderScore;

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setScoreHome(String scoreHome) {
        // Pads on the left to width three, so "5" becomes "  5". Longer strings are kept whole,
        // but only their first three characters are encoded.
        this.scoreHome = String.format("%3s", scoreHome);
    }

    public void setScoreGuest(String scoreGuest) {
        this.scoreGuest = String.format("%3s", scoreGuest);
    }

    public void setTypeDisplay(EnumDisplay typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public void setEnumTypeScore(EnumTypeScore enumTypeScore) {
        this.enumTypeScore = enumTypeScore;
    }

    @Override
    public String toString() {
        return "Trame0x51{"
                + "scoreHome=" + scoreHome
                + ", scoreGuest=" + scoreGuest
                + ", typeDisplay=" + typeDisplay
                + ", orderScore=" + orderScore
                + ", enumTypeScore=" + enumTypeScore
                + '}';
    }
}
