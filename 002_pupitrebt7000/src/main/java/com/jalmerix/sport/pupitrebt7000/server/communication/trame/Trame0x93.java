/*
 * Outgoing frame of type SET_TYPE_PANNEAU describing which of six boards are in use, the board
 * type and the number of plots. encodeDatas builds a four-byte payload: a used-board bitmask, the
 * type id, the plot id and the penalty-line count taken from the board type. All three setters
 * must be called before encoding; its decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

import java.util.Map;

public class Trame0x93 extends Trame {
    private Map<Integer, Boolean> boardUsed;
    private EnumBoardTypeBoard typeBoard;
    private EnumBoardNumberPlot numberPlots;

    public Trame0x93() {
        super(EnumTrame.SET_TYPE_PANNEAU);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[4];
        // Map keys 1..6 become bits 0..5, so boards 1 and 3 used gives 1 + 4 = 5. Every key must
        // be present, because a missing key unboxes null and throws.
        ret[0] = (byte)( (boardUsed.get(1)? 1:0) + (boardUsed.get(2)? 2:0) + (boardUsed.get(3)? 4:0) +
                (boardUsed.get(4) ? 8:0) + (boardUsed.get(5) ? 16:0) + (boardUsed.get(6) ? 32:0));
        ret[1] = (byte)typeBoard.getId();
        ret[2] = (byte)numberPlots.getId();
        ret[3] = (byte)typeBoard.getPenaltyLineByTeam();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setBoardUsed(Map<Integer, Boolean> boardUsed) {
        this.boardUsed = boardUsed;
    }

    public void setTypeBoard(EnumBoardTypeBoard typeBoard) {
        this.typeBoard = typeBoard;
    }

    public void setNumberPlots(EnumBoardNumberPlot numberPlots) {
        this.numberPlots = numberPlots;
    }

    @Override
    public String toString() {
        return "Trame0x93{" +
                "boardUsed=" + boardUsed +
                ", typeBoard=" + typeBoard +
                ", numberPlots=" + numberPlots +
                ", penaltyLineByTeam=" + typeBoard.getPenaltyLineByTeam() +
                '}';
    }
}
