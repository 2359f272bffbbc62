/*
 * Event snapshot of the boards: a map of configured flags, a map of integer states, an integer
 * lowCom and a flag for the first board. The constructor stores all four and tags the event
 * BOARD_EVENT. In toString the state map gets custom formatting, while the configured map uses the
 * map's own text.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.Map;

public class BoardEvent extends Event {

    /*CARTE*/
    public static final int MINIMAL_RESPONSIVE=80;
    private Map<Integer, Boolean> boardConfigured;
    private Map<Integer, Integer> boardState;
    private int lowCom;
    private boolean fisrtBoardConnectedAndResponsive;


    public BoardEvent( Map<Integer, Boolean> boardConfigured, Map<Integer, Integer> boardState, int lowCom,boolean fisrtBoardConnectedAndResponsive){

        // Both maps are kept by reference, so later changes made through the caller's maps are
        // seen by readers of this event.
        this.boardConfigured = boardConfigured;
        this.boardState = boardState;
        this.lowCom = lowCom;
        this.fisrtBoardConnectedAndResponsive =fisrtBoardConnectedAndResponsive;
        this.enumEvent=EnumEvent.BOARD_EVENT;
    }



    public Map<Integer, Boolean> getBoardConfigured() {
        return boardConfigured;
    }

    public Map<Integer, Integer> getBoardState() {
        return boardState;
    }

    public int getLowCom() {
        return lowCom;
    }

    public boolean isFisrtBoardConnectedAndResponsive() {
        return fisrtBoardConnectedAndResponsive;
    }


    @Override
    public String toString() {
        String str="";
        // Builds key>value pairs each followed by three spaces, in the map's iteration order; for
        // example {1=5, 2=0} gives "1>5   2>0   ". boardState must not be null here, or the loop
        // throws NullPointerException.
        for (Map.Entry<Integer, Integer> board:boardState.entrySet()) {
            str=str.concat(board.getKey()+">"+board.getValue()+"   ");
        }
        return "BoardEvent{" +
                "boardConfigured=" + boardConfigured +
                ", boardState=" + str +
                ", lowCom=" + lowCom +
                ", fisrtBoardConnectedAndResponsive=" + fisrtBoardConnectedAndResponsive +
                '}';
    }
}
