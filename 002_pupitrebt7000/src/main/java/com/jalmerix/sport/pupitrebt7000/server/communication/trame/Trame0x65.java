/*
 * Decodes a PUPITRE_EXT_ACK frame: each of the first three payload bytes is mapped through
 * EnumPupitrePlugin.getByCode to give the possession, shf and exportTM values that the getters
 * return. The frame is never encoded, so encodeDatas yields null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;

public class Trame0x65 extends Trame {

    private EnumPupitrePlugin possession;
    private EnumPupitrePlugin shf;
    private EnumPupitrePlugin exportTM;

    public Trame0x65() {
        super(EnumTrame.PUPITRE_EXT_ACK);
    }

    public Trame0x65(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The byte order is fixed as possession, shf, exportTM; fewer than three bytes throws
        // ArrayIndexOutOfBoundsException.
        possession = EnumPupitrePlugin.getByCode(rawData[0]);
        shf = EnumPupitrePlugin.getByCode(rawData[1]);
        exportTM = EnumPupitrePlugin.getByCode(rawData[2]);
    }

    public EnumPupitrePlugin getPossession() {
        return possession;
    }

    public EnumPupitrePlugin getShf() {
        return shf;
    }

    public EnumPupitrePlugin getExportTM() {
        return exportTM;
    }

    @Override
    public String toString() {
        return String.format("Trame0x65 [possession=%s, shf=%s, exportTM=%s]", possession, shf, exportTM);
    }
}
