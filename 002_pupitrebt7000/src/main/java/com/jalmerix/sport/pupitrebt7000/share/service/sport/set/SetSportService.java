package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.dto.ChronoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.List;
import java.util.Map;

/**
 * SetSportService
 */
public interface SetSportService extends SportService {

    // Constante WatchName
    String WATCH_INTER_SET = "INTER-SET";
    /**
     * These strings name the break, set and technical timeout watches; a changed value must match
     * wherever the same watch name is expected.
     */
    String WATCH_INTER_GAME = "INTER-GAM";
    String WATCH_MAINTAINING_ALONE = "INTER-MAI";
    String WATCH_SET = "TPS-SET";
    String WATCH_TIMEOUT_TECH = "TM_TECH";

    /* ------------------------------------------------------------------------------- */
    /*                                         GRP_GAME                                */
    /* ------------------------------------------------------------------------------- */
    // liés aux parametres de déroulement du jeu, appliqué à tous les sports de type set
    // exemple avec le tennis l'ensemble des paramètres qui définissent comment se
    // déroule un match et le paramétrage associé

    /**
     * Primary key of the group game which saved the number of set (until) necessary for the victory
     */
    int SET_GRP_GAME = 101010000;
    /**
     * Unlike the per-sport keys, these are literal values. Each parameter is its group key plus an
     * offset, for example 101010001 = SET_GRP_GAME + 1.
     */
    int SET_PRM_GAME_SET_WIN_NUMBER = 101010001;

    /**
     * Primary key of the type of point won for the end of the set
     */
    int SET_PRM_GAME_SET_POINT = 101010002;

    /**
     * Primary key of the gap point number necessary to win the set
     */
    int SET_PRM_GAME_GAP_POINT = 101010003;

    /**
     * Primary key of the singles or doubles mode
     */
    int SET_PRM_GAME_SINGLES_DOUBLES = 101010004;

    /**
     * Primary key of the number of point necessary to get event for set
     */
    int SET_PRM_GAME_CONTINUES_POINT = 101010005;
    /* ------------------------------------------------------------------------------- */
    /*                                         GRP_DISPLAY                             */
    /* ------------------------------------------------------------------------------- */
    // liés aux(x) paramètres d'affichage  (afficheurs audio,open23, tableau vidéo, ...)
    int SET_GRP_DISPLAY = 101020000;
    //nb break set fini
    int SET_PRM_DISPLAY_BREAK_SETS = 101020001;
    /**
     * Offset 2 of the display group is not assigned here; duration takes + 3 and video challenge +
     * 4.
     */
    int SET_PRM_DISPLAY_DURATION_GAME_SET = 101020003;
    int SET_PRM_DISPLAY_CHALLENGE_VIDEO = 101020004;


    /* ---------------------------------------------- */
    /*            Groupe GRP_ACTION                   */
    /* ---------------------------------------------- */
    // liés aux paramètres d'actions (quasi consigne) ex: fin de match/set, fin de mi-temps etc...
    int SET_GRP_ACTION = 101030000;
    // action on watch set
    int SET_PRM_ACTION_MATCH_SET_WIN = 101030001;
    // Avant jeu
    int SET_PRM_ACTION_BEFORE_GAME = 101030004;
    //switch team ?
    int SET_PRM_ACTION_SWITCH_TEAM = 101030005;

    /* ---------------------------------------------- */
    /*            Groupe GRP_ACTIVATION_CHRONO        */
    /* ---------------------------------------------- */
    // qui regroupent les paramètres d'activation ou non de certains type de chrono
    int SET_GRP_ACTIVATION_CHRONO = 101100000;
    // launch a watch in auto
    int SET_PRM_LAUNCH_WATCH_AUTO = 101100001;

    /* ---------------------------- */
    /*         Method               */
    /* ---------------------------- */

    void setWinGameOrSet(EnumTypeTeam team, boolean isMatchPoint);

    void updateTeamWithService(EnumTypeTeam team, boolean withService);

    Map<EnumTypeTeam, String> getPointsLastGame();

    List<SetGame> getListSetGame();

    /**
     * Returns the list of set games rather than void, so the caller gets the sets as they stand
     * after the removal.
     */
    List<SetGame> removeSet(int indexOfSet);

    void setCategory(String category);

    /**
     * The boolean result reports whether the given list was accepted and applied.
     */
    boolean validAndUpdateListSetGame(List<SetGame> listSetGame);

    boolean updateChronoMaster(Long value);

    /**
     * stop and value travel together, so a single call both switches the pause and carries its
     * time.
     */
    boolean updateChronoPause(boolean stop, Long value);

    /**
     * The two flags are independent: start chooses start or stop, and isInterSet picks the break
     * watch, the same flag getChronoDTOWatchBreak takes.
     */
    void setStartOrStopWatchBreak(boolean start, boolean isInterSet);

    ChronoDTO getChronoDTOWatchBreak(boolean isInterSet);

    void sendMeAllEventSetSport();

    void removeLastSetForTeam();

    /**
     * Two players per team and set, so doubles can name both; player2 goes with player1 for the
     * same team and setNumber.
     */
    void setPlayerInGame(EnumTypeTeam team, int setNumber, PlayerDTO player1, PlayerDTO player2);
}
