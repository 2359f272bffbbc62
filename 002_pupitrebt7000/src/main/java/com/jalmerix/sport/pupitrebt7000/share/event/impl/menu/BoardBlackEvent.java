/*
 * Event with one final flag saying whether the boards are black, tagged BOARDS_BLACK_EVENT in the
 * constructor.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BoardBlackEvent extends Event {

    private final boolean boardsAreBlack;

    public BoardBlackEvent(boolean boardsAreBlack){
        this.enumEvent=EnumEvent.BOARDS_BLACK_EVENT;
        this.boardsAreBlack = boardsAreBlack;
    }

    public boolean isBoardsAreBlack() {
        return boardsAreBlack;
    }

    @Override
    public String toString() {
        // Unlike the sibling events, this output includes enumEvent, with each field placed after
        // a newline.
        return "BoardBlackEvent{" +
                "\nboardsAreBlack=" + boardsAreBlack +
                "\nenumEvent=" + enumEvent +
                '}';
    }
}
