/*
 * Reply of type GET_TYPE_PANNEAU_ACK reporting which of six boards are in use, the board type and
 * the number of plots. decodeDatas rebuilds the usage list from the low six bits of byte 0, the
 * same bit layout Trame0x93 encodes. It then maps byte 1 through EnumBoardTypeBoard.getByCode and
 * byte 2 through EnumBoardNumberPlot.getEnumNumberPlot. The results are exposed through getters,
 * and encodeDatas yields no payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

import java.util.ArrayList;

public class Trame0x95 extends Trame {
    private ArrayList<Boolean> listBoardUsed;
    private EnumBoardTypeBoard typeBoard;
    private EnumBoardNumberPlot numberPlots;

    public Trame0x95() {
        super(EnumTrame.GET_TYPE_PANNEAU_ACK);
    }

    public Trame0x95(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        this.listBoardUsed = new ArrayList<>();
        // Needs at least 3 bytes. Index 0 is board 1, so 0x21 gives true for boards 1 and 6 only;
        // bits 6 and 7 are ignored.
        this.listBoardUsed.add( (rawData[0] & 0x01) == 1 );
        this.listBoardUsed.add( (rawData[0] & 0x02) == 2 );
        this.listBoardUsed.add( (rawData[0] & 0x04) == 4 );
        this.listBoardUsed.add( (rawData[0] & 0x08) == 8 );
        this.listBoardUsed.add( (rawData[0] & 0x10) == 16 );
        this.listBoardUsed.add( (rawData[0] & 0x20) == 32 );
        this.typeBoard = EnumBoardTypeBoard.getByCode(rawData[1]);
        this.numberPlots = EnumBoardNumberPlot.getEnumNumberPlot(rawData[2]);
    }

    public ArrayList<Boolean> getListBoardUsed(){
        return listBoardUsed;
    }

    public EnumBoardTypeBoard getTypeBoard() {
        return typeBoard;
    }

    public EnumBoardNumberPlot getNumberPlots() {
        return numberPlots;
    }

    @Override
    public String toString() {
        return "Trame0x95{" +
                "listBoardUsed=" + listBoardUsed +
                ", typeBoard=" + typeBoard +
                ", numberPlots=" + numberPlots +
                '}';
    }
}
