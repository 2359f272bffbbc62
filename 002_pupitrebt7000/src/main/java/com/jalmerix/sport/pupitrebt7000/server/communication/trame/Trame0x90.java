/*
 * Outgoing frame of type SET_PARAM_COM_PANNEAU carrying the panel link settings: communication
 * type, install number, channel number and HF modem version. The constructor seeds defaults and
 * the setters override them. encodeDatas writes the four values as bytes, the two enums through
 * their ids. Its decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;

public class Trame0x90 extends Trame {
    // COMMANDE: 0x90
    // TYPE: emission
    // LONGUEUR: 4
    private EnumBoardCommunicationType typeCommunication;
    private int numberInstall;
    private int numberChanel;
    private EnumBoardModemHFVersion versionModemBoard;

    public Trame0x90() {
        super(EnumTrame.SET_PARAM_COM_PANNEAU);
        // These defaults let encodeDatas run before any setter is called. A null enum passed to a
        // setter would make getId() throw a NullPointerException during encoding.
        this.typeCommunication = EnumBoardCommunicationType.WITHOUT;
        this.numberInstall = 0;
        this.numberChanel = 0;
        this.versionModemBoard = EnumBoardModemHFVersion.MODEM_HF_V2;
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[4];
        // Byte order is communication type, install number, channel number, modem version. Each
        // value is cut to its low 8 bits, so an install number of 256 is sent as 0.
        ret[0] = (byte)typeCommunication.getId();
        ret[1] = (byte)numberInstall;
        ret[2] = (byte)numberChanel;
        ret[3] = (byte)versionModemBoard.getId();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setTypeCommunication(EnumBoardCommunicationType typeCommunication) {
        this.typeCommunication = typeCommunication;
    }

    public void setNumberInstall(int numberInstall) {
        this.numberInstall = numberInstall;
    }

    public void setNumberChanel(int numberChanel) {
        this.numberChanel = numberChanel;
    }

    public void setVersionModemBoard(EnumBoardModemHFVersion versionModemBoard) {
        this.versionModemBoard = versionModemBoard;
    }

    @Override
    public String toString() {
        return "Trame0x90{" +
                "numberChanel=" + numberChanel +
                ", typeCommunication=" + typeCommunication +
                ", numberInstall=" + numberInstall +
                ", versionModemBoard=" + versionModemBoard +
                '}';
    }
}
