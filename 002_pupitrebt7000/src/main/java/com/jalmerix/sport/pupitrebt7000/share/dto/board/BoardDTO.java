/*
 * Holds the status of one board, built with only its number and then filled in field by field
 * through setters. Only connected can be read back. State, type and plotNumber have setters but
 * show up only in toString.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

/**
 * Etat d'un panneau, tel que lu sur le matériel (trames 0x8B et 0x95).
 */
public class BoardDTO extends DTO {

    /**
     * Numéro du panneau, à partir de 1.
     */
    private int id;
    private boolean connected;
    /**
     * Etat de communication brut du panneau.
     */
    private int state;
    private EnumBoardTypeBoard type;
    private EnumBoardNumberPlot plotNumber;

    /**
     * Until the setters run, connected is false, state is 0, and type and plotNumber are null, so
     * toString on a fresh board prints these defaults.
     */
    public BoardDTO(int id) {
        this.id = id;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(EnumBoardTypeBoard type) {
        this.type = type;
    }

    public void setPlotNumber(EnumBoardNumberPlot plotNumber) {
        this.plotNumber = plotNumber;
    }

    @Override
    public String toString() {
        return "BoardDTO{" +
                "id=" + id +
                ", connected=" + connected +
                ", state=" + state +
                ", type=" + type +
                ", plotNumber=" + plotNumber +
                '}';
    }
}
