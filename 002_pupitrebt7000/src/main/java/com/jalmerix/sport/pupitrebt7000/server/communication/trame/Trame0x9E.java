/*
 * Decodes the console configuration reply and keeps only the communication type it supports. That
 * type is read from the first payload byte through EnumBoardCommunicationType.getByCode and is
 * exposed by a getter.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;

public class Trame0x9E extends Trame {
    private EnumBoardCommunicationType communicationTypeSupported;


    public Trame0x9E() {
        super(EnumTrame.GET_CONFIG_PUPITRE_ACK);
    }

    public Trame0x9E(byte[] rawData) {
        super(rawData);
    }


    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
     // The payload needs at least one byte, because an empty array throws
     // ArrayIndexOutOfBoundsException here. Any bytes after the first are ignored.
     communicationTypeSupported=EnumBoardCommunicationType.getByCode(rawData[0]);
    }

    public EnumBoardCommunicationType getCommunicationTypeSupported() {
        return communicationTypeSupported;
    }

    @Override
    public String toString() {
        return "Trame0x9E{" +
                "communicationTypeSupported=" + communicationTypeSupported +
                '}';
    }



}
