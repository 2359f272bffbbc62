/*
 * Drives point and fault sports on the scoreboard. Operator actions on scores, faults, cards and
 * time-outs update the session's TeamGame and PlayerGame objects, are pushed to the board, are
 * recorded in GameHistory with a time taken from TPS-JEU or AV-MATCH, and are announced to clients
 * as events. Period flow is built on the TPS-JEU, INTER-PER, TPS-INST, POSSES and INTERVAL
 * chronos: manageWatchs sets their values and manageEvents schedules the hardware events that
 * stop, pause and re-display them. The hardware reports those events back through
 * trameCheckedReceived and manageNotifEventReceived, which compare each event number with the
 * idEvent fields kept here and then call endOfCurrentPeriod or nextPeriod.
 * initialisationScoreboard must run first: it deletes every chrono, sets period -98, builds either
 * the before-game chrono or the game chronos, then sets up possession, plot-fault mode, the teams
 * and finally the subclass step.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x46;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x63;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PlugEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.CardPlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ShootoutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.EndPeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gestion du comportement au niveau des sports à point/faute
 *
 * Shared period, pause and chrono handling for point and fault sports; each subclass finishes the
 * set-up in finalizeInitialisationSport.
 *
 * Implémentation d'un sport avec des faute et des points. Cette implémentation prend en compte la gestion
 * des périodes.
 *
 * Base for point/fault sports. A card change may adjust the team fault count, updates the card of
 * the player or coach, writes a history entry timed on whichever chrono exists, and refreshes the
 * match sequence.
 *
 * Point-fault sport service: possession chronos, plot-fault management, bonus fault
 * state per team, shot and corner statistics, and the shootout countdown.
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {
	/**
	 * Id returned by chronoAddEvent for the STOP event that manageEvents schedules on TPS-JEU at
	 * the period end; -1 means none is scheduled. manageNotifEventReceived calls
	 * endOfCurrentPeriod(true) when a notification on TPS-JEU carries this id, and
	 * chronoRemoveEvent puts it back to -1 once the event is removed, so a reused id cannot be
	 * taken for it.
	 */
	protected int idEventPrincipalEnd = -1;
	/** Id de l'évement en cours : fin de l'interpériode. */
	protected int idEventInterPeriodEnd = -1;
	/** Id de l'évement en cours : affichage du chrono d'interpériode après la durée de maintien. */
	protected int idEventInterPeriodWellTimeEnd = -1;
	/**
	 * Cleared to -1 by chronoRemoveEvent when the hardware event with this id is removed.
	 */
	int idEventPrincipalSetChronoPauseTime = -1;
	/**
	 * Id of the STOP event at zero that setChronoPossession adds to POSSES when the stop-at-end
	 * option is on outside the before-game period. When its notification arrives while possession
	 * is enabled, the STOP button is disabled.
	 */
	int idEventPossessionEnd = -1;

	/**
	 * Klaxon length for the zero event on INTERVAL in manageYoungIntervalDurationKlaxon: one
	 * EnumTime.SECOND, independent of any sport parameter.
	 */
	private long DEFAULT_YOUNG_BUZZER_DURATION = EnumTime.SECOND.getTime();

	/** Id de l'évement en cours : arrêt à la mi-temps de la dernière période. */
	private int idEventStopAtHalflastPeriodEnd = -1;
    /** ID de l'évement pour arrêter le chrono master */
    private int idEventIntervalDurationEndStopMaster = -1;
    /** ID de l'évement pour remettre à zéro le chrono afin de remettre à jour la valeur
     * quand il iss à 0 */
    private int idEventIntervalDurationEnd = -1;

  /**
   * Plot-fault mode, read from parameter 102010013 by setManagePlotFault during initialisation and
   * by updateManagePlotFault on a configuration change. While it is false, managePlotFault always
   * clears the bonus-fault flag and updateTeam skips the bonus recomputation.
   */
  private boolean isManagePlotFault = false; 

	/**
	 * Registers parameter ids in the inherited lists. Every id put in listParamUsedLong is read
	 * elsewhere in this class with a Long or long cast: the interval duration, the three
	 * possession durations, and the pre-end klaxon time of the inter-period.
	 */
	protected PointFaultSportServiceImpl() {
		listParamUsedLong.add(Integer.valueOf(102040001));
		listParamUsedLong.add(Integer.valueOf(102020001));
		listParamUsedLong.add(Integer.valueOf(102020002));
		listParamUsedLong.add(Integer.valueOf(102020003));

		listParamUsedLong.add(Integer.valueOf(100030022));

		listParamNotUseOrNotDevelop.add(Integer.valueOf(100060006));
		listParamNotUseOrNotDevelop.add(Integer.valueOf(100060003));
	}

	/**
	 * Adds the shot, save and corner statistics held in the session after everything the
	 * superclass sends, so a request for the full game state also returns them.
	 */
	@Override
	public void sendMeAllEventForTheCurrentGame() {
		super.sendMeAllEventForTheCurrentGame();

		fireEvent(new ShotAndStopShotEvent(ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame()));
	}

	@Override
	protected boolean chronoRemoveEvent(String name, int idEvent) { // peut etre surcharge
		// Only a successful removal touches the id fields. The removed id is compared with the
		// stored ids in turn, and the first match is reset to -1. This keeps
		// manageNotifEventReceived and manageYoungIntervalDuration from acting on an event that no
		// longer exists.
		boolean ret = super.chronoRemoveEvent(name, idEvent);

		if (ret) {
			if (idEvent == idEventBeforeGameEnd) {
				this.idEventBeforeGameEnd = -1;
			} else if (idEvent == idEventPrincipalEnd) {
				this.idEventPrincipalEnd = -1;
			} else if (idEvent == idEventInterPeriodEnd) {
				this.idEventInterPeriodEnd = -1;
			} else if (idEvent == idEventInterPeriodWellTimeEnd) {
				this.idEventInterPeriodWellTimeEnd = -1;
			} else if (idEvent == idEventPrincipalSetChronoPauseTime) {
				this.idEventPrincipalSetChronoPauseTime = -1;
			}

			else if (idEvent == idEventTimeOutEnd) {
				this.idEventTimeOutEnd = -1;
			} else if (idEvent == idEventPossessionEnd) {
				this.idEventPossessionEnd = -1;
			} else if (idEvent == idEventStopAtHalflastPeriodEnd) {
				this.idEventStopAtHalflastPeriodEnd = -1;
			} else if (idEvent == idEventIntervalDurationEndStopMaster) {
				this.idEventIntervalDurationEndStopMaster = -1;
			} else if (idEvent == idEventIntervalDurationEnd) {
				this.idEventIntervalDurationEnd = -1;
			}
		}

		return ret;
	}

