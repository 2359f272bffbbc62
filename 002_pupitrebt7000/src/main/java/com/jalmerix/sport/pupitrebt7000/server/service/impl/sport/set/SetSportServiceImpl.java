/*
 * Scoring service for set-based sports. It keeps the session's list of SetGame objects. Each set
 * holds a list of GameOfSetGame entries that record who won each rally and which team and player
 * served. changePoint adds or removes points and calls endSet/winSet to close a set, open the next
 * one and decide the match through endOfMatch. The match, set and pause chronos are driven through
 * inherited chrono calls. The ids of pending chrono events are kept in fields and matched when the
 * hardware reports an event, and isWellTimeEndThenKill cancels any pending pause before most user
 * actions.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ChronoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.category.CategoryEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.GameTeamWinEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.PlayerInSetGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetListEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetTeamWithServiceEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerInSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.SetSportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared match state is not held in this object: sets, teams, serving team and chronos all live in
 * the session service reached through ServiceFacade.INSTANCE. Only the pending chrono event ids
 * and the manual-win flag are kept here. Subclasses must supply manageEndOfSet and
 * manageAddPointScore and may override the protected hooks such as isGameSimple,
 * getChronoBreakGame or changePlayerWithServiceEndOfSet.
 */
public abstract class SetSportServiceImpl extends SportServiceImpl implements SetSportService, InternalEventListener { 
	/**
	 * Becomes true when setWinGameOrSet ends the match by hand (winSet false).
	 * removeLastSetForTeam tests it first: it then only clears the declared winner, resets this
	 * flag and returns without touching any set or game.
	 */
	protected boolean manualTeamWin = false;

    /**
     * Number of the pending INTER-GAM end event; -1 means none. It is compared with incoming event
     * numbers in manageNotifEventReceived and tested in isWellTimeEndThenKill, and it goes back to
     * -1 once handled or removed.
     */
    int idEventInterGameTimeEnd = -1;
    /**
     * Number of the STOP-at-zero event added to the INTER-MAI countdown in winSet; -1 when nothing
     * is pending. Its value decides whether isWellTimeEndThenKill has to clean INTER-MAI up.
     */
    int idEventWellTimeEnd = -1;
    /**
     * Number of the STOP-at-zero event that createEventInterSet adds to the INTER-SET countdown;
     * -1 when none is pending.
     */
    private int idEventInterSetTimeEnd = -1;
    /**
     * Number of the ACTIVATE event that createEventInterSet places on INTER-SET at the point where
     * the maintaining time has elapsed; -1 when none is pending.
     */
    private int idEventInterSetMaintainEnd = -1;

    /**
     * Constructeur de la classe SetSportServiceImpl
     */
    protected SetSportServiceImpl() {
        // Adds two parameter ids to the inherited listParamNotUseOrNotDevelop list for every
        // set-sport service.
        listParamNotUseOrNotDevelop.add(101020003);
        listParamNotUseOrNotDevelop.add(101020004);

        // Parameter 101020001 is read as a Long throughout this class (it seeds the INTER-SET
        // countdown), so it is registered in the inherited list of long-valued parameters.
        listParamUsedLong.add(101020001);
        
        // Registering at construction lets eventReceived see TEAM_EVENT notifications and keep the
        // selected players in step with team changes.
        ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
    }

	/**
	 * Intentionally left empty here: set sports do nothing in this hook, whatever forChrono is.
	 */
	@Override
	protected void manageRescureGame(boolean forChrono) {
		
	}

    /**
     * permet d'avoir l'objet de la classe {@link  SetGame} avec le sets_order le plus √©lev√©
     * @param setsGame la liste des sets_jeu
     * @return le set_jeu
     */
    static SetGame getSetWithOrderMax(List<SetGame> setsGame) {
        // Linear scan that returns null for an empty list. The comparison is strict, so on equal
        // orders the first one in list order is kept; for orders 1, 3, 2 the set with order 3 is
        // returned.
        SetGame setGameWithOrderMax = null;
        for (SetGame setGameCurrent : setsGame) {
            if (setGameWithOrderMax == null || setGameCurrent.getOrderSet() > setGameWithOrderMax.getOrderSet()) {
                setGameWithOrderMax = setGameCurrent;
            }
        }
        return setGameWithOrderMax;
    }

    /**
     * permet d'avoir l'objet de la classe {@link  SetGame} qui précède le set avec le sets_order le plus élevé
     * @param setsGame la liste des sets_jeu
     * @return le set_jeu
     */
    static SetGame getLastSetGame(List<SetGame> setsGame) {
        // First pass finds the highest order; the second pass looks for order max-1. For orders 1,
        // 2, 3 it returns the set with order 2. With a single set of order 1 the target becomes 0,
        // so null comes back unless an order-0 set exists.
        int orderMax = 0;
        for (SetGame setGameCurrent : setsGame) {
            if (setGameCurrent.getOrderSet() > orderMax) {
                orderMax = setGameCurrent.getOrderSet();
            }
        }
        // A maximum of 0 (empty list or all orders at or below 0) is left at 0 instead of going to
        // -1.
        if(orderMax > 0) {
        	orderMax--;
        }
        SetGame lastSetGame = null;
        // Unlike getSetWithOrderMax, the last set in list order wins when several share the target
        // order.
        for (SetGame setGameCurrent : setsGame) {
            if (orderMax == setGameCurrent.getOrderSet()) {
            	lastSetGame = setGameCurrent;
            }
        }
        return lastSetGame;
    }

    /**
     * permet d'avoir l'objet de la classe {@link  GameOfSetGame} avec l'ordre le plus élevé
     * @param setGame le set_jeu pr√©sent dans la liste de set_jeu
     * @return le game_jeu
     */
    static GameOfSetGame getGameOfSetWithOrderMax(SetGame setGame) {
        // Returns null when setGame is null or has no games. The highest orderPoint wins, and the
        // first one is kept on ties.
        GameOfSetGame gameOfSetWithOrderMax = null;
        if (setGame != null) {
            for (GameOfSetGame gameOfSetCurrent : setGame.getListGameOfSetGame()) {
                if (gameOfSetWithOrderMax == null || gameOfSetCurrent.getOrderPoint() > gameOfSetWithOrderMax.getOrderPoint()) {
                    gameOfSetWithOrderMax = gameOfSetCurrent;
                }
            }
        }
        return gameOfSetWithOrderMax;
    }

    /**
     * permet d'avoir l'objet de la classe {@link  GameOfSetGame} avec l'ordre le plus petit
     * @param setGame le set_jeu pr√©sent dans la liste de set_jeu
     * @return le game_jeu
     */
    static GameOfSetGame getGameOfSetWithOrderMin(SetGame setGame) {
        // Mirror of getGameOfSetWithOrderMax using the lowest orderPoint. setWinGameOrSet uses it
        // to find who served first in a set, so that team serves first in the next one.
        GameOfSetGame gameOfSetWithOrderMin = null;
        if (setGame != null) {
            for (GameOfSetGame gameOfSetCurrent : setGame.getListGameOfSetGame()) {
                if (gameOfSetWithOrderMin == null || gameOfSetCurrent.getOrderPoint() < gameOfSetWithOrderMin.getOrderPoint()) {
                    gameOfSetWithOrderMin = gameOfSetCurrent;
                }
            }
        }
        return gameOfSetWithOrderMin;
    }

    /**
     * Permet d'avoir l'objet √† la derni√®re position de r√©f√©rence avec l'√©quipe en service
     * @param setsGame la liste de set de jeux
     * @return Le jeu de set du service
     */
    static GameOfSetGame getGameOfSetWithOrderMaxWithService(List<SetGame> setsGame) {
        // Walks the sets from the end of the list backwards and, inside each set, the games from
        // the end backwards. It returns the first game that has a serving team, so list position
        // counts here and the order fields do not. Example: if the newest game has no server but
        // the one before it served GUEST, that earlier game is returned. Null when no game
        // anywhere has a server.
        GameOfSetGame gameOfSetWithOrderMaxWithService = null;
        for (int i = setsGame.size() - 1; i >= 0; i--) {
            for (int j = setsGame.get(i).getListGameOfSetGame().size() - 1; j >= 0; j--) {
                // A set whose game list is empty is skipped because the inner loop starts at -1.
                if (setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService() != null) {
                    gameOfSetWithOrderMaxWithService = setsGame.get(i).getListGameOfSetGame().get(j);
                }
                if (gameOfSetWithOrderMaxWithService != null) {
                    break;
                }
            }
            if (gameOfSetWithOrderMaxWithService != null) {
                return gameOfSetWithOrderMaxWithService;
            }
        }
        return gameOfSetWithOrderMaxWithService;
    }

    /** {@inheritDoc} */
    @Override
    public List<EnumDisplay> getDisplayUsedBySport() {
        // Builds a fresh mutable list of every display except the three player-level ones (player
        // faults, scores and numbers), since set sports track only team scores.
        List<EnumDisplay> list = new ArrayList<EnumDisplay>(Arrays.asList(EnumDisplay.values()));
        list.remove(EnumDisplay.AFF_FAUTES_JOUEURS);
        list.remove(EnumDisplay.AFF_SCORE_JOUEURS);
        list.remove(EnumDisplay.AFF_NUM_JOUEURS);
        return  list;
    }

    @Override
    protected boolean chronoRemoveEvent(String chronoName, int idEvent) {
        // Only when the base removal succeeded are the stored ids checked. Any field holding the
        // removed number is reset to -1 so a later hardware event with that number is not taken
        // for the removed one.
        boolean result = super.chronoRemoveEvent(chronoName, idEvent);

        // Each comparison is independent, so if two fields happen to hold the same number both are
        // cleared.
        if (result) {
        	if(idEvent == idEventInterSetTimeEnd) {
        		idEventInterSetTimeEnd = -1;
        	}
        	if(idEvent == idEventInterSetMaintainEnd) {
        		idEventInterSetMaintainEnd = -1;
        	}
        	if(idEvent == idEventWellTimeEnd) {
        		idEventWellTimeEnd = -1;
        	}
        	if(idEvent == idEventInterGameTimeEnd) {
        		idEventInterGameTimeEnd = -1;
        	}
        }
        return result;
    }

//**********************************************************************/
    /*                              
//							INITIALISATION									
                                     
//**********************************************************************/
    /** {@inheritDoc} */
    @Override
    public void initialisationScoreboard() throws Exception {
//        Initialisation de la configuration cot√© pupitre (NF)
        setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.SERVICE_TEAM);
//        Initialisation de la p√©riode
        ServiceFacade.INSTANCE.getSessionService().setPeriod(1);
        // The period is set to 1 before setDataGame so the pupitre receives period 1 with HOME as
        // the team passed along.
        setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, EnumTypeTeam.HOME, false);
//		√âquipe qui commence avec le service (HOME)
        fireEvent(new SetTeamWithServiceEvent(EnumTypeTeam.HOME, 0, isGameSimple()));
//		Initialisation √©quipe domicile/invit√©
        teamInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
        // GUEST is initialised before HOME. Each call resets score, faults and time-outs, pushes
        // the team name to the hardware and fires a TeamEvent; the boolean results are not checked
        // here.
        teamInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
        // The serving event is sent again after the teams are reset, with HOME and player 0, so
        // listeners end in that state whatever the team events did.
        fireEvent(new SetTeamWithServiceEvent(EnumTypeTeam.HOME, 0, isGameSimple()));
//		Désinitialisation du chrono de possession
        deInitChronoPossession();
//        R√©initialisation des chronos et autres chronos chronom√©trages de p√©riode ; v√©rifie que chaque initialisation se passe bien
        Chrono chronoGame = null;
        // These stay null if chronoDeleteAll fails, and they are still passed to fireChronoEvent
        // further down.
        Chrono chronoSet = null;
        Chrono chronoMaintaining = null;
        // Combined with &= (not &&) so all three chronoInitialisation calls always run, and a
        // single failure leaves checkin false.
        boolean checkin = true;

        // Chronos and the set list are rebuilt only when every existing chrono could be deleted.
        // Otherwise the error is logged and the method carries on without new chronos.
        if ( chronoDeleteAll() ) {
            // The set list is emptied here; initialisationSet below creates the first set again.
            ServiceFacade.INSTANCE.getSessionService().setSetsGame(new ArrayList<SetGame>());

            // TPS-JEU and TPS-SET both count up from 0 in hour-minute format and start stopped.
            // Starting them is left to launchChronoSetIfNotStarted on the first scored point or
            // time-out.
            EnumChronoMode modeChrono = EnumChronoMode.COUNTING;
//            Initialisation chrono game
            chronoGame = new Chrono("TPS-JEU");
            chronoGame.setPhaseChrono(EnumChronoPhase.GAME);
            chronoGame.setMode(modeChrono);
            chronoGame.setActive(EnumChronoActive.ACTIVATE);
            chronoGame.setFormat(EnumChronoFormat.HOUR_MINUT);
            chronoGame.setStarted(false);
            chronoGame.setValue(0L);
            chronoGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
            // Each chrono is registered through chronoInitialisation, which also tells whether the
            // hardware accepted it.
            checkin &= chronoInitialisation(chronoGame);

//            Initialisation chrono set
            chronoSet = new Chrono("TPS-SET");
            chronoSet.setPhaseChrono(EnumChronoPhase.GAME);
            chronoSet.setMode(modeChrono);
            chronoSet.setActive(EnumChronoActive.ACTIVATE);
            chronoSet.setFormat(EnumChronoFormat.HOUR_MINUT);
            chronoSet.setStarted(false);
            chronoSet.setValue(0L);
            chronoSet.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
            checkin &= chronoInitialisation(chronoSet);

//            Chrono pour le bien temps
            chronoMaintaining = new Chrono("INTER-MAI");
            // INTER-MAI is an independent countdown in seconds starting at 0. winSet later gives
            // it the maintaining duration and a STOP-at-zero event.
            chronoMaintaining.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
            chronoMaintaining.setMode(EnumChronoMode.COUNTDOWN);
            chronoMaintaining.setActive(EnumChronoActive.ACTIVATE);
            chronoMaintaining.setFormat(EnumChronoFormat.SECOND);
            chronoMaintaining.setStarted(false);
            chronoMaintaining.setValue(0L);
            checkin &= chronoInitialisation(chronoMaintaining);
            // Any failed chrono initialisation aborts with an exception before the game phase is
            // set or the first set is created.
            if(!checkin) {
            	throw new Exception("Erreur survenue lorrs de l'init du match");
            }
        }else if(Log.service.ACTIVATE) {
            Log.service.error("Impossible d'intialiser le match, suppression des chronos impossible");
        }

        // Order matters: phase first, then chrono events, then initialisationSet builds set 1 with
        // one open game. changeTeamWithServiceOnly must follow because it writes the serving team
        // into that game and would dereference a null game if the list were still empty.
        setGamePhase(EnumGamePhase.MATCH, true);
        // When chronoDeleteAll failed these chronos are still null at this point.
        fireChronoEvent(chronoGame);
        fireChronoEvent(chronoSet);
