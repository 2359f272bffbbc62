/*
 * Read-only set of hardware-side board settings: communication type, installation and channel
 * numbers, modem version, board type, plot, and an Integer-to-Boolean map of boards in use. That
 * map has the same shape as boardUsed in ConfigCommunicationDTO. There are only getters, so the
 * constructor fixes every value.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

import java.util.Map;

public class HardBoardConfigurationDTO extends DTO {

    private EnumBoardCommunicationType typeCommunication;
    private int numberInstall;
    private int numberChanel;
    private EnumBoardModemHFVersion versionModemBoard;
    private Map<Integer,Boolean> boardUseInHard;
    private EnumBoardTypeBoard board;
    private EnumBoardNumberPlot plot;

    /**
     * The channel number comes before the installation number, the reverse of the field order and
     * of toString. Both are ints, so swapping them compiles silently. The map is kept as the
     * passed reference.
     */
    public HardBoardConfigurationDTO (int numberChanel, int numberInstall, EnumBoardCommunicationType typeCommunication, EnumBoardModemHFVersion versionModemBoard, EnumBoardTypeBoard board, EnumBoardNumberPlot plot, Map<Integer,Boolean> boardUseInHard){
        this.numberChanel = numberChanel;
        this.numberInstall = numberInstall;
        this.typeCommunication = typeCommunication;
        this.versionModemBoard = versionModemBoard;
        this.boardUseInHard = boardUseInHard;
        this.board = board;
        this.plot = plot;

    }

    public int getNumberChanel() {
        return numberChanel;
    }

    public int getNumberInstall() {
        return numberInstall;
    }

    public EnumBoardCommunicationType getTypeCommunication() {
        return typeCommunication;
    }

    public EnumBoardModemHFVersion getVersionModemBoard() {
        return versionModemBoard;
    }

    public Map<Integer, Boolean> getBoardUseInHard() {
        return boardUseInHard;
    }

    public EnumBoardTypeBoard getBoard() {
        return board;
    }

    public EnumBoardNumberPlot getPlot() {
        return plot;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, so the installation number appears before the
        // channel number, even though the constructor takes the channel number first.
        return "HardBoardConfigurationDTO{" +
                "typeCommunication=" + typeCommunication +
                ", numberInstall=" + numberInstall +
                ", numberChanel=" + numberChanel +
                ", versionModemBoard=" + versionModemBoard +
                ", boardUseInHard=" + boardUseInHard +
                ", board=" + board +
                ", plot=" + plot +
                '}';
    }
}
