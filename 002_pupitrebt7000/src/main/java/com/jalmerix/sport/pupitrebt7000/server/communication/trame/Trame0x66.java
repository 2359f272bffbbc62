/*
 * Decodes a CONNECT_PUPITRE_EXT frame with the same three-byte layout as PUPITRE_EXT_ACK, except
 * that the third value is exposed as exportCommand. Each byte goes through
 * EnumPupitrePlugin.getByCode, and encodeDatas yields null because the frame is only read.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;

public class Trame0x66 extends Trame {

    private EnumPupitrePlugin possession;
    private EnumPupitrePlugin shf;
    private EnumPupitrePlugin exportCommand;

    public Trame0x66() {
        super(EnumTrame.CONNECT_PUPITRE_EXT);
    }

    public Trame0x66(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Byte 0 is possession, byte 1 is shf and byte 2 is exportCommand; shorter input throws
        // ArrayIndexOutOfBoundsException before the later fields are set.
        possession = EnumPupitrePlugin.getByCode(rawData[0]);
        shf = EnumPupitrePlugin.getByCode(rawData[1]);
        exportCommand = EnumPupitrePlugin.getByCode(rawData[2]);
    }

    public EnumPupitrePlugin getPossession() {
        return possession;
    }

    public EnumPupitrePlugin getShf() {
        return shf;
    }

    public EnumPupitrePlugin getExportCommand() {
        return exportCommand;
    }

    @Override
    public String toString() {
        return "Trame0x66{" +
                "possession=" + possession +
                ", shf=" + shf +
                ", exportCommand=" + exportCommand +
                '}';
    }
}