//      initialisation des sets
        initialisationSet();
        // Writes HOME as serving team both in the session and in the first game, keeping that
        // game's player, and fires the serving event.
        changeTeamWithServiceOnly(EnumTypeTeam.HOME);
        // In this class finalizeInitialisationSport always returns true, so the error log is
        // reached only through an override.
        if(!finalizeInitialisationSport()) {
            if(Log.service.ACTIVATE) {
                Log.service.error("Impossible d'intialiser le match correctement");
            }
        }
    }

    /**
     * Rebuilds the two INTER-SET events. The INTER-SET chrono must already be in the session map,
     * since its name is read straight from the map entry. Existing events are removed first so
     * only these two remain.
     */
    void createEventInterSet(){
        // Null here would fail on getChronoName below; winSet calls this only after
        // initInterSetChrono has succeeded.
        Chrono chronoInterSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET");

        chronoRemoveAllEvents(chronoInterSet.getChronoName());

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // The maintaining duration from parameter 100040001 is never allowed below
        // DEFAULT_MAINTAIN_DURATION; a smaller configured value is raised to it.
        Long timeMaintaining = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        timeMaintaining = (timeMaintaining < DEFAULT_MAINTAIN_DURATION) ? DEFAULT_MAINTAIN_DURATION : timeMaintaining;

    	// STOP fires when the countdown reaches 0, which ends the break; the id is kept so
    	// manageNotifEventReceived can recognise it.
    	idEventInterSetTimeEnd = chronoAddEvent(chronoInterSet.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.STOP));
        // The ACTIVATE event sits at initialValue minus the maintaining time, so it fires once
        // that much of the countdown has run. Example: initial value 600 and maintaining 120 place
        // the event at 480.
        long timeMaintain = chronoInterSet.getInitialValue() - (timeMaintaining);
        idEventInterSetMaintainEnd = chronoAddEvent(chronoInterSet.getChronoName(), new EventChronoActionChrono(timeMaintain, EnumChronoAction.ACTIVATE));

        // Refreshes the chrono from the hardware so the event fired next carries the current
        // value.
        chronoUpdateFromHard(chronoInterSet.getChronoName());
        fireChronoEvent(chronoInterSet);
    }

    /**
     * Permet d'initialiser l'inter set chrono
     * @return
     */
    protected boolean initInterSetChrono() {
        // Creates a fresh INTER-SET chrono. It is registered only when parameter 101020001 is
        // positive, and that value becomes the countdown start.
        Chrono chronoInterSet = new Chrono("INTER-SET");
        //Si l'entracte entre les sets est activ√© on initialise le chrono
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The default 0L means a missing parameter disables the inter-set break.
        Long timeBreak = (Long) parametersSport.getValueForParam(101020001, 0L);

        // The chrono is created deactivated and stopped; winSet starts and activates it only if
        // automatic launch is configured.
        if (timeBreak > 0){
            chronoInterSet.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
            chronoInterSet.setMode(EnumChronoMode.COUNTDOWN);
            chronoInterSet.setValue(timeBreak);
            chronoInterSet.setActive(EnumChronoActive.DESACTIVATE);
            chronoInterSet.setFormat(EnumChronoFormat.HOUR_MINUT);
            chronoInterSet.setStarted(false);
            return chronoInitialisation(chronoInterSet);
        }
        // A zero or negative break returns false, which makes winSet take the branch that runs
        // only the INTER-MAI countdown.
        return false;
    }

    /**
     * getChronoBreakGame returns null in this class, so this returns false unless a subclass
     * supplies a break chrono.
     */
    protected boolean initInterGameChrono() {
    	Chrono chronoInterGame = getChronoBreakGame();
    	// The result of chronoInitialisation is passed straight back to the caller.
    	if(chronoInterGame != null) {
    		return chronoInitialisation(chronoInterGame);
    	}
    	return false;
    }

    /**
     * Met √† jours le scoreboard
     */
    protected void updateBoard() {
        // Blanks the six GAME score positions 0 to 5 with 0-0 and no display, which clears the
        // per-set scores of a previous match.
        ScoreOnBoard scoreOnBoard1 = new ScoreOnBoard("0", "0", EnumDisplay.AFF_AUCUN_AFFICHAGE);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 0);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 1);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 2);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 3);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 4);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 5);
        // The set-win counter at SET position 0 goes back to 0-0, using the display chosen by
        // getScoreSet for the current board and clock mode.
        ScoreOnBoard scoreOnBoard2 = new ScoreOnBoard("0", "0", getScoreSet());
        scoreUpdateHard(scoreOnBoard2, EnumTypeScore.SET, 0);
    }

    /**
     * Permet d'initialiser l'√©quipe
     * @param team
     */
    @Override
    public boolean teamInitialisation(EnumTypeTeam  typeTeam, TeamGame team) {
        // Resets the team in place: score "0", faults and time-outs from the overridable init
        // hooks, and the time-out map.
        team.setScore("0");
        team.setFaults(getInitTeamFaultNumber());
        // The time-out count is stored for the current session period, so the period must already
        // be set when this runs.
        team.setNbTimeOut(getInitTeamTimeOutNumber(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
        // Reset de la map des time out
        team.resetTimeOutInPeriodMap();
        // Every player's score goes to "0" and faults to 255, the same value that
        // getInitTeamFaultNumber returns.
        for (int i = 0; i < team.getPlayersGame().size(); i++) {
            team.getPlayersGame().get(i).setScore("0");
            team.getPlayersGame().get(i).setFaults(255);
        }
        // The updated team is written back to the session before any event is fired, so listeners
        // read the reset values.
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);

        // Time Out.
        fireEventTimeOut();

        boolean ret;
        // The team model is fetched by id to get its display name for the hardware and its data
        // for the TeamEvent.
        TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
        // The return value of this method is the success of sending the team name to the hardware;
        // the events below are fired either way.
        ret = teamInitNameForHard(typeTeam, teamModel.getDisplayName());
        fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));
        ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        if(!ret) {
            if(Log.service.ACTIVATE) {
                Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + team.getIdTeamModel() + " coté " + typeTeam);
            }
            ret = false;
        }
        return ret;
    }

    /**
     * Permet de r√©cup√©rer le nombre de faute lors de l'init
     * @return nombre de faute
     */
    protected int getInitTeamFaultNumber(){
        // Fixed initial fault count of 255 for set sports; subclasses override it to use another
        // value.
        return 255;
    }

    /**
     * Permet de r√©cup√©rer le nombre de temps mort lors de l'init
     * @return nombre de temps mort
     */
    protected int getInitTeamTimeOutNumber(){
        // Fixed initial time-out count of 255, which teamInitialisation stores for the current
        // period; subclasses can override it.
        return 255;
    }

    /**
     * Permet de notifier les √©couteurs de l'√©v√®nement Time Out.
     */
    protected void fireEventTimeOut() {
        // Passes the inherited maximum time-out count to the overload that notifies listeners.
        fireEventTimeOut(getNbTimeOutMax());
    }
    
    /**
     * Initialisation des sets de jeux
     */
    private void initialisationSet() {
        // The first game of the match has no points yet, order 1, HOME serving with player 1.
        GameOfSetGame gameOfSetGame = new GameOfSetGame(0, 0, false, 1, null);
        gameOfSetGame.setTeamWithService(EnumTypeTeam.HOME);
        gameOfSetGame.setPlayerWithService(1);
        List<GameOfSetGame> listGameOfSetGame = new ArrayList<GameOfSetGame>();
        listGameOfSetGame.add(gameOfSetGame);
        List<SetGame> setsGame = new ArrayList<SetGame>();
        // Set 1 starts at 0-0, unfinished, with no winner and time 0, and holds only the open
        // first game.
        setsGame.add(new SetGame(0, 0, false, 1, null, 0L, listGameOfSetGame));

        ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);

        // The set event is fired with order 0 here, followed by a game-of-set event for set 1,
        // game 1.
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(0, getGapPoint(), getGameOfSet());
        ServiceFacade.INSTANCE.getGlobalService().fireGameOfSetEvent(1, 1);
    }

