/*
 * Builds the seven-byte payload of a SET_INIT_MATCH frame from values the caller stores through
 * the setters. encodeDatas writes these values in a fixed order, and decodeDatas leaves the object
 * unchanged, so nothing is read back. setPlot must be called before encoding, because plot has no
 * default and its id is read directly. Both display fields start as AFF_AUCUN_AFFICHAGE, so they
 * are optional.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;

/**
 * Data of Trame configuration of caboard.
 */
public class Trame0x44 extends Trame {

    private byte nbDecimal;

    private byte indicator;

    private EnumBoardNumberPlot plot;

    private boolean managePlotStop;

    /**
     * Defaults to AFF_AUCUN_AFFICHAGE, so encoding works even if setTeamPenaltiesDisplay is never
     * called; the same holds for teamFaultsDisplay below.
     */
    private EnumDisplay teamPenaltiesDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;

    private EnumDisplay teamFaultsDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;

    private boolean managePlotStopOnPossession;

    public Trame0x44() {
        super(EnumTrame.SET_INIT_MATCH);
    }

    @Override
    protected byte[] encodeDatas() {
        // Byte order on the wire: decimals, indicator, plot id, stop flag, penalties display id,
        // faults display id, possession-stop flag.
        byte[] ret = new byte[7];
        ret[0] = nbDecimal;
        ret[1] = indicator;
        // If setPlot was never called, plot is null and this line throws NullPointerException; a
        // plot id above 255 keeps only its low 8 bits.
        ret[2] = (byte) this.plot.getId();
        // Each boolean is sent as 1 for true and 0 for false, here and in byte 6.
        ret[3] = (byte) (this.managePlotStop ? 1 : 0);
        ret[4] = this.teamPenaltiesDisplay.getId();
        ret[5] = this.teamFaultsDisplay.getId();
        ret[6] = (byte) (this.managePlotStopOnPossession ? 1 : 0);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setNbDecimal(byte nbDecimal) {
        this.nbDecimal = nbDecimal;
    }

    public void setIndicator(byte indicator) {
        this.indicator = indicator;
    }

    public void setPlot(EnumBoardNumberPlot plot) {
        this.plot = plot;
    }

    public void setManagePlotStop(boolean managePlotStop) {
        this.managePlotStop = managePlotStop;
    }

    public void setManagePlotStopOnPossession(boolean managePlotStopOnPossession) {
        this.managePlotStopOnPossession = managePlotStopOnPossession;
    }

    public void setTeamPenaltiesDisplay(EnumDisplay teamPenaltiesDisplay) {
        this.teamPenaltiesDisplay = teamPenaltiesDisplay;
    }

    public void setTeamFaultsDisplay(EnumDisplay teamFaultsDisplay) {
        this.teamFaultsDisplay = teamFaultsDisplay;
    }

    @Override
    public String toString() {
        return "Trame0x44{"
                + "nbDecimal=" + nbDecimal
                + ", indicator=" + indicator
                + ", plot=" + plot
                + ", managePlotStop=" + managePlotStop
                + ", teamPenaltiesDisplay=" + teamPenaltiesDisplay
                + ", teamFaultsDisplay=" + teamFaultsDisplay
                + ", managePlotStopOnPossession=" + managePlotStopOnPossession
                + '}';
    }
}
