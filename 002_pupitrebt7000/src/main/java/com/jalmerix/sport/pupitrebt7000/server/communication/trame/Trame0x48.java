/*
 * Encodes one team's state for a SET_DATA_EQUIPE frame as nine bytes: the team id, three score
 * characters, faults, penalties, timeout count, timeout in progress and a bonus bit field.
 * plotFault affects two places: it replaces the fault count with FULL_CAR and sets bit 2 of the
 * last byte. setEquipe must be called before encoding, because equipe has no default.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x48 extends Trame {

    /**
     * Byte sent in place of the fault count when the fault plot is reached.
     * */
    public static byte FULL_CAR = ((byte) 0xDB) ;

    private EnumTypeTeam equipe;

    /**
     * Starts as three spaces, so the three charAt reads in encodeDatas succeed even without a
     * setScore call.
     */
    private String score = "   ";

    private int fautes;

    private int penalites;

    private int nbTempsMorts;

    private int tempsMortsenCours;

    private boolean bonus1;

    private boolean bonus2;

    private boolean plotFault;

    public Trame0x48() {
        super(EnumTrame.SET_DATA_EQUIPE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[9];
        // Throws NullPointerException if setEquipe was never called.
        ret[0] = this.equipe.id;
        // Each character is narrowed to one byte, so only characters below 256 keep their value;
        // any score characters after the third are not sent.
        ret[1] = (byte) this.score.charAt(0);
        ret[2] = (byte) this.score.charAt(1);
        ret[3] = (byte) this.score.charAt(2);

        // Fault plot reached: send the full character instead of the fault count
        if (plotFault) {
            ret[4] = FULL_CAR;
        } else {
            // Any negative count is sent as 0xFF: -5 and -1 give the same byte. Counts above 255
            // keep only their low 8 bits.
            if (this.fautes < 0) {
                ret[4] = (byte) -1;
            } else {
                ret[4] = (byte) this.fautes;
            }
        }
        if (this.penalites < 0) {
            ret[5] = (byte) -1;
        } else {
            ret[5] = (byte) this.penalites;
        }
        // Unlike faults and penalties, negative values get no special case here; the cast alone
        // decides the byte.
        ret[6] = (byte) this.nbTempsMorts;
        ret[7] = (byte) this.tempsMortsenCours;

        // Bit 0 holds bonus1, bit 1 holds bonus2 and bit 2 holds plotFault. For example, bonus1
        // together with plotFault gives 0b0101, which is 5.
        byte bonus = 0;

        if (this.bonus1) {
            bonus = (byte) (bonus | 0b0001);
        }
        if (this.bonus2) {
            bonus = (byte) (bonus | 0b0010);
        }
        if (plotFault) {
            bonus = (byte) (bonus | 0b0100);
        }

        ret[8] = bonus;
        return ret;

    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setEquipe(EnumTypeTeam equipe) {
        this.equipe = equipe;
    }

    public void setScore(String score) {
        // Pads on the left to width three, so "7" becomes "  7". A longer string stays whole, but
        // only its first three characters are encoded.
        this.score = String.format("%3s", score);
    }

    public void setFautes(int fautes) {
        this.fautes = fautes;
    }

    public void setPenalites(int penalites) {
        this.penalites = penalites;
    }

    public void setTempsMortsenCours(int tempsMortsenCours) {
        this.tempsMortsenCours = tempsMortsenCours;
    }

    public void setNbTempsMorts(int nbTempsMorts) {
        this.nbTempsMorts = nbTempsMorts;
    }

    public void setBonus1(boolean bonus1) {
        this.bonus1 = bonus1;
    }

    public void setBonus2(boolean bonus2) {
        this.bonus2 = bonus2;
    }

    public void setPlotFault(boolean plotFault) {
        this.plotFault = plotFault;
    }

    @Override
    public String toString() {
        return "Trame0x48{"
                + "equipe=" + equipe
                + ", score='" + score + '\''
                + ", fautes=" + fautes
                + ", penalites=" + penalites
                + ", nbTempsMorts=" + nbTempsMorts
                + ", tempsMortsenCours=" + tempsMortsenCours
                + ", bonus1=" + bonus1
                + ", bonus2=" + bonus2
                + ", plotFault=" + plotFault
                + '}';
    }

}
