/*
 * Builds an outgoing CONFIG_POSSESSION frame of six bytes from values set one by one: two
 * durations in seconds, two chrono ids, then two flags written as 1 or 0. The ids are sent in the
 * reverse of their field order, possession chrono before master chrono. Incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x63 extends Trame {

    private int possessionDurationInSecond;
    private int attackDurationInSecond;

    private int idChronoMaster;
    private int idChronoPossession;

    private boolean isMantainPossession;
    /**
     * Defaults to true, so byte 5 is 1 unless setCanStartOnMasterStop(false) is called, whereas
     * the maintain flag defaults to false and sends 0.
     */
    private boolean canStartOnMasterStop = true;

    public Trame0x63() {
        super(EnumTrame.CONFIG_POSSESSION);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[6];
        // Each int keeps only its low 8 bits: 30 stays 30, 200 is stored as -56 with the same
        // bits, and 300 wraps to 44.
        ret[0] = (byte) possessionDurationInSecond;
        ret[1] = (byte) attackDurationInSecond;
        ret[2] = (byte) idChronoPossession;
        ret[3] = (byte) idChronoMaster;
        ret[4] = (byte) (isMantainPossession ? 1 : 0);
        ret[5] = (byte) (canStartOnMasterStop ? 1 : 0);

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Trame0x63{" +
                "possessionDurationInSecond=" + possessionDurationInSecond +
                ", attackDurationInSecond=" + attackDurationInSecond +
                ", idChronoMaster=" + idChronoMaster +
                ", idChronoPossession=" + idChronoPossession +
                ", isMantainPossession=" + isMantainPossession +
                ", canStartOnMasterStop=" + canStartOnMasterStop +
                '}';
    }

    public void setMantainPossession(boolean mantainPossession) {
        isMantainPossession = mantainPossession;
    }

    public void setAttackDurationInSecond(int attackDurationInSecond) {
        this.attackDurationInSecond = attackDurationInSecond;
    }

    public void setIdChronoMaster(int idChronoMaster) {
        this.idChronoMaster = idChronoMaster;
    }

    public void setIdChronoPossession(int idChronoPossession) {
        this.idChronoPossession = idChronoPossession;
    }

    public void setPossessionDurationInSecond(int possessionDurationInSecond) {
        this.possessionDurationInSecond = possessionDurationInSecond;
    }

    public void setCanStartOnMasterStop(boolean canStartOnMasterStop) {
        this.canStartOnMasterStop = canStartOnMasterStop;
    }
}
