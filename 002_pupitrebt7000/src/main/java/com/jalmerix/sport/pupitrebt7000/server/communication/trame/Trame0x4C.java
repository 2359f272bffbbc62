/*
 * Encodes one player's data for a SET_DATA_JOUEUR frame as eight bytes: the team id, two bytes for
 * the shirt number, points, faults, the on-field flag, a zero byte and the blink flag. setTeam
 * must be called before encoding, because team has no default. The caller can send
 * NO_CHANGE_POINT_OR_FAULT as points or faults.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x4C extends Trame {

    /**
     * No changes in the point or faults for a specific player, to keep the current situation.
     */
    public static final int NO_CHANGE_POINT_OR_FAULT = 0xFF;

    private EnumTypeTeam team;

    /**
     * Starts as three spaces, while setShirtNumber pads to width two. In both cases only the first
     * two bytes from Trame.convertNumberPlayerToByte are sent.
     */
    private String shirtNumber = "   ";

    /**
     * Set it to NO_CHANGE_POINT_OR_FAULT (0xFF) to keep the current value; the byte cast turns
     * that value into 0xFF on the wire. The same applies to fault.
     */
    private int point;

    private int fault;

    private boolean inField;

    private boolean isBlink = false;

    public Trame0x4C() {
        super(EnumTrame.SET_DATA_JOUEUR);
    }

    @Override

    protected byte[] encodeDatas() {
        byte[] ret = new byte[8];
        ret[0] = team.id;
        // The shirt number string is packed by Trame.convertNumberPlayerToByte, and only the first
        // two bytes of the result go into the frame.
        final byte[] player = Trame.convertNumberPlayerToByte(this.shirtNumber);
        ret[1] = player[0];
        ret[2] = player[1];
        ret[3] = (byte) this.point;
        ret[4] = (byte) this.fault;
        ret[5] = (byte) (this.inField ? 1 : 0);
        // Byte 6 is always sent as zero.
        ret[6] = 0;
        // Blink is off by default, because isBlink starts false.
        ret[7] = (byte) (this.isBlink ? 1 : 0);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setBlink(boolean blink) {
        isBlink = blink;
    }

    public void setTeam(EnumTypeTeam team) {
        this.team = team;
    }

    public void setShirtNumber(String shirtNumber) {
        // Pads on the left to width two, so "7" becomes " 7"; "123" stays three characters.
        this.shirtNumber = String.format("%2s", shirtNumber);
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public void setInField(boolean inField) {
        this.inField = inField;
    }

    @Override
    public String toString() {
        return "Trame0x4C{"
                + "fault=" + fault
                + ", team=" + team
                + ", shirtNumber='" + shirtNumber + '\''
                + ", point=" + point
                + ", inField=" + inField
                + ", isBlink=" + isBlink
                + '}';
    }
}
