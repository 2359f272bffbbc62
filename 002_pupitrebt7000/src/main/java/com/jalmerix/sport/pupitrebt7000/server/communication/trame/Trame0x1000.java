/*
 * Sends the enter-configuration command for the panel with a three-byte payload: communication
 * type id, HF band id, then a bitmask of installation numbers. The communication type and the
 * installation list must be set before createContent, because encodeDatas reads both. The HF band
 * defaults to INDOOR. Nothing is decoded from incoming bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

import java.util.List;

public class Trame0x1000 extends Trame {

    private EnumBoardCommunicationType enumBoardCommunicationType;
    private EnumRangeHF enumRangeHF = EnumRangeHF.INDOOR;
    private List<Integer> installsNumber;

    public Trame0x1000() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_ENTER);
    }


    @Override
    protected byte[] encodeDatas() {
        // Both ids are cast to byte, so only their low eight bits are sent.
        byte[] ret = new byte[3];
        // Type de communication
        ret[0] = (byte) (enumBoardCommunicationType.getId());
        // Bande HF
        ret[1] = (byte) (enumRangeHF.getId());
        // Numero d'installations
        ret[2] = getByteDependOnList();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }


    /**
     * Construit un masque de bits des numéros d'installation (1 à 6) : bit n-1 pour l'installation n
     *
     * @return the result
     */
    private byte getByteDependOnList() {
        byte result = 0;
        for (int num : installsNumber) {
            if (num >= 1 && num <= 6) {
                // Example: installations [1, 3, 6] set bits 0, 2 and 5, giving 1 + 4 + 32 = 37
                // (0x25). Numbers outside 1 to 6 are skipped, and a repeated number sets the same
                // bit again, so it has no effect.
                result |= (1 << (num - 1));
            }
        }
        return result;
    }

    public EnumRangeHF getEnumRangeHF() {
        return enumRangeHF;
    }

    public void setEnumRangeHF(EnumRangeHF enumRangeHF) {
        this.enumRangeHF = enumRangeHF;
    }

    public List<Integer> getInstallsNumber() {
        return installsNumber;
    }

    public void setInstallsNumber(List<Integer> installsNumber) {
        this.installsNumber = installsNumber;
    }

    public EnumBoardCommunicationType getEnumBoardCommunicationType() {
        return enumBoardCommunicationType;
    }

    public void setEnumBoardCommunicationType(EnumBoardCommunicationType enumBoardCommunicationType) {
        this.enumBoardCommunicationType = enumBoardCommunicationType;
    }

    @Override
    public String toString() {
        return "{" + "\"Trame0x1000\":" + "{" + "        \"enumBoardCommunicationType\":\"" + enumBoardCommunicationType + "\"," + "         \"enumRangeHF\":\"" + enumRangeHF + "\"," + "         \"installsNumber\":" + installsNumber + "}" + "}";
    }
}
