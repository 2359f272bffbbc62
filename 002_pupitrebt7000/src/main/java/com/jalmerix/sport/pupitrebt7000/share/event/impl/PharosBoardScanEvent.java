/*
 * Carries a list of PharosBoardInfoSummaryDTO under PHAROS_BOARD_SCANNER_EVENT. The list reference
 * is kept and returned as is, so the getter exposes the caller's own list and changes to it show
 * through.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoSummaryDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class PharosBoardScanEvent extends Event {

    private List<PharosBoardInfoSummaryDTO> boardList;

    public PharosBoardScanEvent(List<PharosBoardInfoSummaryDTO> boardList) {
        this.boardList = boardList;
        enumEvent = EnumEvent.PHAROS_BOARD_SCANNER_EVENT;
    }

    public List<PharosBoardInfoSummaryDTO> getBoardList() {
        return boardList;
    }

    @Override
    public String toString() {
        // The list appears through List.toString, as [a, b], with each element printed by the
        // DTO's own toString.
        return "{\"PharosBoardScanEvent\":{" +
                "        \"boardList\":" + boardList +
                "}}";
    }
}
