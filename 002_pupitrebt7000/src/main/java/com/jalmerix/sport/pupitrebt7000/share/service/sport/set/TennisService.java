package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;

/**
 * TennisService
 */
public interface TennisService extends SetSportService {

    /* ----------------------------------------------- */
    /*                    GRP_GAME                     */
    /* ----------------------------------------------- */
    int TENNIS_GRP = EnumSport.TENNIS.getId() * 1000000;
    /**
     * The game group is sport base + 10000, and its parameters run from + 1 to + 5, so a new game
     * parameter would take + 6.
     */
    int TENNIS_GRP_GAME = TENNIS_GRP + 10000;
    int TENNIS_PRM_GAME_GAME_OF_SET_BY_SET = TENNIS_GRP_GAME + 1;
    int TENNIS_PRM_GAME_TIE_BREAK = TENNIS_GRP_GAME + 2;
    //avantage
    int TENNIS_PRM_GAME_ADVANTAGE = TENNIS_GRP_GAME + 3;
    //tie break dernier set
    int TENNIS_PRM_GAME_SUPER_TIE_BREAK = TENNIS_GRP_GAME + 4;
    int TENNIS_PRM_GAME_GAME_WITHOUT_POINT = TENNIS_GRP_GAME + 5;

    /* ----------------------------------------------- */
    /*         GRP_VARIOUS                             */
    /* ----------------------------------------------- */

    /**
     * Primary key of the group Various
     */
    int TENNIS_GRP_VARIOUS = TENNIS_GRP + 30000;

    /**
     * Primary key of the number of point necessary in tie break for the service switch
     */
    int TENNIS_PRM_VARIOUS_BREAK_SETS = TENNIS_GRP_VARIOUS + 1;

    /* ------------------------------------------------------------------------------- */
    /*                       Groupe GRP_ACTION                                         */
    /* ------------------------------------------------------------------------------- */
    int TENNIS_GRP_ACTION = TENNIS_GRP + 50000;
    /**
     * Action keys sit 50000 above the base, the same offset badminton and table tennis use for
     * their watch table parameter.
     */
    int TENNIS_PRM_ACTION_WATCH_TABLE = TENNIS_GRP_ACTION + 1;

    /* ---------------------------- */
    /*         Method               */
    /* ---------------------------- */

    GameOfSetGame getGameOfSetGame();

    /**
     * The boolean result reports whether the given game state was accepted.
     */
    boolean validAndUpdateGameOfSetGame(GameOfSetGame gameOfSetGame);

    /**
     * Return the tie break points if a tie break is in progress
     */
    Integer getTieBreakIfIsTieBreak();
}
