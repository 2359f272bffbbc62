/*
 * Reply of type GET_PARAM_COM_PANNEAU_ACK reporting the panel link settings in the same four-byte
 * order that Trame0x90 encodes: communication type, install number, channel number, modem version.
 * decodeDatas maps the two enum bytes through getByCode and keeps the two numbers as signed bytes.
 * All four values are exposed through getters, and encodeDatas yields no payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;

public class Trame0x92 extends Trame {
    private EnumBoardCommunicationType typeCommunication;
    private int numberInstall;
    private int numberChanel;
    private EnumBoardModemHFVersion versionModemBoard;

    public Trame0x92() {
        super(EnumTrame.GET_PARAM_COM_PANNEAU_ACK);
    }

    public Trame0x92(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Needs at least 4 bytes. The enum fields stay null until this runs, for example after the
        // no-argument constructor.
        this.typeCommunication = EnumBoardCommunicationType.getByCode(rawData[0]);
        this.numberInstall = rawData[1];
        this.numberChanel = rawData[2];
        this.versionModemBoard = EnumBoardModemHFVersion.getByCode(rawData[3]);
    }

    public EnumBoardCommunicationType getTypeCommunication() {
        return typeCommunication;
    }

    public int getNumberInstall() {
        return numberInstall;
    }

    public int getNumberChanel() {
        return numberChanel;
    }

    public EnumBoardModemHFVersion getVersionModemBoard() {
        return versionModemBoard;
    }

    @Override
    public String toString() {
        return "Trame0x92{" +
                "numberChanel=" + numberChanel +
                ", typeCommunication=" + typeCommunication +
                ", numberInstall=" + numberInstall +
                ", versionModemBoard=" + versionModemBoard +
                '}';
    }
}
