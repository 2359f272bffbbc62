/*
 * Pairs a map of BoardDTO keyed by Integer with a count of connected boards. The count is stored
 * as given rather than taken from the map's size, so the two can differ.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

import java.util.Map;

public class BoardsDTO extends DTO {


    private Map<Integer,BoardDTO> board;
    private int numberOfBoardConnected;

    public BoardsDTO (int numberOfBoardConnected, Map<Integer,BoardDTO> board){
        this.board = board;
        this.numberOfBoardConnected = numberOfBoardConnected;
    }

    public Map<Integer, BoardDTO> getBoard() {
        return board;
    }

    public int getNumberOfBoardConnected() {
        return numberOfBoardConnected;
    }
}