////////////////////////////////////////
	// TEAMS
	////////////////////////////////////////////////

	@Override
	public boolean teamInitialisation(EnumTypeTeam typeTeam, TeamGame team) {
		// On a reloaded game the saved score, faults, time-outs and player values are kept.
		// Otherwise the team and each of its players start from zero with no card. The session
		// copy is updated in both cases before the board and the clients are told.
		boolean ret = true;
		if (!ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
			team.setScore("0");
			team.setFaults(0);
			team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			team.resetTimeOutInPeriodMap();

			for (int i = 0; i < team.getPlayersGame().size(); i++) {
				team.getPlayersGame().get(i).setScore("0");
				team.getPlayersGame().get(i).setFaults(0);
				team.getPlayersGame().get(i).setCard(EnumCard.NONE);
			}
		}

		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);

		// The same TeamModel supplies the DTO sent to clients and the display name sent to the
		// board.
		TeamModel teamModel = this.getFactory().get(TeamModel.class, team.getIdTeamModel());
		fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));

		fireEventTimeOut(getNbTimeOutMax());

		// Returns false if either the board update of the team or the name upload fails. The name
		// is sent only after the team update succeeded.
		ret = updateTeam(typeTeam);
		if (ret) {
			if (!teamInitNameForHard(typeTeam, teamModel.getDisplayName())) {
				ret = false;
			}
		} else {
			if (Log.service.ACTIVATE) {
				Log.service.error("Problème lors de l'Initialisation des données de l'équipe "
						+ team.getIdTeamModel() + " coté " + typeTeam);
			}
		}

		return ret;
	}

	@Override
	public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
		// The team score is stored as a string; a null score counts as 0 before valueToIncrease is
		// added.
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		int value = 0;

		if (null != teamGame.getScore()) {
			value = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
		} else {
			value = valueToIncrease;
		}

		// Clamps at zero and reduces valueToIncrease by the overshoot. Example: score 2 with
		// valueToIncrease -5 gives value -3, so valueToIncrease becomes -2 and the score becomes
		// 0. That -2 is what reaches the history and actionAfterAddPointOnTeam.
		if (value <= 0) {
			valueToIncrease -= value;
			value = 0;
		}
		teamGame.setScore(Integer.toString(value));

		updateTeam(typeTeam);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// The history records the change applied, after the clamp at zero.
			ObjectParamPoint param = new ObjectParamPoint(valueToIncrease, 0, false);
			// The action time comes from the first chrono that exists: TPS-JEU during the match,
			// AV-MATCH before it. With neither, the entry is stored with no game time.
			if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")) {

				// Refreshes the session copy from the hardware so the recorded time is the
				// chrono's current value.
				chronoUpdateFromHard("TPS-JEU");

				Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
				Long timeWatch = chrono.getValue();

				// Caps the recorded time at timeMaxPeriod. Example in counting mode with a 600000
				// ms period: a chrono that ran past the end and reads 600400 is stored as 600000.
				// In countdown mode the cap is the period's start value.
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				// Stores the capped chrono time together with getTimeActionAlwaysCumul, the time
				// elapsed across all periods, and the current period.
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			else if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
				chronoUpdateFromHard("AV-MATCH");

				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
				Long timeWatch = chrono.getValue();

				// Before the match the cap is parameter 100090001, the same value
				// initialisationScoreboard passes to initialisationChronoBeforeGame.
				Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);

				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				// Without any chrono the entry carries only the server reference time, the team,
				// the parameters and the period.
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						EnumActionGame.POINT, typeTeam, param.getListParam(),
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			// The whole action list is resent after each recorded change, so clients rebuild the
			// match sequence from it.
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
					.getListGameActions(this.isWatchGameModeUp())));
		}

		// Runs even when history is off, as during an undo. A negative delta never starts the
		// automatic time-out, because actionAfterChangePointOnPlayer requires exactly +1.
		actionAfterAddPointOnTeam(typeTeam, valueToIncrease);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void changePlayerPoint(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam,
			EnumTypeGoal enumTypeGoal) {
		// Looks the player up in the team model first. An id missing from the model changes
		// nothing, though actionAfterChangePointOnPlayer at the end still runs.
		TeamModel teamModel = getTeamModel(typeTeam);

		PlayerModel playerModel = null;
		for (PlayerModel playerTmp : teamModel.getPlayers()) {
			if (playerTmp.getId() == idPlayer) {
				playerModel = playerTmp;
				break;
			}
		}

		if (playerModel != null) {
			PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);

			int value = 0;

			if (null != playerGame.getScore()) {
				value = Integer.parseInt(playerGame.getScore()) + valueToIncrease;
			} else {
				value = valueToIncrease;
			}

			// Clamped at zero without adjusting valueToIncrease, so this history entry records the
			// requested delta, whereas changePoint records the applied one.
			if (value <= 0) {
				value = 0;
			}

			playerGame.setScore(Integer.toString(value));

			ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
			playerUpdatePoint(typeTeam, idPlayer);

			ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				// actionUndoButton later reads back only the delta from these stored parameters;
				// the correction state of a point entry comes from the history DTO itself.
				ObjectParamPoint paramAction = new ObjectParamPoint(valueToIncrease, 0, false);
				if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")) {

					chronoUpdateFromHard("TPS-JEU");

					Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
					Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
					Long timeWatch = chrono.getValue();

					Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

					// Player entries also carry deleteActionTeam and enumTypeGoal. Only the two
					// timed variants pass enumTypeGoal; the untimed call below has no argument for
					// it.
					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(),
							timeActionDisplay, this.getTimeActionAlwaysCumul(), EnumActionGame.POINT, typeTeam,
							idPlayer, paramAction.getListParam(), deleteActionTeam, enumTypeGoal,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				}

				else if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
					chronoUpdateFromHard("AV-MATCH");

					ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService()
							.getParametersSport();
					Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
					Long timeWatch = chrono.getValue();

					Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);

					Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(),
							timeActionDisplay, this.getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT,
							typeTeam, idPlayer, paramAction.getListParam(), deleteActionTeam, enumTypeGoal,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				} else {
					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(),
							EnumActionGame.POINT, typeTeam, idPlayer, paramAction.getListParam(), deleteActionTeam,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				}

				fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
						.getListGameActions(this.isWatchGameModeUp())));
			}

		}

		actionAfterChangePointOnPlayer(typeTeam, valueToIncrease);
	}

	@Override
	public void changeFault(EnumTypeTeam typeTeam, int valueToIncrease) {

		// Changes the team fault count only; no player is touched. The result is clamped at 0,
		// while the requested delta is kept for the history.
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		int value = teamGame.getFaults() + valueToIncrease;

		if (value < 0) {
			value = 0;
		}
		teamGame.setFaults(value);

		updateTeam(typeTeam);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// The new team total is passed as the second value of the fault entry. Example: 3
			// faults plus 1 stores delta 1 and total 4.
			ObjectParamFault param = new ObjectParamFault(valueToIncrease, value, false);
			if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")) {

				chronoUpdateFromHard("TPS-JEU");

				Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
				Long timeWatch = chrono.getValue();

				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionAlwaysCumul(), EnumActionGame.FAULT, typeTeam,
						param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			else if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
				chronoUpdateFromHard("AV-MATCH");

				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
				Long timeWatch = chrono.getValue();

				Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);

				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.FAULT,
						typeTeam, param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						EnumActionGame.FAULT, typeTeam, param.getListParam(),
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
					.getListGameActions(this.isWatchGameModeUp())));
		}

	}

	@Override
	public void changePlayerFault(EnumTypeTeam team, int idPlayer, int valueToIncrease, boolean deleteActionTeam) {
		// Player-only fault change with blink: isTeamChanged is false and letBlink defaults to
		// true through the five-argument overload.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, false);
	}

	private void changePlayerFaultWithoutBlink(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		// Player-only fault change with letBlink false. Undo uses it for a correction entry.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, false, false); // NO blink
	}

	@Override
	public void changeFaultPlayerAndTeam(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		// Player and team fault change with blink, through the five-argument overload.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, true);
	}

	protected void changeFaultPlayerAndTeamWhithoutBlink(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		// Undo of a non-correction player fault goes here. It passes isTeamChanged true and
		// letBlink true.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, true, true);
	}

	protected void changeFault(EnumTypeTeam team, int idPlayer, int valueToIncrease, boolean deleteActionTeam,
			boolean isTeamChanged) {
		// Supplies letBlink true.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, isTeamChanged, true);
	}

    protected void changeFault(EnumTypeTeam typeTeam, final int idPlayer,
			final int valueToIncrease, final boolean deleteActionTeam,
			final boolean isTeamChanged, final boolean letBlink) {
		// Applies a fault delta to the player and, when isTeamChanged is set, to the team,
		// clamping each at zero. Example: team 4, player 2 and delta -3 give team 1 and player 0.
		final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		if (isTeamChanged) {
			// 1 Faute d'équipe
			int value = teamGame.getFaults() + valueToIncrease;
			if (value < 0) {
				value = 0;
			}
			teamGame.setFaults(value);
		}
		// 2 fautes sur le joueur
		final PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		// Without a PlayerGame for idPlayer, nothing is pushed, recorded or announced; a team
		// count changed above stays only in the session.
		if (null != playerGame) {
			int value = playerGame.getFaults() + valueToIncrease;
			if (value < 0) {
				value = 0;
			}
			playerGame.setFaults(value);
			// The blink flag is written on every call, so a call with letBlink false also stops a
			// blink left over from an earlier fault.
			playerGame.setBlink(letBlink);

			// 3 update du playerLine
			if (!isTeamChanged) {
				ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
			} else {
				// Team faults make this player the team's blinking player and switch off the
				// opposing team's one. This path therefore leaves at most one blinking player
				// across the two teams.
				teamGame.setIdBlinkPlayer(playerGame.getIdPlayerModel());
				final TeamGame teamGameOpp = ServiceFacade.INSTANCE.getSessionService().getTeamGame(
						typeTeam.getOpposingTeam());
				if (teamGameOpp.getIdBlinkPlayer() != -1) {
					// On éteint le blink de l'autre équipe
					teamGameOpp.getPlayerGame(teamGameOpp.getIdBlinkPlayer())
							.setBlink(false);
					// The opponent's board line is rewritten after its blink flag is cleared and
					// before its id is reset to -1.
					this.playerUpdateFault(typeTeam.getOpposingTeam(),
							teamGameOpp.getIdBlinkPlayer());
					teamGameOpp.setIdBlinkPlayer(-1);
				}
			}
			this.playerUpdateFault(typeTeam, idPlayer);
			if (isTeamChanged) {
				// Team board data is resent only when the team count changed.
				this.updateTeam(typeTeam);
			}
			ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				final ObjectParamFault objectParamFault;
				// A team-and-player entry stores 0 as its second value; a player-only entry stores
				// the player's new total.
				if (isTeamChanged) {
					objectParamFault = new ObjectParamFault(valueToIncrease, 0,
							false);
				} else {
					objectParamFault = new ObjectParamFault(valueToIncrease,
							value, false);
				}
				// Recup le temps du chrono
				if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
					this.chronoUpdateFromHard("TPS-JEU");
					// Time
					final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService()
							.getPeriod());
					final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
							.get("TPS-JEU").getValue();
					final Long timeActionDisplay;
					// Same cap as in changePoint: the chrono value is replaced by timeMaxPeriod
					// once it has run past it.
					if (timeMax != null && timeMax.longValue() < timeWatch) {
						timeActionDisplay = timeMax;
					} else {
						timeActionDisplay = timeWatch.longValue();
					}
					GameHistory.INSTANCE.addActionTeamsAndPlayers(
							TimeServerManager.INSTANCE.getReferenceMillis(),
							timeActionDisplay, getTimeActionAlwaysCumul(),
							EnumActionGame.FAULT, typeTeam, idPlayer,
							objectParamFault.getListParam(), deleteActionTeam,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				} else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono()
						.get("AV-MATCH") != null) {
					this.chronoUpdateFromHard("AV-MATCH");
					// Time
                    final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
					final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
					final Long timeMax = (Long) parametersSport.getValueForParam(
							100090001, 0L);
					final Long timeActionDisplay;
					if (timeMax != null && timeMax.longValue() < timeWatch
							.longValue()) {
						timeActionDisplay = timeMax;
					} else {
						timeActionDisplay = timeWatch.longValue();
					}
					GameHistory.INSTANCE.addActionTeamsAndPlayers(
							TimeServerManager.INSTANCE.getReferenceMillis(),
							timeActionDisplay,
							getTimeActionBeforeGameAlwaysCumul(),
							EnumActionGame.FAULT, typeTeam, idPlayer,
							objectParamFault.getListParam(), deleteActionTeam,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				} else {
					// Pas de time
					GameHistory.INSTANCE.addActionTeamsAndPlayers(
							TimeServerManager.INSTANCE.getReferenceMillis(),
							EnumActionGame.FAULT, typeTeam, idPlayer,
							objectParamFault.getListParam(), deleteActionTeam,
							ServiceFacade.INSTANCE.getSessionService().getPeriod());
				}
				this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
						.getListGameActions(isWatchGameModeUp())));
			}
			// for last fault
			final GameHistoryDTO lastFault = GameHistory.INSTANCE
					.getLastFaultGameHistory();
			final LastFaultEvent lastFaultEvent;
			if (lastFault != null && letBlink) {
				lastFaultEvent = ServiceFacade.INSTANCE.getGlobalService()
						.fireLastFaultEvent(
								lastFault.getTypeTeamWhoGetAction(),
								lastFault.getIdPlayer());
			} else {
				lastFaultEvent = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(
						null, 0);
			}
			// fireLastFaultEvent may return null, in which case nothing is fired here.
			if (lastFaultEvent != null) {
				this.fireEvent(lastFaultEvent);
			}
		}
	}

    @Override
    public void changePointPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease,
                                         boolean deleteActionTeam, boolean correction) {
        // Adds a point delta to the player and, unless correction is set, to the team. Both scores
        // are parsed from their strings and clamped at zero.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

        // A correction entry touched only the player, so undoing it with correction true must
        // leave the team score alone.
        if (!correction) {
            // 1 point d'équipe
            int score = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
            if (score < 0) {
                score = 0;
            }
            teamGame.setScore(Integer.toString(score));
        }
        // 2 point sur le joueur
        final PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
        if (null != playerGame) {
            int score = Integer.parseInt(playerGame.getScore()) + valueToIncrease;
            if (score < 0) {
                score = 0;
            }
            playerGame.setScore(Integer.toString(score));

            // 3 update du playerLine
            this.playerUpdatePoint(typeTeam, idPlayer);
            // updateTeam runs even when correction left the team score unchanged.
            this.updateTeam(typeTeam);
            ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                final ObjectParamPoint objectParamPoint = new ObjectParamPoint(
                        valueToIncrease, 0, false);
                // Recup le temps du chrono
                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    this.chronoUpdateFromHard("TPS-JEU");
                    // Time
                    final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService()
                            .getPeriod());
                    final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                            .get("TPS-JEU").getValue();
                    final Long timeActionDisplay;
                    if (timeMax != null && timeMax.longValue() < timeWatch) {
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch.longValue();
                    }
                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                            TimeServerManager.INSTANCE.getReferenceMillis(),
                            timeActionDisplay, getTimeActionAlwaysCumul(),
                            EnumActionGame.POINT, typeTeam, idPlayer,
                            objectParamPoint.getListParam(), deleteActionTeam,
                            ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                        .get("AV-MATCH") != null) {
                    this.chronoUpdateFromHard("AV-MATCH");
                    // Time
                    final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                    final Long timeMax = (Long) parametersSport
                            .getValueForParam(100090001, 0L);
                    final Long timeActionDisplay;
                    if (timeMax != null && timeMax.longValue() < timeWatch
                            .longValue()) {
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch.longValue();
                    }
                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                            TimeServerManager.INSTANCE.getReferenceMillis(),
                            timeActionDisplay,
                            getTimeActionBeforeGameAlwaysCumul(),
                            EnumActionGame.POINT, typeTeam, idPlayer,
                            objectParamPoint.getListParam(), deleteActionTeam,
                            ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    // Pas de time
                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                            TimeServerManager.INSTANCE.getReferenceMillis(),
                            EnumActionGame.POINT, typeTeam, idPlayer,
                            objectParamPoint.getListParam(), deleteActionTeam,
                            ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
                this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
                        .getListGameActions(isWatchGameModeUp())));
            }
        }
        // The automatic time-out hook is skipped for corrections, so editing a player's points
        // never starts a time-out.
        if (!correction) {
            actionAfterChangePointOnPlayer(typeTeam, valueToIncrease);
        }
    }

    /**
     * Action après ajout d'un point sur l'équipe
     */
    protected void actionAfterAddPointOnTeam(EnumTypeTeam typeTeam, int valueToIncrease) {
        // The hook runs from this team path only when parameter 102010001 (also read by
        // isDisplayPoint) is false, or when parameter 100110018, which
        // actionAfterChangePointOnPlayer also requires, is true.
        boolean newPointForPlayerOnTeam = (Boolean) ServiceFacade.INSTANCE.getSessionService()
                .getParametersSport().getValueForParam(102010001, false);
        if (!newPointForPlayerOnTeam || (Boolean) ServiceFacade.INSTANCE.getSessionService()
                .getParametersSport().getValueForParam(100110018, false)) {
            actionAfterChangePointOnPlayer(typeTeam, valueToIncrease);
        }
    }

    /**
     * Action après modification du point joueur
     */
    protected void actionAfterChangePointOnPlayer(EnumTypeTeam typeTeam, int valueToIncrease) {
        // si options cochées => déclenchement time team auto
        if (valueToIncrease == 1 && isGameIsStarted()
                && EnumGamePhase.MATCH.equals(ServiceFacade.INSTANCE.getSessionService().getGameState())
                && (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(100110018, false)
                && (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(100110017,
                        false)) {
            // Starts the scoring team's time-out only for a single +1 while the game is started
            // and in MATCH phase, with both 100110018 and 100110017 set. It passes false as
            // addTMToTeam, whereas stopChronoIfStartedAndStartTO(team) passes true.
            stopChronoIfStartedAndStartTO(typeTeam, false);
        }
    }

    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        boolean ret = false;
        if (null != gameHistoryDTO) {
            if (EnumActionGame.POINT.equals(gameHistoryDTO
                    .getEnumActionGame())) {
                final ObjectParamPoint objectParamPoint = new ObjectParamPoint(
                        gameHistoryDTO.getParams());
                if (null != gameHistoryDTO.getTypeTeamWhoGetAction()) {
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // Player entries go through changePointPlayerAndTeam with the entry's
                    // correction flag, so a correction made only on the player is undone only on
                    // the player.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(),
                                -1 * objectParamPoint.getValueToIncrease(), false, gameHistoryDTO.isCorrection());
                    } else {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamPoint.getValueToIncrease());
                    }
                    ret = true;
                }
            } else if (EnumActionGame.FAULT.equals(gameHistoryDTO
                    .getEnumActionGame())) {
                final ObjectParamFault objectParamFault = new ObjectParamFault(
                        gameHistoryDTO.getParams());
                if (null != gameHistoryDTO.getTypeTeamWhoGetAction()) {
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // A normal player fault changed both player and team, so both are reduced. A
                    // correction changed only the player, so only the player is reduced. A team
                    // entry reduces the team count.
                    if (gameHistoryDTO.getIdPlayer() > 0 && Boolean.FALSE.equals(objectParamFault
                            .isCorrection())) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeFaultPlayerAndTeamWhithoutBlink(
                                gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdPlayer(),
                                -1 * objectParamFault.getValueToIncrease(), true);
                    } else if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changePlayerFaultWithoutBlink(
                                gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdPlayer(),
                                -1 * objectParamFault.getValueToIncrease(), false);
                    } else {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeFault(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                -1 * objectParamFault.getValueToIncrease());
                    }
                    ret = true;
                }
            } else if (EnumActionGame.CARD.equals(gameHistoryDTO
                    .getEnumActionGame())) {
                // Card undo passes false for every add flag, so the card is removed. For a player
                // no team fault is taken back, since addToGlobale is false. For a coach,
                // changeCoachCard with add false subtracts the card's faults. A team card only
                // refreshes the sequence, since changeCard with add false and history off changes
                // nothing else.
                final ObjectParamCard objectParamCard = new ObjectParamCard(
                        gameHistoryDTO.getParams());
                if (null != gameHistoryDTO.getTypeTeamWhoGetAction()) {
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    if (gameHistoryDTO.getIdPlayer() > 0 && !objectParamCard.isCorrection()) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdPlayer(),
                                objectParamCard.getValueToIncrease(), false, false);
                    } else if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdPlayer(),
                                objectParamCard.getValueToIncrease(), false, false);
                    } else if (gameHistoryDTO.getIdCoach() > 0 && !objectParamCard.isCorrection()) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeCoachCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdCoach(),
                                objectParamCard.getValueToIncrease(), false, false);
                    } else if (gameHistoryDTO.getIdCoach() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeCoachCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdCoach(),
                                objectParamCard.getValueToIncrease(), false, false);
                    } else if (!objectParamCard.isCorrection()) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                objectParamCard.getValueToIncrease(), false);
                    } else {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        this.changeCard(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                objectParamCard.getValueToIncrease(), false);
                    }
                    ret = true;
                }
            }
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        return ret;
    }

    @Override
    public boolean updateChronoMasterOnlyBuzzer(final boolean klaxon) {
        // Only a change of the buzzer setting reschedules the end-of-period and inter-period
        // klaxons. setKlaxonEventForGame stores the new setting in the session, and the result is
        // always true.
        if (klaxon != ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
            // Mise à jour des klaxons de fin de période et d'inter-période
            setKlaxonEventForGame(klaxon, getEndTimePeriod().longValue());
            setKlaxonEventForInterPeriod(klaxon, getEndTimeInterPeriod());
        }
        return true;
    }

    @Override
    protected boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator) {
        final ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final Integer nbFoul = (Integer) parametersSportDTO.getValueForParam(102010002, null);
        EnumBoardNumberPlot plot = getNumberPlot();
        if (nbFoul != null && nbFoul.intValue() < 5) {
            plot = EnumBoardNumberPlot.getEnumNumberPlot(nbFoul);
        }
        return super.setInitGame(digit, indicator, plot, isManagePlotStop());
    }

    /**
     * retourne le nombre de plot par défaut (5 plots)
     */
    protected EnumBoardNumberPlot getNumberPlot() {
        // Subclasses override this to change the default plot bar.
        return EnumBoardNumberPlot.BARRETTE_5_PLOTS;
    }

    protected boolean setGameComportement() {
        // SetGameComportement
        Trame0x46 trameSetGameComportement = new Trame0x46();
        // Both flags come from overridable hooks that return false here; the duration is a fixed
        // 10000 ms.
        trameSetGameComportement.setLastIndividualCumulPoint(isShowLastIndividualCumulPoint());
        trameSetGameComportement.setLastIndividualFault(isShowLastIndividualFault());
        trameSetGameComportement.setDuration(10000L);
        // trameResult is the shared field also written by setChronoPossession. Any reply other
        // than an ACK makes this return false.
        trameResult = CommunicationManager.INSTANCE
                .sendTrame(trameSetGameComportement);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service
                        .error("Problème pour modifier le match : " + trameSetGameComportement);
            }
            return false;
        }
        return true;
    }

    /**
     * Hook for Trame0x46; false unless a subclass overrides it.
     */
    protected boolean isShowLastIndividualFault() {
        return false;
    }

    protected boolean isShowLastIndividualCumulPoint() {
        return false;
    }

    /**
	 * Initialise équipes/joueurs pour un nouveau match
	 */
	protected void initialisationTeamsForGame(boolean isInitialisationPlayers)
    {
		// Teams are sent only when setInitGame succeeds. Guest goes before home; then every player
		// line is de-initialised on the board and, if requested, the players are initialised again
		// from the team games.
		if (Log.service.ACTIVATE) {
            Log.service.info("Initialisation du panneau pour le match avec les data équipes (avec les joueurs ? "+isInitialisationPlayers+")");
        }
		if( this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE) ) {
			this.teamInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
			this.teamInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			this.playerDeInitForHard(EnumTypeTeam.GUEST, "ALL_PLAYERS");
			this.playerDeInitForHard(EnumTypeTeam.HOME, "ALL_PLAYERS");
			if( isInitialisationPlayers ) {
				//Init joueurs
				this.teamPlayerInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
				this.teamPlayerInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			}
		}
		if (Log.service.ACTIVATE) {
			Log.service.info("Fin d'initialisation du panneau pour le match avec les data équipes");
		}
	}
	
	/**
	 * Manage le RAZ selon le paramétrage et la période courante
	 * @param nextPeriod
	 */
	private void manageRAZFaultAndTimeOut(int nextPeriod)
    {
       // Uses parameter 102010012 for fault resets and 100110022 for time-out resets.
       this.manageRAZFaultAndTimeOut(102010012, 100110022, nextPeriod, ServiceFacade.INSTANCE.getSessionService().getParametersSport());
    }

	/**
	 * Manage le RAZ selon le paramétrage et la période courante (paramétrable)
     * @param paramRazPointFoul indice du paramètre du paramétrage qui contient la valeur de razFoul
     * @param paramRazTimeOut indice du paramètre du paramétrage qui contient la valeur de razTimeOut
	 * @param nextPeriod
	 * @param parametersSport
	 */
	protected void manageRAZFaultAndTimeOut(int paramRazPointFoul, int paramRazTimeOut, int nextPeriod,ParametersSportDTO parametersSport) {

		// Resets faults and time-outs before entering nextPeriod, according to two EnumSportRAZ
		// parameters. The additional time shown to clients is cleared first.
		int periodOvertimeMax = this.getPeriodMaxBeforeProlongation(parametersSport);

		this.fireEvent(new AdditionalTimeEvent(0));
		
		//Manage RAZ fault
		EnumSportRAZ enumSportFoulsRAZ = EnumSportRAZ.getEnumByCode((Integer)parametersSport.getValueForParam(paramRazPointFoul, EnumSportRAZ.OFF.getId()));
		// Faults are reset only when entering a regular period. HALFTIME resets when nextPeriod -
		// 1 equals the period count divided by two in integer arithmetic: with 4 periods that is
		// on entering period 3, with 3 periods on entering period 2. PERIOD resets on every
		// regular change.
		if( null != enumSportFoulsRAZ && nextPeriod <= periodOvertimeMax ) {
			/* RAZ fait seulement hors prolongation */
			if( EnumSportRAZ.HALFTIME.equals(enumSportFoulsRAZ) ) {
				/* RAZ au milieu de la prochaine période si 1ère mi-temps. Sinon pas de RAZ */
                if(((int) parametersSport.getValueForParam(100010001, 1))/2 == (nextPeriod-1) ) {
					/* RAZ en milieu de période */
					this.razFault();
				}
			} else if( EnumSportRAZ.PERIOD.equals(enumSportFoulsRAZ) ) {
				//RAZ en fin de période (toujours)
				this.razFault();
			}
		}
				
		//Manage RAZ TimeOut
		EnumSportRAZ enumSportTimeOutRaz = EnumSportRAZ.getEnumByCode((Integer)parametersSport.getValueForParam(paramRazTimeOut, EnumSportRAZ.OFF.getId()));
		// Time-outs follow the same modes. However, entering any period past
		// getPeriodMaxBeforeProlongation resets them whatever mode getEnumByCode returned, as long
		// as it is not null.
		if( null != enumSportTimeOutRaz ) {
			
			if( nextPeriod > periodOvertimeMax ) {
				this.razTimeOut();
				
			} else {
				if( EnumSportRAZ.HALFTIME.equals(enumSportTimeOutRaz) ) {
					/* RAZ au milieu de la prochaine période si 1ère mi-temps. Sinon pas de RAZ */
                    if(((int) parametersSport.getValueForParam(100010001, 1))/2 == (nextPeriod-1) ) {
						/* RAZ en milieu de période */
						this.razTimeOut();
					}
				} else if( EnumSportRAZ.PERIOD.equals(enumSportTimeOutRaz) ) {
					//RAZ en fin de période (toujours)
					this.razTimeOut();
				}
			}
			
		}
	}
	
	/**
	 * Raz des fautes pour les deux équipes
	 */
	protected void razFault() {
		// Sets both teams to zero faults through the global service; the false flag is passed on
		// unchanged.
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.GUEST, 0, false);
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.HOME, 0, false);
	}
	
	/**
	 * Édite un joueur
	 * Recalcul du score de l'équipe si demandé
	 * @param typeTeam home/guest
	 * @param listPlayersGame,Liste des joueurs à modifier
	 * @param recalculatedTeamPoint, recalcule les points de l'équipe en fonction des points des joueurs
     */
	@Override
	public void editPlayer(EnumTypeTeam typeTeam, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint) {

		// For each edited player found in the team model, the player is stored in the session and
		// its board line rewritten, and the differences from its previous values are recorded as
		// correction entries. The team score can optionally be rebuilt from the players
		// afterwards.
		TeamModel teamModel = this.getTeamModel(typeTeam);
		if( null != listPlayersGame && listPlayersGame.size() > 0 ){
			TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
			/* Récupération du joueur et mise à jour  */
			for( PlayerGame playerGame : listPlayersGame ){

				PlayerModel playerModel = null;
				for( PlayerModel current : teamModel.getPlayers() ) {
					if( current.getId() == playerGame.getIdPlayerModel() ) {
						playerModel = current;
						break /* teamModel.getPlayers() */;
					}
				}

				//Valeurs d'origine pour maj des faute / score
				int faultBase = 0;
				// The previous values are read from the team game before updatePlayerGame runs. A
				// player not yet listed counts as 0 faults and score "0".
				String scoreBase = "0";
				List<PlayerGame> listPlayers = teamGame.getPlayersGame();
				for( PlayerGame playerGameBase : listPlayers ) {
					if( playerGameBase.getIdPlayerModel() == playerGame.getIdPlayerModel() ) {
						faultBase = playerGameBase.getFaults();
						scoreBase = playerGameBase.getScore();
						break;
					}
				}

				if( null != playerModel) {
					ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
					this.playerUpdatePointAndFault(typeTeam, playerGame.getIdPlayerModel());
					ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, playerGame.getIdPlayerModel());

					/* Add to history if active */
					if( ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive() ) {
						/* Get difference with original playerGame */
						int valueToIncreaseFault = playerGame.getFaults() - faultBase;
						// Example: previous score 4 and faults 2, edited to 6 and 1, give a +2
						// point entry and a -1 fault entry.
						int valueToIncreaseScore = Integer.parseInt(playerGame.getScore()) - Integer.parseInt(scoreBase);
						boolean fireEvent = false;
						if( valueToIncreaseScore != 0) {
							ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncreaseScore, 0, false);
							GameHistory.INSTANCE.addActionPlayersCorrection(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, playerGame.getIdPlayerModel(), objectParamPoint.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}
						if( valueToIncreaseFault != 0) {
							// The fault entry's third argument is true and the point entry's is
							// false. actionUndoButton reads that flag on fault entries to undo the
							// change on the player only.
							ObjectParamFault objectParamFault = new ObjectParamFault(valueToIncreaseFault, 0, true);
							GameHistory.INSTANCE.addActionPlayersCorrection(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT, typeTeam, playerGame.getIdPlayerModel(), objectParamFault.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}
						if( fireEvent ) {
							fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
						}
					} /* END - Histo active */

				} /* END - null != PlayerModel */

			} /* For on playerGameList(s) */

		}

		// Sums every non-empty player score and moves the team score by the difference through
		// changePoint, which records its own history entry. Example: players totalling 17 with the
		// team showing 15 give changePoint(+2).
		if( recalculatedTeamPoint ) {
			//Update score team with total players score
			TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
			int totalPointRecalculate = 0;
			for( PlayerGame playerGameBase : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getPlayersGame() ) {
				if( !playerGameBase.getScore().isEmpty() ) {
					totalPointRecalculate += Integer.parseInt(playerGameBase.getScore());
				}
			}
			int diff = totalPointRecalculate - Integer.parseInt(teamGame.getScore());
			if( diff != 0 ) {
				this.changePoint(typeTeam, diff);
			}
		}
	}
	
	/**
	 * Paramètres modifiés (on effectue que les actions nécessaires selon la liste des paramètres changés)
	 * @param eventService
	 * @param isGameStarted
	 */
	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted){
		
		// Handles each changed parameter this class knows and removes it from the list. Whatever
		// is left is written back. If anything remains while no game has started, a new game is
		// started; otherwise all chronos are refreshed from the hardware.
		if( Log.service.ACTIVATE ) {
			Log.service.debug("Modification de la configuration en cours ! GameIsStarted ? "+isGameStarted);
		}
		//Recup des paramètres du sport
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//Recup la liste des paramètres modifiés
		List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

		/** Gestion modification type d'équipe */
		if( listParamsChanged.contains(102010011) ) {
			/* Mise à jour de la liste de ou des équipes */
			this.updateTeams();
			// The Integer cast selects List.remove(Object). With an int argument, remove would
			// treat the id as an index.
			listParamsChanged.remove((Integer)102010011);
		}
		
		/** Gestion modification format joueurs / init Game */
		if( listParamsChanged.contains(102010002) || listParamsChanged.contains(102010001) ) {
			
			/* Désinitialisation de la liste des joueurs */
			this.playerDeInitForHard(EnumTypeTeam.GUEST, "ALL_PLAYERS");
			this.playerDeInitForHard(EnumTypeTeam.HOME, "ALL_PLAYERS");
			/* Initialisation de la game pour prise en compte des modif du format fiches joueurs */
			this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE);
			/* Réinitialisation des données des joueurs */
			this.teamPlayerSetSelectionInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), this.isDisplayPoint(), this.isDisplayFault());
			this.teamPlayerSetSelectionInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), this.isDisplayPoint(), this.isDisplayFault());
			
			listParamsChanged.remove((Integer)102010002);
			listParamsChanged.remove((Integer)102010001);
		}
		
		/** Gestion modification paramètrage possession */
		List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(102020000, EnumTypeUser.SUPER_TECH));
		// Possession settings are reapplied only for basketball and water polo. For other sports
		// their ids stay in the list and can therefore trigger a new game.
		if( null != listOfParamInAGroup && !listOfParamInAGroup.isEmpty() && 
				( EnumSport.BASKETBALL.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) || 
					EnumSport.WATER_POLO.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
				) ) {
			/* Réinit chrono de possession */
			this.setChronoPossession();
			listParamsChanged.removeAll(listOfParamInAGroup);
		}
		
		/** Gestion modification temps d'intervalle (pour régulier) */
		listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(102040000, EnumTypeUser.SUPER_TECH));
		// A failure to reconfigure INTERVAL is only logged; its ids are removed either way.
		if( null != listOfParamInAGroup && !listOfParamInAGroup.isEmpty() ) {
			if( !this.manageYoungIntervalDuration() ) {
				if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible de bien configurer le chrono d'interval régulier...");
                }
			}
			listParamsChanged.removeAll(listOfParamInAGroup);
		}
		
		/** Paramètres sans action nécessaire ici */
		if( listParamsChanged.contains(100100001) ) {
			// Ids 100100001 and 100100002 need no action here and are only removed.
			listParamsChanged.remove((Integer)100100001);
		}
		if( listParamsChanged.contains(100100002) ) {
			listParamsChanged.remove((Integer)100100002);
		}
		
		/** Gestion modification affichage noms équipes */
		listParamsChanged.removeAll(eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(100020000, EnumTypeUser.SUPER_TECH)));
		
		/** Gestion modification format de montre */
		if( listParamsChanged.contains(100010012) ) {
			/* Réinit chrono + réinit init panneau pour format de montre */
			this.manageDisplayWatch();
			// Reapplies the board's game set-up without a mode change, after manageDisplayWatch
			// has updated which displays are used.
			this.setInitGameWhithoutChangeMode(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE);
			listParamsChanged.remove((Integer)100010012);
		}
		
		/** Gestion modification mode plot fault */
		if( listParamsChanged.contains(102010013) ) {
			// updateManagePlotFault recomputes bonus faults only if the mode actually changed.
			this.updateManagePlotFault();
			listParamsChanged.remove((Integer)(102010013));
		}
		
		/** Modification des paramètres qui impactent le comportement de la rencontre */
		if( listParamsChanged.contains(102010003) ||
				listParamsChanged.contains(102010004) ) {
			// Ids 102010003 and 102010004 are applied by resending Trame0x46 through
			// setGameComportement.
			this.setGameComportement();
			listParamsChanged.remove((Integer)102010003);
			listParamsChanged.remove((Integer)102010004);
		}
		// The reduced list is stored back in the event service before deciding whether to start a
		// new game.
		eventService.setListParamChanged(listParamsChanged);
		//Suite à la modification on start une nouvelle game
		if( !listParamsChanged.isEmpty() && !isGameStarted ) {
			this.startNewGame();
		} else {
			this.updateAllChronoFromHard();
		}
		
	}
	
	/**
	* Update du chrono possession
    * @return boolean : true to go next step
	*/
    boolean manageRAZPossession() {
		/** Traitement possession **/
		boolean result = true;
		//Si détecte une possession
		if( isPossession() ) {
			/* Arrêt et remise à zéro */
			Chrono chronoPos = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
			// Stops and resets POSSES when possession is enabled. Returns false when that fails,
			// or when a possession plug is set during a period but no POSSES chrono exists.
			// Returns true when possession is off.
			if( null != chronoPos ) {
				result = chronoActionOn("POSSES", EnumChronoAction.STOP) && chronoActionOn("POSSES", EnumChronoAction.RESET);
				/* Réécriture sur panel */
				if( result ) {
					chronoUpdateFromHard("POSSES",true);
				} else {
                    if (Log.service.ACTIVATE) {
                    	Log.service.error("On détecte un chrono possession mais impossible de le ré-init");
                    }
				}
			} else if( !EnumPupitrePlugin.NONE.equals(ServiceFacade.INSTANCE.getSessionGlobalService().getPossessionPlug()) &&
							ServiceFacade.INSTANCE.getSessionService().getPeriod() >= 1 ) {
				if (Log.service.ACTIVATE) {
                    Log.service.error("On détecte un possession programmé mais pas de chrono possession coté métier");
                }
				result = false;
			}
		}
        return result;
	}
	
	@Override
	/**
	 * Spécifique sport point/faute
	 */
	public boolean isPlayerDisplayBoard() {
		boolean ret = false;
		if( isDisplayFault() || isDisplayPoint() ) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Permet de savoir si points sont calculés aussi sur la PAD (pour sport point/faute)
	 */
	@Override
	protected boolean isDisplayPoint() {
		// Parameter 102010001, also read by getManagePlayer and actionAfterAddPointOnTeam.
		return (boolean)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010001, false);
	}

	/**
	 * Permet de savoir si nbre de faute sont calculés aussi sur la PAD (pour sport point/faute)
	 */
	@Override
	protected boolean isDisplayFault() {
		// Fault display is on whenever parameter 102010002 is above zero; the same value sets the
		// plot count in setInitGame.
		return ((int)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010002, 0)) > 0 ? true : false;
	}
	
	/**
	 * Pour que le contrôleur d'échange sortant attende la resoumission des joueurs pour la PAD
     * @return true
	 */
	@Override
	public boolean isForcePlayersToResend() {
		return true;
	}

	@Override
	public boolean setChronoPossession() {
		
		// Rebuilds POSSES from the possession parameters and configures the board with Trame0x63.
		// Returns true without doing anything when parameters are absent; deletes POSSES and
		// returns true when no possession plug is set.
		if (null == ServiceFacade.INSTANCE.getSessionService().getParametersSport()) {

			return true;
		}
		
		Chrono chronoMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();

		if (EnumPupitrePlugin.NONE.equals(ServiceFacade.INSTANCE.getSessionGlobalService().getPossessionPlug())) {
			chronoDelete("POSSES");
			return true;
		}
		
		boolean checkin = true;
		
		// -98 : période avant-match
		if (chronoMaster == null && -98 != period) {
			// Pas de chrono principal hors avant-match : rien à configurer
		} else {
			// Reached during a period that has TPS-JEU, or in the before-game period -98 even
			// without TPS-JEU; a period without TPS-JEU configures nothing and returns true.
			final ParametersSportDTO parametersConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			long possessionDuration = (long)parametersConfig.getValueForParam(102020001, 0L);
			if (possessionDuration > 0L) {
				displaysSetUsed(EnumDisplay.AFF_CHRONO_POSSESSION);
				long possessionDurationAttack = (long)parametersConfig.getValueForParam(102020002, 0L);
				long possessionDurationBuzzer = (long)parametersConfig.getValueForParam(102020003, DEFAULT_BUZZER_DURATION);

				boolean endWithStop = (boolean)parametersConfig.getValueForParam(102020004, false);
				boolean startWithStartMaster = (boolean)parametersConfig.getValueForParam(102020007, false);
				boolean thent = (boolean)parametersConfig.getValueForParam(102020006, false);
				boolean isMaintainPossession = (boolean)parametersConfig.getValueForParam(102020008, false);
				boolean canStartOnMasterStop = (boolean)parametersConfig.getValueForParam(102020009, true);
				
				// -1 marks that there was no previous POSSES. Otherwise its refreshed value is
				// kept, capped at the larger configured duration; for example 26000 with durations
				// 24000 and 14000 becomes 24000.
				long oldValue = -1L;
				Chrono chronoPoss = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
				if (chronoPoss != null) {
					chronoUpdateFromHard(chronoPoss.getChronoName());
					oldValue = chronoPoss.getValue();
					final long progMaxValue = Math.max(possessionDurationAttack, possessionDuration); 
					if (oldValue > progMaxValue) {
						oldValue = progMaxValue;
					}
				}
				
				// POSSES is always deleted and recreated, so its mode, format and button type
				// follow the current parameters.
				chronoDelete("POSSES");
				chronoPoss = new Chrono("POSSES");
				chronoPoss.setMode(EnumChronoMode.COUNTDOWN);
				chronoPoss.setPhaseChrono(EnumChronoPhase.GAME); 
				chronoPoss.setActive(EnumChronoActive.ACTIVATE);
				chronoPoss.setValue(possessionDuration);
				if(thent) {
					chronoPoss.setFormat(EnumChronoFormat.THENT);
				} else {
					chronoPoss.setFormat(EnumChronoFormat.SECOND);
				}
				
				if(startWithStartMaster) {
					chronoPoss.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
				} else {
					chronoPoss.setChronoTypeButton(EnumChronoTypeButton.STOP_ONLY);
				}
				
				checkin = this.chronoInitialisation(chronoPoss);
				
				// The previous value is restored after initialisation, so reconfiguring
				// mid-possession keeps the running count.
				if (checkin) {
					if (oldValue >= 0L) {
						chronoChangeTime(chronoPoss.getChronoName(), oldValue);
						chronoPoss.setValue(oldValue);
					}

					// The single & means each later event is still attempted after an earlier
					// failure, while checkin still ends up false.
					checkin = checkin & chronoSetAffichage(chronoPoss, EnumDisplay.AFF_CHRONO_POSSESSION);

					// Every POSSES chrono gets a STOP at zero. Only the optional STOP further down
					// keeps its id.
					checkin = checkin & (-1 != chronoAddEvent(chronoPoss.getChronoName(), new EventChronoActionChrono(
							0L, EnumChronoAction.STOP)));
					
					if (isYellowStripAtEndPossession(parametersConfig)) {
						checkin = checkin & (-1 != chronoAddEvent(chronoPoss.getChronoName(), new EventChronoSignal(0L,
								EnumSignalAction.SIGNAL_ON, EnumSignalType.STRIP_LIGHT_YELLOW,
								EnumSignalActivationMode.CONTINU, possessionDurationBuzzer)));
					}

					if (isRedStripAtEndPossession(parametersConfig)) {
						checkin = checkin & (-1 != chronoAddEvent(chronoPoss.getChronoName(), new EventChronoSignal(0L,
								EnumSignalAction.SIGNAL_ON, EnumSignalType.STRIP_LIGHT_RED,
								EnumSignalActivationMode.CONTINU, possessionDurationBuzzer)));
					}

					// A buzzer duration of 0 means no end-of-possession sound; the signal type
					// depends on the board master type.
					if (possessionDurationBuzzer > 0L) {
						checkin = checkin & (-1 != chronoAddEvent(chronoPoss.getChronoName(), new EventChronoSignal(0L,
								EnumSignalAction.SIGNAL_ON, getSignalTypeForEndOfChronoPossession(),
								EnumSignalActivationMode.CONTINU, possessionDurationBuzzer)));
					}

					// Only this STOP stores its id in idEventPossessionEnd; it is skipped before
					// the game.
					if (endWithStop 
							&& -98 != period) {
						checkin = checkin & (-1 != (idEventPossessionEnd = chronoAddEvent(chronoPoss.getChronoName(), new EventChronoActionChrono(0L,EnumChronoAction.STOP, -1))));
					}
					
					Trame0x63 trameConfigPoss = new Trame0x63();
					// The cast binds to the duration before the division, giving whole seconds:
					// 24000 ms becomes 24.
					trameConfigPoss.setPossessionDurationInSecond((int) possessionDuration / 1000);
					trameConfigPoss.setAttackDurationInSecond((int) possessionDurationAttack / 1000);
					int IdChronoMaster; 
					// The master reference is AV-MATCH before the game, otherwise TPS-JEU, else 0.
					// It then passes through getChronoRefForPossession so a subclass can
					// substitute another chrono.
					if ((-98 == period) && (null != chronoBeforeGame)) {
						IdChronoMaster = chronoBeforeGame.getIdChrono();
					} else if (null != chronoMaster) {
						IdChronoMaster = chronoMaster.getIdChrono();
					} else {
						IdChronoMaster = 0;
					}
					trameConfigPoss.setIdChronoMaster(getChronoRefForPossession(IdChronoMaster));
					trameConfigPoss.setIdChronoPossession(chronoPoss.getIdChrono());
					trameConfigPoss.setMantainPossession(isMaintainPossession); 
					trameConfigPoss.setCanStartOnMasterStop(canStartOnMasterStop);

					trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigPoss);

					if (EnumTrame.ACK != trameResult.getTrameType()) {
						if (Log.service.ACTIVATE) {
							Log.service.error("Impossible de configurer le pupitre possession");
						}
						checkin = false;
					} else {
						fireChronoEvent(chronoPoss);
					}
				}
			} else {
				// A zero possession duration sends Trame0x63 with chrono id 0xFF and marks the
				// possession display unused.
				Trame0x63 trameConfigPoss = new Trame0x63();
				trameConfigPoss.setIdChronoPossession(0xFF);
				trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigPoss);
				
				if (EnumTrame.ACK != trameResult.getTrameType()) {
					if (Log.service.ACTIVATE) {
						Log.service.error("Impossible de desactiver le pupitre possession");
					}
					checkin = false;
				}
				displaysSetNotUsed(EnumDisplay.AFF_CHRONO_POSSESSION);
			}
		}
		return checkin;
	}
	
	/**
	 * Returns the id unchanged here.
	 */
	protected int getChronoRefForPossession(int idChrono) {
		return idChrono;
	}
	
	/**
	 * Returns plain KLAXON when the configured board master type equals the one EnumBoardTypeBoard
	 * constant compared here. Otherwise, or when no configuration is known, it returns
	 * KLAXON_POSSESSION.
	 */
	private EnumSignalType getSignalTypeForEndOfChronoPossession() {
		ConfigCommunicationDTO communicationDTO = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();
		if (communicationDTO != null && communicationDTO.getBoardMasterType() != null
				&& communicationDTO.getBoardMasterType().equals(EnumBoardTypeBoard.BTX6015)) {
			return EnumSignalType.KLAXON;
		} else {
			return EnumSignalType.KLAXON_POSSESSION;
		}
	}
	
	protected boolean isRedStripAtEndPossession(final ParametersSportDTO parametersSport) {
		return false;
	}
	
	protected boolean isYellowStripAtEndPossession(final ParametersSportDTO parametersSport) {
		return false;
	}
	
	@Override
	protected boolean isPossession() {
		// Possession is on whenever its duration parameter 102020001 is above zero.
		return ((long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102020001, 0L)) > 0L;
	}
	
	@Override
	protected void trameCheckedReceived(final Trame trame) {
		// Notifications without a type are ignored.
		if(trame.getTrameType() != null) {
			switch (trame.getTrameType()) {
			case APPUI_BOUTON_POSSESSION:
				// A possession button press is ignored unless possession is on and POSSES exists.
				// In that case POSSES is refreshed and sent to clients with the extra true flag.
				if(!isPossession()) {
					return;
				}
				if(null == ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES")) {
					return;
				}
				chronoUpdateFromHard("POSSES");
				Chrono poss = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
				fireChronoEvent(poss, true);
				break;
			case APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE : 
				Trame0x69 trame0x69 = (Trame0x69)trame;
				manageCommandDeport(trame0x69);
				break;
			case NOTIF_EVENEMENT_CHRONO:
				manageNotifEventReceived((Trame0x42) trame);
				break;
			default:
	    		break;
			}
		}
	}
	
	@Override
	protected void manageNotifEventReceived(final Trame0x42 trameEventChrono) {
		// Matches the event number of each notification against the stored ids. The first four
		// checks are independent and may all fire. A notification on INTER-PER or on an active
		// AV-MATCH returns after its block, so the time-out check at the end only sees
		// notifications from other chronos.
		if (Log.service.ACTIVATE) {
			Log.service.debug("Event reçu : " + trameEventChrono.getNumEvent() + " Events programmés \n"+ logInfoChrono());
		}
		if(isPossession() && isTheGoodEvent(idEventPossessionEnd, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
		}
		// Reaching half time of an odd last period disables STOP and then calls the subclass hook.
		if(isTheGoodEvent(idEventStopAtHalflastPeriodEnd, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
			manageActionStopAtHalflastPeriodEnd();
		}
		if(isTheGoodEvent(idEventIntervalDurationEndStopMaster, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
		}
		// The INTERVAL reset notification checks whether a full interval still fits before the
		// period end.
		if(isTheGoodEvent(idEventIntervalDurationEnd, trameEventChrono)) {
			manageYoungIntervalDurationCheckLast();
		}
		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// The chrono number is checked as well as the event number before the period is ended.
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()
					&& isTheGoodEvent(idEventPrincipalEnd, trameEventChrono)) {
				endOfCurrentPeriod(true);
			}
		}
		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER") != null) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// The display event after the hold time disables START and shows the refreshed
				// inter-period chrono. The end-of-break event returns the board to game mode and
				// moves to the next period.
				if(isTheGoodEvent(idEventInterPeriodWellTimeEnd, trameEventChrono)) {
					buttonConfig(EnumConfigButton.DISABLE_START);
					chronoUpdateFromHard("INTER-PER");
					fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER"));
				} else if(isTheGoodEvent(idEventInterPeriodEnd, trameEventChrono)) {
					ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
					this.nextPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1);
				}
				return;
			}
		}
		// Only an active AV-MATCH is considered. Every notification on it refreshes clients, and
		// its end event clears history, resets both teams and switches to the game chronos.
		if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")
				&& EnumChronoActive.ACTIVATE.equals(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getActive())) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				chronoUpdateFromHard(chronoForEvent.getChronoName());
				fireChronoEvent(chronoForEvent);

				if(isTheGoodEvent(idEventBeforeGameEnd, trameEventChrono)) {
					GameHistory.INSTANCE.initAction();
					final boolean managePlayer = this.getManagePlayer();
					razPointFaultTimeOutTeam(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), managePlayer);
					razPointFaultTimeOutTeam(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), managePlayer);
					beforeGameToStartGame();
				}
				return;
			}
		}
		final EnumTypeTeam teamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		// The current time-out chrono is TM_HOME or TM_GUEST. At its end event clients receive it
		// at zero and stopped, the chrono is reset, and the game chrono is resent.
		if (null != teamWithTimeOut) {
			String chronoNameTimeOut = null;
			if (EnumTypeTeam.HOME.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_HOME";
			} else if (EnumTypeTeam.GUEST.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_GUEST";
			}
			final Chrono chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
			if (null != chronoTM && isTheGoodEvent(idEventTimeOutEnd, trameEventChrono)) {
				fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoNameTimeOut, 0L, 0L, chronoTM.getInitialValue(),
						false, chronoTM.getDisplay(), chronoTM.getActive(), chronoTM.getMode(), teamWithTimeOut,chronoTM.getFormat()));
				// on la réinitialise
				actionOnTimeOutChrono(teamWithTimeOut, EnumChronoAction.RESET);
				
				fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
			}
		}
	}
	
	/**
	 * True once the session period is past getPeriodMaxBeforeProlongation, for example period 5
	 * with 4 regular periods.
	 */
	protected boolean isProlongation() {
		
		boolean ret = false;
		
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
		int nbPeriodBeforeProlongation = getPeriodMaxBeforeProlongation(parametersSport);
		
		if(period > nbPeriodBeforeProlongation) {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Ignores the value; in this class additional time is only ever reset to 0 through
	 * AdditionalTimeEvent.
	 */
	@Override
	public void setAdditionalTime(int additionalTime) {
	}

	/**
	 * Indique si le passage à la période suivante termine le match, selon le score et les prolongations.
	 */
	private boolean isEndOfGame(int nextPeriod, int nbPeriodForGame, int nbOvertime, long timeOfOvertime) {
		// Scores are compared as strings. A tie ends the game only when no overtime exists,
		// overtime lasts 0, or every overtime has been played. A non-tie also ends it at the first
		// overtime, or when at most one overtime is configured. Example with 4 periods and 2
		// overtimes: entering period 5 ends the game unless tied, entering 6 continues, and
		// entering 7 ends it.
		boolean scoreEquals = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore().equals(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
		
		int nbAllPeriodMax = nbPeriodForGame + nbOvertime;
		
		int nbOverTimeCurrent = nextPeriod - nbPeriodForGame;
		
		if(scoreEquals) {
			return nbOvertime <= 0 || timeOfOvertime == 0L || nextPeriod > nbAllPeriodMax;
		} else {
			return nbOvertime <= 1 || timeOfOvertime == 0L || nbOverTimeCurrent <= 1 || nextPeriod > nbAllPeriodMax;
		}
	}
	
	/**
	 * Closes any time-out still open at a period change. If it is running it is stopped; then the
	 * team's count is refreshed, its klaxon handling is turned off, its chrono is reset and
	 * deleted, and the session's current time-out is cleared.
	 */
	protected void checkTimeOutForPeriodChanged() {
		if (Log.service.ACTIVATE) {
			Log.service.info("Changement de période ! on contrôle qu'il n'y a pas de TM en cours.");
		}
		final EnumTypeTeam team = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		if (null != team) {
			final Chrono chronoCurrent = this.getChronoTimeOutCurrent();
			if(null != chronoCurrent) {
				final boolean isTimeOutRunning = chronoCurrent.isStarted();
				// On vide tout
				if (isTimeOutRunning) {
					actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.STOP);
				}
				updateNumberTimeOut(team, ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut());
				manageKlaxonEventForTimeOut(team, false);
				actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.RESET);
				chronoDelete(chronoCurrent);
				ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
			}
		}
	}
	
	@Override
	public boolean nextPeriod(final int nextPeriod) {
		
		// Clears additional time and any open time-out first. From the before-game period -98 the
		// requested period is ignored and beforeGameToStartGame builds the game chronos; otherwise
		// nextPeriodInGame decides. The inter-period flag is cleared in both cases.
		fireEvent(new AdditionalTimeEvent(0));
		final int periodBeforeChange = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
		checkTimeOutForPeriodChanged();
		
		final boolean ret;
		
		if (-98 == periodBeforeChange) {
			beforeGameToStartGame();
			ret = true;
		} else {
			ret = nextPeriodInGame(nextPeriod);
		}
		
		setIfIsInInterPeriod(false);
		
		return ret;
	}
	
	protected boolean nextPeriodInGame(int nextPeriod) {
		// Passes the current session period as the period being left; subclasses can override
		// this.
		return nextPeriod(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}

	/**
	 * gère le passage à la période suivante.
	 * @param nextPeriod la période suivante
	 * @param actualPeriod la période courante
	 */
	private boolean nextPeriod(final int nextPeriod, final int actualPeriod) {
	
		// Leaving the regular periods either ends the game through isEndOfGame, or resets faults
		// and time-outs and prepares the overtime chronos. Within the regular periods it always
		// does the latter. The INTERVAL chrono is activated and reset afterwards in every case.
		buttonConfig(EnumConfigButton.DISABLE_STOP, true);
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean ret ;
		final int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
		if (nextPeriod > nbPeriodForGame) {
			if (isEndOfGame(nextPeriod, nbPeriodForGame, (Integer) parametersSport.getValueForParam(100020002, 0), (Long) parametersSport.getValueForParam(100020003, 0L))) {
				endOfGame();
				ret = true;
			} else {
				manageRAZFaultAndTimeOut(nextPeriod);
				ret = manageWatchs(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}
		} else {
			manageRAZFaultAndTimeOut(nextPeriod);
			ret = manageWatchs(nextPeriod, actualPeriod);
		}
		
		ret &= manageYoungIntervalDurationActivation(true);
		return ret;
	}

	@Override
	public boolean endOfCurrentPeriod() {
		return endOfCurrentPeriod(false);
	}
	
	/**
	 * Action se déclenchant à la fin de la période
	 */
	protected boolean endOfCurrentPeriod(final boolean fromEvent) {
		
		// Called with fromEvent true when the hardware reports the TPS-JEU end, and false for a
		// manual end. The button set-up depends on the path and on automatic break start
		// (parameter 100030004); only the event path fires the end-of-period event.
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final boolean bBreaktimeStartAuto = (Boolean) parametersSport.getValueForParam(100030004, true);
		if (fromEvent) {
			if (!bBreaktimeStartAuto) {
				buttonConfig(EnumConfigButton.DISABLE_STOP, false);
			} else {
				buttonConfig(EnumConfigButton.ONLY_KLAXON, false);
			}
			fireEndPeriodEvent(true);
		} else {
			buttonConfig(EnumConfigButton.ONLY_KLAXON, false);
		}
		setIfIsInInterPeriod(true);
		setSHFinStop();
		
		final int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
		// Checks whether moving on would end the game. With 4 regular periods, ending period 4
		// tests entry into period 5.
		final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;

		if (period > nbPeriodForGame) {
			//si c'était l'overTime il faut arrêter le compteur
			if (isEndOfGame(period, nbPeriodForGame, (Integer) parametersSport.getValueForParam(100020002, 0), (Long) parametersSport.getValueForParam(100020003, 0L))) {
				endOfGame();
			}
		}
		// If the game goes on, the inter-period klaxons are rescheduled. The manual path sets
		// PAUSE itself, and INTER-PER is started when breaks start automatically.
		if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
			setKlaxonEventForInterPeriod(true, getEndTimeInterPeriod());
			if (!fromEvent) {
				setGamePhase(EnumGamePhase.PAUSE);
			}
			if (bBreaktimeStartAuto) {
				chronoActionOn("INTER-PER", EnumChronoAction.START);
			}
		}
		return true;
	}

	@Override
    protected void endOfGame() {
		// Stops INTER-PER so no break runs after the final period.
		super.endOfGame();
		chronoActionOn("INTER-PER", EnumChronoAction.STOP);
		buttonConfig(EnumConfigButton.UNDO_KLAXON);
	}
	
	@Override
	public void actionStopButton(final int etat) {
		super.actionStopButton(etat);
		if (isManageButtonPressed()) {
			manageStopButtonStateForPointFault(etat);
		}
	}

	
	@Override
	public void actionStartButton(final int etat) {
		// Pressing START during a time-out stops the time-out and restarts the main chrono before
		// the superclass handles the press.
		if (isManageButtonPressed() && null != ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut()) {
			//on arrete de chrono time-out
			actionOnTimeOutChrono(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(), EnumChronoAction.STOP);

			//on relance le chrono principal
			chronoActionOn(EnumChronoAction.START);
		}
		super.actionStartButton(etat);
		// afficher le chrono d'inter période en cas de correction de période si <=> c'est en pause + on est en correction d'inter période
		if (ServiceFacade.INSTANCE.getSessionService().isInterPeriod() && EnumGamePhase.PAUSE.equals(ServiceFacade.INSTANCE.getSessionService().getGameState())) {
			// During a corrected inter-period in PAUSE, INTER-PER is moved to the main display if
			// it is not already there.
			final Chrono chronoI = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			if (chronoI != null && chronoI.getDisplay() != EnumDisplay.AFF_CHRONO_PRINCIPALE) {
				chronoSetAffichage(chronoI, EnumDisplay.AFF_CHRONO_PRINCIPALE);
				fireChronoEvent(chronoI);
			}
		}
		// Recomputes bonus faults with the chrono treated as running. A team one fault below the
		// maximum therefore enters bonus when play starts; for example a maximum of 5 with 4
		// faults.
		managePlotFault();
	}




	/**
	 * In MATCH with a counting main chrono, a STOP pressed after TPS-JEU has passed the period end
	 * fires the end-of-period event; for example end 600000 and chrono 600500. Outside MATCH in a
	 * period, parameter 100030005 decides: either INTER-PER is refreshed, or the board returns to
	 * game mode and INTER-PER is moved to its end value.
	 */
	protected void manageStopButtonStateForPointFault(final int etat) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH) {
			final EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);
			final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();

			final Long endTimePeriod = getEndTimePeriod(parametersSport, period, getEnumChronoMode(parametersSport));
			
			for (final Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
				if (entry.getKey().equals("TPS-JEU") && entry.getValue() != null) {
					if (EnumChronoActive.ACTIVATE == entry.getValue().getActive()) {
						if (EnumChronoMode.COUNTING.equals(enumChronoMode) ) {// si le temps est supérieur à la fin de la période => alors il faut envoyer un événement de fin de période
							//avant de controler le chrono update son valeur
							chronoUpdateFromHard("TPS-JEU");
							if (endTimePeriod < entry.getValue().getValue()) {
								fireEndPeriodEvent(true);
								return;
							}
						}
					}
				}
			}
			
		} else if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
			if ((Boolean) parametersSport.getValueForParam(100030005, false)) {
				//update la valeur du chrono
				chronoUpdateFromHard("INTER-PER", true);
			} else {
				//on repasse le pupitre en mode jeu
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
				setChronoPauseAtTheEnd();
			}
		}
	}

	/**
	 * Remet le chrono d'inter période à la bonne valeur de pause 
	 */
	protected void setChronoPauseAtTheEnd() {
		// Removes the inter-period klaxons, then sets INTER-PER to the value at which it would
		// finish: the break duration when counting up, 0 when counting down.
		setKlaxonEventForInterPeriod(false);

		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long timeInterPeriod = getTimeForInterPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		if (EnumChronoMode.COUNTDOWN.equals(getChronoModeInterPeriod())) {
			//Si chrono countDown on indique zéro
			timeInterPeriod = 0L; 
		}
		chronoChangeTime("INTER-PER", timeInterPeriod);
	}
	
	
	@Override
	public void initialisationScoreboard() throws Exception {
		// Must run before any match action. Order: possession is torn down, all chronos are
		// deleted and the period is set to -98. Then either the before-game chrono is built
		// (parameter 100090001 above 0 and not skipped) or the game chronos are built directly.
		// Possession, plot-fault mode, teams, Trame0x46 and the subclass step follow. Each failing
		// step throws.
		deInitChronoPossession();
		if (chronoDeleteAll()) {
			actionAfterDeleteAllChrono();
			ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
			final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			final long value = (Long) parametersSport.getValueForParam(100090001, 0L);
			// With isSkipBeforeGame set, the game chronos are built at once even when a
			// before-game duration is configured.
			if (value > 0 && !ServiceFacade.INSTANCE.getSessionService().isSkipBeforeGame()) {
				final long valueKlaxon = (Long) parametersSport.getValueForParam(100090012, DEFAULT_BUZZER_DURATION);
				final long valueKlaxon2 = (Long) parametersSport.getValueForParam(100090013, DEFAULT_BUZZER_DURATION);
				final boolean activationEnd = (Boolean) parametersSport.getValueForParam(100090011, false);
				initialisationChronoBeforeGame(value, valueKlaxon, valueKlaxon2, activationEnd);
				
				initWatchGameInstantOfGame();
				
			} else {
				if (!createWatchsAndDataGame()) {
					throw new Exception("Erreur survenue lors de l'init du match : createWatchsAndDataGame");
				}
			}
			// Possession is set up here only when both isPossession and the isManagePossession
			// hook (false by default) are true.
			if (isPossession() && isManagePossession()) {
				if (!setChronoPossession()) {
					throw new Exception("Erreur survenue lors de l'init du match : setChronoPossession");
				}
			}
			
			// isManagePlotFault is set before the teams are sent.
			setManagePlotFault();
			
			initialisationTeamsForGame();

			setGameComportement();
			if (!finalizeInitialisationSport()) {
				throw new Exception("Erreur survenue lors de l'init du match : finalizeInitialisationSport");
			}
		} else {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible d'intialiser le match, suppression des chronos impossible");
			}
			throw new Exception("Impossible d'intialiser le match, suppression des chronos impossible");
		}
	}

	/**
	 * Hook run right after all chronos are deleted; it does nothing here.
	 */
	protected void actionAfterDeleteAllChrono() {	
		//RAS
	}

	protected void initialisationTeamsForGame() {
		initialisationTeamsForGame(false);
	}

	/***
	 * Remet à zéro les points, fautes et temps morts d'une équipe.
	 * @param typeTeam - côté de l'équipe
	 * @param team   - données de jeu de l'équipe
	 * @param managePlayer - si true, la procédure gère les joueurs sinon ni raz point/fautes/carton/Joueur
	 * @see TeamGame
	 */
  
	void razPointFaultTimeOutTeam(final EnumTypeTeam typeTeam, final TeamGame team, final boolean managePlayer) {
		// Zeroes the score, faults and time-outs of one team, tears down any current time-out
		// chrono and clears the current time-out.
		team.setScore("0");
		team.setFaults(0);
		team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		team.resetTimeOutInPeriodMap();
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
		
		//on supprime le time-out s'il est en route
		final Chrono chronoCurrent = getChronoTimeOutCurrent();
		if (chronoCurrent != null) {
			final boolean isTimeOutRunning = chronoCurrent.isStarted();
			if (isTimeOutRunning) {
				actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.STOP);
			}
			actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.RESET);
			chronoDelete(chronoCurrent);
		}
		ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
		// on retire l'event time-out
		fireEventTimeOut(getNbTimeOutMax(100110021));

		// Players and the board name are handled only when the team update succeeded.
		final boolean ret = updateTeam(typeTeam);
		if (ret) {
			final TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
			
			if (managePlayer) {
				final List<Integer> playerModelId = new ArrayList<Integer>();
				for (final PlayerModel playerModel : teamModel.getPlayers()) {
					playerModelId.add(playerModel.getId());
				}
				// Only players present in the team model that hold a score, a fault or a card are
				// reset and rewritten, so untouched players cause no board writes.
				for (final PlayerGame playerGame : team.getPlayersGame()) {		
					if (playerModelId.contains(playerGame.getIdPlayerModel()) 
							&& (!playerGame.getScore().equals("0") 
									|| playerGame.getFaults() > 0
									|| !playerGame.getCard().equals(EnumCard.NONE))) {	
						playerGame.setFaults(0);
						playerGame.setScore("0");
						playerGame.setCard(EnumCard.NONE);
						playerGame.setBlink(false);
						ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
						playerUpdatePointAndFault(typeTeam, playerGame.getIdPlayerModel());
					}
				}
			}
			//MàJ du pupitre
			teamInitNameForHard(typeTeam, teamModel.getDisplayName());
			
			fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));
			ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
		} else if (Log.service.ACTIVATE) {
			Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + 
					team.getIdTeamModel() + " coté " + typeTeam);
		}
	}

	/**
	 * Last step of initialisationScoreboard; returning false makes it throw.
	 */
	protected abstract boolean finalizeInitialisationSport();

	/**
	 * Called by beforeGameToStartGame; subclasses may build the game chronos differently after a
	 * before-game phase.
	 */
	protected boolean createWatchsAndDataGameFromBeforeGame() {
		return createWatchsAndDataGame();
	}
	

	@Override
	protected void manageRescureGame(final boolean startGameFinnish) {
		// Applies only to a reloaded game. An unfinished start restores the master chrono from the
		// saved value, buzzer setting and period; a finished start marks the game started.
		if (ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
			if (!startGameFinnish) {
				updateChronoMaster(ServiceFacade.INSTANCE.getSessionService().getLastMasterValueFroRescure(), ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				setGameIsStarted();
			}
		} 
	}
	
	/**
	 * Initialisation des chronos du jeu en créant le chrono d'inter-période et en appelant la création des chronos du jeu
	 * @return TRUE si aucun problème détecté
	 */
	protected boolean createWatchsAndDataGame() {
		// Builds INTER-PER, TPS-JEU and TPS-INST for period 1, then lets manageWatchs(1, -1) set
		// their values and schedule events. The phase is forced to MATCH and the INTERVAL chrono
		// is set up last. Each step runs even after an earlier failure, and the result is false if
		// any step failed.
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		boolean checkin ;
		//chrono d'inter période
		final long timeInterperiod = getTimeForInterPeriod(parametersSport, 1);
		final Chrono chronoInterPeriod = initWatchInterPeriod(timeInterperiod);
		// A counting break starts at 0 and a countdown break at its duration, for example 120000.
		if (EnumChronoMode.COUNTING.equals(chronoInterPeriod.getMode())) {
			chronoInterPeriod.setValue(0L);
		} else {//COUNTDOWN
			chronoInterPeriod.setValue(timeInterperiod);
		}
		checkin = chronoInitialisation(chronoInterPeriod);

		//configuration des boutons
		buttonConfig(EnumConfigButton.DISABLE_STOP, true);

		//chrono match global
		final Chrono chronoGame = initWatchGame(getStartTimePeriod(parametersSport, 1, modeChrono), modeChrono);
		checkin &= chronoInitialisation(chronoGame);
		
		
		//chrono d'instant du jeu
		checkin &= initWatchGameInstantOfGame();

		checkin &= createWatchs();
		
		setGamePhase(EnumGamePhase.MATCH, true);  

		checkin &= manageYoungIntervalDuration();
		return checkin;
	}
	
	/**
	 * gère la création des chronos du jeu
	 * @return TRUE si aucun problème détecté
	 */
	protected boolean createWatchs() {
		// A negative previous period tells manageAllEvents to schedule the end klaxons as well.
		return manageWatchs(1, -1); 
	}

	protected boolean manageWatchs(final int periodToSet, final int periodBefore) {
		return manageWatchs(periodToSet, periodBefore, false);
	}

	
	/**
	 * gère les chronos du jeu (id les sets les valeurs d'init en fonction de l'état -> déroulement, pause, fin du set, fin du jeu)
	 * @param periodToSet la période d'après
	 * @param periodBefore la période d'avant
	 * @param fromCorrectionInterPeriod si true, le chrono de match est masqué et le jeu passe en pause
	 * @return TRUE si aucun problème détecté
	 */
	protected boolean manageWatchs(final int periodToSet, final int periodBefore, boolean fromCorrectionInterPeriod) {
		// Moves the chronos from periodBefore to periodToSet. The previous start time and break
		// duration default to the new ones when periodBefore is not positive.
		boolean checkin = true;
		if (Log.service.ACTIVATE) {
			Log.service.debug("Gestion des chronos de match pour le passage de la période [periodBefore]" + periodBefore + " à la période [periodToSet]" + periodToSet);
		}
		//chronos principaux
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		
		// Récupération des 2 chronos
		final Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		final Chrono chronoInter = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");

		final long startTimePeriod = getStartTimePeriod(parametersSport, periodToSet, modeChrono);
		long startTimePeriodPast = startTimePeriod;
		if (periodBefore > 0) {
			startTimePeriodPast = getStartTimePeriod(parametersSport, periodBefore, modeChrono);
		}

		final long durationInterPeriod = getTimeForInterPeriod(parametersSport, periodToSet);
		long durationInterPeriodPast = durationInterPeriod;
		if (periodBefore > 0) {
			durationInterPeriodPast = getTimeForInterPeriod(parametersSport, periodBefore);
		}
		boolean watchChange = false;
		boolean eventEverRemove = false;
		// Events are cleared on a real period change or after the game has ended. In the latter
		// case the match state goes back to MATCH_RUNNING and clients are told.
		if (periodBefore != periodToSet || isEndOfGame()) {
			watchChange = true;
			if (isEndOfGame()) {
				ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING); 
				fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
			}
			// Supprimer les événements
			eventEverRemove = chronoRemoveAllEvents(chronoGame.getChronoName()) && chronoRemoveAllEvents(chronoInter.getChronoName());
			// Possession is reset only once the new-game start sequence has finished.
			if (ServiceFacade.INSTANCE.getSessionService().getStartingGameState().equals(StartingGameEvent.State.END_OF_START_NEW_GAME)) {
				checkin = manageRAZPossession();
			}
		}

		// TPS-JEU is reinitialised on the hardware only when its initial value changes; its
		// current value is then set to the start time in every case. Example in non-cumulative
		// countdown: every regular period starts at the period duration, so only the value is
		// rewritten.
		if (chronoGame.getInitialValue() != startTimePeriod || startTimePeriod != startTimePeriodPast) {
			if (Log.service.ACTIVATE) {
				Log.service.debug("Modification des valeurs du chrono de match de " + startTimePeriodPast + " à " + startTimePeriod +  
						"\n(chronoGame.getInitialValue() != startTimePeriod) ==> " + (chronoGame.getInitialValue() != startTimePeriod) + 
						"\n(startTimePeriod != startTimePeriodPast) ==> " + (startTimePeriod != startTimePeriodPast));
			}
			chronoGame.setInitialValue(startTimePeriod);
			checkin &= chronoReInitialisation(chronoGame);
			watchChange = true;
		}
		chronoGame.setValue(startTimePeriod);
		chronoChangeTime(chronoGame.getChronoName(), chronoGame.getValue());

		if (Log.service.ACTIVATE) {
			Log.service.debug("Modification des valeurs du chrono d'inter de " + durationInterPeriod + " à " + durationInterPeriodPast + 
					"\n(EnumChronoMode.COUNTDOWN.equals(modeChrono) && (chronoInter.getInitialValue() != durationInterPeriod)) ==> " + (EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode()) && chronoInter.getInitialValue() != durationInterPeriod) + 
					"\n(durationInterPeriod != durationInterPeriodPast) ==> " + (durationInterPeriod != durationInterPeriodPast));
		}
		// Java evaluates && before ||. So either a countdown break whose initial value differs, or
		// any change of break duration between the two periods, reinitialises INTER-PER.
		if (EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode()) && chronoInter.getInitialValue() != durationInterPeriod || durationInterPeriod != durationInterPeriodPast) {
			chronoInter.setInitialValue(durationInterPeriod);
			checkin &= chronoReInitialisation(chronoInter);
			watchChange = true;
		}
		
		//on reajuste la valeur et on l'affiche dans tous les cas
		if (EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode())) {
			chronoInter.setValue(durationInterPeriod);
		} else {
			chronoInter.setValue(0L);
		}
		chronoChangeTime(chronoInter.getChronoName(), chronoInter.getValue());
		
		// A correction made during a break hides TPS-JEU and stays in PAUSE. Otherwise TPS-JEU is
		// shown, INTER-PER is stopped and hidden, and play resumes in MATCH.
		if (fromCorrectionInterPeriod) {
			checkin &= chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_AUCUN_AFFICHAGE);
			setGamePhase(EnumGamePhase.PAUSE);
		} else {
			checkin &= chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);
			chronoUpdateFromHard(chronoInter.getChronoName(), false);
			if (chronoInter.isStarted()) {
				chronoActionOn(chronoInter.getChronoName(), EnumChronoAction.STOP);
			}
			if (!chronoInter.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
				chronoSetAffichage(chronoInter.getChronoName(), EnumDisplay.AFF_AUCUN_AFFICHAGE);
			}
			setGamePhase(EnumGamePhase.MATCH);

		}

		// Events are scheduled before the session period changes. updataSetDataGame and
		// manageInstantGame below read the session period, so they must come after setPeriod.
		manageAllEvents(periodBefore, watchChange, parametersSport, periodToSet, eventEverRemove);

		// Changement de période
		ServiceFacade.INSTANCE.getSessionService().setPeriod(periodToSet);

		checkin &= updataSetDataGame(parametersSport);
		
		manageInstantGame();
		
		if (Log.service.ACTIVATE) {
			Log.service.info("Passage en période " + ServiceFacade.INSTANCE.getSessionService().getPeriod() + " / " + parametersSport.getValueForParam(100010001, 1));

		}
		
		if (Log.service.ACTIVATE) {
			Log.service.debug(logInfoChrono());
		}
		// The half-time stop of an odd last period is checked last, once the session holds the new
		// period.
		checkin &= manageStopHalfPeriodAtLastPeriod();
		return checkin;
	}

	protected void manageInstantGame(){
		// Sets TPS-INST to the elapsed game time. During a break it is the sum of the periods
		// played: with 600000 ms periods, after period 2 it is 1200000; after overtime period 5 of
		// a 4-period game with 300000 ms overtimes it is 2400000 + 300000 = 2700000.
		Chrono chronoIntantOfGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-INST");
		if (chronoIntantOfGame!=null){
			this.chronoUpdateFromHard("TPS-INST");
			long valueToSet = 0;
			
			if(ServiceFacade.INSTANCE.getSessionService().isInterPeriod()){
				//Cas interpériode -> durée cumulée des périodes jouées
				ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long periodDuration = (Long)parametersSportDTO.getValueForParam(100010002, 0L);
				int nbPeriod = (Integer)parametersSportDTO.getValueForParam(100010001, 0);
				int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
				long extratimeDuration = (Long)parametersSportDTO.getValueForParam(100020003, 0L);
				
				if(currentPeriod>nbPeriod){//Dernière période jouée -> prolongations à rajouter
					valueToSet = periodDuration*(long)nbPeriod + extratimeDuration*Math.max(0, currentPeriod-nbPeriod);
				}
				else{
					valueToSet = periodDuration*(long)currentPeriod;
				}				
			}
			else{
				//Cas classique
				valueToSet = getReferenceOfMaster();
			}
			
			this.chronoChangeTime("TPS-INST",valueToSet,true);
		}
	}
	
	/**
	 * Gestion centralisée de programmation des évènements sur le ChronoPrincipal et sur l'interpériode en fonction du 
	 * paramètrage. Si periodBefore est négatif, les klaxons de fin de période et de fin d'interpériode sont programmés.
	 * @param periodBefore période avant le changement 
	 * @param watchChange true si changement de temps externe
	 * @param parametersSport paramètre de la configuration join
	 * @param periodToSet période en cours
	 * @param eventEverRemove true si les evènements ont déjà été retirés
	 * @return true si ok, false sinon
	 */
	private boolean manageAllEvents(int periodBefore, boolean watchChange, ParametersSportDTO parametersSport, int periodToSet, boolean eventEverRemove) {
		// Removes old events unless manageWatchs already did, and schedules the end klaxons when
		// periodBefore is negative. manageEvents is called only when the watches changed or on
		// first creation; otherwise only TPS-JEU is resent to clients.
		boolean checkin = true;
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
		
		// cas où les events n'ont pas encore été retirés : on retire d'abord tous les events dans le driver. 
		if (!eventEverRemove) {
			this.chronoRemoveAllEvents(chronoGame.getChronoName());
			this.chronoRemoveAllEvents(chronoInterPeriod.getChronoName());
		}
		
		// Cas où un alarme duit être positionnée
		if(periodBefore<0){
			// On programme un klaxon à la fin du tps de jeu
			setKlaxonEventForGame(true, this.getEndTimePeriod().longValue(), periodToSet);

			// On programme un klaxon à la fin de l'inter
			setKlaxonEventForInterPeriod(true, this.getEndTimeInterPeriod());
		}
		
		// Cas d'un changement de temps externe pour le match
		if(watchChange || periodBefore < 0){
			checkin = manageEvents(parametersSport, periodToSet);			
		}else{
			// On renvoie les évènements du chrono de jeu
			this.fireChronoEvent(chronoGame);
		}
		
		return checkin;
	}

	/**
	 * Realise un set et met à jour le temps du maitre avec la bonne periode
	 * @param parameters
	 * @return retour du chrono
	 */
	protected boolean updataSetDataGame(ParametersSportDTO parameters) {
		// The second argument tells setDataGame whether the current period is an overtime.
		return this.setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), ServiceFacade.INSTANCE.getSessionService().getPeriod() > getPeriodMaxBeforeProlongation(parameters), ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut());
	}

	/**
	 * Schedules a klaxon and a STOP at half of the last period when option 100010010 is set and
	 * the last period has an odd number. Matching events already on TPS-JEU are kept, missing ones
	 * are added, and both are removed once the chrono has passed the half-way point.
	 */
	private boolean manageStopHalfPeriodAtLastPeriod() {
		boolean resultRetour; 
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		//Option activée
		boolean stopAtHalfPeriod = (Boolean)parametersSportDTO.getValueForParam(100010010, false);
		int nbPeriod = (Integer)parametersSportDTO.getValueForParam(100010001, 1);
		long periodTime =  (Long)parametersSportDTO.getValueForParam(100010002, 0L);
			
		if(stopAtHalfPeriod){
			
			int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
			//Dernière période, si le nombre de périodes est impair
			if(currentPeriod % 2 != 0 && currentPeriod == nbPeriod){
				
				Chrono chronoMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
				if (chronoMaster!=null){
					//Mise à jour du temps du maitre.
					this.chronoUpdateFromHard(chronoMaster.getChronoName());
					
					// Half-way value: with 3 periods of 600000 ms counting up cumulatively it is
					// 1800000 - 300000 = 1500000. Otherwise it is 300000, which is also the
					// midpoint of a countdown last period.
					boolean cumul = (Boolean)parametersSportDTO.getValueForParam(100010004, false);
					EnumSportModePeriod modePeriod = EnumSportModePeriod.getByCode((Integer)parametersSportDTO.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId()));
					
					long timeToSet;
					//Temps à fixer
					if(EnumSportModePeriod.UP.equals(modePeriod)){
						if(cumul){//Compteur
							timeToSet = nbPeriod*periodTime - periodTime/2; 
						}
						else{
							timeToSet = periodTime/2;
						}
					}
					else{
						timeToSet = periodTime/2;
					}
					
					EventChrono eventChronoStop = new EventChronoActionChrono(timeToSet, EnumChronoAction.STOP, -1);
					EventChrono eventChronoKlaxon = new EventChronoSignal(timeToSet, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU,DEFAULT_BUZZER_DURATION);
					
					//Evenement à programmer ?
					boolean program = false;
					//On ne programme les événements que si le chrono n'a pas encore atteint le timeToSet
					if(modePeriod != null){
						// The events are wanted only while the chrono has not reached that value:
						// below it when counting up, above it when counting down. A null mode
						// programs nothing.
						switch(modePeriod){
						
						case UP:program = chronoMaster.getValue()<timeToSet; break;
						case DOWN:program= chronoMaster.getValue()>timeToSet; break;
						default: break;
						}
					}

					//Evénements cherchés dans le master
					boolean findEventStop = false;
					boolean findEventKlaxon = false;				
					
					//Evénements déjà programmées ?
					for(EventChrono event : chronoMaster.gethEventChrono().values()){
						
						// isTheSame with true compares each existing event with the two built
						// here; the klaxon is tested first.
						if(event.isTheSame(eventChronoKlaxon, true)){
							findEventKlaxon = true;							
							if(!program){//Cas où l'on en veut plus : on le retire
								chronoRemoveEvent(chronoMaster.getChronoName(), event.getIdEvent());
							}
						}
						else if(event.isTheSame(eventChronoStop, true)){
							findEventStop = true;							
							if(!program){//Cas où l'on en veut plus : on le retire
								chronoRemoveEvent(chronoMaster.getChronoName(), event.getIdEvent());
							}
						}						
					}
					
					resultRetour = true;
				
					//Cas où l'on doit programmer : on programme ceux qui n'existe pas
					if(program){
							
						if(!findEventKlaxon){					
							resultRetour = -1!=chronoAddEvent(chronoMaster.getChronoName(),eventChronoKlaxon);													
						}
					
						if(!findEventStop){
							// != binds tighter than &, so this ANDs the previous result with the
							// success of the add. The new id is kept for manageNotifEventReceived.
							resultRetour = resultRetour & -1!=(idEventStopAtHalflastPeriodEnd = chronoAddEvent(chronoMaster.getChronoName(),eventChronoStop));												
						}						
					}
				}
				else{
					if(Log.service.ACTIVATE){
						Log.service.error("Le chrono TPS-JEU ne peut être null !!!");
					}
					resultRetour = false;
				}				
			}
			else{
				resultRetour = true;//On a bien géré 
			}			
		}
		//Option desactivé :on ne gère pas
		else{
			resultRetour = true;
			
		}
	
		return resultRetour;
		
	}
	
	/**
	 * Gestion centralisée de programmation des évènement sur le ChronoPrincipal et sur l'interpériode en fonction du 
	 * paramètrage.
	 * @param parametersSport paramètre de la configuration join
	 * @param period période en cours
	 * @return true si ok, false sinon
	 */
	private boolean manageEvents(ParametersSportDTO parametersSport, int period){
		

		// Schedules the end of the period on TPS-JEU and the whole break on INTER-PER for the
		// given period.
		EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		long startTimePeriod = getStartTimePeriod(parametersSport,period,modeChrono);
		long endTimePeriod = getEndTimePeriod(parametersSport,period,modeChrono);
		long endOfInterPeriod = getTimeForInterPeriod(parametersSport, period);
		long startOfInterPeriod = 0;

		
		Boolean stopWatchAtTheEnd = (Boolean)parametersSport.getValueForParam(100010006, true);

		// A null stop-at-end setting counts as true.
		if(stopWatchAtTheEnd==null){
			// Cas où le paramètre n'est pas encore instancier !!!!!!!
			stopWatchAtTheEnd = true;
		}
		
		// A countdown break runs from its duration down to 0, so start and end are swapped: 120000
		// to 0 instead of 0 to 120000.
		if(EnumChronoMode.COUNTDOWN.equals(getChronoModeInterPeriod())){
			startOfInterPeriod = endOfInterPeriod;
			endOfInterPeriod = 0;
		}
		
		if (Log.service.ACTIVATE) Log.service.debug("Programmation des events pour la période "+period+" [manageEvents]:  startTimePeriod="+startTimePeriod+", endTimePeriod="+endTimePeriod+", startOfInterPeriod="+startOfInterPeriod+", endOfInterPeriod="+endOfInterPeriod);
		
		boolean checkin = true;
		
		boolean bBreaktimeStartAuto = (Boolean)parametersSport.getValueForParam(100030004, true);
				
		//Récupération des chronos
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
		
		//Récupération de la durée
		Long maintainDuration = (Long)parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
		// The hold time is never below DEFAULT_MAINTAIN_DURATION.
		maintainDuration = (maintainDuration<DEFAULT_MAINTAIN_DURATION)?DEFAULT_MAINTAIN_DURATION:maintainDuration;

		// The period end is enforced only for a countdown, or for a counting chrono set to stop at
		// its end. In that case a klaxon, a PAUSE phase and a STOP are scheduled, and the STOP's
		// id marks the end of the period.
		if(EnumChronoMode.COUNTDOWN.equals(modeChrono)||(EnumChronoMode.COUNTING.equals(modeChrono)&&stopWatchAtTheEnd)){
			//Gestion du klaxon
			this.setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), endTimePeriod,period);
			
			//On indique une pause au chronoprincipal
			checkin &= -1!=chronoAddEvent(chronoGame.getChronoName(), new EventChronoSetPhase(endTimePeriod, EnumChronoPhase.PAUSE));
			
			//On arrête le chronoPrincipal.
			checkin &= -1!=(idEventPrincipalEnd = chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.STOP, -1)));
		}
		
		//On affiche le chrono d'interpériode après maintainDuration si le temps entre les deux périodes > maintainDuration
		if((Math.abs(endOfInterPeriod-startOfInterPeriod)>maintainDuration) && bBreaktimeStartAuto){
			// The break chrono is moved to the main display once the hold time has elapsed, but
			// only if the break is longer than the hold time and starts automatically. Example: a
			// countdown of 120000 with a 10000 hold is shown at 110000; a counting break is shown
			// at 10000. The three events that follow hide, stop and end the break at its end value
			// in every case.
			if(chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTDOWN)){
				checkin &= -1!=(idEventInterPeriodWellTimeEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(startOfInterPeriod-(long)maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
			}
			if(chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTING)){
				checkin &= -1!=(idEventInterPeriodWellTimeEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
			}
		}
		
		//On désactive l'affichage du chronomètre de l'interpériode en fin d'interpériode, que le temps soit affiché ou pas.
		checkin &= -1!=chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(endOfInterPeriod, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoInterPeriod.getIdChrono()));
		
		//On arrête le chronomètre d'interpériode.
		checkin &= -1!=chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoActionChrono(endOfInterPeriod, EnumChronoAction.STOP));
				
		//Phase de jeu pour le chronomètre d'interpériode activé
		checkin &= -1!=(idEventInterPeriodEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSetPhase(endOfInterPeriod, EnumChronoPhase.GAME)));
		
		//Notification des chronos mis à jour
		this.fireChronoEvent(chronoGame);
		this.fireChronoEvent(chronoInterPeriod);
		
		if (Log.service.ACTIVATE) Log.service.debug("Programmation des events pour la période "+period+" terminée.\n"+this.logInfoChrono());
		
		
		return checkin;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateChronoInterPeriod(Long watchInterperiod, boolean klaxon, int interPeriod) {
		// Applies an operator correction during a break, only when parameter 100030005 is set;
		// otherwise it returns false. Klaxons are rescheduled, the match is marked running, the
		// game is put in PAUSE and inter-period, and INTER-PER gets the given value and the main
		// display.
		boolean checkin = false;
		
		//Fonctionnalité bornée par un paramètre.
		if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100030005, false)) {
			checkin = updateChronoMasterOnlyBuzzer(klaxon);
			if (checkin) {
				buttonConfig(ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration(), false);
				if (!ServiceFacade.INSTANCE.getSessionService().getMatchState().equals(EnumMatchState.MATCH_RUNNING)) {
					ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
					this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
				}
				setGamePhase(EnumGamePhase.PAUSE);
				// Positionnement inter-period
				setIfIsInInterPeriod(true);
				// A different period means the correction moves the game: manageWatchs runs in
				// correction mode, which hides TPS-JEU and keeps PAUSE.
				if (ServiceFacade.INSTANCE.getSessionService().getPeriod() != interPeriod) {// cas d'un changement de période
					this.manageWatchs(interPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod(), true);
				} else {
					// Cas où on doit positionné l'instant du jeu.
					manageInstantGame();
				}

				// Traitement du temps d' interperiod
				checkin = this.chronoChangeTime("INTER-PER", watchInterperiod.longValue());
				checkin = checkin & chronoSetAffichage("INTER-PER", EnumDisplay.AFF_CHRONO_PRINCIPALE);
				checkin = checkin & chronoUpdateFromHard("INTER-PER", true);

				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
				// A break that is already running leaves START disabled.
				if (chrono != null && chrono.isStarted()) {
					// Chrono déjà lancé : le bouton start est désactivé.
					checkin = checkin & this.buttonConfig(EnumConfigButton.DISABLE_START, false);
				}
			}
		}

		// Runs whether or not the parameter allowed the correction, with an end time of 0.
		setKlaxonEventForInterPeriod(true);
		if (Log.service.ACTIVATE) Log.service.debug(this.logInfoChrono());
		return checkin;

	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateChronoMaster(Long watchMain, boolean klaxon, int period) {
		
		//Mise à jour du buzzer
		boolean checkin = updateChronoMasterOnlyBuzzer(klaxon);
		
		// Captured before setGamePhase below changes it, so the main display is restored only when
		// leaving a pause.
		boolean inPauseBeforeChange = ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE; 
		
		// Gestion des mises à jour contextuelles
		//Si changement de période... on passe en GamePhase = MATCH
		//Si timeout en cours ... on ne désactive pas ce timeout
		//Si ni changement de période, ni timeout ... on passe en MATCH
		
		Chrono chronoCurrent = getChronoTimeOutCurrent();
		boolean isTimeOutRunning = chronoCurrent != null && chronoCurrent.isStarted();
		
		// A new period puts the game in MATCH, closes any time-out and applies the resets for that
		// period. The same period keeps a running time-out and otherwise enters MATCH.
		if (period != ServiceFacade.INSTANCE.getSessionService().getPeriod()) { 
			// Passage au mode mach quoi qu'il arrive
			setGamePhase(EnumGamePhase.MATCH);
			
			//Gère les cas des timeout selon les périodes
			checkTimeOutForPeriodChanged();
			
			// Gérer le RAZ fautes et Time-out selon la période
			manageRAZFaultAndTimeOut(period);
		}
		else{
			//Si timeout en cours le passage en Match n'a pas lieu ici. Sinon, passage en Match immédiat.
			if(!isTimeOutRunning){
				setGamePhase(EnumGamePhase.MATCH);
			}
		}
		
		//Gestion des montres pour la période
		if ((period != ServiceFacade.INSTANCE.getSessionService().getPeriod()) || isEndOfGame()) {
			// The comparison uses the session period, which manageWatchs itself is about to
			// change.
			checkin &= manageWatchs(period, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		}

		//Mise à jour de la montre maitre.
		checkin &= this.chronoChangeTime("TPS-JEU", watchMain.longValue());
		
		//Si la montre maitre s'est correctement mise à jour
		if(checkin){			
						
			//Si le jeu était en pause avant le changement et qu'aucun timeout n'est en cours
			if(inPauseBeforeChange && !isTimeOutRunning){				
				// On affiche donc le temps principal.
				checkin=chronoSetAffichage(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"), EnumDisplay.AFF_CHRONO_PRINCIPALE);
				// On stoppe l'inter-period
				checkin &= this.chronoActionOn("INTER-PER",EnumChronoAction.STOP);
				// On le remet à 0
				checkin &= this.chronoActionOn("INTER-PER",EnumChronoAction.RESET);
			}
			
			//Récupération du chrono principal
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// Mise à jour depuis le hard
			checkin &= chronoUpdateFromHard("TPS-JEU");
			
			//On indique au listener de la vue que le chrono a été mis à jour
			fireChronoEvent(chrono);
		}
		
		// Both values are parameters: the period duration and the interval duration. INTERVAL is
		// activated when a period outlasts the interval, for example 600000 against 120000, and
		// deactivated otherwise; with no interval nothing changes.
		long masterValue  = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010002, 0l);
		
		long duration = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l);
		
		//Activation
		if(duration > 0 && masterValue > duration){
			checkin &= manageYoungIntervalDurationActivation(true);
		}//Desactivation 
		else if(duration > 0 && masterValue <= duration){
			checkin &= manageYoungIntervalDurationActivation(false);
		}
		
		//Maj du fond par rapport au temps de la montre
		checkin &= this.manageYoungIntervalDurationUpdate();
		
		//Le bouton STOP doit etre correctement configuré
		checkin &= this.buttonConfig(EnumConfigButton.DISABLE_STOP);
		
		//Gestion de l'instant de jeu
		manageInstantGame();
		
		return checkin;
	}

	/**
	 * Donne la valeur de départ de timer de la période en cours suivant le mode de comptage choisi.
	 * @param parametersSport paramètre de la configuration jointe
	 * @param period Période spécifiée 
	 * @param modeChrono Mode du chrono (compte à rebour ou montant)
	 * @return La valeur de départ à affecter au timer de la période
	 */
	private Long getStartTimePeriod(ParametersSportDTO parametersSport, int period,EnumChronoMode modeChrono) {
		// Start value of TPS-JEU for a period. Regular countdown: cumulative 4 × 600000 at period
		// 3 gives 2400000 - 1200000 = 1200000, otherwise 600000. Regular counting: cumulative (3 -
		// 1) × 600000 = 1200000, otherwise 0.
		Integer numberPeriod = (Integer)parametersSport.getValueForParam(100010001, 1);
		Integer numberProlongation = (Integer)parametersSport.getValueForParam(100020002, 0);
		long timeOverTime = (Long)parametersSport.getValueForParam(100020003, 0L);
		long timePeriod = (Long)parametersSport.getValueForParam(100010002, 0L);
		Boolean cumulativePeriod = (Boolean)parametersSport.getValueForParam(100010004, false);

		if(cumulativePeriod==null){
			cumulativePeriod = false;
		}
		
		long firstTimePeriod = 0L;
		
		boolean prolongation = period > numberPeriod;
		
		// Overtime depends on isCumulativePeriodInProlongation, which is false in this class, so
		// here a countdown overtime starts at the overtime duration and a counting one at 0. With
		// the hook true, 4 periods and 2 overtimes, period 5 counting down starts at 2 × the
		// overtime duration.
		if (prolongation) {
			if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
				if(isCumulativePeriodInProlongation(cumulativePeriod)){
					//Cumul des périodes actives
					firstTimePeriod = (numberProlongation + numberPeriod - period + 1) * timeOverTime;
				}
				else{
					//Non cumul des temps
					firstTimePeriod = timeOverTime;
				}
			} else {
				//Compteur
				if (isCumulativePeriodInProlongation(cumulativePeriod) && !isRazWatchStartProlongation()) {//Cas où le temps du match n'est pas remis à zero
					// Example: 4 × 600000 + (5 - 4 - 1) × overtime = 2400000 for period 5.
					firstTimePeriod = (numberPeriod * timePeriod) + (period - numberPeriod - 1)*timeOverTime;
				}
				else if(isCumulativePeriodInProlongation(cumulativePeriod) && isRazWatchStartProlongation()){//Cas où le temps est remis à zero en début de prolongation
					firstTimePeriod = (period - numberPeriod - 1)*timeOverTime;					
				}
				else {//Remise à zero : on repart à 0 :)
					firstTimePeriod = 0;
				}
			}
		} else {
			//Pas de prolongation : mode jeu normal
			if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
				//Compte à rebours
				if (cumulativePeriod) {
					//Le temps est cumulé
					firstTimePeriod = (numberPeriod * timePeriod) - (period - 1) * timePeriod;
				} else {
					//Reinitialisé à chaque période
					firstTimePeriod = timePeriod;
				}
			} else {
				//montant
				if (cumulativePeriod) {
					firstTimePeriod = (period - 1) * timePeriod;
				} else {
					firstTimePeriod = 0;
				}
			}
		}

		return firstTimePeriod;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getMaxTeamFaultBySport() {
		// Parameter 102010011, falling back to the superclass value when absent;
		// addFaultToTeamForACard and configChanged use the same id.
		return (Integer)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010011, super.getMaxTeamFaultBySport());
	}
	
	@Override
	public boolean isSendTeamFaultToHard() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSendPlayerFaultToHard() {
		return isSendTeamFaultToHard();
	}

	@Override
	public boolean isCumulativePeriodInProlongation(Boolean cumulativePeriod) {
		// Overridable; false makes overtimes start afresh in getStartTimePeriod and
		// getEndTimePeriod.
		return false;
	}

	/**
	 * Indique si on va raz les horlogages de début de prolongation.
	 * @return raz si true, non-raz si false.
	 */
	protected boolean isRazWatchStartProlongation() {
		return true;
	}

	/**
	 * Retourne le temps de fin de la période en cours suivant le mode choisi
	 * @return Le temps de fin en milliseconde.
	 */
	private Long getEndTimePeriod() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		return getEndTimePeriod(parametersSport,ServiceFacade.INSTANCE.getSessionService().getPeriod(),getEnumChronoMode(parametersSport));
	}

	/**
	 * Retourne le temps de fin de la période demandée suivant le mode choisi
	 * @return Le temps de fin en milliseconde.
	 */
	private Long getEndTimePeriod(int periodWant) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		return getEndTimePeriod(parametersSport,periodWant,getEnumChronoMode(parametersSport));
	}

    /**
     * Duration of one period: the regular duration up to the period count, the overtime duration
     * for configured overtimes, and 0 beyond them. Example with 4 periods and 2 overtimes: periods
     * 1 to 4 give the regular duration, 5 and 6 the overtime duration, 7 gives 0.
     */
    protected long getTimePeriod(ParametersSportDTO parametersSport, int period) {
        long ret = 0;
        Integer nbPeriodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        Long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
        Integer nbOverTimeMax = (Integer) parametersSport.getValueForParam(100020002, 0);
        Long overtTimeTime = (Long) parametersSport.getValueForParam(100020003, 0L);

        if (period <= nbPeriodMax) {
            ret = timePeriod;
        }
        else if (period <= nbPeriodMax + nbOverTimeMax) {
            ret = overtTimeTime;
        }
        return ret;
    }

    /**
     * Elapsed game time since the start of the match, read from TPS-JEU, or from AV-MATCH in the
     * before-game period -98. A running chrono is refreshed from the hardware first.
     */
    public long getReferenceOfMaster() {
        // Recuperation du chrono de jeu puis de l'avant-match (période -98)
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
        }
        if (chrono.isStarted()) {
            chronoUpdateFromHard(chrono.getChronoName(), false);
        }

        // Avoir la période et le mode d'affichage (descendant/montant)
        int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
        long time = 0;
        // Before the game, a countdown gives initial value minus current value.
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            if (chrono.getMode().equals(EnumChronoMode.COUNTDOWN)) {
                time = chrono.getInitialValue() - chrono.getValue();
            }
            else {
                time = chrono.getValue();
            }
        }
        else {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Integer mode = (Integer) parametersSport.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId());
            Integer nbPeriod = (Integer) parametersSport.getValueForParam(100010001, 1);
            Boolean periodCumulative = (Boolean) parametersSport.getValueForParam(100010004, false);

            // In overtime the result is all regular periods, plus the completed overtimes, plus
            // progress in the current one. Example: 4 × 600000, overtime 300000, period 5 counting
            // down at 100000 gives 2400000 + 0 + 200000 = 2600000.
            if (period > nbPeriod) {
                time = (Long) parametersSport.getValueForParam(100010002, 0L) * nbPeriod;
                time += (Long) parametersSport.getValueForParam(100020003, 0L) * (period - 1 - nbPeriod);

                if (mode == EnumSportModePeriod.UP.getId()) {
                    time += chrono.getValue();
                }
                else {
                    time += getTimePeriod(parametersSport, period) - chrono.getValue();
                }
            }
            else {
                // Cumulative regular periods: a counting chrono already shows elapsed time, while
                // a countdown shows remaining match time, so the result is the total of all
                // periods minus that, for example 2400000 - 1300000 = 1100000.
                if (periodCumulative != null && periodCumulative) {
                    if (mode != null && mode == EnumSportModePeriod.UP.getId()) {
                        time = chrono.getValue();
                    }
                    else {
                        for (int indexPeriod = 1; indexPeriod <= nbPeriod; indexPeriod++) {
                            time += getTimePeriod(parametersSport, indexPeriod);
                        }

                        time -= chrono.getValue();
                    }
                }
                else {
                    // Non-cumulative: previous periods count in full, plus progress in the current
                    // one. Example: period 2 counting at 150000 gives 600000 + 150000 = 750000.
                    for (int indexPeriod = 1; indexPeriod <= period; indexPeriod++) {
                        if (indexPeriod != period) {
                            time += getTimePeriod(parametersSport, indexPeriod);
                        }
                        else {
                            if (mode == EnumSportModePeriod.UP.getId()) {
                                time += chrono.getValue();
                            }
                            else {
                                time += getTimePeriod(parametersSport, indexPeriod) - chrono.getValue();
                            }
                        }
                    }
                }
            }
        }
        return time;
    }

    /**
     * Value at which TPS-JEU ends a period. Regular countdown: cumulative (4 - 3) × 600000 =
     * 600000 at period 3, otherwise 0. Regular counting: cumulative 3 × 600000 = 1800000,
     * otherwise 600000.
     */
    public Long getEndTimePeriod(ParametersSportDTO parametersSport, int period, EnumChronoMode modeChrono) {
        // Gestion du temps d'arrêt du chrono (correspond à la durée de la période)
        Integer numberPeriod = (Integer) parametersSport.getValueForParam(100010001, 1);
        Integer numberProlongation = (Integer) parametersSport.getValueForParam(100020002, 0);
        long timeOverTime = (Long) parametersSport.getValueForParam(100020003, 0L);
        long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
        Boolean cumulPeriod = (Boolean) parametersSport.getValueForParam(100010004, false);
        if (cumulPeriod == null) {
            cumulPeriod = false;
        }

        // On verifie si on est en prolongation ou non
        boolean prolongation = period > numberPeriod;

        //****************************************************************************************************
        // BEGIN algo pour définir le temps d'arrêt du chrono
        //****************************************************************************************************
        long endTimePeriod;
        // In overtime without the cumulative hook, a countdown ends at 0 and a counting chrono
        // ends at the overtime duration.
        if (prolongation) {
            if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
                if (isCumulativePeriodInProlongation(cumulPeriod)) {
                    endTimePeriod = (numberPeriod + numberProlongation - period) * timeOverTime;
                }
                else {
                    endTimePeriod = 0L;
                }
            }
            else {
                if (isCumulativePeriodInProlongation(cumulPeriod) && !isRazWatchStartProlongation()) {
                    endTimePeriod = (numberPeriod * timePeriod) + ((period - numberPeriod) * timeOverTime);
                }
                else if (isCumulativePeriodInProlongation(cumulPeriod) && isRazWatchStartProlongation()) {
                    endTimePeriod = (period - numberPeriod) * timeOverTime;
                }
                else {
                    endTimePeriod = timeOverTime;
                }
            }
        }
        else {
            if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
                endTimePeriod = cumulPeriod ? (numberPeriod * timePeriod) - (period * timePeriod) : 0L;
            }
            else {
                endTimePeriod = cumulPeriod ? period * timePeriod : timePeriod;
            }
        }
        //****************************************************************************************************
        // END algo pour définir le temps d'arrêt du chrono
        //****************************************************************************************************
        return endTimePeriod;
    }

    /**
     * Donne le nombre de période avant la prolongation
     */
    protected int getPeriodMaxBeforeProlongation(ParametersSportDTO parametersSport) {
        // Parameter 100010001, the period count, unless a subclass counts differently.
        return (Integer) parametersSport.getValueForParam(100010001, 1);
    }

    /**
     * Donne la durée d'intermède prise en compte (0 si le chrono d'inter-période est en décompte)
     */
    private long getEndTimeInterPeriod() {
        // Target for the break klaxon: the break duration when INTER-PER counts up, 0 when it
        // counts down.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode enumChronoMode = getChronoModeInterPeriod();
        if (EnumChronoMode.COUNTING.equals(enumChronoMode)) {
            // Si le chrono de mi-temps est montant, on a un temps cible
            return getTimeForInterPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }
        return 0;
    }

    /**
     * Donne la durée de l'intermède (inter-période, maintenance des résultats)
     * @param parametersSport Les paramètres du sport
     * @return le temps de la prochaine inter-période
     */
    protected long getTimeForInterPeriod(ParametersSportDTO parametersSport, int numberPeriod) {
        // Break duration after period numberPeriod, raised to the hold time. Example with 4
        // periods: after period 2 (4 / 2.0) the half-time setting applies; after 1 or 3 the
        // inter-period setting if present; after 4 the setting before overtime; after 5 or later
        // the break between overtimes. With an odd count such as 3, no period matches the
        // half-time test.
        if (Log.service.ACTIVATE) {
            Log.service.debug("Demande de durée de la prochaine inter-période [" + numberPeriod + "]....");
        }
        long ret;
        int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        String paramNameUsed;
        if (numberPeriod < periodMax) {
            if (numberPeriod == periodMax / 2.0) {
                // Inter-période à la mi-temps
                ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                paramNameUsed = "PRM_BREAKTIME_HALFTIME";
            }
            else {
                // Inter-période entre deux périodes normales
                if (parametersSport.getValueForParam(100030002, null) != null) {
                    // A missing inter-period setting falls back to the half-time setting.
                    ret = (Long) parametersSport.getValueForParam(100030002, 0L);
                    paramNameUsed = "PRM_BREAKTIME_INTER_PERIOD";
                }
                else {
                    ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                    paramNameUsed = "PRM_BREAKTIME_HALFTIME";
                }
            }
        }
        else if (numberPeriod == periodMax) {
            // Inter-période avant la première prolongation
            if (parametersSport.getValueForParam(100030003, null) != null) {
                ret = (Long) parametersSport.getValueForParam(100030003, 0L);
                paramNameUsed = "PRM_BREAKTIME_BETWEEN_PERIOD_AND_OVERTIME";
            }
            else {
                // Inter-période entre deux périodes normales
                if (parametersSport.getValueForParam(100030002, null) != null) {
                    ret = (Long) parametersSport.getValueForParam(100030002, 0L);
                    paramNameUsed = "PRM_BREAKTIME_INTER_PERIOD";
                }
                else {
                    ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                    paramNameUsed = "PRM_BREAKTIME_HALFTIME";
                }
            }
        }
        else {
            // Inter-période entre les prolongations
            ret = (Long) parametersSport.getValueForParam(100020004, 0L);
            paramNameUsed = "PRM_OVERTIME_TIME_BREAK";
        }

        // Gestion de la durée minimum du temps de maintien du résultat
        Long maintainTime = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        // The hold time is at least DEFAULT_MAINTAIN_DURATION, and no break is shorter than the
        // hold time; paramNameUsed only feeds the log.
        maintainTime = maintainTime < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainTime;
        if (ret < maintainTime) {
            ret = maintainTime;
            paramNameUsed = "PRM_VARIOUS_MAINTAINING_RESULT";
        }

        if (Log.service.ACTIVATE) {
            Log.service.debug("Durée de la prochaine période [" + numberPeriod + "]: " + ret + "   periodMax:" + periodMax + " ==> " + paramNameUsed);
        }
        return ret;
    }

    /**
     * Initialise le chrono de la durée des maintiens des résultats entre deux périodes<br/>
     * @param value La durée du chrono d'intermède
     */
    Chrono initWatchInterPeriod(long value) {

        // Déclaration d'un chrono représentatif de l'INTER-PER
        Chrono WatchInterPeriod = new Chrono("INTER-PER");

        // Built stopped and in PAUSE phase; the caller initialises it on the hardware.
        // START_AND_STOP is set only when parameter 100030005 is on.
        WatchInterPeriod.setPhaseChrono(EnumChronoPhase.PAUSE);
        WatchInterPeriod.setMode(getChronoModeInterPeriod());
        WatchInterPeriod.setActive(EnumChronoActive.ACTIVATE);
        WatchInterPeriod.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        WatchInterPeriod.setStarted(Boolean.FALSE);

        // Gestion valeur initial du chrono
        WatchInterPeriod.setValue(value);

        // Position du départ/arret
        if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100030005, false)) {
            WatchInterPeriod.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
        }

        return WatchInterPeriod;
    }
    /**
     * Définit la positon du chrono d'inter-période (par défaut, décompte)
     */
    protected EnumChronoMode getChronoModeInterPeriod() {
        // Countdown by default. manageEvents and getEndTimeInterPeriod change their computations
        // when a subclass returns COUNTING.
        return EnumChronoMode.COUNTDOWN;
    }

    /**
     * Initialise l'instance de chrono du jeu avec la valeur et le sens donnés<br>
     */
    Chrono initWatchGame(Long value, EnumChronoMode watchMode) {

        // Déclaration d'un chrono représentatif du TPS-JEU
        Chrono WatchGame = new Chrono("TPS-JEU");

        // Built stopped with START_AND_STOP; the caller initialises it on the hardware.
        WatchGame.setPhaseChrono(EnumChronoPhase.GAME);
        WatchGame.setActive(EnumChronoActive.ACTIVATE);
        WatchGame.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        WatchGame.setStarted(false);

        // Position du départ/arret
        WatchGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);

        // Gestion valeur initial du chrono
        WatchGame.setValue(value);

        // Destination du chrono TPS-JEU
        WatchGame.setMode(watchMode);
        // A countdown shows tenths when parameter 100010020 is set, without the leading zero when
        // 100010022 is set too.
        if (WatchGame.getMode().equals(EnumChronoMode.COUNTDOWN) && (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010020, false)) {
            if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010022, false)) {
                WatchGame.setFormat(EnumChronoFormat.THENT_WITHOUT_0);
            }
            else {
                WatchGame.setFormat(EnumChronoFormat.THENT);
            }
        }

        return WatchGame;
    }

    /**
     * Initialise l'instance de chrono de l'instant de jeu et le chrono est réinitialisé à 0<br/>
     */
    protected boolean initWatchGameInstantOfGame() {

        // Déclaration d'un chrono représentatif de l'instant de jeu (TPS-INST)
        Chrono watch = new Chrono("TPS-INST");

        // Counts up from 0. Unlike the other builders, this one initialises the chrono itself;
        // manageInstantGame later overwrites its value.
        watch.setPhaseChrono(EnumChronoPhase.GAME);
        watch.setActive(EnumChronoActive.ACTIVATE);
        watch.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        watch.setStarted(false);

        // Position du départ/arret
        watch.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);

        // Gestion valeur initial du chrono
        watch.setValue(0L);

        // Destination du chrono TPS-INST
        watch.setMode(EnumChronoMode.COUNTING);

        // Initialisation de l'instance du chrono de l'instant de jeu
        return chronoInitialisation(watch);
    }

    @Override
    public Long timeMaxPeriod(int period){
        // Highest value TPS-JEU is expected to show in the period: the end time when counting up,
        // the start time when counting down. History times are capped at it. Any other mode
        // returns 0.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode chronoMode = getEnumChronoMode(parametersSport);

        Long timeMaxPeriod = 0L;
        if (EnumChronoMode.COUNTING.equals(chronoMode)) {
            timeMaxPeriod = getEndTimePeriod(parametersSport, period, EnumChronoMode.COUNTING);
        } else if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
            timeMaxPeriod = getStartTimePeriod(parametersSport, period, EnumChronoMode.COUNTDOWN);
        }

        return timeMaxPeriod;
    }

    /**
     * Définit l'événement klaxon pour le chrono de jeu, pour la période courante
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param time Le temps d'activation du buzzer
     */
    protected void setKlaxonEventForGame(boolean activated, long time) {
        setKlaxonEventForGame(activated, time, ServiceFacade.INSTANCE.getSessionService().getPeriod());
    }

    /**
     * Définit l'événement klaxon pour le chrono de jeu
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param time Le temps d'activation du buzzer
     * @param periodToSet La période à qui on associe les klaxon
     */
    protected void setKlaxonEventForGame(boolean activated, long time, int periodToSet) {
        // Récupération du chrono TPS-JEU
        Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        // Replaces the klaxon events on TPS-JEU. It adds the end klaxon when parameter 100010005
        // gives a duration above 0 and the chrono stops at its end, plus the pre-end klaxons
        // through definePreEndPeriodKlaxon.
        if (null != chronoGame) {
            if (Log.service.ACTIVATE) {Log.service.debug("Début gestion d'événement klaxon sur le chrono " + chronoGame.getChronoName());}
            // suppression de tous les events
            chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());

            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

            if (activated && isBuzzerInGame(chronoGame, parametersSport)) {

                // Ajout d'événement klaxon en fin de période
                long duration = (Long) parametersSport.getValueForParam(100010005, 0L);
                if (duration > 0) {
                    chronoAddEvent(chronoGame.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }

                // Ajout d'événement klaxon avant la fin de période
                definePreEndPeriodKlaxon(true, time, chronoGame.getMode().equals(EnumChronoMode.COUNTING), periodToSet);
            }
            if (Log.service.ACTIVATE) {Log.service.debug("Fin gestion d'événement klaxon sur le chrono " + chronoGame.getChronoName());}
        }
        // The session buzzer flag is stored even without TPS-JEU, and before the interval klaxon
        // is recomputed, because manageYoungIntervalDurationKlaxon reads it.
        ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(activated);
        // passage dernière période on recalcul
        manageStopHalfPeriodAtLastPeriod();
        // Intervalle de 120s : on recalcul
        manageYoungIntervalDurationKlaxon();

        // configurer les évènements klaxons sur le chrono de temps mort.
        setKlaxonEventForTimeOut(EnumTypeTeam.HOME, activated);
        setKlaxonEventForTimeOut(EnumTypeTeam.GUEST, activated);
    }

    private boolean isBuzzerInGame(Chrono chronoGame, ParametersSportDTO parametersSport) {
        // Same rule as manageEvents: a countdown always ends the period, a counting chrono only
        // when stop-at-end is set or unknown.
        Boolean stopWatchAtTheEnd = (Boolean) parametersSport.getValueForParam(100010006, true);
        if (stopWatchAtTheEnd == null) {
            stopWatchAtTheEnd = true;
        }
        return EnumChronoMode.COUNTDOWN.equals(chronoGame.getMode())
                || (EnumChronoMode.COUNTING.equals(chronoGame.getMode()) && stopWatchAtTheEnd);
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     *
     * @param chronoName                            Nom du chrono
     * @param active                                <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param paramBuzzerBreak                      Le code du paramètre du temps de klaxon avant la fin
     * @param paramDurationBuzzerEndBreak           Le code du paramètre de durée du klaxon avant la fin
     * @param paramDurationBuzzerEnd                Le code du paramètre de durée du klaxon de fin
     * @param paramActivationBuzzerEnd              Le code du paramètre d'activation du klaxon de fin
     */
    protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, int paramBuzzerBreak, int paramDurationBuzzerEndBreak, int paramDurationBuzzerEnd, int paramActivationBuzzerEnd) {
        // Uses an end time of 0.
        setKlaxonEventForInterPeriod(chronoName, active, 0, paramBuzzerBreak, paramDurationBuzzerEndBreak, paramDurationBuzzerEnd, paramActivationBuzzerEnd);
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER

     * @param chronoName                            Nom du chrono
     * @param active                                <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param timeEnd                               Le temps de fin du chrono
     * @param paramBuzzerTimeBeforeEnd              Le code du paramètre du temps de klaxon avant la fin
     * @param paramDurationBuzzerBeforeEnd          Le code du paramètre de durée du klaxon avant la fin
     * @param paramDurationBuzzerEnd                Le code du paramètre de durée du klaxon de fin
     * @param paramActivationBuzzerEnd              Le code du paramètre d'activation du klaxon de fin
     */
    protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, long timeEnd, int paramBuzzerTimeBeforeEnd, int paramDurationBuzzerBeforeEnd, int paramDurationBuzzerEnd, int paramActivationBuzzerEnd) {
        // Replaces the klaxon events on the named break chrono. A disabled main buzzer forces
        // active to false, so the events are only removed.
        Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);

        // Pas de klaxon si le buzzer principal est désactivé
        if (active && !ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
            active = false;
        }
        ParametersSportDTO parametersSport;
        if (null != chronoInterPeriod) {
            if (Log.service.ACTIVATE) {Log.service.debug("Début gestion d'événement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}

            parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

            // suppression de tous les events
            chronoRemoveAllEventsKlaxon(chronoInterPeriod.getChronoName());

            if (active) {
                // klaxon avant la fin
                long time = (Long) parametersSport.getValueForParam(paramBuzzerTimeBeforeEnd, 0L);
                long duration = (Long) parametersSport.getValueForParam(paramDurationBuzzerBeforeEnd, 0L);
                // A pre-end time of 0 means no pre-end klaxon. A countdown rings when the chrono
                // shows that time, provided its initial value is larger. A counting chrono rings
                // at timeEnd - time, for example 120000 - 10000 = 110000.
                if (time != 0) {
                    // uniquement si réglé
                    if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTDOWN)) {
                        if (chronoInterPeriod.getInitialValue() > time) {
                            chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                        }
                    } else if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTING)) {
                        if (timeEnd > time) {
                            chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(timeEnd - time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                        }
                    }
                }

                // klaxon en fin d'inter-période
                duration = (Long) parametersSport.getValueForParam(paramDurationBuzzerEnd, DEFAULT_BUZZER_DURATION);
                // The end klaxon is placed at timeEnd only when its activation parameter is set.
                boolean activation = (Boolean) parametersSport.getValueForParam(paramActivationBuzzerEnd, false);
                if (activation) {
                    chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(timeEnd, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }
            }
            if (Log.service.ACTIVATE) {Log.service.debug("Fin gestion d'événement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}
        }
    }

    /**
     * Indique si le groupe de paramètres des klaxons d'inter-période est présent
     */
    public boolean isInterperiodKlaxonUsed() {
        // True when the sport's parameters contain group 100030020.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return parametersSport.getGroupParameterDTOById(100030020) != null;
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param endTimeOfChrono Le temps de fin du chrono
     */
    protected void setKlaxonEventForInterPeriod(boolean activated, long endTimeOfChrono) {

        // The 100030022 set applies when that group exists and the coming break is a plain
        // inter-period break; half-time and other breaks use the 100030012 set.
        if ( isInterperiodKlaxonUsed() && isInterPeriod() )  {
            setKlaxonEventForInterPeriod("INTER-PER", activated, endTimeOfChrono, 100030022, 100080003, 100080003, 100030024);
        } else {
            setKlaxonEventForInterPeriod("INTER-PER", activated, endTimeOfChrono, 100030012, 100030011, 100030013, 100030014);
        }
    }

    private boolean isInterPeriod() {
        // True when the current period is before the last, is not the half-time period (periodMax
        // / 2.0), and parameter 100030002 is set; this is the same break getTimeForInterPeriod
        // takes from 100030002. With 4 periods, periods 1 and 3 qualify and 2 and 4 do not. This
        // is distinct from the session's inter-period flag.
        int periodCurrent = getPeriod();
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);

        boolean interPeriod = false;
        if(periodMax/2.0 != periodCurrent && periodCurrent < periodMax) {
            // on ne travaille qu'avec des périodes entiers.
            interPeriod = (parametersSport.getValueForParam(100030002, null) != null);
        }

        return interPeriod;
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     */
    void setKlaxonEventForInterPeriod(boolean activated) {
        setKlaxonEventForInterPeriod(activated, 0);
    }

    @Override
    public boolean isMainBuzzer() {
        return ServiceFacade.INSTANCE.getSessionService().isBuzzerMain();
    }

    @Override
    public void changePlayerCard(EnumTypeTeam typeTeam, int idPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {
        // Uses add for both the team-fault flag and the player-card flag.
        changePlayerCard(typeTeam, idPlayer, enumCardToIncrease, deleteActionTeam, add, add);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CardPlayerDTO getNextCard(EnumCard combine, EnumCard toAdd) {
        // Combines the cards as addEnumCard does for the current sport, without changing any
        // player.
        return new CardPlayerDTO(combine.addEnumCard(toAdd, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
    }

    /**
     * {@inheritDoc}
     *
     * @param addToGlobale : Cette variable sert pour savoir si on doit ajouter une faute à l'équipe ou pas.
     * @param addToPlayer  : Cette variable sert pour savoir si on doit ajouter une carte au joueur ou pas.
     */
    @Override
    public void changePlayerCard(EnumTypeTeam typeTeam, int idPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean addToGlobale, boolean addToPlayer) {

        // Cas de l'équipe
        if (idPlayer == -2) {
            // Ajout de la carte à l'équipe
            changeCard(typeTeam, enumCardToIncrease, addToGlobale);
        } else {
            // La carte est ajoutée au joueur. On commence donc par incrémenter le nombre de faute équipe
            if (addToGlobale) {
                // Incrémentation du nombre de faute équipe selon la carte
                addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
            }
            // Id -2 sends the card to the team instead. Team faults are added before the player is
            // looked up, so they change even when no PlayerGame exists.
            PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
            if (playerGame != null) {
                EnumCard value;
                // addToPlayer false removes only this card and keeps the others.
                if (addToPlayer) {
                    // Ajout de la carte
                    value = playerGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
                } else {
                    // Je supprime cette carte et je laisse les autres
                    value = playerGame.getCard().removeEnumCard(enumCardToIncrease);
                }
                playerGame.setCard(value);
                ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
                // Mettre à jour les sanctions du joueur.
                playerUpdateFault(typeTeam, idPlayer);
                ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

                if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                    // The card entry stores the card given and the player's resulting combination.
                    ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);

                    if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                        chronoUpdateFromHard("TPS-JEU");
                        Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                        Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();

                        Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                        EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                        chronoUpdateFromHard("AV-MATCH");

                        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                        Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                        Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                        Long timeActionDisplay;

                        //check si déviation de la période
                        if (timeMax != null && timeMax < timeWatch) {
                            //timeActionDisplay = borné au temps max
                            timeActionDisplay = timeMax;
                        } else {
                            timeActionDisplay = timeWatch;
                        }
                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                        EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    } else {
                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idPlayer,
                                        objectParamCard.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    }
                }
                // Sent whether or not history is active.
                fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
            }
        }
    }

    /**
     * Coach cards always move team faults, in both directions: adding adds getNbFaultByCard,
     * removing subtracts it, with the result clamped at 0 in addFaultToTeamForACard.
     */
    public void changeCoachCard(EnumTypeTeam typeTeam, int idCoach, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {

        // La carte est ajoutée au coach. On commence donc par incrémenter le nombre de faute équipe
        if (add) {
            // Incrémentation du nombre de faute équipe selon la carte
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
        } else {
            // Retrait des fautes équipe correspondant à la carte
            addFaultToTeamForACard(typeTeam, -(getNbFaultByCard(enumCardToIncrease)));
        }
        CoachGame coachGame = ServiceFacade.INSTANCE.getSessionService().getCoachGame(typeTeam, idCoach);
        if (coachGame != null) {
            EnumCard value;
            if (add) {
                // Ajout de la carte
                value = coachGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            } else {
                // Je supprime cette carte et je laisse les autres
                value = coachGame.getCard().removeEnumCard(enumCardToIncrease);
            }
            coachGame.setCard(value);
            ServiceFacade.INSTANCE.getSessionService().updateCoachGame(typeTeam, coachGame);
            ServiceFacade.INSTANCE.getGlobalService().fireCoachEvent(typeTeam, idCoach);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);

                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    chronoUpdateFromHard("TPS-JEU");
                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();

                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                    GameHistory.INSTANCE
                            .addActionTeamsAndCoach(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());

                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                    chronoUpdateFromHard("AV-MATCH");

                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                    Long timeActionDisplay;

                    //check si déviation de la période
                    if (timeMax != null && timeMax < timeWatch) {
                        //timeActionDisplay = borné au temps max
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch;
                    }
                    GameHistory.INSTANCE
                            .addActionTeamsAndCoach(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    // The untimed coach entry uses addActionTeamsAndCoachs.
                    GameHistory.INSTANCE
                            .addActionTeamsAndCoachs(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(),
                                    deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
            }
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

        }
    }

    /**
     * {@inheritDoc}
     *
     * @param add : cette variable sert pour savoir si on doit ajouter une faute à l'équipe ou pas.
     */
    @Override
    public void changePlayerCardAndCreate(EnumTypeTeam typeTeam, String numberNewPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {
        // Le numéro 'numberNewPlayer' peut ne pas encore exister dans l'équipe : dans ce cas un joueur temporaire
        // est créé avec ce numéro, puis ajouté au GuestTeamGame ou HomeTeamGame suivant l'EnumTypeTeam passé ici.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        // The shirt number, not a model id, identifies the player; the first match wins.
        int idPlayer = 0;
        boolean find = false;
        for (PlayerGame playerGame : teamGame.getPlayersGame()) {
            if (playerGame.getShirtNumber().equals(numberNewPlayer)) {
                idPlayer = playerGame.getIdPlayerModel();
                find = true;
                break;
            }
        }

        // A newly created player is added to the team game, stored and announced with the penalty
        // DTO conversion before the card is applied.
        if (!find) {
            // Création du joueur temporaire
            PlayerGame playerGame = this.addNewPlayerGameTemp(teamGame, numberNewPlayer);
            teamGame.getPlayersGame().add(playerGame);
            ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, teamGame);

            // Déclenchement de l'ajout du joueur pour l'affichage
            idPlayer = playerGame.getIdPlayerModel();
            TeamModel teamModel = getFactory().get(TeamModel.class, teamGame.getIdTeamModel());
            fireEvent(new TeamEvent(typeTeam, (GlobalServiceImpl.convertedToTeamDTOForPen(teamGame, teamModel))));
        }

        // Ajouter la faute
        if (add) {
            // La carte est ajoutée au joueur. On commence donc par incrémenter le nombre de faute équipe selon la carte
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
        }

        // From here on the logic matches changePlayerCard, with add used for both flags.
        PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
        if (playerGame != null) {

            EnumCard value;
            if (add) {
                // Ajout de la carte
                value = playerGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            } else {
                // Je supprime cette carte et je laisse les autres
                value = playerGame.getCard().removeEnumCard(enumCardToIncrease);
            }

            playerGame.setCard(value);

            ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
            // Mettre à jour les sanctions du joueur.
            playerUpdateFault(typeTeam, idPlayer);
            ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                // Je stock cette sanction pour l'historique
                ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);
                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    chronoUpdateFromHard("TPS-JEU");
                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();

                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                    chronoUpdateFromHard("AV-MATCH");

                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                    Long timeActionDisplay;

                    //check si déviation de la période
                    if (timeMax != null && timeMax < timeWatch) {
                        //timeActionDisplay = borné au temps max
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch;
                    }
                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idPlayer,
                                    objectParamCard.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
            }
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

        }
    }

    @Override
    public void changeCard(EnumTypeTeam typeTeam, EnumCard enumCard, boolean add) {

        // Team card: faults are added only when add is true. The history entry stores the card as
        // both values, and the sequence is resent in every case.
        if (add) {
            // Maintenant, j'incrémente le nombre de fautes à l'équipe
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCard));
        }

        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // Je stock cette sanction pour l'historique
            EnumCard value = enumCard;
            ObjectParamCard objectParamCard = new ObjectParamCard(enumCard, value, false);
            if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                // Je mets à jour le chrono avant d'agir sur l'historique.
                chronoUpdateFromHard("TPS-JEU");
                Long timeMax = this.timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod()); //TEMPS MAX AUTORISE PENDANT LA PERIODE EN COURS
                Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue(); // VALEUR DU CHRONO JEU

                Long timeActionDisplay;

                //check si déviation de la période
                if (timeMax != null && timeMax < timeWatch) {
                    //timeActionDisplay = borné au temps max
                    timeActionDisplay = timeMax;
                } else {
                    timeActionDisplay = timeWatch;
                }
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(), EnumActionGame.CARD,
                                typeTeam, objectParamCard.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());

            } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                chronoUpdateFromHard("AV-MATCH");

                ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                Long timeActionDisplay;

                //check si déviation de la période
                if (timeMax != null && timeMax < timeWatch) {
                    //timeActionDisplay = borné au temps max
                    timeActionDisplay = timeMax;
                } else {
                    timeActionDisplay = timeWatch;
                }
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                EnumActionGame.CARD, typeTeam, objectParamCard.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
            } else {
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, objectParamCard.getListParam(),
                                ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
        }
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

    }

    /**
     * Fonction qui ajoute ou retire les fautes équipe si le paramètre des fautes équipe est activé
     *
     * @param typeTeam : Le type d'équipe, domicile ou extérieur
     * @param nbFault  : Le nombre de fautes à ajouter (négatif pour retirer)
     */
    private void addFaultToTeamForACard(EnumTypeTeam typeTeam, int nbFault) {
        // Changes team faults only when parameter 102010011 is above 0, clamped at 0. Example: 3
        // faults and BLUE_BLUE give 5; removing 2 from 1 gives 0.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        int nbFoul = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010011, 0);
        // Je verifie si le paramètre est activé
        if (nbFoul > 0) {
            // le paramètre est activé
            int value = teamGame.getFaults() + nbFault;

            if (value < 0) {
                value = 0;
            }

            teamGame.setFaults(value);
            updateTeam(typeTeam);
        }
    }

    @Override
    public void beforeGameToStartGame() {
        // Leaves the before-game phase: history and extra sport data are cleared, both teams are
        // reset, AV-MATCH is removed, and the game chronos and possession are built. Without
        // AV-MATCH only STOP is disabled.
        if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {

            // Set while switching; initialisationScoreboard skips the before-game chrono whenever
            // this flag is set. It is cleared at the end.
            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(true);

            // RAZ historique
            GameHistory.INSTANCE.initAction();
            razAdditionalDataSpecificToPointFaultSport();

            // Affichage
            this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

            // RAZ des temps morts des deux équipes
            boolean managePlayer = getManagePlayer();
            razPointFaultTimeOutTeam(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), managePlayer);
            razPointFaultTimeOutTeam(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), managePlayer);

            //suppression du chrono avant jeu
            chronoRemoveAllEvents("AV-MATCH");
            chronoDelete("AV-MATCH");

            //creation des chronos+historique+possession
            createWatchsAndDataGameFromBeforeGame();
            // Runs after the game chronos exist and the period is no longer -98, so possession now
            // takes TPS-JEU as master rather than AV-MATCH.
            setChronoPossession();

            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(false);
        }
        buttonConfig(EnumConfigButton.DISABLE_STOP, true); //permet de ne pas arreter le jeu depuis le pupitre
    }

    public boolean getManagePlayer () {
        // Parameter 102010001, the same flag isDisplayPoint reads.
        return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010001, false);
    }

  // -------- CONSTANTS --------

  // -------- EDITION DE LA RENCONTRE & JOUEURS --------



    /**
   * {@inheritDoc}
   */
  @Override
  public void editTeamAndPlayer(EnumTypeTeam typeTeam, String newValuePoint, Integer newValueFault, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint, boolean changePenality)
  {
    // Applies an edit of a team's totals and players. A null fault value and an empty point string
    // leave those totals alone. Otherwise the difference goes through changeFault and changePoint,
    // so history gets one entry each. Example: score 12 edited to "15" calls changePoint(+3).
    TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
    // All blinking players are cleared before the fault change.
    if (null != newValueFault) {
      // Suppression de multiples clignotements
      for (PlayerGame playerGame : teamGame.getPlayersGame()) {
        if (playerGame.isBlink()) {
          playerGame.setBlink(false);
          ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
        }
      }
      int valueToIncreaseFault = newValueFault - (teamGame.getFaults());
      if (valueToIncreaseFault != 0) {
        changeFault(typeTeam, valueToIncreaseFault);
      }
    }

    if (!newValuePoint.equals("")) {
      int valueToIncreaseScore = Integer.parseInt(newValuePoint) - (Integer.parseInt(teamGame.getScore()));
      if (valueToIncreaseScore != 0) {
        changePoint(typeTeam, valueToIncreaseScore);
      }
    }

    // If the player of the latest fault belongs to this team and was not edited, that player is
    // added with blink off so editPlayer rewrites its line; the last-fault display is then
    // cleared.
    GameHistoryDTO lastFault = GameHistory.INSTANCE.getLastFaultGameHistory();
    if(lastFault != null){
      boolean isAlreadyInList = false;
      for (PlayerGame p : listPlayersGame) {
        if (p.getIdPlayerModel() == lastFault.getIdPlayer()) {
          isAlreadyInList = true;
          break;
        }
      }

      if (isAlreadyInList == false) {
        if(lastFault.getTypeTeamWhoGetAction() == typeTeam) {
          PlayerGame p = teamGame.getPlayerGame(lastFault.getIdPlayer());
          p.setBlink(false);
          listPlayersGame.add(p);
        }
      }
    }

    editPlayer(typeTeam, listPlayersGame, recalculatedTeamPoint);

    fireEvent(new LastFaultEvent(null, -1));
  }

  /**
   * Creates or resets the INTERVAL countdown when parameter 102040001 gives a duration shorter
   * than the current period. It adds a reset event at 0, a klaxon, and a STOP of the master at 0
   * if parameter 102040002 is set. TPS-JEU is required, so nothing happens before the game; with
   * no duration, INTERVAL loses its events.
   */
  private boolean manageYoungIntervalDuration() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier...");}



    boolean checkin;
    ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    long duration = (Long)parametersSportDTO.getValueForParam(102040001, 0l);
    if (duration > 0l)
    {
      boolean stopMaster = (Boolean)parametersSportDTO.getValueForParam(102040002, false);
      
        
      Chrono watchInterval = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL");
      Chrono watchMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      if (watchMaster != null) 
      {
        long periodDuration = getTimePeriod(parametersSportDTO, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        // Example: a 600000 period with a 120000 interval creates the chrono; an interval of
        // 600000 or more is not handled and counts as success.
        if (duration < periodDuration)
        {
          if (watchInterval == null)
          {
            watchInterval = new Chrono("INTERVAL");
            watchInterval.setPhaseChrono(EnumChronoPhase.GAME);
            watchInterval.setActive(EnumChronoActive.ACTIVATE);
            watchInterval.setFormat(EnumChronoFormat.SECOND);
            watchInterval.setValue(duration);
            // Created running if the master is running, so the two stay in step.
            watchInterval.setStarted(watchMaster.isStarted());
            watchInterval.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
            watchInterval.setMode(EnumChronoMode.COUNTDOWN);
            checkin = chronoInitialisation(watchInterval);    
          }
          else
          {
            checkin = chronoChangeTime("INTERVAL", duration);  

          }
        
          if (checkin)
          {
            // The reset event's id lets manageNotifEventReceived call
            // manageYoungIntervalDurationCheckLast at each zero.
            checkin = -1 != (idEventIntervalDurationEnd = chronoAddEvent("INTERVAL", new EventChronoActionChrono(0l, EnumChronoAction.RESET)));

            checkin &= manageYoungIntervalDurationKlaxon();

            if (stopMaster)
            {
              checkin &= -1 != (idEventIntervalDurationEndStopMaster = chronoAddEvent("INTERVAL", new EventChronoActionChrono(0l, EnumChronoAction.STOP, -1)));             
            }
            else if (idEventIntervalDurationEndStopMaster != -1)
            {
              // A STOP left from an earlier set-up is removed when the option is now off.
              checkin &= chronoRemoveEvent("INTERVAL",  idEventIntervalDurationEndStopMaster);
            }
          }
          else
          {
            if (Log.service.ACTIVATE){Log.service.error("Interval régulier : Erreur lors de l'initialisation du chrono klaxon toutes les x secondes.");}
          }

          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Ok ? : " + checkin + " klaxon toutes les " + duration + " ms; avec STOP master ? " + stopMaster);}
        }
        else
        {
          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Pas gestion si la valeur programmée est suppérieure à une durée de période");}
          checkin = true;
        }
      }
      else
      {
        if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de master, on ne le fait pas pour l'avant match !");}
        checkin = true;
      }

    }
    else
    {

      if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL") != null)
      {
        chronoRemoveAllEvents("INTERVAL"); 
      }
    

      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : on ne gère pas !");}
      checkin = true;
    }

    return checkin;
  }

  /**
   * Activates or deactivates INTERVAL and resets it in both cases; with no interval duration it
   * returns true.
   */
  private boolean manageYoungIntervalDurationActivation(boolean activate) {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Gestion de l'activation; activté : " + activate + "]...");}


    boolean checkin;

    if (((Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l)) > 0l)
    {
      if (activate)
      {
        checkin = chronoActionOn("INTERVAL", EnumChronoAction.ACTIVATE);
      }
      else
      {
        checkin = chronoActionOn("INTERVAL", EnumChronoAction.DESACTIVATE);
      }
      checkin &= chronoActionOn("INTERVAL", EnumChronoAction.RESET);
    }
    else
    {
      checkin = true;
      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de chrono Interval à gérer !");}
    }

    return checkin;
  }

  /**
   * Stops further intervals once less than one interval remains. Example: period end 0 counting
   * down, master at 100000 and interval 120000 give |0 - 100000| ≤ 120000, so INTERVAL is
   * deactivated.
   */
  private void manageYoungIntervalDurationCheckLast() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Contrôle réception event à 0]...");}


    long duration = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l);

    if (duration > 0l && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null)
    {
      if (chronoUpdateFromHard("TPS-JEU", false))
      {
        long masterValue = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
        long endTimePeriod = getEndTimePeriod();
        if (Math.abs(endTimePeriod - masterValue) <= duration)
        {
          manageYoungIntervalDurationActivation(false);       
        }

      }
    }
    else
    {
      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de chrono MASTER ou pas de chrono Interval à gérer !");}

    }
  
  }

  /**
   * Adds a one-second klaxon at 0 on INTERVAL when the main buzzer is on and parameter 102040003
   * (default true) is set; otherwise removes INTERVAL's klaxon events.
   */
  private boolean manageYoungIntervalDurationKlaxon() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Gestion klaxon]...");}

    boolean checkin;
    boolean klaxon = (Boolean)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040003, true);

    if (ServiceFacade.INSTANCE.getSessionService().isBuzzerMain() && klaxon) 
    {
      checkin = -1 != chronoAddEvent("INTERVAL", new EventChronoSignal(0l, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, DEFAULT_YOUNG_BUZZER_DURATION));
    }
    else 
    {
      checkin = chronoRemoveAllEventsKlaxon("INTERVAL");
    }

    return checkin;
  }


  /**
   * Aligns INTERVAL with the time played in the period. Example: a countdown master starting at
   * 600000 and showing 530000, with interval 120000, has elapsed 70000, so INTERVAL becomes 120000
   * - 70000 = 50000; an elapsed time of 240000 gives 120000. Returns false when either chrono is
   * missing.
   */
  private boolean manageYoungIntervalDurationUpdate() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Mise à jour]...");}

    boolean checkin = false;
    ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    long duration = (Long)parametersSportDTO.getValueForParam(102040001, 0l);
    if (duration > 0l)
    {
      Chrono cMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      Chrono cInterval = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL");
      if (cMaster != null && cInterval != null)
      {
        long start = getStartTimePeriod(parametersSportDTO, getPeriod(), cMaster.getMode());
        long newValue;
        if (EnumChronoMode.COUNTDOWN.equals(cMaster.getMode()))
        {
          newValue = duration - (start - cMaster.getValue()) % duration;
        }
        else
        {
          newValue = duration - (cMaster.getValue() - start) % duration;
        }
        if (newValue <= 0l)
        {
          newValue = duration;
        }
        checkin = chronoChangeTime("INTERVAL", newValue);

        if (checkin)
        {
          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Mise à jour du chrono à " + newValue + " ms OK");}
        }
        else
        {
          if (Log.service.ACTIVATE){Log.service.error("Interval régulier : Mise à jour du chrono à " + newValue + " ms IMPOSSIBLE");}
        }
      }


    }
    else
    {
      checkin = true;
    }

    return checkin;
  }


  @Override
  protected void manageDisplayWatch(EnumWatchDisplayMode mode) {
    // ONLY_SCORE marks the main, time-out and possession displays unused; the two modes with a
    // watch mark them used; other modes leave them as they are.
    switch (mode) {
      case ONLY_SCORE:
        displaysSetNotUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
        break;
      case TIME_HOUR_SCORE:
      case WATCH_SCORE:
        displaysSetUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
        break;
      default:
        break;
    }
  }

  /**
   * Permet de récupérer le temps de jeu écoulé, cumulé sur les périodes et prolongations
   *
   * @return le temps en millisecondes
   */
  protected long getTimeActionAlwaysCumul() {
    // Elapsed game time since the match start, used for history. Regular countdown at period 2
    // showing 450000 of 600000: 600000 + 150000 = 750000. Counting overtime period 6 after 4
    // regular 600000 periods with 300000 overtimes, showing 100000: 2400000 + 300000 + 100000 =
    // 2800000. TPS-JEU is required; the callers check that it exists.
    int periodCurrent = ServiceFacade.INSTANCE.getSessionService().getPeriod();
    Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();

    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    int periodMaxBeforeProlongation = getPeriodMaxBeforeProlongation(parametersSport);
    Long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
    long timeOverTime = (Long) parametersSport.getValueForParam(100020003, 0L);

    EnumChronoMode chronoMode = getEnumChronoMode(parametersSport);

    long timeAction;

    boolean prolongation = periodCurrent > periodMaxBeforeProlongation;
    if (prolongation) {
      if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
        timeAction = (periodMaxBeforeProlongation * timePeriod) + ((periodCurrent - periodMaxBeforeProlongation - 1) * timeOverTime) + (timeOverTime - timeWatchCurrent);
      } else {
        timeAction = (periodMaxBeforeProlongation * timePeriod) + ((periodCurrent - periodMaxBeforeProlongation - 1) * timeOverTime) + timeWatchCurrent;
      }
    } else {
      if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
        timeAction = ((periodCurrent - 1) * timePeriod) + (timePeriod - timeWatchCurrent);
      } else {
        timeAction = ((periodCurrent - 1) * timePeriod) + timeWatchCurrent;
      }
    }

    return timeAction;
  }

  /**
   * Permet de récupérer le temps écoulé avant le match
   *
   * @return le temps en millisecondes
   */
  protected long getTimeActionBeforeGameAlwaysCumul() {
    // Time spent in the before-game phase, computed as parameter 100090001 minus the value of
    // AV-MATCH; for example 900000 - 600000 = 300000.
    Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    Long timeBeforePeriod = (Long) parametersSport.getValueForParam(100090001, 0L);

    return timeBeforePeriod - timeWatchCurrent;
  }

  /**
   * Permet de réaliser des tâches supplémentaires propres au sport; ne fait rien par défaut
   */
  protected void manageActionStopAtHalflastPeriodEnd() {
  }

  /**
   * Gates possession set-up in initialisationScoreboard only; beforeGameToStartGame and plug
   * events call setChronoPossession regardless.
   */
  protected boolean isManagePossession() {
    return false;
  }

  /**
   * Permet de créer un joueur temporaire pour une équipe.
   *
   * @param teamGame         Contient l'équipe à qui appartiendra le joueur
   * @param numberNewPlayer Nouveau numéro du joueur
   */
  public PlayerGame addNewPlayerGameTemp(TeamGame teamGame, String numberNewPlayer) {
    // Gestion de l'ID temporaire à appliquer au joueur et test doublon
    int idTemp = 9900;
    // Temporary ids start at 9900 and take the first free value below 10000; for example 9902 when
    // 9900 and 9901 are already in the team.
    List<Integer> listIdModel = getListIdModelUsed(teamGame);
    for (int i = idTemp; i < 10000; i++) {
      if (!listIdModel.contains(i)) {
        idTemp = i;
        break;
      }
    }
    PlayerGame playerGame = new PlayerGame(idTemp, String.valueOf(numberNewPlayer));
    playerGame.setPlayerTemps(true);
    return playerGame;
  }

  /**
   * A partir de la liste des joueurs, renvoi la liste des ID des joueurs
   *
   * @param teamGame - équipe dont on récupère les ID des joueurs
   */
  private List<Integer> getListIdModelUsed(TeamGame teamGame) {
    List<Integer> listIdModel = new ArrayList<Integer>();
    for (PlayerGame playerGame : teamGame.getPlayersGame()) {
      listIdModel.add(playerGame.getIdPlayerModel());
    }
    return listIdModel;
  }

  /**
   * BLUE_BLUE counts as two team faults, any other card as one.
   */
  private int getNbFaultByCard(EnumCard enumCardToIncrease) {
    int ret;

    if (EnumCard.BLUE_BLUE.equals(enumCardToIncrease)) {
      ret = 2;
    } else {
      ret = 1;
    }
    return ret;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reloadGame() {
    // Clears time-outs, the match sequence and sport extras before the superclass reload, then
    // resends the match state and the period.
    razTimeOut();

    // On reset la sequence du match.
    fireEvent(new SequenceMatchEvent(new ArrayList<>()));

    razAdditionalDataSpecificToPointFaultSport();

    super.reloadGame();

    fireEvent(new StateOfGameEvent(ServiceFacade.INSTANCE.getSessionService().getMatchState()));


    firePeriodEvent(getPeriod(), false);
  }

  /**
   * Called on reload and when leaving the before-game phase; does nothing here.
   */
  protected void razAdditionalDataSpecificToPointFaultSport() {}

  /**
   * Permet de gérer les actions pour la commande déporté
   *
   * @param trame0x69 Trame contenant l'information
   */
  protected void manageCommandDeport(Trame0x69 trame0x69) {
    // Rien ...
  }

  @Override
  public void stopChronoIfStartedAndStartTO(EnumTypeTeam team) {
    // Passes true as addTMToTeam.
    stopChronoIfStartedAndStartTO(team, true);
  }

  /**
    * Permet de mettre en pause le temps de jeu si celui-ci est lancé, puis de lancer le temps mort
    */
  private void stopChronoIfStartedAndStartTO(EnumTypeTeam team, boolean addTMToTeam) {

    ParametersSportDTO paramSport = null;

    // Does nothing without parameters, when the team has reached its time-out maximum (100110021)
    // or per-period limit, while another time-out runs, or during a break in PAUSE.
    if ((paramSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport()) != null) {
      int nbTimeOutMax = (Integer) paramSport.getValueForParam(100110021, 0);

      // Si on a atteint le nombre max de temps morts ou le quota par période, ou si un temps mort est en cours, on ne fait rien
      int currentNbOfTo = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut();
      if ((currentNbOfTo >= nbTimeOutMax) || isTimeOutLimitPerPeriodReached(team) || ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() != null) {
        return;
      } 
      // Si on est en intermission, on ne fait rien
      else if (ServiceFacade.INSTANCE.getSessionService().getGameState().equals(EnumGamePhase.PAUSE) && ServiceFacade.INSTANCE.getSessionService().isInterPeriod()) {
        return;
      }

      // Si le match n'est pas en cours, on le démarre
      if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0 && ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.MATCH_RUNNING) {
        // A period in progress whose match is not running is started first, so the stop below
        // applies.
        setGameIsStarted();
      }

             boolean stopButton = false;

        // Si le match est en cours : on arrête les chronos
        if (ServiceFacade.INSTANCE.getSessionService().getMatchState().equals(EnumMatchState.MATCH_RUNNING) ) {
            // Stops through chronoActionOn with a null name; the STOP button state is updated once
            // the time-out chrono has started.
            chronoActionOn(null, EnumChronoAction.STOP);
            stopButton = true;
        }

        actionOnTimeOutChrono(team, EnumChronoAction.START, addTMToTeam, true);

        // Mise à jour de l'état du bouton STOP
        if (stopButton)
            actionStopButton(EnumButton.STOP_NEW_ON.getId());
    }
  }

  /**
     * Permet de changer la phase du jeu
     *
     * @param gameMode nouvelle phase du jeu
     * @param force    true si on force la modification
     */
    @Override
    protected void setGamePhase(EnumGamePhase gameMode, boolean force)
    {
        // Entering MATCH from a break first fires fireEndPeriodEvent(false) and clears
        // inter-period. Entering PAUSE clears additional time.
        if (gameMode != null && gameMode.equals(EnumGamePhase.MATCH)) {
        	if (ServiceFacade.INSTANCE.getSessionService().isInterPeriod()) {
        	  fireEndPeriodEvent(false);
        	}
            setIfIsInInterPeriod(false);
        }
        if (gameMode != null && gameMode.equals(EnumGamePhase.PAUSE))
        {
            additionalTime=0;
            fireEvent(new AdditionalTimeEvent(additionalTime));
        }
        super.setGamePhase(gameMode, force);
    }

  void setIfIsInInterPeriod(boolean interperiod) {
    // Only a real change touches the session and sends the STATE_INTER_PERIOD signal on or off.
    if(ServiceFacade.INSTANCE.getSessionService().isInterPeriod()!=interperiod){
      ServiceFacade.INSTANCE.getSessionService().setInterPeriod(interperiod);
      if(interperiod){
        setActionSignal(EnumSignalAction.SIGNAL_ON, 
            EnumSignalType.STATE_INTER_PERIOD, 
            255L, 
            EnumSignalActivationMode.CONTINU);
      }else{
        setActionSignal(EnumSignalAction.SIGNAL_OFF, 
            EnumSignalType.STATE_INTER_PERIOD, 
            255L, 
            EnumSignalActivationMode.CONTINU);
      }
      if (Log.service.ACTIVATE) Log.service.debug("Match en inter-période : "+interperiod);
    }
  }

  @Override
  public void actionStartStopManualPossession(boolean isStarted) {
    if(isPossession()){
      Chrono chronoPos = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
      Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      Chrono chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
      boolean canChangeChrono = true;
      boolean canStartPosIfChronoStop = true;
      ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
      if(parametersSport!=null){
        canStartPosIfChronoStop = (Boolean) parametersSport.getValueForParam(102020009, true);
      }
      if(!isStarted && ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98 && chronoBeforeGame != null && !chronoBeforeGame.isStarted() && !canStartPosIfChronoStop){
        canChangeChrono = false;
      }
      if(!isStarted && ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0 && chronoGame != null && !chronoGame.isStarted() && !canStartPosIfChronoStop){
        canChangeChrono = false;
      }         
      if(chronoPos != null && canChangeChrono){
        if(chronoActionOn("POSSES", isStarted ? EnumChronoAction.STOP : EnumChronoAction.START)){
          chronoUpdateFromHard("POSSES",true);          
        }else{
          if (Log.service.ACTIVATE) Log.service.error("On détecte un chrono possession mais impossible de le ré-init");
        }
      }
    }
  }

  @Override
  public void actionRazManualPossession() {
    manualRazPossession();    
  }

  private void manualRazPossession() {
    // Resets POSSES and resends it; has no effect without possession or without the chrono.
    if(isPossession() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES") != null){                
      chronoActionOn("POSSES", EnumChronoAction.RESET);
      chronoUpdateFromHard("POSSES",true);
    }    
  }

  @Override
  public void actionManualClearPossession() {
    if(isPossession()){
      Chrono chronoPos = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
      if(chronoPos != null){
        // Toggles POSSES between the possession display and no display.
        if(EnumDisplay.AFF_CHRONO_POSSESSION.equals(chronoPos.getDisplay())){
          chronoSetAffichage("POSSES", EnumDisplay.AFF_AUCUN_AFFICHAGE);
        }else{
          chronoSetAffichage("POSSES", EnumDisplay.AFF_CHRONO_POSSESSION);
        }
        chronoUpdateFromHard("POSSES",true);
      }
    }    
  }

  @Override
  public void eventServiceReceived(EventService eventService) {
    super.eventServiceReceived(eventService);
    // A plug change may add or remove possession, so POSSES is rebuilt or deleted.
    if(eventService instanceof PlugEventService){
      setChronoPossession();
    }
  }
  
  protected void managePlotFault() {
    managePlotFault(false);
  }
  
  /**
   * Handles home then guest, with the chrono treated as running unless called from a configuration
   * change.
   */
  private void managePlotFault(boolean fromUpdateConfig){
    managePlotFault(EnumTypeTeam.HOME,false,fromUpdateConfig);
    managePlotFault(EnumTypeTeam.GUEST,false,fromUpdateConfig);    
  }
  
  private void managePlotFaultFromUpdateTeam(EnumTypeTeam enumTypeTeam) {
    managePlotFault(enumTypeTeam,true,false);        
  }
  
  private void managePlotFault(EnumTypeTeam enumTypeTeam,boolean fromUpdateTeam,boolean fromUpdateConfig){
    // Sets the team's bonus-fault flag from its board fault count. Example with a maximum of 5: 5
    // or more sets it; 4 sets it only with the chrono running and otherwise leaves it as it was; 3
    // or fewer clears it. With plot mode off it is always cleared.
    int maxFault = getMaxTeamFaultBySport();
    boolean chronoStarted = true;
    // When called from a team update or a configuration change, the real state of TPS-JEU, or else
    // AV-MATCH, is used; no chrono counts as stopped.
    if(fromUpdateTeam || fromUpdateConfig){
      Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      if(chrono==null){
        chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
      }
      if(chrono==null){
        chronoStarted = false;
      }else{
        chronoStarted = chrono.isStarted();
      }
    }
    TeamGame teamGame =  ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
    int nbFault = getFaultBoardRepresentation(teamGame);
    if(!isManagePlotFault){  //Si on est pas en gestion des fautes sur plot      
      teamGame.getBonusFaultGame().setBonusFault(false); //alors pas de bonus faute
    }else if(nbFault >= maxFault){ // si les fautes depasse le max autorisé
      teamGame.getBonusFaultGame().setBonusFault(true); //on est en bonus faute      
    }else if(nbFault == maxFault-1){ // si on est a une faute du bonus faute
      if(chronoStarted){ // si le chrono est lancé
        teamGame.getBonusFaultGame().setBonusFault(true);// on est en bonus faute
      }     
    }else if(teamGame.getBonusFaultGame().isBonusFault()){ // sinon
      teamGame.getBonusFaultGame().setBonusFault(false); // on s'assure qu'on est pas en  bonus faute      
    }
    // When called from the updateTeam override the team is already being updated, so only the
    // bonus event is fired.
    if(!fromUpdateTeam){
      super.updateTeam(enumTypeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam)); //on met a jour les équipes pour éviter la récursivité
    }
    fireBonusFaultEvent(enumTypeTeam); //on lance l'event concernant le bonus faute      
  }
  
  @Override
  protected boolean updateTeam(EnumTypeTeam typeTeam,TeamGame oldTeamBeforeChange){
    // Bonus faults are recomputed before the fault klaxon check and before the superclass pushes
    // the team.
    if(isManagePlotFault){
      managePlotFaultFromUpdateTeam(typeTeam);
    }
    int minFault = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010021, 0); //minFaute avant klaxon
    int step = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010022, 2); //nbFaute pour repetition klaxon
    int nbFault = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getFaults();
    // A minimum of 0 disables the fault klaxon. Otherwise it sounds at the minimum and every step
    // after it; for example minimum 5 and step 2 give 5, 7, 9. With a previous team it sounds only
    // when the count went up, so going from 8 down to 7 stays silent.
    if(minFault>0){
      if((nbFault >= minFault) && ((nbFault - minFault) % step == 0)){ //Gestion du klaxon des fautes d'équipe
        if(oldTeamBeforeChange!=null){
          if(nbFault>oldTeamBeforeChange.getFaults()){
            setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,1000L,EnumSignalActivationMode.CONTINU);
          }
        }else{
          setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,1000L,EnumSignalActivationMode.CONTINU);
        }
      }  
    }    
    return super.updateTeam(typeTeam,oldTeamBeforeChange);
  }
  
  private void fireBonusFaultEvent(EnumTypeTeam typeTeam) {
    BonusFaultGame bonusFaultGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getBonusFaultGame();
    fireEvent( new BonusFaultEvent(typeTeam, bonusFaultGame.isBonusFault()));
  }
  
  protected void setManagePlotFault(){
    ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    // Only stores the mode; no bonus flag is recomputed here.
    isManagePlotFault = (Boolean) params.getValueForParam(102010013, false);
  }
  
  protected void updateManagePlotFault(){
    ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    boolean valueForParam = (Boolean) params.getValueForParam(102010013, false);
    // Recomputes both teams only when the mode changes, using the real chrono state.
    if(isManagePlotFault!=valueForParam){
      isManagePlotFault = valueForParam;
      managePlotFault(true);
    }
  }

  @Override
  public void setShotSaveCornerGame(EnumTypeTeam team,int shot,int saves,int corners) {
    // A missing statistics object starts from zeros. Only the given side is overwritten, and the
    // object is stored back and sent to clients.
    ShotAndSavesAndCornersGame shotAndSavesAndCornersGame = ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame();
    if(shotAndSavesAndCornersGame==null){
      shotAndSavesAndCornersGame = new ShotAndSavesAndCornersGame(0,0,0,0,0,0);
    }
    if(EnumTypeTeam.HOME.equals(team)){
      shotAndSavesAndCornersGame.setShotHome(shot);
      shotAndSavesAndCornersGame.setSavesHome(saves);
      shotAndSavesAndCornersGame.setCornersHome(corners);
    }else if(EnumTypeTeam.GUEST.equals(team)){
      shotAndSavesAndCornersGame.setShotGuest(shot);
      shotAndSavesAndCornersGame.setSavesGuest(saves);
      shotAndSavesAndCornersGame.setCornersGuest(corners);
    }
    ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(shotAndSavesAndCornersGame);
    fireEvent(new ShotAndStopShotEvent(shotAndSavesAndCornersGame));
  }
  
  @Override
  public void getShotStopCornerGame(){
    // Sends zeros without storing them when nothing has been recorded yet.
    ShotAndSavesAndCornersGame shotAndSavesAndCornersGame = ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame();
    fireEvent(new ShotAndStopShotEvent((shotAndSavesAndCornersGame!=null)?shotAndSavesAndCornersGame:new ShotAndSavesAndCornersGame(0,0,0,0,0,0)));
  }
  
  @Override
  protected void fireEndPeriodEvent(boolean endPeriod) {
    // The second value is the stop-at-end setting 100010006, default true, as used in
    // manageEvents.
    fireEvent(new EndPeriodEvent(endPeriod,(Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010006, true)));
  }

  @Override
  public void watchShootoutCountdownKlaxon(boolean klaxon){
    // Turning the klaxon on adds the event at 0 only when SHOOTOUT has none, so repeated calls do
    // not stack klaxons; the duration is parameter 100080003.
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");
    if(chrono!=null){
      if(!klaxon){
        chronoRemoveAllEventsKlaxon("SHOOTOUT");
      }else if(chrono.getLstIdKlaxonEventChrono().isEmpty()){
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        long duration = (Long) parametersSport.getValueForParam(100080003,0L);
        chronoAddEvent("SHOOTOUT",new EventChronoSignal(0L,EnumSignalAction.SIGNAL_ON,EnumSignalType.KLAXON,EnumSignalActivationMode.CONTINU,duration));
      }            
    }    
  }

  @Override
  public void watchShootoutCountdownActionOn(EnumChronoAction action){
    // Deactivation also hides, stops and resets SHOOTOUT and gives the main display back to
    // TPS-JEU, which is then resent too.
    chronoActionOn("SHOOTOUT", action);
    if(action==EnumChronoAction.DESACTIVATE){
      chronoSetAffichage("SHOOTOUT", EnumDisplay.AFF_AUCUN_AFFICHAGE);
      chronoActionOn("SHOOTOUT", EnumChronoAction.STOP);
      chronoActionOn("SHOOTOUT", EnumChronoAction.RESET);
      chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);
    }
    chronoUpdateFromHard("SHOOTOUT");
    fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
    if(action==EnumChronoAction.DESACTIVATE){
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
    }    
  } 
  
  @Override
  public boolean watchShootoutCountdownActionReinit(long value){
    // Sets the initial and current value, pushes the time and notifies clients, then reinitialises
    // on the hardware and returns that result; returns false without SHOOTOUT.
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");  
    if(chrono!=null){
      chrono.setInitialValue(value);
      chrono.setValue(value);
      chronoChangeTime("SHOOTOUT", value);
      chronoUpdateFromHard("SHOOTOUT");
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
      return chronoReInitialisation(chrono);
    }
    return false;
  }
  
  @Override
  public ShootoutDTO watchShootoutInit(){
    // SHOOTOUT is created once, counting down from parameter 100040011 with a STOP and a klaxon at
    // 0; every call reactivates and displays it. Returns the parameter, the value and whether a
    // klaxon is set, or null on failure.
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");    
    boolean chekin=true;
    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();     
    if(chrono==null){
      chrono = new Chrono("SHOOTOUT");
      chrono.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
      chrono.setActive(EnumChronoActive.ACTIVATE);
      chrono.setDisplay(EnumDisplay.AFF_CHRONO_PRINCIPALE); 
      chrono.setFormat(EnumChronoFormat.SECOND);
      chrono.setMode(EnumChronoMode.COUNTDOWN);
      chrono.setPhaseChrono(EnumChronoPhase.INDEPENDANT);  
      chrono.setStarted(false);    
      chrono.setValue((Long)parametersSport.getValueForParam(100040011, 0L)); 
      chekin = chronoInitialisation(chrono);
      chronoAddEvent("SHOOTOUT", new EventChronoActionChrono(0L, EnumChronoAction.STOP));
      watchShootoutCountdownKlaxon(true);      
    }
    if(chekin){
      chekin = chronoActionOn("SHOOTOUT", EnumChronoAction.ACTIVATE);
      chekin&= chronoSetAffichage("SHOOTOUT", EnumDisplay.AFF_CHRONO_PRINCIPALE);
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
    }
    if(chekin){
      return new ShootoutDTO((ParameterTimeDTO)parametersSport.getParameter(100040011),chrono.getValue(),!chrono.getLstIdKlaxonEventChrono().isEmpty());
    }else{
      return null;
    }
  }
}