//********************************************************************/
//         						ACTIONS CHRONO					
//********************************************************************/
    /**
     * S'il y a besoin d'enregistrer "d√©but du match" cela permet de l'enregistrer
     */
    @Override
    protected void setGameIsStartedByStartButton() {

    }

    /**
     * Lance les chronos de jeu et de set s'ils ne sont pas démarrés
     * @return : Le chrono set pour le match
     */
    protected Chrono launchChronoSetIfNotStarted(boolean fireEvent){
        // Starts TPS-JEU and TPS-SET independently, each only if its started flag is false, so
        // repeated calls leave running chronos alone. It always ends by returning the TPS-SET
        // chrono freshly read from the hardware.
        Chrono chronoSet = null;
        //	Lancement chrono jeu
        if(!ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").isStarted()) {
            // Start, then refresh from hardware, then set the local started flag: the flag is what
            // stops the next call from starting the chrono again.
            chronoActionOn("TPS-JEU",EnumChronoAction.START);
            chronoUpdateFromHard("TPS-JEU");
            Chrono chronoGame =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
            // The TPS-JEU event is fired whatever fireEvent says; that argument controls only the
            // TPS-SET event.
            chronoGame.setStarted(true);
            fireChronoEvent(chronoGame);
            buttonConfig(EnumConfigButton.DISABLE_START);
        }

        //	Lancement chrono set
        if(!ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET").isStarted()) {
            // Same sequence as for TPS-JEU, and the start button is disabled again once the set
            // timer runs.
            chronoActionOn("TPS-SET",EnumChronoAction.START);
            chronoUpdateFromHard("TPS-SET");
            chronoSet =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
            chronoSet.setStarted(true);
            // Lets callers that fire their own update skip this event.
            if (fireEvent){
                fireChronoEvent(chronoSet);
            }
            buttonConfig(EnumConfigButton.DISABLE_START);
        }

        // Reached when TPS-SET was already running: the chrono is still refreshed so its returned
        // value is current.
        if(chronoSet == null){
            chronoUpdateFromHard("TPS-SET");
            chronoSet =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        }

        return chronoSet;
    }

    /** {@inheritDoc} */
    @Override
    public void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action) {
        // A time-out started before any point also starts the match and both game chronos, so
        // time-outs count as the start of play.
        if(action == EnumChronoAction.START && !isGameIsStarted()) {
            setGameIsStarted();
            launchChronoSetIfNotStarted(true);
        }
        super.actionOnTimeOutChrono(team, action);
    }

    /** {@inheritDoc} */
    @Override
    public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
        // Pending break chronos are cancelled first so a point during a break ends that break
        // before the score changes.
        isWellTimeEndThenKill();
    	// The match is marked started only while it is not over, so a point entered after the end
    	// does not restart it.
    	if(!isEndOfGame()) {
            if(!isGameIsStarted()) {
                setGameIsStarted();
            }
        }
        // Only a positive increment starts the chronos. A removal (negative value) or 0 just reads
        // TPS-SET, which can be null if the map lacks it.
        Chrono chronoSet = null;
        if (valueToIncrease > 0 ){
            chronoSet = launchChronoSetIfNotStarted(true);
        }else {
            chronoSet =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        }

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Parameter 101010005 (default true) lets every rally count. When false, only the serving
        // team can score; a rally won by the other team only moves the service.
        boolean continuesPoint = (boolean) parametersSport.getValueForParam(101010005, true);
        // Example with the parameter false: HOME serves and GUEST wins the rally, so changePoint
        // stays false, no score changes and the block at the end gives the service to GUEST.
        boolean changePoint = continuesPoint;
        //si les points ne sont pas consecutifs
        if(!continuesPoint && ServiceFacade.INSTANCE.getSessionService().getTeamWithService() != null && ServiceFacade.INSTANCE.getSessionService().getTeamWithService().equals(typeTeam)) {
            changePoint = true;
        }

        // The score is touched only while the match is not over and the point is allowed.
        if (!isEndOfGame() && changePoint){
            TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
            List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();

            // value is the new absolute score. A null score counts as 0, so a +1 then gives 1.
            int value;
            if(teamGame.getScore() != null) {
                value = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
            }else {
                value = valueToIncrease;
            }
            // A score that would go below 0 means the point belongs to the previous set: with more
            // than one set backSet reopens it, and with a single set nothing changes at all.
            if(value < 0) {
            	// Example: current set at 0-0 with two sets in the list, and an undo of HOME's
            	// last point (delta -1); backSet removes the empty set and takes the point from
            	// the previous one.
            	if (setsGame.size() > 1) {
            		backSet(typeTeam, valueToIncrease);
            	}
            }else{
                // All further changes apply to the set with the highest order, which is treated as
                // the current set.
                SetGame setGameCurrent = getSetWithOrderMax(setsGame);
                // on enl√®ve la victoire si on lui retire un point
                if (valueToIncrease < 0 && setGameCurrent.getTeamWin() != null) {
                    // Removing a point from a set that already has a winner reopens it: winner
                    // cleared and finished flag reset.
                    setGameCurrent.setTeamWin(null);
                    setGameCurrent.setFinish(false);
                }
                // Only the scoring team's variable receives the delta and the other stays 0. Both
                // are non-negative for an added point, which decides between appending and
                // removing a game below.
                int scoreHome = 0, scoreGuest = 0;
                GameOfSetGame gameOfSetGameLast = getGameOfSetWithOrderMax(setGameCurrent);
                // The next game number continues after the highest existing one, or starts at 1
                // when the set has no game.
                int orderPoint = 1;
                if(gameOfSetGameLast != null) {
                    orderPoint = gameOfSetGameLast.getOrderPoint() + 1;
                }
                // The set's game score mirrors the team's absolute score, not the delta.
                if (EnumTypeTeam.HOME.equals(typeTeam)) {
                    scoreHome = valueToIncrease;
                        setGameCurrent.setScoreGameHome(value);
                } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
                    scoreGuest = valueToIncrease;
                    setGameCurrent.setScoreGameGuest(value);
                }
                EnumTypeTeam enumTypeTeamService;
                // Si le score d'un √©quipe est au dessus de 0 alors ont peu mettre un point sur le board sinon on ne peut rien faire
                if (scoreHome >= 0 && scoreGuest >= 0) {
                    // on d√©fini le nouveau joueur avec le service(leVisa)
                    int newOrderPlayerWithService = getNewOrderPLayerWithService(typeTeam);
                    // on d√©fini la nouvelle √©quipe avec le service(leVisa)
                    enumTypeTeamService = getNewEnumTypeWithService(typeTeam);
                    // on maj l'√©tat du point dans le set Jeu d'avant
                    if (setGameCurrent.getListGameOfSetGame() != null && setGameCurrent.getListGameOfSetGame().size() > 0) {
                        // The last game in list position is the open one. It is closed as won by
                        // typeTeam and stores the delta, for example 1-0 for a HOME point. A new
                        // open game with the computed server is then appended, keeping the
                        // invariant that the list ends with one open game.
                        GameOfSetGame currentGame = setGameCurrent.getListGameOfSetGame().get(setGameCurrent.getListGameOfSetGame().size() - 1);
                        currentGame.setFinish(true);
                        currentGame.setTeamWin(typeTeam);
                        currentGame.setScorePointGuest(scoreGuest);
                        currentGame.setScorePointHome(scoreHome);
                        setGameCurrent.getListGameOfSetGame().set(setGameCurrent.getListGameOfSetGame().size() - 1, currentGame);
                    }
                    // on cr√©e le nouveau set jeu et on lui donne l'√©quipe et le joueur en service
                    GameOfSetGame newGameOfSetGame = new GameOfSetGame(0, 0, false, orderPoint, null);
                    // The serving team comes from getNewEnumTypeWithService (the rally winner
                    // here) and the player from getNewOrderPLayerWithService, both computed before
                    // the closed game was updated.
                    newGameOfSetGame.setTeamWithService(enumTypeTeamService);
                    newGameOfSetGame.setPlayerWithService(newOrderPlayerWithService);
                    // The new game is added in place to the list held by the session's current
                    // set.
                    setGameCurrent.getListGameOfSetGame().add(newGameOfSetGame);
                } else {
                    // Removal path: the open game with the highest order is dropped, and the game
                    // before it is reopened with 0-0 and no winner. Example: games 1 (won by HOME)
                    // and 2 (open), HOME minus 1 leaves game 1 open again.
                    GameOfSetGame gameOfSetGameRest = getGameOfSetWithOrderMax(setGameCurrent);
                    setGameCurrent.getListGameOfSetGame().remove(gameOfSetGameRest);
                    gameOfSetGameRest = getGameOfSetWithOrderMax(setGameCurrent);
                    if(gameOfSetGameRest != null) {
                        gameOfSetGameRest.setScorePointHome(0);
                        gameOfSetGameRest.setScorePointGuest(0);
                        gameOfSetGameRest.setTeamWin(null);
                        gameOfSetGameRest.setFinish(false);
                        // The service goes back to whoever served the reopened game.
                        enumTypeTeamService = gameOfSetGameRest.getTeamWithService();
                    }else{
                        // With no game left, HOME takes the service by default.
                        enumTypeTeamService = EnumTypeTeam.HOME;
                    }
                }
                // The set's stored time follows TPS-SET at every point, so backSet can restore it
                // later.
                if (chronoSet != null) {
                    setGameCurrent.setTimeSet(chronoSet.getValue());
                }

                //On initialise le nouveau score de l'√©quipe
                teamGame.setScore(Integer.toString(value));
                // Pushes the new score of the scoring team to the board and listeners.
                updateTeam(typeTeam);

                // The point is logged only while history is active. actionUndoButton turns history
                // off before replaying a removal so the undo is not logged as a new point.
                if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                    ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);
                    GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT,
                            typeTeam, objectParamPoint.getListParam(), setGameCurrent.getOrderSet());
                }

                // The set event goes out before endSet so the display shows the point that may end
                // the set.
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet(), getGapPoint(), getGameOfSet());
//			On v√©rifie si l'√©quipe gagnante a gagn√© le set actuel et pas le match
                boolean finDeSet = endSet();
                // When endSet closed the set, winSet has already reset the scores and chosen the
                // next server, so the per-point hook and service change are skipped.
                if (!finDeSet) {
                    // manageAddPointScore gets the updated absolute scores of both teams, and only
                    // for added points; removals skip it.
                    if(valueToIncrease >=0) {
                        manageAddPointScore(typeTeam, setGameCurrent.getOrderSet(), Integer.parseInt(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore()), Integer.parseInt(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore()));
                    }
                    // Service moves to the team chosen above: the rally winner for an added point,
                    // or the reopened game's server for a removal.
                    changeServiceWithPoint(enumTypeTeamService, false);
                }
            }
        }

        // A rally that did not count still gives the service to the team that won it.
        if(!changePoint) {
            changeServiceWithPoint(typeTeam, false);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean updateTeam(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
    	// The old team snapshot is not needed here; every team update goes through the
    	// two-argument version without forcing a full send.
    	return updateTeam(typeTeam, false);
    }

    /**
	 * Permet la mise √† jour des points
	 * @param typeTeam l'√©quipe
	 * @param sendAll
	 */
    protected boolean updateTeam(EnumTypeTeam typeTeam, boolean sendAll) {
		// On a BTX8020_SET board the scores are sent through updateScores with the
		// AFF_POINTS_SET_3 position (getPositionOfSetByOrder ignores the order there).
		boolean isSetBoard = getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET;
		boolean result = false;
		if(isSetBoard) {
			result = updateScores(typeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore(),
					ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore(), getPositionOfSetByOrder(ServiceFacade.INSTANCE.getSessionService().getSetsGame().size())
        	);
		}
		// The base team update runs on other boards, or on a set board when sendAll is true; in
		// that case its result replaces the updateScores result.
		if(!isSetBoard || sendAll) {
			result = super.updateTeam(typeTeam, null);
		}
		return result;
	}

    /**
     * Mettre √† jour le score de l'√©quipe
     * @param scoreHome
     * @param scoreGuest
     */
    @Override
    protected void updateTeamScore(String scoreHome, String scoreGuest) {
        // Both scores are stored as given; strings such as "-" are passed through unchecked, as
        // validAndUpdateListSetGame does when clearing sets.
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore(scoreHome);
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore(scoreGuest);
        updateTeams();
    }

    @Override
    protected void updateTeams() {
        // HOME then GUEST, each through the single-argument updateTeam.
        updateTeam(EnumTypeTeam.HOME);
        updateTeam(EnumTypeTeam.GUEST);
    }

    /**
     * Permet de r√©cup√©rer la position du nouveau joueur avec le service (leVisa)
     * @param typeTeam le type de l'√©quipe
     * @return la nouvelle position du joueur avec le service
     */
    protected int getNewOrderPLayerWithService(EnumTypeTeam typeTeam) {
        // Looks back through the games for the team's previous server and alternates: after player
        // 1 comes 2, after 2 or after no earlier service (0) comes 1.
        int playerWithLastService = findLastPlayerWithTeamService(ServiceFacade.INSTANCE.getSessionService().getSetsGame(), typeTeam);
        return  (1 == playerWithLastService) ? 2 :  1;
    }

    /**
     * R√©cup√®re le nouveau Enum Team
     * @param teamWinPoint le type de l'√©quipe qui marque le point
     * @return le nouveau type int de l'√©quipe
     */
    protected EnumTypeTeam getNewEnumTypeWithService(EnumTypeTeam teamWinPoint) {
        // Hook: the rally winner takes the service; subclasses can pick another rule.
        return teamWinPoint;
    }

    /**
     * Permet de changer l'√©quipe en service si n√©cessaire
     * @param enumTypeTeamWinPoint le nouvel √©quipe en service
     * @param endOfSet est-ce √† la fin du set actuel ?
     */
    protected void changeServiceWithPoint(EnumTypeTeam enumTypeTeamWinPoint, boolean endOfSet) {
        // The team is compared by reference, which is enough for enum constants; nothing happens
        // when that team already serves.
        if (ServiceFacade.INSTANCE.getSessionService().getTeamWithService() != enumTypeTeamWinPoint) {
            updateTeamWithService(enumTypeTeamWinPoint, false);
        }
    }
    
    /**
     * Permet de savoir si l'√©quipe gagnante a gagn√© le set
     * @return un boolean -> true si un √©quipe a gagn√© le set
     */
    private boolean endSet() {
    	// Decides whether the current set is over from the team scores. The target is the normal
    	// points per set, or the decisive value when isLastSet holds. A team must reach the target
    	// and lead by at least the gap.
    	boolean endSet = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Parameter 101010001 defaults to 1 here and is used as the number of sets needed to win.
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        Integer nbPointBySet = getGameOfSet();
        // isLastSet is checked before winSet records the new winner, so it is based on sets
        // already decided.
        if(isLastSet(nbSetToWin)) {
            nbPointBySet = getGameOfSetDecisive();
        }
        // Example with a target of 21 and gap 2: 21-19 ends the set, 21-20 does not, 22-20 does.
        Integer nbGap = (Integer) parametersSport.getValueForParam(101010003, 1);

        Integer scoreHome = Integer.parseInt(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
        Integer scoreGuest = Integer.parseInt(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore());
        // Both session scores must parse as integers here; HOME is tested first, and both branches
        // call winSet with the same arguments.
        if(scoreHome >= nbPointBySet && scoreHome - nbGap >= scoreGuest) {
            winSet(scoreHome, scoreGuest, nbSetToWin);
            endSet = true;
        }else if(scoreGuest >= nbPointBySet && scoreGuest - nbGap >= scoreHome) {
            winSet(scoreHome, scoreGuest, nbSetToWin);
            endSet = true;
        }
        return endSet;
    }

    /**
     * V√©rifier si c'est le dernier set √† jouer
     * @param nbSetToWin le nombre de set gagnant
     * @return true si c'est le dernier set
     */
    private boolean isLastSet(int nbSetToWin) {
        // Counts the sets already won by each side and compares the total with 2*nbSetToWin-2.
        // With nbSetToWin 3, four decided sets mean the fifth, decisive set is being played.
        boolean ret = false;
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        for (SetGame setGameCurrent : setsGame) {
            if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                nbSetWinHome++;
            } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                nbSetWinGuest++;
            }
        }
        // nbSetToWin 0 never gives a last set here.
        if (nbSetToWin != 0 && nbSetWinHome + nbSetWinGuest == (nbSetToWin * 2) -1 -1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Permet d'attribuer la victoire au set √† l'√©quipe gagnante
     * @param scoreHome La valeur des points de l'√©quipe home dans le set
     * @param scoreGuest La valeur des points de l'√©quipe guest dans le set
     * @param nbSetToWin Le nombre de set √† gagner pour le match
     */
    private void winSet(int scoreHome, int scoreGuest, int nbSetToWin) {
        // stopWatchGame(true) stops TPS-SET without resetting it and returns its value, which
        // becomes the finished set's time.
        long timeSet = stopWatchGame(true);
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        // on récupère le nombre de sets gagnés par équipe
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        for (SetGame setGameCurrent : setsGame) {
            if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                nbSetWinHome++;
            } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                nbSetWinGuest++;
            }
        }

        // on r√©cup√®re le set jeu avec l'ordre le plus √©lev√©
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        // The next set number follows the highest order; lastSetGame is used below without a null
        // check, so the list must not be empty.
        int newOrderSet = lastSetGame != null ? lastSetGame.getOrderSet() + 1 : 1;
        // on d√©fini notre √©quipe gagnante et on affiche sur le pupitre
        EnumTypeTeam teamWin;
        // The higher score wins the set; a draw would go to GUEST, though endSet only calls this
        // when one side leads by the gap.
        if (scoreHome > scoreGuest) {
            teamWin = EnumTypeTeam.HOME;
            nbSetWinHome++;
        } else {
            teamWin = EnumTypeTeam.GUEST;
            nbSetWinGuest++;
        }
        // on met √† jour notre set jeu
        lastSetGame.setFinish(true);
        // The finished set is marked before endOfMatch counts wins from the list.
        lastSetGame.setTeamWin(teamWin);
        lastSetGame.setTimeSet(timeSet);

        //on affiche les points des 7 segments
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(lastSetGame.getOrderSet(), getGapPoint(), getGameOfSet());

        if(Log.service.ACTIVATE) {
            Log.service.debug("NbSetToWin " + nbSetToWin + " - nbSetWinHome " + nbSetWinHome + " - nbSetWinGuest " + nbSetWinGuest );
        }

        // endOfMatch is given the counts that already include this set. When the match continues
        // it resets both team scores to "0" (correction false means no extra display refresh).
        if (!endOfMatch(nbSetToWin, nbSetWinHome, nbSetWinGuest, newOrderSet, false)) {
            // on remet le chrono √† z√©ro si le match n'est pas fini
            chronoActionOn("TPS-SET", EnumChronoAction.RESET);

            // on cr√©e et on ajoute un nouveau set
            List<GameOfSetGame> gamesOfSet = new ArrayList<GameOfSetGame>();
            // The new set starts with one open game with no serving team;
            // updateTeamWithServiceEndSet below fills it in.
            gamesOfSet.add((new GameOfSetGame(0, 0, false, 1, null)));
            // The new set is added to the list held by the session, after TPS-SET has been reset.
            ServiceFacade.INSTANCE.getSessionService().getSetsGame().add(new SetGame(0, 0, false, newOrderSet, null, 0L, gamesOfSet));
            // The reset TPS-SET is refreshed and announced only if the chrono map and the chrono
            // exist.
            if(ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
                chronoUpdateFromHard("TPS-SET");
                Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                fireChronoEvent(chronoSet);
            }

            // With changePlayerWithServiceEndOfSet true (the default here) the next set opens with
            // the opponent of whoever served the last game of the finished set, or HOME if that
            // game has no server. Otherwise the set winner serves.
            if (changePlayerWithServiceEndOfSet()) {
                // Example: GUEST served the last game of set 2, so HOME serves first in set 3.
                EnumTypeTeam enumTypeTeamService = (getGameOfSetWithOrderMax(lastSetGame).getTeamWithService() != null) ? getGameOfSetWithOrderMax(lastSetGame).getTeamWithService().getOpposingTeam() : EnumTypeTeam.HOME;
                updateTeamWithServiceEndSet(enumTypeTeamService);
            } else {
                updateTeamWithServiceEndSet(teamWin);
            }

            // Break length and maintaining duration are read again here; the maintaining time is
            // raised to at least DEFAULT_MAINTAIN_DURATION.
            ParametersSportDTO parametersSport =  ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Long timeBreak = (Long) parametersSport.getValueForParam(101020001, 0L);
            Long timeMaintaining = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
            timeMaintaining = (timeMaintaining < DEFAULT_MAINTAIN_DURATION) ? DEFAULT_MAINTAIN_DURATION : timeMaintaining;

            // The inter-set branch runs only when the break is positive and a new INTER-SET chrono
            // was registered; the && keeps initInterSetChrono from running otherwise.
            if(timeBreak != null && timeBreak > 0 && initInterSetChrono()){
                // on d√©fini la valeur du chrono
                chronoChangeTime("INTER-SET", timeBreak);
                // createEventInterSet reads the INTER-SET chrono from the map, so it must follow
                // the chronoChangeTime above.
                createEventInterSet();
                // INTER-MAI runs alongside the break and stops itself at zero through the event
                // stored in idEventWellTimeEnd.
                chronoChangeTime("INTER-MAI", timeMaintaining);
                Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
                chronoRemoveAllEvents(chronoMaintaining.getChronoName());
                idEventWellTimeEnd = chronoAddEvent(chronoMaintaining.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.STOP));
                // Parameter 101100001 (default false) decides whether the inter-set countdown
                // starts and activates by itself; otherwise it waits for setStartOrStopWatchBreak.
                Boolean launchAuto = (Boolean) parametersSport.getValueForParam(101100001, false);
                if(launchAuto){
                    chronoActionOn("INTER-SET", EnumChronoAction.START);
                    //activation du mode main durant la mi-temps
                    chronoActionOn("INTER-SET", EnumChronoAction.ACTIVATE);
                }

                // INTER-MAI is always started in this branch, whether or not the break itself is
                // launched.
                chronoActionOn("INTER-MAI", EnumChronoAction.START);
                chronoUpdateFromHard("INTER-SET");
                chronoUpdateFromHard("INTER-MAI");
                // Refreshes and announces both chronos; the INTER-SET event uses the two-argument
                // fireChronoEvent with true.
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET"), true);
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI"));
            }else if(timeMaintaining > 0){
                // The clamped maintaining duration is applied before the STOP-at-zero event is
                // attached.
                chronoChangeTime("INTER-MAI", timeMaintaining);

                Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
                chronoRemoveAllEvents(chronoMaintaining.getChronoName());
                idEventWellTimeEnd = chronoAddEvent(chronoMaintaining.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.STOP));

                // Unlike the break branch, INTER-MAI is explicitly activated before being started.
                chronoActionOn("INTER-MAI", EnumChronoAction.ACTIVATE);
                chronoActionOn("INTER-MAI", EnumChronoAction.START);
                chronoUpdateFromHard("INTER-MAI");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI"));
            }
        } else {
            // When the match is over only the set-win counter is refreshed; no new set or break is
            // created.
            updateSetWinOnMasterDisplay();
        }
    }

    /**
     * Revient au set précédent lorsqu'un point est retiré sur un set vide
     * @param typeTeam l'équipe à qui l'on retire le point
     * @param valueToIncrease la valeur à ajouter au score
     */
    private void backSet(EnumTypeTeam typeTeam, int valueToIncrease) {
    	// stopWatchGame(false) stops and resets TPS-SET; the time of the set being left is not
    	// kept.
    	stopWatchGame(false);

        // Drops the current, empty set and redraws the previous set's score at its position.
        removeLastSet(true);

        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        
        // The previous set becomes current and takes the negative delta. Example: GUEST won it
        // 25-23 and its last point is undone, giving 25-22 before the set is reopened.
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
        	lastSetGame.setScoreGameHome(lastSetGame.getScoreGameHome() + valueToIncrease);
        } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
        	lastSetGame.setScoreGameGuest(lastSetGame.getScoreGameGuest() + valueToIncrease);
        }

        // The set is reopened even if the new score would still meet the winning rule; the winner
        // is decided again on the next point.
        lastSetGame.setTeamWin(null);
        lastSetGame.setFinish(false);
        
        // TPS-SET is stopped and set back to the time stored for the reopened set, so it resumes
        // from there.
        chronoActionOn("TPS-SET", EnumChronoAction.STOP);

        chronoChangeTime("TPS-SET", lastSetGame.getTimeSet());
        chronoUpdateFromHard("TPS-SET");
        Chrono chronoSet =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        fireChronoEvent(chronoSet);

        // Team scores are taken from the reopened set; the set event uses that set's order.
        updateTeam(Integer.toString(lastSetGame.getScoreGameHome()),  Integer.toString(lastSetGame.getScoreGameGuest()), getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame()).getOrderSet());
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(lastSetGame.getOrderSet(), getGapPoint(), getGameOfSet());
        refreshDisplay(setsGame);
    }
    
    /**
     * Met √† jour la p√©riode
     */
    private void updateCurrentSetOnBoardAsPeriod() {
        // The period is 1 plus the number of finished sets at the start of the list; counting
        // stops at the first unfinished set. Example: finished, finished, open gives period 3.
        int period = 1;
        for(SetGame setGameCurrent : ServiceFacade.INSTANCE.getSessionService().getSetsGame()) {
            if(!setGameCurrent.isFinish()) {
                break;
            }
            period++;
        }
        // ont v√©rfie si le match n'est pas fini, si le match est fini on enl√®ve 1 √† la priode
        if (isEndOfGame()) {
            // After the match ends every set is finished, so the count would be one too high;
            // three finished sets give 4, reduced to 3 here.
            period--;
        }
        // The pupitre is updated only when the period actually changes.
        if(period != ServiceFacade.INSTANCE.getSessionService().getPeriod()) {
            ServiceFacade.INSTANCE.getSessionService().setPeriod(period);
            setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, EnumTypeTeam.HOME);
        }
    }
    
    /**
     * Permet de retirer le dernier set
     * @param refreshBoard
     * @return le temps du set retiré
     */
    long removeLastSet(boolean refreshBoard) {
    	// Removes the set with the highest order and returns its stored time, or 0 when there is
    	// none.
    	long timeSetRemove = 0;
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        
        SetGame lastSetGame = null;
        // Starting at 0 with a strict comparison means sets with order 0 or less are never picked.
        int orderMax = 0;
        for (SetGame setGameCurrent : setsGame) {
            if (setGameCurrent.getOrderSet() > orderMax) {
                orderMax = setGameCurrent.getOrderSet();
                lastSetGame = setGameCurrent;
            }
        }
        if (lastSetGame != null) {
        	timeSetRemove = lastSetGame.getTimeSet();
        }
        
        // With no set found, lastSetGame is null and nothing is removed from the list.
        setsGame.remove(lastSetGame);
        // The set event carries the removed order, or 0 when nothing was removed.
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(orderMax, getGapPoint(), getGameOfSet());
        ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);
        
        // After removal the next highest set is redrawn at its own GAME position when refreshBoard
        // is set.
        lastSetGame = getSetWithOrderMax(setsGame);
        
        if (lastSetGame != null && refreshBoard) {
	        ScoreOnBoard scoreOnBoard = new ScoreOnBoard(Integer.toString(lastSetGame.getScoreGameHome()), Integer.toString(lastSetGame.getScoreGameGuest()), getPositionScoreGameCurrent());
	    	scoreUpdateHard(scoreOnBoard, EnumTypeScore.GAME, lastSetGame.getOrderSet());
        }
        return timeSetRemove;
    }
    
    /*
     * Action STOP du chrono en cours de mi-temps/√† la fin du temps r√®glementaire
     * @param etat
     */
    @Override
    public void actionStopButton(int etat) {
        // Pending break chronos are cleaned up before the stop action is passed on.
        isWellTimeEndThenKill();
        // Both branches call the base stop action; only outside the MATCH phase is the INTER-SET
        // chrono zeroed afterwards.
        if(ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH) {
            super.actionStopButton(etat);
        } else {
            super.actionStopButton(etat);
            // The zeroing happens only once a period has been set.
            if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
                razChronoIntergame();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void actionStartButton(int state) {
        //si l'entre set est activé le bouton arrête d'abord la pause
        if (isInterSet()) {
            // When a break is configured, the start button first runs the stop path, which cancels
            // any pending break chronos. isInterSet reads the parameter only, not whether a break
            // is actually running.
            actionStopButton(state);
        }
        // The base start action runs in every case.
        super.actionStartButton(state);
    }

    /**
     * Permet de r√©initialiser l'intergame chrono
     */
    protected void razChronoIntergame(){
        // Sets INTER-SET back to 0 without stopping or deactivating it.
        chronoChangeTime("INTER-SET", 0L);
    }

    /**
     * Permet d'Annuler la derni√®re action : notamment le dernier point
     * @param gameHistoryDTO
     */
    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        // Only POINT history entries are undone; ret stays false for any other action or for an
        // entry without a team.
        boolean ret = false;
        if(gameHistoryDTO != null) {
            if(EnumActionGame.POINT == gameHistoryDTO.getEnumActionGame()) {
                // Undoing a point after the match ended clears the winner, disables stop and marks
                // the match started again so play can continue.
                if (isEndOfGame()) {
                    fireEvent(new GameTeamWinEvent(null, 0));
                    isGameIsStarted();
                    buttonConfig(EnumConfigButton.DISABLE_STOP);
                    setGameIsStarted();
                }
                ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                    // History is turned off so the replayed negative point in changePoint is not
                    // logged as a new action; it is turned back on below.
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // The entry is deleted by id before the point is replayed.
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                    // The stored increment is negated. Example: an entry of +1 for GUEST replays
                    // changePoint(GUEST, -1).
                    changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamPoint.getValueToIncrease());
                    ret = true;
                }
            }
            // History is re-enabled for any non-null entry, including ones that were not points.
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        // Re-announces who serves from the last game in list position of the highest set, so the
        // list must have a set with at least one game.
        GameOfSetGame gameOfSetGameCurrent = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame())
                .getListGameOfSetGame().get(getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame())
                        .getListGameOfSetGame().size() - 1);
        fireEvent(new SetTeamWithServiceEvent(gameOfSetGameCurrent.getTeamWithService(), gameOfSetGameCurrent.getPlayerWithService(), isGameSimple()));
        return ret;
    }
    
    /** {@inheritDoc} */
    @Override
    public void setWinGameOrSet(EnumTypeTeam enumTypeTeam, boolean winSet){
        // Break chronos are cleaned and razWatchBreak (empty here) is called before any manual win
        // is applied.
        isWellTimeEndThenKill();
        razWatchBreak();
        // winSet true closes the current set for the given team regardless of its score; this path
        // runs only while the match is not over.
        if (winSet && !isEndOfGame()) {
            SetGame setGameCurrentLast = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            // The team that served the first game of the closed set also serves the first game of
            // the next set created below.
            GameOfSetGame gameOfSetGameLast = getGameOfSetWithOrderMin(setGameCurrentLast);
            EnumTypeTeam enumTypeTeamWithFirstService = gameOfSetGameLast.getTeamWithService();
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            // Parameter 101010001 defaults to 1; a value of 0 means no fixed number of sets to
            // win.
            Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
            // on arr√™te le chrono du set;
            long timeSet = stopWatchGame(false);
            // stopWatchGame(false) above stopped and reset TPS-SET; its value is given to the new
            // set created below.
            List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
            // on r√©cupere le nombre de gain de sets
            int nbSetWinHome = 0;
            int nbSetWinGuest = 0;
            // Counts the sets already won before the current one is marked.
            for (SetGame setGameCurrent : setsGame) {
                if(setGameCurrent.getTeamWin() != null) {
                    if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                        nbSetWinHome++;
                    } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                        nbSetWinGuest++;
                    }
                }
            }
            
            //On affiche le score du set de l'√©quipe gagnante
            SetGame setGameCurrent = getSetWithOrderMax(setsGame);
            // The current set is closed for the chosen team, and the team is then added to the
            // counts.
            setGameCurrent.setFinish(true);
            setGameCurrent.setTeamWin(enumTypeTeam);
            ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet(), getGapPoint(), getGameOfSet());
            // Example: nbSetToWin 2, GUEST already has 1, and GUEST is given this set, so GUEST
            // reaches 2 and the match ends.
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                nbSetWinHome++;
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                nbSetWinGuest++;
            }
            // S'il y a victoire et nombre de set de menu drop n'est pas √† 0 on arr√™te le match.
            if (nbSetToWin != 0 && nbSetToWin.intValue() == nbSetWinGuest ) {
                // GUEST is tested before HOME; either branch records the winner, fires the win
                // event, ends the game and stops both chronos.
                if(Log.service.ACTIVATE) {
                    Log.service.debug("Fin du match : victoire de " + EnumTypeTeam.GUEST);
                }
                //On affiche le score du set de l'√©quipe gagnante
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet(), getGapPoint(), getGameOfSet());
                refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                ServiceFacade.INSTANCE.getSessionService().setTeamWin(enumTypeTeam);
                // The set winner is announced as match winner because reaching nbSetToWin with
                // this set means the given team won.
                fireEvent(new GameTeamWinEvent(enumTypeTeam, 0));
                endOfGame();
                // stopWatchSetSport(true) also stops TPS-JEU and stops and deactivates the break
                // chronos.
                stopWatchSetSport(true);
            } else if (nbSetToWin != 0 && nbSetToWin.intValue() == nbSetWinHome ) {
                if(Log.service.ACTIVATE) {
                    Log.service.debug("Fin du match : victoire de " + EnumTypeTeam.HOME);
                }
                //On affiche le score du set de l'√©quipe gagnante
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet(), getGapPoint(), getGameOfSet());
                refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                ServiceFacade.INSTANCE.getSessionService().setTeamWin(enumTypeTeam);
                fireEvent(new GameTeamWinEvent(enumTypeTeam, 0));
                endOfGame();
                stopWatchSetSport(true);
            }
            // Sans nombre de sets gagnants, on v√©rifie si le nombre maximum de sets est atteint.
            else if (nbSetToWin == 0) {
                // With no fixed number of sets to win, the parameter's maximum sets the length:
                // the match ends after 2*max-1 decided sets. Example: maximum 3 gives five sets.
                Integer nbSetMax = (Integer) parametersSport.getParameter(101010001).getMaxValue();
                // At that length the game ends with only TPS-SET stopped
                // (stopWatchSetSport(false)); no winner event is fired on this path.
                if (nbSetMax * 2 - 1 <= nbSetWinGuest + nbSetWinHome) {
                    //On affiche le score du set de l'√©quipe gagnante
                    ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet(), getGapPoint(), getGameOfSet());
                    endOfGame();
                    stopWatchSetSport(false);
                }else {
                    // Otherwise a new open set is added with the first server carried over and the
                    // stopped set time passed to its constructor.
                    int newOrderSet = setGameCurrent.getOrderSet() + 1;
                    List<GameOfSetGame> listGameOfSet = new ArrayList<GameOfSetGame>();
                    listGameOfSet.add(new GameOfSetGame(0, 0, false, 1, null, enumTypeTeamWithFirstService));
                    SetGame setGameNotFinish = new SetGame(0,0, false, newOrderSet, null, timeSet, listGameOfSet);
                    //su une √©quipe a gagn√© le set donc le score est √† 0 de chaque cot√©
                    setsGame.add(setGameNotFinish);
                    // The extended list is stored back in the session before the scores are reset
                    // to 0-0 for the new set.
                    ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);
                    ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet, getGapPoint(), getGameOfSet());
                    // on affiche le score √† 0 de chaque cot√© de la nouvelle √©quipe
                    updateTeam("0", "0", newOrderSet);
                    // Refreshes per-set scores, set-win counters, period and team scores on the
                    // board.
                    refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                }
            } else {
            	// Neither side has reached nbSetToWin yet, so the same new-set sequence as above
            	// runs.
            	int newOrderSet = setGameCurrent.getOrderSet() + 1;
                List<GameOfSetGame> listGameOfSet = new ArrayList<GameOfSetGame>();
                listGameOfSet.add(new GameOfSetGame(0, 0, false, 1, null, enumTypeTeamWithFirstService));
                SetGame setGameNotFinish = new SetGame(0,0, false, newOrderSet, null, timeSet, listGameOfSet);
                //su une √©quipe a gagn√© le set donc le score est √† 0 de chaque cot√©
                setsGame.add(setGameNotFinish);
                ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet, getGapPoint(), getGameOfSet());
                // on affiche le score √† 0 de chaque cot√© de la nouvelle √©quipe
                updateTeam("0", "0", newOrderSet);
                refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            }

        }else if (winSet == false) {
        	// Declares the match over for enumTypeTeam; this path runs even if the match had
        	// already ended. The flag lets removeLastSetForTeam undo just this declaration.
        	manualTeamWin = true;
        	buttonConfig(EnumConfigButton.DISABLE_STOP);
            if(Log.service.ACTIVATE) {
                Log.service.debug("Fin du match : victoire de " + enumTypeTeam);
            }
            // The winner is stored and announced before the game is ended.
            ServiceFacade.INSTANCE.getSessionService().setTeamWin(enumTypeTeam);
            fireEvent(new GameTeamWinEvent(enumTypeTeam, 0));
            endOfGame();
            // Stops TPS-SET and TPS-JEU and stops and deactivates both break chronos.
            stopWatchEndOfMatch();
            // The undo/klaxon button configuration follows the end of the match.
            buttonConfig(EnumConfigButton.UNDO_KLAXON);
        }
    }

    /**
     * Empty hook called before manual wins and session resets; subclasses with extra break chronos
     * can reset them here.
     */
    protected void razWatchBreak() {
    }
    
    /**
     * Permet d'arr√™ter le chronom√©trage dans le cas d'un arr√™t du set ou du match
     * @param endOfGame
     */
    private void stopWatchSetSport(boolean endOfGame) {
        // TPS-SET is stopped and announced in every case.
        chronoActionOn("TPS-SET", EnumChronoAction.STOP);
        
    	fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET"));
    	
    	// TPS-JEU is stopped only when the whole game ends.
    	if(endOfGame) {
        	chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
        	fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
    	}
    	buttonConfig(EnumConfigButton.DISABLE_STOP);
        // Both break chronos are stopped and deactivated so neither keeps running after the set or
        // match stops.
        chronoActionOn("INTER-SET", EnumChronoAction.STOP);
        chronoActionOn("INTER-SET", EnumChronoAction.DESACTIVATE);

        chronoActionOn("INTER-GAM", EnumChronoAction.STOP);
        chronoActionOn("INTER-GAM", EnumChronoAction.DESACTIVATE);
	}

    /**
     * Permets de mettre √† jour l'√©quipe via un score et un ordre de set
     * @param scoreHome le score de l'√©quipe home
     * @param scoreGuest le score de l'√©quipe guest
     * @param newOrderSet le nouvel ordre de set
     */
    protected void updateTeam (String scoreHome, String scoreGuest, int newOrderSet) {
        // The set event for the given order goes out before the scores are written and both teams
        // refreshed.
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet, getGapPoint(), getGameOfSet());
        updateTeamScore(scoreHome, scoreGuest);
    }
    
    /**
     * Permet d'arr√™ter le chronom√©trage du set et d'en r√©cuperer la valeur
     * @param endOfMatch
     */
    long stopWatchGame(boolean endOfMatch){
    	// Stops TPS-SET and returns its value read from the hardware after the stop, or 0 when the
    	// map or chrono is missing.
    	long valueSet = 0;
    	if(ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null) {
    		boolean stopWatch = false;
    		// TPS-SET is read before any reset, so the returned value is the elapsed set time.
    		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
	    		chronoActionOn("TPS-SET", EnumChronoAction.STOP);
	            chronoUpdateFromHard("TPS-SET");
	            Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
	            valueSet = chronoSet.getValue();
	            fireChronoEvent(chronoSet);
	            // Reset only when the match continues; at the end of the match the final set time
	            // stays on the chrono.
	            if(!endOfMatch) {
	            	chronoActionOn("TPS-SET", EnumChronoAction.RESET);
	            }
	            stopWatch = true;
    		}
    		// TPS-JEU is refreshed and announced but not stopped here.
    		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
    			chronoUpdateFromHard("TPS-JEU");
    			Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
    			fireChronoEvent(chronoGame);
    			stopWatch = true;
    		}
            // The stop button is disabled whenever one of the two chronos was found.
            if(stopWatch) {
                buttonConfig(EnumConfigButton.DISABLE_STOP);
            }
    	}
        return valueSet;
    }

    /**
     * Permet de changer l'√©quipe en service en fonction de la nouvelle qui a gagn√© le set
     * @param enumTypeTeam le nouvel √©quipe en service
     */
    protected void updateTeamWithServiceEndSet(EnumTypeTeam enumTypeTeam) {
        // Hook used by winSet for the first server of a new set; here it is the normal change
        // without forcing.
        updateTeamWithService(enumTypeTeam, false);
    }

    /**
     * Permet de changer l'√©quipe en service
     * @param enumTypeTeam le nouvel √©quipe en service
     * @param changeForced est-ce que l'on force le changement ?
     */
    @Override
    public void updateTeamWithService(EnumTypeTeam enumTypeTeam, boolean changeForced) {
        // isGameSimple is true in this class, so this first branch is the one used unless a
        // subclass overrides it.
        if(isGameSimple()) {
            // Nothing happens when the team already serves; otherwise the session team, the
            // pupitre data, the event and the current game are all updated.
            if(ServiceFacade.INSTANCE.getSessionService().getTeamWithService() == null || !ServiceFacade.INSTANCE.getSessionService().getTeamWithService().equals(enumTypeTeam)) {
                ServiceFacade.INSTANCE.getSessionService().setTeamWithService(enumTypeTeam);
                setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, enumTypeTeam, false);

                // The new server alternates from the team's last recorded server: 1 gives 2, any
                // other result gives 1.
                int playerWithLastService = findLastPlayerWithTeamService(ServiceFacade.INSTANCE.getSessionService().getSetsGame(), enumTypeTeam);
                int newOrderPlayerWithService = ( 1 == playerWithLastService) ? 2 : 1;
                fireEvent(new SetTeamWithServiceEvent(enumTypeTeam, newOrderPlayerWithService, isGameSimple()));
                // The chosen team and player are written into the highest game of the highest set.
                setGameOfSetWithService(enumTypeTeam, newOrderPlayerWithService);
            }
        }else if(ServiceFacade.INSTANCE.getSessionService().getTeamWithService().equals(enumTypeTeam)){
            changePlayerWithService(enumTypeTeam);
        }else{
            // A service passing to the other team goes through changeTeamWithService, which also
            // picks the player.
            changeTeamWithService(enumTypeTeam, changeForced);
        }
    }

    /**
     * Action de v√©rification pendant le changement de configuration
     * @param isGameStarted : Le match est-il en cours ?
     */
    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
        // A copy of the changed parameter ids is taken and two ids are taken out of it.
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
        // on ne colle pas le temps mort
        if(listParamsChanged.contains(100100001)){
            listParamsChanged.remove(Integer.valueOf(100100001));
        }
        if(listParamsChanged.contains(100100002)){
            listParamsChanged.remove(Integer.valueOf(100100002));
        }

        if(Log.service.ACTIVATE) {
            Log.service.debug("Set Modification de la configuration en cours ! GameIsStarted ? " + isGameStarted);
        }
        // The decision uses isGameIsStarted(); the isGameStarted argument is only logged. An
        // unstarted game is set up again through startGame.
        if (!isGameIsStarted() ) {
            startGame();
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<SetGame> getListSetGame() {
        // Returns the list held by the session service.
        return ServiceFacade.INSTANCE.getSessionService().getSetsGame();
    }

    /** {@inheritDoc} */
    @Override
    public List<SetGame> removeSet(int order){
        // Removes the first set whose order matches. The set event fires only when something was
        // removed, and the list is returned either way.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame setGameDelete = null;
        for(SetGame setGameCurrent : setsGame) {
            if(setGameCurrent.getOrderSet() == order) {
                setGameDelete = setGameCurrent;
                break;
            }
        }
        if (setGameDelete != null ) {
            setsGame.remove(setGameDelete);
            ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);
            ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(order, getGapPoint(), getGameOfSet());
        }
        return setsGame;
    }

    /**
     * Is game simple ?
     * @return game of simple
     */
    protected boolean isGameSimple() {return true;}

    /**
     * Permet de changer le joueur en et l'√©quipe en service (leVisa)
     * @param typeTeam le nouvel √©quipe
     */
    private void changePlayerWithService(EnumTypeTeam typeTeam) {
        // Swaps the serving player of the current game between 1 and 2; any other value becomes 1.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        //r√©cup√®re le set le plus √©lev√©
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        //r√©cup√®re le jeu de set le plus √©lev√©
        GameOfSetGame lastGameOfSetGame = getGameOfSetWithOrderMax(lastSetGame);
        // Requires a current game; the highest set must have at least one game.
        if (lastGameOfSetGame.getPlayerWithService() == 1) {
            lastGameOfSetGame.setPlayerWithService(2);
        } else if (lastGameOfSetGame.getPlayerWithService() == 2) {
            lastGameOfSetGame.setPlayerWithService(1);
        } else {
            lastGameOfSetGame.setPlayerWithService(1);
        }
        // The team is filled in only when the game has none, so an existing serving team is kept.
        if(lastGameOfSetGame.getTeamWithService() == null){
            lastGameOfSetGame.setTeamWithService(typeTeam);
        }
        fireEvent(new SetTeamWithServiceEvent(lastGameOfSetGame.getTeamWithService(), lastGameOfSetGame.getPlayerWithService(), isGameSimple()));
    }

    /**
     * Changes the serving team in the session and in the current game but keeps the game's serving
     * player, unlike changeTeamWithService.
     */
    private void changeTeamWithServiceOnly(EnumTypeTeam typeTeam){
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(typeTeam);
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        GameOfSetGame lastGameOfSetGame = getGameOfSetWithOrderMax(lastSetGame);
        // The current game must exist, which is why initialisationScoreboard calls this only after
        // initialisationSet.
        lastGameOfSetGame.setTeamWithService(typeTeam);
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(typeTeam);
        setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, typeTeam, false);
        fireEvent(new SetTeamWithServiceEvent(lastGameOfSetGame.getTeamWithService(), lastGameOfSetGame.getPlayerWithService(), isGameSimple()));

    }

    /**
     * Permet de changer l'√©quipe avec le service
     * @param typeTeam le nouvel √©quipe avec le service
     * @param forcedChange est-ce que l'on force le changement de joueur au service
     */
    void changeTeamWithService(EnumTypeTeam typeTeam, boolean forcedChange) {
        // Sets the new serving team in the session and in the current game, then chooses the
        // serving player.
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(typeTeam);
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        GameOfSetGame lastGameOfSetGame = getGameOfSetWithOrderMax(lastSetGame);

        lastGameOfSetGame.setTeamWithService(typeTeam);
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(typeTeam);
        setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, typeTeam, false);

        // The team's previous server is read after the current game has been given the new team.
        int playerWithLastService = findLastPlayerWithTeamService(setsGame, typeTeam);
        // A forced change simply toggles the current game's player: 1 gives 2, anything else gives
        // 1.
        if(forcedChange) {
            lastGameOfSetGame.setPlayerWithService(1 ==  lastGameOfSetGame.getPlayerWithService() ? 2 : 1);
        } else {
            // 0 means the team has no earlier service to alternate from, so player 1 serves.
            if (playerWithLastService == 0) {
                lastGameOfSetGame.setPlayerWithService(1);
            } else {
                lastGameOfSetGame.setPlayerWithService(1 == playerWithLastService ? 2 : 1);
            }
        }
        fireEvent(new SetTeamWithServiceEvent(lastGameOfSetGame.getTeamWithService(), lastGameOfSetGame.getPlayerWithService(), isGameSimple()));
    }
    
    /**
     * Permet de trouver le dernier joueur √† avoir servi
     * @param setsGame la liste des sets jeux
     * @param enumTypeTeam l'équipe dont on cherche le dernier serveur
     * @return le dernier joueur ayant servi
     */
    private int findLastPlayerWithTeamService(List<SetGame> setsGame, EnumTypeTeam enumTypeTeam) {
        // Scans games from newest to oldest. It first needs a game served by a team other than
        // enumTypeTeam, which becomes the reference team, then returns the player of the next
        // older game served by another team than that reference. Example for HOME with games HOME
        // p1, GUEST p1, GUEST p2: the GUEST games set the reference and HOME p1 gives 1. Returns 0
        // when no such game exists.
        EnumTypeTeam changeTypeTeam1 = null;
        int playerWithService = 0;
        for (int i = setsGame.size() - 1; i >= 0; i--) {
            for (int j = setsGame.get(i).getListGameOfSetGame().size() - 1; j >= 0; j--) {

                // The reference is overwritten by every game not served by enumTypeTeam, so a game
                // with no server sets it back to null.
                if (enumTypeTeam != setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService()) {
                    changeTypeTeam1 = setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService();
                }
                // Games of enumTypeTeam that are newer than any other-team game are passed over
                // because the reference is still null then.
                if (changeTypeTeam1 != null && changeTypeTeam1 != setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService()) {
                    playerWithService = setsGame.get(i).getListGameOfSetGame().get(j).getPlayerWithService();
                }
                // The first non-zero player found ends both loops.
                if(playerWithService > 0){
                    break;
                }
            }
            if(playerWithService > 0){
                return playerWithService;
            }
        }
        return playerWithService;
    }

    /**
     * Permet de mettre √† jour le jeu de set avec un team en service via un idEquipe et idPlayer
     * @param enumTypeTeam l'√©quipe en service
     * @param idPlayer l'id du joueur en service
     */
    void setGameOfSetWithService(EnumTypeTeam enumTypeTeam, int idPlayer) {
        // Writes the serving team and player into the highest game of the highest set; both must
        // exist.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        GameOfSetGame gameOfSetGameRest = getGameOfSetWithOrderMax(lastSetGame);
        gameOfSetGameRest.setTeamWithService(enumTypeTeam);
        gameOfSetGameRest.setPlayerWithService(idPlayer);
    }

    /**
     * Permet de d√©finir dans quelle categorie le match est class√©
     * @param category La cat√©gorie a associer au match enregistrer
     */
    @Override
    public void setCategory(String category) {
        // A null or empty category fires no event.
        if(category != null && !category.isEmpty()){
            fireEvent(new CategoryEvent(category));
        }
    }

    protected void refreshDisplay(List<SetGame> setsGame) {
        // Per-set display first, then the team scores through updateTeams.
        refreshDisplaySetGame(setsGame);
        updateTeams();
    }

    /**
     * permet de mettre √† jour le jeu de set
     * <p>
     *     Pour la mise √† jour des sets gagn√©s(EMRSET) </br>
     *     Pour la mise √† jour de la period courante(EB1199L) </br>
     *     Pour la mise √† jour des points g√©n√©ral du jeu de set(Cote Home et Guest)(EB1199L)
     * </p>
     * @param setsGame les sets de jeux √† rafraichir
     */
    protected void refreshDisplaySetGame(List<SetGame> setsGame) {
        // Per-set game scores, then the set-win counters, then the period, which may push new data
        // to the pupitre.
        updateSetOnChildDisplay(setsGame);
        updateSetWinOnMasterDisplay();
        updateCurrentSetOnBoardAsPeriod();
    }

    /**
     * D√©clencher une action lors de la fin d'un set
     */
    protected abstract void manageEndOfSet();

    /**
     * D√©clencher une action lors d'un ajout de point
     * @param typeTeam Le type de l'√©quipe
     * @param orderSet L'ordre du set en cours
     * @param scoreHome Le score des sets, home
     * @param scoreGuest Le score des sets, guest
     */
    protected abstract void manageAddPointScore(EnumTypeTeam typeTeam, int orderSet, int scoreHome, int scoreGuest);

    /**
     * Permet de mettre √† jour pour EMRSET sur le modult Maitre
     */
    protected void updateSetWinOnMasterDisplay() {
        // Counts the sets won by each team across the whole list; sets with no winner count for
        // neither side.
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        // on récupère le nombre de sets gagnés par équipe
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        for (SetGame setGameCurrent : setsGame) {
            if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                nbSetWinHome++;
            } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                nbSetWinGuest++;
            }
        }

        // The counts go to SET position 0 with the display chosen by getScoreSet.
        ScoreOnBoard scoreOnBoard = new ScoreOnBoard(Integer.toString(nbSetWinHome), Integer.toString(nbSetWinGuest), getScoreSet());
        scoreUpdateHard(scoreOnBoard, EnumTypeScore.SET, 0);
    }

    /**
     * permet de mettre √† jour pour l'EB1199L
     * @param setsGame
     */
    private void updateSetOnChildDisplay(List<SetGame> setsGame) {
        // on r√©cup√®re les sets et la position du jeu courant
        for (SetGame setGame : setsGame) {
            // Si le jeu de la board et le premier l'on appelle pass car il est dans la position principal
            if (setGame.getOrderSet() == 0) {
                // Sets with order 0 are not drawn as child scores.
                continue;
            }
            // Each set's game score goes to the GAME position equal to its order. Example with
            // three sets: orders 1 and 2 get the first two displays and order 3, equal to the list
            // size, gets none.
            ScoreOnBoard scoreOnBoard = new ScoreOnBoard(Integer.toString(setGame.getScoreGameHome()), Integer.toString(setGame.getScoreGameGuest()), getPositionOfSetByOrder(setGame.getOrderSet(), setsGame.size()));
            scoreUpdateHard(scoreOnBoard, EnumTypeScore.GAME, setGame.getOrderSet());
        }
    }

    /**
     * Permet de r√©cup√©rer le param√®re du nombre de set de la feuille de match
     * @return le nombre de set du match
     */
    private int getParamWinSetNumber() {
        // Reads parameter 101010001 with a default of 0, unlike the default 1 used for the same
        // parameter elsewhere in this class.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return  (int) parametersSport.getValueForParam(101010001, 0);
    }

    /**
     * Permet de r√©cup√©rer un √©num√©ration int avec la position en param√®tre du set √† afficher
     * @param orderSet la place j√∫l du set √† afficher
     * @return la constante de la classe enum√©ration pr√©sente dans la classe SportConstant
     */
    protected EnumDisplay getPositionOfSetByOrder(int orderSet) {
        // The result depends only on the board: AFF_POINTS_SET_3 on a BTX8020_SET board, no
        // display otherwise.
        EnumDisplay enumDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        if(getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {
            enumDisplay = EnumDisplay.AFF_POINTS_SET_3;
        }
        return enumDisplay;
    }

    /**
     * Permet de r√©cup√©rer un √©num√©ration int avec la position en param√®tre du set √† afficher
     * @param orderSet la place j√∫l du set √† afficher
     * @param orderMaxSet la place du dernier set jeu √† afficher
     * @return la constante de la classe enum√©ration pr√©sente dans la classe SportConstant
     */
    protected EnumDisplay getPositionOfSetByOrder(int orderSet, int orderMaxSet) {
        // On a BTX8020_SET board every set uses AFF_POINTS_SET_3. On other boards orders 1 to 6
        // map to six displays.
        EnumDisplay enumDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        if(getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {
            enumDisplay = EnumDisplay.AFF_POINTS_SET_3;
        }else {
            // The set whose order equals orderMaxSet, normally the current one, gets no display,
            // and so does any order above 6.
            if (orderSet != orderMaxSet) {
                if (orderSet == 1) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_L1;
                } else if (orderSet == 2) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_V1;
                } else if (orderSet == 3) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_L2;
                } else if (orderSet == 4) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_V2;
                } else if (orderSet == 5) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_L3;
                } else if (orderSet == 6) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_V3;
                }
            }
        }
        return enumDisplay;
    }

    /**
     * Permet de r√©cup√©rer l'ordre du dernier set jeu
     * @param listSetsGame La liste des sets que l'on veut r√©cup√©rer le dernier
     * @return L'ordre max
     */
    int getOrderLastSet(List<SetGame> listSetsGame) {
        // Highest order in the list; 0 for a null or empty list or when every order is 0 or less.
        int orderLastSet = 0;
        if(listSetsGame != null) {
            for(final SetGame setGameCurrent : listSetsGame) {
                if(orderLastSet < setGameCurrent.getOrderSet()) {
                    orderLastSet = setGameCurrent.getOrderSet();
                }
            }
        }
        return orderLastSet;
    }

    /**
     * Permet de r√©cup√©rer le jeu de set par l'ordre du jeu de set
     * @param listSetsGame la liste des sets de jeux
     * @param orderSet l'ordre du jeu de set
     * @return le jeu de set
     */
    SetGame getSetGameByOrder(List<SetGame> listSetsGame, int orderSet) {
        // Returns the last set with that order in list order, or null when none matches.
        SetGame setGameByOrder = null;
        for(SetGame setGameCurrent : listSetsGame) {
            if(orderSet == setGameCurrent.getOrderSet()) {
                setGameByOrder = setGameCurrent;
            }
        }
        return setGameByOrder;
    }

	/**
	 * Permet de r√©cuperer la valeur du chrono du set cote server pour la comparer √† celle du pupitre et en faire la diff√©rence
	 * @return
	 */
	long getValueWatchSet() {
        // Refreshes TPS-SET from the hardware, announces it and returns its value; 0 when the map
        // or chrono is missing.
        long valueSet = 0;
    	if(ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
            chronoUpdateFromHard("TPS-SET");
            Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
            valueSet = chronoSet.getValue();
            fireChronoEvent(chronoSet);
        }
        return valueSet;
	}
	
	/**
	 * Permet de remettre z√©ro la valeur du chrono du set
	 */
	void resetWatchSet() {
        // Resets TPS-SET and, when its started flag is set, starts it again, so a running set
        // timer restarts from zero while a stopped one stays reset.
        if(ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
            chronoUpdateFromHard("TPS-SET");
            chronoActionOn("TPS-SET", EnumChronoAction.RESET);
            chronoUpdateFromHard("TPS-SET");
            // The flag is read after the reset and refresh, then set again explicitly before the
            // event.
            if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET").isStarted()) {
            	chronoActionOn("TPS-SET", EnumChronoAction.START);
                Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                chronoSet.setStarted(true);
                fireChronoEvent(chronoSet);
            }
        }
	}
	
    /**
     * On r√©cup√®re un √©quipe le set jeu si en fonction des r√®gles de jeu il y a un gagnant
     * Set victorious
     */
    protected EnumTypeTeam getTeamWinWithRespectRules(SetGame setGameCurrent, int nbSet) {
    	// Applies a fixed gap of 2 games, not the configured gap parameter.
    	int nbSetGameGap = 2;
        int nbGameOfSetBySet = getGameOfSet();

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        
        // The decisive target applies when nbSet equals 2*nbSetToWin-1. Example: nbSetToWin 3 and
        // a fifth set.
        if(nbSetToWin * 2 - 1 == nbSet) {
        	nbGameOfSetBySet = getGameOfSetDecisive();
        }

    	// Returns HOME, GUEST or null from the set's game scores.
    	return getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbGameOfSetBySet, nbSetGameGap);
    }

    /**
     * Permet de r√©cup√©rer le vainqueur
     * @param valueHome
     * @param valueGuest
     * @param valueNBestPlay
     * @param valueGap
     * @return
     */
    protected EnumTypeTeam getTeamWin(int valueHome, int valueGuest, int valueNBestPlay, int valueGap){
    	// Shared winning rule: reach valueNBestPlay and lead by valueGap. HOME is tested first.
    	EnumTypeTeam ret = null;
    	// Example with target 11 and gap 2: 11-9 gives HOME, 11-10 gives null, 10-12 gives GUEST.
    	if(valueHome >= valueNBestPlay && valueHome - valueGap >= valueGuest) {
            ret =  EnumTypeTeam.HOME;
        }else if(valueGuest >= valueNBestPlay && valueGuest - valueGap >= valueHome) {
            ret =  EnumTypeTeam.GUEST;
        }
    	return ret;
    }
    
	/**
	 * On v√©rifie que les points du set jeu sont correct par rapport aux r√®gles du sport
	 * @param setGameCurrent
	 * @return boolean
	 */
	protected boolean isSetValidated(SetGame setGameCurrent) {
		// A set with no winner under the rules is always valid. For a won set the score must be
		// one the game could stop on.
		boolean ret = true;
		int nbSetGameGap = 2;
        int nbGameOfSetBySet = getGameOfSet();

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        
        // The decisive target applies when this set's order is 2*nbSetToWin-1, and never when
        // nbSetToWin is 0.
        if(nbSetToWin != 0 && setGameCurrent.getOrderSet() == nbSetToWin * 2 -1) {
        	nbGameOfSetBySet = getGameOfSetDecisive();
        }
        
        // The gap is fixed at 2 here.
        EnumTypeTeam teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbGameOfSetBySet, nbSetGameGap);

    	// Example with a target of 11: 11-5 and 13-11 are valid, while 14-11 is rejected because
    	// past the target the winner must lead by exactly 2.
    	if(teamWin != null) {
            if(EnumTypeTeam.HOME.equals(teamWin)) {
                // V√©rification interdite des scores
                if(setGameCurrent.getScoreGameHome() == nbGameOfSetBySet && setGameCurrent.getScoreGameHome() - nbSetGameGap < setGameCurrent.getScoreGameGuest()){
                    ret = false;
                }
                // V√©rification interdite des scores apr√®s Set Valid√©
                if(ret && setGameCurrent.getScoreGameHome() > nbGameOfSetBySet && setGameCurrent.getScoreGameHome() - nbSetGameGap != setGameCurrent.getScoreGameGuest()){
                	// The same overshoot check for a HOME winner; GUEST is checked the same way
                	// below.
                	ret  = false;
                }
            }else if (EnumTypeTeam.GUEST.equals(teamWin)){
                // V√©rification interdite des scores
                if(setGameCurrent.getScoreGameGuest() == nbGameOfSetBySet && setGameCurrent.getScoreGameGuest() - nbSetGameGap < setGameCurrent.getScoreGameHome()){
                    ret = false;
                }
                // V√©rification interdite des scores apr√®s Set Valid√©
                if(ret && setGameCurrent.getScoreGameGuest() > nbGameOfSetBySet && setGameCurrent.getScoreGameGuest() - nbSetGameGap != setGameCurrent.getScoreGameHome()){
                	ret  = false;
                }
            }
    	}
        return ret;
	}
    
	/**
	 * On v√©rifie que les √©quipes ne soient pas en √©galit√© et ont bien jou√© toutes les manches n√©cessaires
	 * @param nbSetToWin
	 * @param nbSetWinHome
	 * @param nbSetWinGuest
	 * @return boolean
	 */
    protected boolean endOfMatch(int nbSetToWin, int nbSetWinHome, int nbSetWinGuest, int newOrderSet, boolean correction) {
    	// Returns true when the match is over. When it continues, both team scores are reset to
    	// "0". With correction true the display is refreshed or the winner event cleared.
    	boolean ret = false;
        // With no fixed number of sets to win, the match ends when the decided sets reach 2*max-1,
        // max being the parameter's maximum value.
        if (nbSetToWin == 0) {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            // Example: a maximum of 3 ends the match when five sets have a winner.
            Integer nbSetMax = (Integer) parametersSport.getParameter(101010001).getMaxValue();
            if (nbSetWinGuest + nbSetWinHome == nbSetMax * 2 - 1) {
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet, getGapPoint(), getGameOfSet());
                endOfGame();
                stopWatchEndOfMatch();
                buttonConfig(EnumConfigButton.UNDO_KLAXON);
                if(correction) {
                	refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                }
                ret = true;
            } else {
                // The match continues, so the next set starts at 0-0 for both teams.
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore("0");
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore("0");
                if(correction) {
                	fireEvent(new GameTeamWinEvent(null, 0));
                	updateTeams();
                }
            }
        }else if(nbSetToWin == nbSetWinGuest || nbSetToWin == nbSetWinHome ) {
            // One side has reached nbSetToWin; the side with more sets is recorded as winner, and
            // HOME is chosen when the counts are equal.
            buttonConfig(EnumConfigButton.DISABLE_STOP);
        	// Example: nbSetToWin 2 with counts HOME 1, GUEST 2 gives GUEST.
        	ServiceFacade.INSTANCE.getSessionService().setTeamWin((nbSetWinGuest > nbSetWinHome) ? EnumTypeTeam.GUEST :  EnumTypeTeam.HOME);
            fireEvent(new GameTeamWinEvent((nbSetWinGuest > nbSetWinHome) ? EnumTypeTeam.GUEST :  EnumTypeTeam.HOME, 0));
            endOfGame();
            stopWatchEndOfMatch();
        	buttonConfig(EnumConfigButton.UNDO_KLAXON);
    		if(correction) {
            	refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            }
        	ret = true;
        }else{
            // Neither limit reached, so the scores are cleared for the next set.
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore("0");
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore("0");
            if(correction) {
            	fireEvent(new GameTeamWinEvent(null, 0));
            	updateTeams();
            }
        }
    	return ret;
    }

    /**
     * Stops and announces TPS-SET and TPS-JEU, then stops and deactivates both break chronos;
     * TPS-SET and TPS-JEU must be in the map.
     */
    private void stopWatchEndOfMatch() {
        chronoActionOn("TPS-SET", EnumChronoAction.STOP);
        Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        fireChronoEvent(chronoSet);
        chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
        Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        fireChronoEvent(chronoGame);
        chronoActionOn("INTER-SET", EnumChronoAction.STOP);
        chronoActionOn("INTER-SET", EnumChronoAction.DESACTIVATE);
        chronoActionOn("INTER-GAM", EnumChronoAction.STOP);
        chronoActionOn("INTER-GAM", EnumChronoAction.DESACTIVATE);
	}

    /**
     * Finaliser l'initialisation du sport
     */
    protected boolean finalizeInitialisationSport() {
        // Zeroes both team scores and blanks the board; always true in this class.
        updateTeamScore("0", "0");
        updateBoard();
        return true;
    }

    /**
     * Permet de valider et de corriger la liste des jeux de set en cours de match
     * @param listSetsGame
     * @return true si le set corrigé est valide
     */
    @Override
	public boolean validAndUpdateListSetGame(List<SetGame> listSetsGame) {
        // Applies a corrected set list from the user. It trims the session list, rewrites the
        // highest set's games to match the corrected score, decides whether that set is now won,
        // and reopens or advances the match to match. Returns false when the corrected top set
        // fails isSetValidated.
        isWellTimeEndThenKill();
    	// The current TPS-SET value is saved into the highest session set first, so that set's
    	// time is kept if it stays current.
    	Chrono chronoSetCurrent =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        chronoUpdateFromHard("TPS-SET");
        // The loop keeps the set with the strictly highest order above 0.
        if(ServiceFacade.INSTANCE.getSessionService().getSetsGame() != null) {
        	SetGame setGameMax = null;
        	int orderMax = 0;
        	for (SetGame setGameCurrent : ServiceFacade.INSTANCE.getSessionService().getSetsGame()) {
                if (setGameCurrent.getOrderSet() > orderMax) {
                    orderMax = setGameCurrent.getOrderSet();
                    setGameMax = setGameCurrent;
                }
            }
        	if (setGameMax != null) {
                setGameMax.setTimeSet(chronoSetCurrent.getValue());
            }
        }
        // Accumulates the times of the sets removed below; the game chrono is later reduced by
        // that total.
        long timeSetRemove = 0;
        
        boolean ret;
        // An empty corrected list resets the whole match: every set is zeroed and shown as "-",
        // then the list is cleared and set 1 is created again.
        if (listSetsGame.size() == 0) {
//            Si l'utilisateur √† supprimer les sets pour r√©√©crire un nouveau match sans utiliser la liste des sets
            for (SetGame setsGame : ServiceFacade.INSTANCE.getSessionService().getSetsGame()) {
                setsGame.setScoreGameHome(0);
                setsGame.setScoreGameGuest(0);
                setsGame.setTeamWin(null);
                setsGame.setFinish(false);
                updateTeam("-", "-", setsGame.getOrderSet());
            }
            // Clearing happens after the loop so each set's order is still available for the
            // display calls.
            ServiceFacade.INSTANCE.getSessionService().getSetsGame().clear();
            updateBoard();
            // Rebuilds the first set with HOME serving and fires its events.
            initialisationSet();
            ret = true;
        }else {
            // On r√©cup√®re la sauvegarde des jeu de set dans la session
            List<SetGame> setsGameSession = ServiceFacade.INSTANCE.getSessionService().getSetsGame();

//            r√©cup√®re le nombre de jeux de set retir√©s et les supprime
            if(setsGameSession.size() > listSetsGame.size()) {
            	// The number to remove is computed once; each removeLastSet call drops the current
            	// highest set and adds its time.
            	int nbSetRemove = setsGameSession.size()-listSetsGame.size();
                for(int i = 0 ; i < nbSetRemove ; i++) {
                	timeSetRemove+=removeLastSet(true);
                }
            }
            
            // On r√©cup√®re le jeu de set le plus haut
            int orderLastSet = getOrderLastSet(listSetsGame);
            // The user's highest set gives the next set number if the corrected set turns out to
            // be won.
            SetGame lastSetGame = getSetWithOrderMax(listSetsGame);
            
            // on r√©cup√®re la sauvegarde du jeu de set le plus haut de la session
            SetGame setGameSession = getSetGameByOrder(setsGameSession, orderLastSet);
            // On r√©cup√®re le jeu de set le plus haut avec les valeur corrig√©es de l'utilisateur
            SetGame setCurrent = getSetGameByOrder(listSetsGame, orderLastSet);
            // Only the top set is validated; null arguments would fail here. When invalid, the
            // session set is left unchanged but history is still reset and the display refreshed.
            ret = isSetValidated(setCurrent);
            
            Chrono chronoSet = null;
            // Corrections are applied only to a valid set that exists in both lists with the same
            // order.
            if(ret && setCurrent != null && setGameSession != null) {
            	// on corrige le score du set
                if(setGameSession.getScoreGameHome() != setCurrent.getScoreGameHome()) {
                    setGameSession.setScoreGameHome(setCurrent.getScoreGameHome());
                }
                if(setGameSession.getScoreGameGuest() != setCurrent.getScoreGameGuest()) {
                	setGameSession.setScoreGameGuest(setCurrent.getScoreGameGuest());
                }

                // Team scores take the corrected set's values.
                updateTeamScore(Integer.toString(setCurrent.getScoreGameHome()), Integer.toString(setCurrent.getScoreGameGuest()));

                // on supprime les jeu de sets
                List<GameOfSetGame> listGameOfSetGameToDelete = new ArrayList<GameOfSetGame>(setGameSession.getListGameOfSetGame());
                // Every game is removed from the session set, and the last unfinished one is saved
                // to be re-added as the open game at the end.
                GameOfSetGame saveLastGame = null;
                for(GameOfSetGame gameDelete :  listGameOfSetGameToDelete) {
                    if(!gameDelete.isFinish()) {
                        saveLastGame = gameDelete;
                    }
                    setGameSession.getListGameOfSetGame().remove(gameDelete);
                }
                // These counters start at the corrected score and drop as the user's games are
                // replayed; what is left is padded with synthetic games.
                int indexGameHomeRemaining = setCurrent.getScoreGameHome();
                int indexGameGuestRemaining = setCurrent.getScoreGameGuest();

                //On initialise l'index des points de chaque √©qu√Æpe √† 0
                int nextValueHome = 0;
                int nextValueGuest = 0;
                // Each user game won by a team is rebuilt as a finished game with order i+1, until
                // that team's count reaches its corrected score.
                for(int i = 0; i < setCurrent.getListGameOfSetGame().size(); i++) {
                    if(i <= setCurrent.getListGameOfSetGame().size() - 1){
                        // Example: a corrected score of 3-1 with user games HOME, GUEST, HOME
                        // rebuilds those three and leaves one HOME game still to add.
                        if(setCurrent.getListGameOfSetGame().get(i).getTeamWin() == EnumTypeTeam.HOME && nextValueHome < setCurrent.getScoreGameHome() ){
                            setGameSession.getListGameOfSetGame().add(new GameOfSetGame(1, 0, true, i+1, EnumTypeTeam.HOME,setCurrent.getListGameOfSetGame().get(i).getTeamWithService()));
                            indexGameHomeRemaining--;
                            nextValueHome++;
                        }else if (setCurrent.getListGameOfSetGame().get(i).getTeamWin() == EnumTypeTeam.GUEST && nextValueGuest < setCurrent.getScoreGameGuest()){
                            setGameSession.getListGameOfSetGame().add(new GameOfSetGame(0, 1, true, i+1, EnumTypeTeam.GUEST,setCurrent.getListGameOfSetGame().get(i).getTeamWithService()));
                            indexGameGuestRemaining--;
                            nextValueGuest++;
                        }
                    }
                }

                // Padding orders continue after the games already rebuilt.
                int numberGameTotal = setGameSession.getListGameOfSetGame().size();
                // Missing HOME games are added as finished HOME wins with HOME serving; in the
                // example above one game with order 4 is added.
                for (int i = 0; i < indexGameHomeRemaining; i++){
                    setGameSession.getListGameOfSetGame().add(new GameOfSetGame(1, 0, true, numberGameTotal+1, EnumTypeTeam.HOME, EnumTypeTeam.HOME));
                    numberGameTotal++;
                }

                // The size is read again so GUEST padding continues after the HOME padding.
                numberGameTotal = setGameSession.getListGameOfSetGame().size();
                for (int i = 0; i < indexGameGuestRemaining; i++){
                    setGameSession.getListGameOfSetGame().add(new GameOfSetGame(0, 1, true, numberGameTotal+1, EnumTypeTeam.GUEST, EnumTypeTeam.GUEST));
                    numberGameTotal++;
                }

                // The saved open game goes back last, so the list still ends with the game in
                // play.
                setGameSession.getListGameOfSetGame().add(saveLastGame);

                // on récupère le nombre de sets gagnés par équipe
                int nbSetWinHome = 0;
                int nbSetWinGuest = 0;

                // Set wins are counted from the corrected list, leaving out the set being
                // corrected, which is counted below.
                for (SetGame setGameCurrent : listSetsGame) {
                    if (setGameCurrent.getOrderSet() != setCurrent.getOrderSet()) {
                        if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                            nbSetWinHome++;
                        } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                            nbSetWinGuest++;
                        }
                    }

                }
                // on r√©cup√®re l'√©quipe gagnante en cas de validation du sets
                EnumTypeTeam teamWinSet = getTeamWinWithRespectRules(setGameSession, setsGameSession.size());
                // The corrected set is finished only if it meets getTeamWin with the fixed gap of
                // 2; otherwise it is reopened.
                setGameSession.setFinish((teamWinSet != null));
                setGameSession.setTeamWin(teamWinSet);
                //on affiche les points des 7 segments
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameSession.getOrderSet(), getGapPoint(), getGameOfSet());
                // A winner leads to the same match-end check as a normal set win, with correction
                // true so the display is refreshed.
                if(teamWinSet != null) {
                	// on met √† jour notre set jeu
                    if (EnumTypeTeam.HOME.equals(teamWinSet)) {
                        nbSetWinHome++;
                    } else if (EnumTypeTeam.GUEST.equals(teamWinSet)) {
                        nbSetWinGuest++;
                    }
                    
                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    // Parameter 101010001 defaults to 1 here, as in endSet.
                    Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
                    
                    // The next set number comes from the user's highest order, or 1 when there is
                    // none.
                    int newOrderSet = (lastSetGame != null ? lastSetGame.getOrderSet() + 1 : 1);
                    boolean endOfMatch = endOfMatch(nbSetToWin, nbSetWinHome, nbSetWinGuest, newOrderSet, true);

                    // When the match continues a new empty set is appended and the chronos are
                    // realigned.
                    if(!endOfMatch) {

						// A match that had ended and is now reopened is started again; otherwise
						// the subclass end-of-set action runs.
						if(isEndOfGame()) {
							setGameIsStarted();
							buttonConfig(EnumConfigButton.DISABLE_STOP);
						} else {
							manageEndOfSet();
						}

                        // The closed set keeps the TPS-SET time read now.
                        setGameSession.setTimeSet(getValueWatchSet());
                        
                        // on cr√©e et on ajoute un nouveau set
                        List<GameOfSetGame> gamesOfSet = new ArrayList<GameOfSetGame>();
                        GameOfSetGame gameOfSetGame = (new GameOfSetGame(0, 0, false, 1, null));
                        gamesOfSet.add(gameOfSetGame); 
                        // The new set gets one open game with no server, order 1, time 0.
                        ServiceFacade.INSTANCE.getSessionService().getSetsGame().add(new SetGame(0, 0, false, newOrderSet, null, 0L, gamesOfSet));
                        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet, getGapPoint(), getGameOfSet());
                        if (ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
                            // TPS-SET is first set to the closed set's time, and its start or stop
                            // follows its own started flag.
                            chronoChangeTime("TPS-SET", setGameSession.getTimeSet());
							chronoActionOn("TPS-SET", ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET").isStarted() ? EnumChronoAction.START : EnumChronoAction.STOP);
							chronoUpdateFromHard("TPS-SET");
                            chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                            // The game chrono is reduced by the times of all removed sets.
                            // Example: removed sets of 300 and 200 take 500 off TPS-JEU.
                            calculatedAndUpdateWatchGame(-1 * timeSetRemove);
                        }
                        // TPS-SET then restarts from zero for the new set if it was running.
                        resetWatchSet();
                    }

                }else {
					//Si le points est √† 0 √† 0 alors on doit initialiser le temps passer √† 0
					if(setGameSession.getScoreGameHome() == 0 && setGameSession.getScoreGameGuest() == 0) {
						// A corrected 0-0 set is treated as not yet begun, so its time goes back
						// to 0.
						setGameSession.setTimeSet(0L);
					} else {
						// Otherwise the set keeps the TPS-SET value read now.
						setGameSession.setTimeSet(getValueWatchSet());
					}

					// TPS-SET runs only if the game chrono TPS-JEU is running.
					boolean started = false;
                    if(ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
						started = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").isStarted();
                    }

                    if (ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
                        chronoChangeTime("TPS-SET", setGameSession.getTimeSet());
						// TPS-SET is set to the set's time, then started or stopped to follow
						// TPS-JEU.
						chronoActionOn("TPS-SET", started ? EnumChronoAction.START : EnumChronoAction.STOP);
						chronoUpdateFromHard("TPS-SET");
                        chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                    }

					// si le match √©tait fini, on le relance
					if(isEndOfGame()) {
						// A reopened set means the match is no longer over, so it is marked
						// started and stop is disabled.
						setGameIsStarted();
						buttonConfig(EnumConfigButton.DISABLE_STOP);
					}
                }
            }
			//On initialise la sauvegarde des actions
			GameHistory.INSTANCE.initAction();
            // History is reset before the full display refresh; the TPS-SET event goes out last if
            // it was set.
            refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            if(chronoSet != null) {
                fireChronoEvent(chronoSet);
            }
        }
        return ret;
	}

    /**
     * R√©cup√©rer un √†re du score pour le jeu du set
     * @return le nombre de points par jeu de set 
     */
    private int getGameOfSet(){
        // Points needed to win a set, from parameter 101010002, default 0.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (int) parametersSport.getValueForParam(101010002, 0);
    }

    /**
     * r√©cup√®re un param√®tre de jeu de set pour un jeu
     * @return le nombre de points par jeu de set pour le dernier set
     */
    protected int getGameOfSetDecisive(){
        // Reads the same parameter as getGameOfSet, so the decisive set uses the normal target
        // unless a subclass overrides this.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (int) parametersSport.getValueForParam(101010002, 0);
    }

    /**
     * r√©cup√®re un param√®tre qui est l'√©cart de point minimum entre deux √©quipes
     * @return l'int de l'√©cart de point minimum
     */
    private int getGapPoint(){
        // Minimum lead from parameter 101010003 with default 0; endSet reads the same parameter
        // with default 1.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (int) parametersSport.getValueForParam(101010003, 0);
    }

    /**
     * Dans un premier temps il faut regarder si la trame est temp chrono
     * @param trame
     */
    @Override
    protected void trameCheckedReceived(Trame trame) {}

    /**
     * Traite les notifications d'√©v√®nements des chronos de pause
     */
    @Override
    protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
        // Handles hardware chrono event notifications. The chrono number picks the branch
        // (INTER-SET, then INTER-MAI, then INTER-GAM), and the event number must match the stored
        // id; other events are ignored.
        Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM");
        Chrono chronoInterSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET");
        Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
        if(chronoInterSet != null && trameEventChrono.getNumChrono() == chronoInterSet.getIdChrono() ) {
            // End of the break: INTER-SET is cleaned without firing, deleted, and the per-set and
            // set-win displays are redrawn.
            if(trameEventChrono.getNumEvent() == idEventInterSetTimeEnd) {
                cleanWatch("INTER-SET", false);
                chronoDelete("INTER-SET");
                updateSetOnChildDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                updateSetWinOnMasterDisplay();
                idEventInterSetTimeEnd = -1;
            }else if(trameEventChrono.getNumEvent() == idEventInterSetMaintainEnd) {
                // Maintaining time over inside the break: the end-of-set hook runs and the new set
                // is shown at 0-0 with the period updated, while the break itself keeps counting.
                manageEndOfSet();
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame()).getOrderSet(), getGapPoint(), getGameOfSet());
                updateTeam("0", "0", ServiceFacade.INSTANCE.getSessionService().getSetsGame().size());
                updateCurrentSetOnBoardAsPeriod();
                updateSetOnChildDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                idEventInterSetMaintainEnd = -1;
            }
        }else if(chronoMaintaining != null && trameEventChrono.getNumChrono() == chronoMaintaining.getIdChrono() ){
            // INTER-MAI reached zero: the service goes to the winner of the set before the current
            // one, then the same new-set display steps run.
            if(trameEventChrono.getNumEvent() == idEventWellTimeEnd) {
                // winSet has already appended the new set, so the set before the highest is the
                // one just finished.
                SetGame setGameWithOrderMax = getLastSetGame(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                // changeServiceWithPoint changes nothing when that set's winner already serves.
                changeServiceWithPoint(setGameWithOrderMax.getTeamWin(), true);
                manageEndOfSet();
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame()).getOrderSet(), getGapPoint(), getGameOfSet());
                updateTeam("0", "0", ServiceFacade.INSTANCE.getSessionService().getSetsGame().size());
                // With a break configured the set-win counter waits until INTER-SET ends; without
                // one it is refreshed now.
                if(!isInterSet()) {
                	updateSetWinOnMasterDisplay();
                }
                updateCurrentSetOnBoardAsPeriod();
                updateSetOnChildDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
                idEventWellTimeEnd = -1;
            }
        }else if(chronoGame != null && trameEventChrono.getNumChrono() == chronoGame.getIdChrono() ){
            // End of the between-games break: INTER-GAM is cleaned, deleted and the start button
            // is disabled.
            if(trameEventChrono.getNumEvent() == idEventInterGameTimeEnd) {
                cleanWatch("INTER-GAM", false);
                chronoDelete("INTER-GAM");
                buttonConfig(EnumConfigButton.DISABLE_START);
                idEventInterGameTimeEnd = -1;
            }
        }
    }

    /**
     * Arr√™te et nettoie les chronos de pause encore en cours
     */
    void isWellTimeEndThenKill() {
        // Cancels any break still pending before a user action; each chrono is handled only if it
        // exists in the map and its stored event id is not -1.
        Chrono chronoInterSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET");
        Chrono chronoInterGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM");
        Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
        // The pending inter-set break is cleaned, and the cleanup is shown only when a break
        // length is configured. The chrono is deleted and the new set is shown at 0-0.
        if (chronoInterSet != null && idEventInterSetTimeEnd != -1) {
            boolean updateAndFire = false;
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Long timeBreak = (Long) parametersSport.getValueForParam(101020001, 0L);
            // timeBreak is unboxed here, relying on the 0L default.
            if (timeBreak > 0) {
                updateAndFire = true;
            }
            cleanWatch("INTER-SET", updateAndFire);
            chronoDelete("INTER-SET");
            // updateTeam with the list size as order shows 0-0 for the current set.
            updateTeam("0", "0", ServiceFacade.INSTANCE.getSessionService().getSetsGame().size());
            refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        }

        // A pending between-games break is cleaned with an update, deleted, and the start button
        // disabled.
        if (chronoInterGame != null && idEventInterGameTimeEnd != -1){
            cleanWatch("INTER-GAM", true);
            chronoDelete("INTER-GAM");
            buttonConfig(EnumConfigButton.DISABLE_START);
            updateSetOnChildDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        }
        
        // A pending INTER-MAI countdown is cleaned but not deleted, the display is refreshed and
        // the end-of-set hook runs early.
        if(chronoMaintaining != null && idEventWellTimeEnd != -1) {
        	boolean updateAndFire = false;
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Long timeMaintaining = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
            timeMaintaining = (timeMaintaining < DEFAULT_MAINTAIN_DURATION) ? DEFAULT_MAINTAIN_DURATION : timeMaintaining;
            if(timeMaintaining > 0) {
            	updateAndFire = true;
            }
            // The clamped maintaining time is at least DEFAULT_MAINTAIN_DURATION, so the cleanup
            // is announced whenever that value is positive.
            cleanWatch("INTER-MAI", updateAndFire);
            refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            // manageEndOfSet runs here after the refresh, as it would have when the countdown
            // finished.
            manageEndOfSet();
        }
    }

    /**
     * Applique une nouvelle valeur au chrono de set et r√©percute la diff√©rence sur le chrono de jeu
     * @param watchSet la nouvelle valeur du chrono de set
     */
    @Override
    public boolean updateChronoMaster(Long watchSet){
        // Sets TPS-SET to watchSet and shifts TPS-JEU by the same change so match time stays
        // consistent.
        Chrono chronoSet =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        chronoUpdateFromHard("TPS-SET");
        long oldValueSet = chronoSet.getValue();
        // Example: the set chrono shows 600 and is corrected to 650, so diff is 50 and TPS-JEU
        // gains 50.
        long diff = watchSet - oldValueSet;

        // Both the hardware time and the local value are set before the refresh.
        chronoChangeTime("TPS-SET", watchSet);
        chronoSet.setValue(watchSet);
        chronoUpdateFromHard("TPS-SET");

        fireChronoEvent(chronoSet);
        // Always returns true; the stop button is disabled after the change.
        calculatedAndUpdateWatchGame(diff);

        buttonConfig(EnumConfigButton.DISABLE_STOP);
        return true;
    }

    /**
     * Permet de mettre √† jours le temps du chrono
     * @param diff diff√©rence entre ce qu'il y avait et ce que l'on obtient
     */
    void calculatedAndUpdateWatchGame(long diff) {
        // Adds diff to TPS-JEU's current hardware value; a negative diff reduces it.
        Chrono chronoGame =  ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        chronoUpdateFromHard("TPS-JEU");
        // No lower bound is applied to the new value.
        long newValueGame = (chronoGame.getValue()+diff);
        chronoChangeTime("TPS-JEU", newValueGame);
        chronoGame.setValue(newValueGame);
        chronoUpdateFromHard("TPS-JEU");

        fireChronoEvent(chronoGame);

    }

    /**
     * Mettre √† jour Chrono de pause
     * @param isInterSet
     * @param value
     * @return
     */
    @Override
    public boolean updateChronoPause(boolean isInterSet, Long value) {
        // Accepts a new INTER-SET time only within the minimum and maximum declared for parameter
        // 101020001, bounds included.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        if(parametersSport != null) {
            // The bounds are read as Long objects and compared after unboxing.
            Long maxInterSetValue = (Long) parametersSport.getParameter(101020001).getMaxValue();
            Long minInterSetValue = (Long) parametersSport.getParameter(101020001).getMinValue();
            if (value >= minInterSetValue && value <= maxInterSetValue) {
                // Returns true only when the hardware change succeeded; in that case the updated
                // chrono is announced.
                if(chronoChangeTime("INTER-SET", value)) {
                    Chrono newInterSetChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET");
                    fireChronoEvent(newInterSetChrono, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lancer le chrono de Pause
     * @param start
     * @param interSet
     */
    @Override
    public void setStartOrStopWatchBreak(boolean start, boolean interSet) {
        // Starting a break activates its chrono, starts it and moves it to the main chrono
        // display; INTER-SET or INTER-GAM is chosen by interSet.
        if(start) {
            if(interSet) {
                chronoActionOn("INTER-SET", EnumChronoAction.ACTIVATE);
                chronoActionOn("INTER-SET", EnumChronoAction.START);
                // The display is switched after the start so the running countdown is shown on the
                // main position.
                chronoSetAffichage("INTER-SET", EnumDisplay.AFF_CHRONO_PRINCIPALE);
                chronoUpdateFromHard("INTER-SET");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET"));
            }else {
                chronoActionOn("INTER-GAM", EnumChronoAction.ACTIVATE);
                chronoActionOn("INTER-GAM", EnumChronoAction.START);
                chronoSetAffichage("INTER-GAM", EnumDisplay.AFF_CHRONO_PRINCIPALE);
                chronoUpdateFromHard("INTER-GAM");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM"));
            }
        }else {
            // Stopping only stops the chrono; it stays active and keeps its display.
            if(interSet) {
                chronoActionOn("INTER-SET", EnumChronoAction.STOP);
                chronoUpdateFromHard("INTER-SET");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET"));
            }else {
                chronoActionOn("INTER-GAM", EnumChronoAction.STOP);
                chronoUpdateFromHard("INTER-GAM");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM"));
            }
        }
    }

    /**
     * R√©cup√®re le chronoDTO de Pause
     * @param interSet
     * @return le chrono de Pause
     */
    @Override
    public ChronoDTO getChronoDTOWatchBreak(boolean interSet) {
        // Converts the requested break chrono; if it is absent from the map, null is passed to
        // converteChrono.
        ChronoDTO chrono;
        if(interSet) {
            chrono = converteChrono(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET"));
        }else {
            chrono = converteChrono(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM"));
        }
        return chrono;
    }

    /**
     * Permet de r√©cup√©rer le chrono d'inter Game
     * @return le chrono
     */
    protected Chrono getChronoBreakGame() {
        // No between-games break chrono in this class, so initInterGameChrono returns false unless
        // overridden.
        return null;
    }

    /**
     * Permet de savoir si la mi-temps est activ√©
     * @return un boolean
     */
    private boolean isInterSet() {
        // True whenever parameter 101020001 is positive; whether a break is actually running does
        // not matter.
        boolean ret = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Long timeBreak = (Long) parametersSport.getValueForParam(101020001, 0L);
        if (timeBreak > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Permet de remettre √† z√©ro et de d√©sactiver un chrono de pause
     * @param watchInter
     * @param updateAndFire
     */
    private void cleanWatch(String watchInter, boolean updateAndFire) {
        // Resets a break chrono: its events are removed, local value zeroed, chrono deactivated,
        // stopped, set to 0 and hidden. The chrono must exist in the map.
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(watchInter);
        // Events are removed first so the stored STOP and ACTIVATE events are no longer on the
        // chrono once it is zeroed.
        chronoRemoveAllEvents(watchInter);
        chrono.setValue(0L);
        chronoActionOn(watchInter, EnumChronoAction.DESACTIVATE);
        chronoActionOn(watchInter, EnumChronoAction.STOP);
        chronoChangeTime(watchInter, 0L);
        chronoSetAffichage(watchInter, EnumDisplay.AFF_AUCUN_AFFICHAGE);

        // The refresh and event are optional so callers that delete the chrono right away can skip
        // them.
        if(updateAndFire) {
            chronoUpdateFromHard(watchInter);
            fireChronoEvent(chrono, true);
        }
    }

    /**
     * Permet de r√©cup√©rer l'√©num√©rateur int du set avant prise en compte en fonction des r√®glages pr√©sent
     * @return la valeur de l'affichage
     */
    protected EnumDisplay getScoreSet() {
        // Picks where the set-win counter is drawn: the main chrono position by default.
        EnumDisplay RET = EnumDisplay.AFF_CHRONO_PRINCIPALE;
        // In the game-hour pupitre mode the team-faults position is used instead.
        if (ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode() != null &&
        ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode().equals(EnumPupitreDateTimeMode.MODE_GAME_HOUR)){
        	RET = EnumDisplay.AFF_FAUTES_EQUIPE;
        }
        // A BTX8020_SET board overrides both cases with AFF_SET_1.
        if(getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {
            RET = EnumDisplay.AFF_SET_1;
        }
        return RET;
    }

    /**
     * Permet de r√©cup√©rer le diplay concernant la place du score en jeu
     * @return contante d'affichage
     */
    protected EnumDisplay getPositionScoreGameCurrent() {
        // Hook: no display position for the current game score in this class; removeLastSet uses
        // it when redrawing.
        return EnumDisplay.AFF_AUCUN_AFFICHAGE;
    }

    /** {@inheritDoc} */
	@Override
	public void changeDisplayMode() {
    	// While the game is still loading, the set-win counter is not redrawn.
    	if(!ServiceFacade.INSTANCE.getSessionService().getStartingGameState().equals(StartingGameEvent.State.START_LOADING)) {
    		updateSetWinOnMasterDisplay();
    	}
	}

	/**
     * Permet de savoir si l'on doit changer de joueur avec le service en fin de set
     * @return un boolean
     */
	protected boolean changePlayerWithServiceEndOfSet() {
		// Hook read by winSet: true makes the opponent of the last server open the next set.
		return true;
	}
    
    /** {@inheritDoc} */
    @Override
    public void reloadGame() {
        // The session is cleared before the base reload, and HOME then gets the service. Because
        // razSession set the serving team to null, the single-player path in updateTeamWithService
        // always applies the change.
        razSession();
        super.reloadGame();
        // Requires a set with a game to write the server into.
        updateTeamWithService(EnumTypeTeam.HOME, false);
    }

    /** {@inheritDoc} */
    @Override
    public void quitGame(boolean keepSaveGame) {
        // The session fields are cleared before the base quit, whatever keepSaveGame is.
        razSession();
        super.quitGame(keepSaveGame);
    }
    
    /**
     * Permet de vider ou de remettre √† jours les variables de session √† leur √©tat initial
     */
    private void razSession() {
        // Clears serving team and winner, sets the match back to running, and fires the state, the
        // current set list and a finished order-0 SetGame with HOME as winner.
        razWatchBreak();
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(null);
        ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
        fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
        fireEvent(new SetListEvent(ServiceFacade.INSTANCE.getSessionService().getSetsGame()));
        // The SetEvent is fired with its flag false.
        fireEvent(new SetEvent(new SetGame(0,0,true, 0, EnumTypeTeam.HOME, 0L) ,false));
    }

    @Override
    public void sendMeAllEventForTheCurrentGame() {
        // Set sports replay their whole state through sendMeAllEventSetSport.
        sendMeAllEventSetSport();
    }

    /** {@inheritDoc} */
    @Override
    public void sendMeAllEventSetSport() {

        // Chronos
        for(Chrono c : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
            // Replays the current state to listeners: every chrono, time-outs, both teams, the set
            // list, current set and game, serving state and winner.
            fireEvent(madeChronoEventForChrono(c));
        }

        // Time Out.
        fireEventTimeOut(getNbTimeOutMax());

        // TeamHome
        TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        // A team is sent only when both its game data and its model exist.
        if (teamGameHome != null) {
            TeamModel teamModelHome = getFactory().get(TeamModel.class, teamGameHome.getIdTeamModel());
            if (teamModelHome != null) {
                fireEvent(new TeamEvent(EnumTypeTeam.HOME, GlobalServiceImpl.convertedToTeamDTO(teamGameHome, teamModelHome)));
            }
        }

        // TeamGuest
        TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        if (teamGameGuest != null) {
            TeamModel teamModelGuest = getFactory().get(TeamModel.class, teamGameGuest.getIdTeamModel());
            if (teamModelGuest != null) {
                fireEvent(new TeamEvent(EnumTypeTeam.GUEST, GlobalServiceImpl.convertedToTeamDTO(teamGameGuest, teamModelGuest)));
            }
        }

        // Data events go out for both teams whatever the checks above found.
        ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(EnumTypeTeam.HOME);
        ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(EnumTypeTeam.GUEST);

        // Set Game
        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        // The set list must not be empty: the current set and its last game are read without null
        // checks.
        fireEvent(new SetListEvent(setsGame));
        SetGame lastSetGame = SetSportServiceImpl.getSetWithOrderMax(setsGame);
        GameOfSetGame lastGameOfSetGame = SetSportServiceImpl.getGameOfSetWithOrderMax(lastSetGame);
        // The game-of-set event carries the highest set's order and its highest game order.
        ServiceFacade.INSTANCE.getGlobalService().fireGameOfSetEvent(lastSetGame.getOrderSet(), lastGameOfSetGame.getOrderPoint());
        // The winner event fires even with no winner, carrying null so listeners clear any
        // previous win.
        fireEvent(new SetTeamWithServiceEvent(lastGameOfSetGame.getTeamWithService(), lastGameOfSetGame.getPlayerWithService(), isGameSimple()));
        
        // S'il y a une √©quipe gagnante
        fireEvent(new GameTeamWinEvent(ServiceFacade.INSTANCE.getSessionService().getTeamWin(), 0));
    }
    
    /** {@inheritDoc} */
	@Override
	public void removeLastSetForTeam() {
		// Undoes the last game of the match. A manual match win is undone alone; otherwise the
		// last set is reopened and, if it is an empty trailing set, dropped. The last won game is
		// then removed and its point taken off the set score.
		List<SetGame> listSetsGame = getListSetGame();
        // Only the declared win is undone on this path; sets and games stay as they are.
        if (manualTeamWin) {
        	manualTeamWin = false;
        	fireEvent(new GameTeamWinEvent(null, 0));
            fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
            ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
            ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
            fireEvent(new SetListEvent(listSetsGame));
            fireEvent(new SetEvent(listSetsGame.get(listSetsGame.size() - 1), true));
            return;
        }
        // removeOne tells whether the last game in the set is already finished, which decides
        // below how many games are removed.
        boolean removeOne = false;
        if (listSetsGame != null && listSetsGame.size() > 0) {
        	// S'il y a une √©quipe gagnante
            boolean fireMatchWinAndState;
            // A finished last set is reopened, and the game flag comes from its last game.
            if (listSetsGame.get(listSetsGame.size() - 1).isFinish()) {
            	listSetsGame.get(listSetsGame.size() - 1).setTeamWin(null);
            	listSetsGame.get(listSetsGame.size() - 1).setFinish(false);
            	removeOne = listSetsGame.get(listSetsGame.size() - 1).getListGameOfSetGame().get(listSetsGame.get(listSetsGame.size() - 1).getListGameOfSetGame().size() - 1).isFinish();
            	fireMatchWinAndState = true;
            }else {
            	// Otherwise the winner state needs clearing only if a match winner is recorded.
            	fireMatchWinAndState = (ServiceFacade.INSTANCE.getSessionService().getTeamWin() != null);
            }
            // The winner is cleared and the match set back to running in both the events and the
            // session.
            if(fireMatchWinAndState) {
            	fireEvent(new GameTeamWinEvent(null, 0));
            	fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
            	ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
            	ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
            }
            
            /*
             * Suppression du dernier set vide
             */
            // S'il y a au moins 2 set & les points home et guest du dernier set sont √† z√©ro
            if(listSetsGame.size() > 1 && listSetsGame.get(listSetsGame.size() - 1).getScoreGameHome() == 0 && listSetsGame.get(listSetsGame.size() - 1).getScoreGameGuest() == 0) {
                // An empty trailing set is removed only when at least one other set remains; the
                // set before it is reopened and its last game decides removeOne.
                listSetsGame.remove(listSetsGame.size() - 1);
                listSetsGame.get(listSetsGame.size() - 1).setTeamWin(null);
                listSetsGame.get(listSetsGame.size() - 1).setFinish(false);
            	removeOne = listSetsGame.get(listSetsGame.size() - 1).getListGameOfSetGame().get(listSetsGame.get(listSetsGame.size() - 1).getListGameOfSetGame().size() - 1).isFinish();
            }
            
            // The game list of the now-last set is edited in place.
            List<GameOfSetGame> gameOfSetGames = listSetsGame.get(listSetsGame.size() - 1).getListGameOfSetGame();
            // A set with a single game has nothing to undo and keeps its score.
            if(gameOfSetGames.size() > 1) {
            	// When the last game is finished it is the one undone; otherwise the open game is
            	// discarded and the finished game before it is undone.
            	GameOfSetGame currentValues = gameOfSetGames.get(gameOfSetGames.size() - (removeOne ? 1 : 2));
            	if(!removeOne) {
            		gameOfSetGames.remove(gameOfSetGames.size() - 1);
            	}
            	// Example: games 1 (won) and 2 (open) with removeOne false remove both, then a new
            	// open game 1 is added with game 1's server.
            	gameOfSetGames.remove(gameOfSetGames.size() - 1);
            	// The replacement keeps the order and serving team of the undone game, with no
            	// points and no winner.
            	gameOfSetGames.add(new GameOfSetGame(0, 0, false, currentValues.getOrderPoint(), null, currentValues.getTeamWithService()));
            	listSetsGame.get(listSetsGame.size() - 1).setListGameOfSetGame(gameOfSetGames);
                
                // Points stored by changePoint are the increment, so 1-0 means a HOME point, which
                // is taken off HOME's set score. Any other non-zero value is treated as a GUEST
                // point.
                if(currentValues.getScorePointHome() > currentValues.getScorePointGuest()) {
                	listSetsGame.get(listSetsGame.size() - 1).setScoreGameHome(listSetsGame.get(listSetsGame.size() - 1).getScoreGameHome() - 1);
                }else if(currentValues.getScorePointHome() != 0 || currentValues.getScorePointGuest() != 0) {
                	listSetsGame.get(listSetsGame.size() - 1).setScoreGameGuest(listSetsGame.get(listSetsGame.size() - 1).getScoreGameGuest() - 1);
                }
            	
            }
                
            
        }
        
        // The edited list is stored back in the session.
        ServiceFacade.INSTANCE.getSessionService().setSetsGame(listSetsGame);

        TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        // Team scores are copied from the last set's game scores; the list must not be empty here.
        teamGameGuest.setScore("" + listSetsGame.get(listSetsGame.size() - 1).getScoreGameGuest());
        teamGameHome.setScore("" + listSetsGame.get(listSetsGame.size() - 1).getScoreGameHome());
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.HOME, teamGameHome);
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.GUEST, teamGameGuest);
        fireEvent(new SetListEvent(listSetsGame));

        // The last set is announced with its flag true, and the board is then redrawn.
        fireEvent(new SetEvent(listSetsGame.get(listSetsGame.size() - 1), true));
        refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
    }

    /**
     * Permet de r√©cup√©rer la borne type du pupitre utilis√© lors de cette partie
     * @return la constante d'√©num√©ration
     */
    public EnumBoardTypeBoard getBoardCurrent() {
        // Board type comes from the master board of the current communication configuration.
        return ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getBoardMasterType();
    }



	/**
	 * Stores both chosen players for one side, replacing whatever was set before.
	 */
	@Override
	public void setPlayerInGame(EnumTypeTeam team, int idTeam, PlayerDTO playerOne, PlayerDTO playerTwo) {
		// A null team is ignored; any team other than HOME is stored on the guest side.
		if(team != null) {
			if(team == EnumTypeTeam.HOME) {
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setIdTeamModelHome(idTeam);
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setPlayerOneHome(playerOne);
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setPlayerTwoHome(playerTwo);
			}else {
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setIdTeamModelGuest(idTeam);
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setPlayerOneGuest(playerOne);
				ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame().setPlayerTwoGuest(playerTwo);
			}
			firePlayerInSetGameEvent();
		}
	}
	/**
	 * Reconciles the players in play with a team's current selection. A new team id clears both
	 * players, and the same team re-reads them by id. Missing players are then filled from the
	 * selection, and the second player is cleared in singles.
	 */
	private void checkPlayerInGame(EnumTypeTeam typeTeam, TeamDTO team){
		if(typeTeam != null && team != null) {
            // Doubles is detected when parameter 101010004 equals the DOUBLE id; the default is
            // the SINGLE id.
            boolean isDouble = ((int) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(101010004, EnumSingleDouble.SINGLE.getId())) == EnumSingleDouble.DOUBLE.getId();
            PlayerInSetGame playerInSetGame = ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame();
            if(typeTeam == EnumTypeTeam.HOME) {
                // A different team model id means the previous players belong to another team, so
                // both are dropped.
                if (playerInSetGame.getIdTeamModelHome() != team.getId()) {
                    playerInSetGame.setIdTeamModelHome(team.getId());
                    playerInSetGame.setPlayerOneHome(null);
                    playerInSetGame.setPlayerTwoHome(null);
                } else {
                    // For the same team each player is looked up again by id in the current
                    // selection.
                    if(playerInSetGame.getPlayerOneHome() != null)
                        playerInSetGame.setPlayerOneHome(team.getPlayerSelectedById(playerInSetGame.getPlayerOneHome().getId()));
                    if(playerInSetGame.getPlayerTwoHome() != null)
                        playerInSetGame.setPlayerTwoHome(team.getPlayerSelectedById(playerInSetGame.getPlayerTwoHome().getId()));

                }
                // Filling happens when player one is missing, or in doubles when player two is
                // missing.
                if (playerInSetGame.getPlayerOneHome() == null || (isDouble && playerInSetGame.getPlayerTwoHome() == null)) {
                    if (!team.getPlayersSelected().isEmpty()) {
                        // Player one defaults to the first selected player.
                        if (playerInSetGame.getPlayerOneHome() == null)
                            playerInSetGame.setPlayerOneHome(team.getPlayersSelected().get(0));
                        // Doubles needs at least two selected players; with only one, player two
                        // is cleared and the fact logged.
                        if (isDouble) {
                            if (team.getPlayersSelected().size() >= 2) {
                                // Player two is replaced if missing or equal to player one: the
                                // second selected player when the first is player one, else the
                                // first. Example: selection [A, B] with player one A gives B.
                                if (playerInSetGame.getPlayerTwoHome() == null || playerInSetGame.getPlayerTwoHome().getId() == playerInSetGame.getPlayerOneHome().getId()) {
                                    if (team.getPlayersSelected().get(0).getId() == playerInSetGame.getPlayerOneHome().getId()) {
                                        playerInSetGame.setPlayerTwoHome(team.getPlayersSelected().get(1));
                                    } else {
                                        playerInSetGame.setPlayerTwoHome(team.getPlayersSelected().get(0));
                                    }
                                }
                            } else {
                                // With a single selected player, doubles leaves player two empty.
                                playerInSetGame.setPlayerTwoHome(null);
                                Log.server.info("On est en double mais il y a qu'un joueur s\u00e9lectionn\u00e9 dans l'\u00e9quipe");
                            }
                        }
                    } else {
                        Log.server.info("On doit mettre \u00e0 jours les joueur en match mais aucun il y en a 0 de s\u00e9lectionn\u00e9");
                        playerInSetGame.setPlayerOneHome(null);
                        playerInSetGame.setPlayerTwoHome(null);
                    }
                }
                // In singles any second player is always cleared.
                if(!isDouble) {
                    playerInSetGame.setPlayerTwoHome(null);
                }
            }else{
                // Guest side: same rules as for HOME, applied to the guest fields.
                if (playerInSetGame.getIdTeamModelGuest() != team.getId()) {
                    playerInSetGame.setIdTeamModelGuest(team.getId());
                    playerInSetGame.setPlayerOneGuest(null);
                    playerInSetGame.setPlayerTwoGuest(null);
                }else {
                    if(playerInSetGame.getPlayerOneGuest() != null)
                        playerInSetGame.setPlayerOneGuest(team.getPlayerSelectedById(playerInSetGame.getPlayerOneGuest().getId()));
                    if(playerInSetGame.getPlayerTwoGuest() != null)
                        playerInSetGame.setPlayerTwoGuest(team.getPlayerSelectedById(playerInSetGame.getPlayerTwoGuest().getId()));
                }
                // Guest filling follows the same conditions and choices as the home side.
                if (playerInSetGame.getPlayerOneGuest() == null || (isDouble && playerInSetGame.getPlayerTwoGuest() == null)) {
                    if(!team.getPlayersSelected().isEmpty()) {
                        if (playerInSetGame.getPlayerOneGuest() == null)
                            playerInSetGame.setPlayerOneGuest(team.getPlayersSelected().get(0));
                        if (isDouble) {
                            if (team.getPlayersSelected().size() >= 2) {
                                if (playerInSetGame.getPlayerTwoGuest() == null || playerInSetGame.getPlayerTwoGuest().getId() == playerInSetGame.getPlayerOneGuest().getId()) {
                                    if (team.getPlayersSelected().get(0).getId() == playerInSetGame.getPlayerOneGuest().getId()) {
                                        playerInSetGame.setPlayerTwoGuest(team.getPlayersSelected().get(1));
                                    } else {
                                        playerInSetGame.setPlayerTwoGuest(team.getPlayersSelected().get(0));
                                    }
                                }
                            } else {
                                playerInSetGame.setPlayerTwoGuest(null);
                                Log.server.info("On est en double mais il y a qu'un joueur s\u00e9lectionn\u00e9 dans l'\u00e9quipe");
                            }
                        }
                    }else{
                        Log.server.info("On doit mettre \u00e0 jours les joueur en match mais aucun il y en a 0 de s\u00e9lectionn\u00e9");
                        playerInSetGame.setPlayerOneGuest(null);
                        playerInSetGame.setPlayerTwoGuest(null);
                    }
                }
                if(!isDouble) {
                    playerInSetGame.setPlayerTwoGuest(null);
                }
            }
            firePlayerInSetGameEvent();
        }
    }

	/**
	 * Sends the session's current player selection to listeners.
	 */
	private void firePlayerInSetGameEvent() {
		fireEvent(new PlayerInSetGameEvent(ServiceFacade.INSTANCE.getSessionService().getPlayerInSetGame()));
	}
	
	/**
	 * Receives internal events for the registration made in the constructor.
	 */
	@Override
	public void eventReceived(Event event) {
		// Acts only while the active sport service is a set sport.
		if(ServiceFacade.INSTANCE.getSportService() instanceof SetSportService) {
            switch (event.getEnumEvent()) {
                // A team change re-checks the players in play for that side; other events are
                // ignored.
                case TEAM_EVENT:
                    checkPlayerInGame(((TeamEvent)event).getTypeTeam(), ((TeamEvent) event).getTeam());
                    break;
                default:
                    break;
            }
        }
	}
}
