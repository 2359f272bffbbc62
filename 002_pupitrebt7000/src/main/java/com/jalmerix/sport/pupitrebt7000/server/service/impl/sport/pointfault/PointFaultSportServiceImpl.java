package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {
	/**
	 * Each idEvent* field holds the id of a pending chrono event, and -1 means none is scheduled.
	 */
	protected int idEventPrincipalEnd = -1;
	protected int idEventInterPeriodEnd = -1;
	protected int idEventInterPeriodWellTimeEnd = -1;
	int idEventPrincipalSetChronoPauseTime = -1;
	int idEventPossessionEnd = -1;

	/**
	 * One second, taken from EnumTime.SECOND.
	 */
	private long DEFAULT_YOUNG_BUZZER_DURATION = EnumTime.SECOND.getTime();

	private int idEventStopAtHalflastPeriodEnd = -1;
	private int idEventIntervalDurationEndStopMaster = -1;
	private int idEventIntervalDurationEnd = -1;

	private boolean isManagePlotFault = false;

	/**
	 * These parameter ids are added to lists inherited from SportServiceImpl.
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

	@Override
	public void sendMeAllEventForTheCurrentGame() {
		// The base events are sent first, then the shot and stop-shot state for this sport family.
		super.sendMeAllEventForTheCurrentGame();

		fireEvent(new ShotAndStopShotEvent(ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame()));
	}

	@Override
	protected boolean chronoRemoveEvent(String name, int idEvent) { // peut etre surcharge
		// A stored id is cleared only when the parent really removed the event, so a failed
		// removal keeps its id.
		boolean ret = super.chronoRemoveEvent(name, idEvent);

		// The else-if chain clears only the first field matching idEvent. If two fields held the
		// same id, the others would keep it.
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
		boolean ret = true;
		// On a reloaded game, scores, faults, time-outs and cards are kept and not reset to zero.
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

		// The session is updated before the events are fired, so listeners read the initialised
		// team.
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);

		TeamModel teamModel = this.getFactory().get(TeamModel.class, team.getIdTeamModel());
		fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));

		fireEventTimeOut(getNbTimeOutMax());

		// The hardware name is sent only when updateTeam succeeds. Either failure makes the method
		// return false.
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
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		int value = 0;

		if (null != teamGame.getScore()) {
			// The score is stored as a String, so a non-numeric value makes parseInt throw
			// NumberFormatException.
			value = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
		} else {
			value = valueToIncrease;
		}

		// The score never goes below zero: score "3" with valueToIncrease -5 gives "0".
		if (value <= 0) {
			value = 0;
		}
		teamGame.setScore(Integer.toString(value));

		updateTeam(typeTeam);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// The history records the requested change, not the change after the clamp at zero.
			ObjectParamPoint param = new ObjectParamPoint(valueToIncrease, 0, false);
			// The in-game chrono TPS-JEU takes precedence over the pre-match chrono AV-MATCH. With
			// neither, the action is logged without a watch time.
			if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")) {

				// The chrono is refreshed from the hardware before its value is read, so the
				// logged time is current.
				chronoUpdateFromHard("TPS-JEU");

				Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
				Long timeWatch = chrono.getValue();

				// The displayed time is capped at the period maximum: a max of 600000 with a watch
				// value of 600500 logs 600000.
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			else if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
				chronoUpdateFromHard("AV-MATCH");

				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
				Long timeWatch = chrono.getValue();

				Long timeMax = parametersSport.getValueForParam(100090001, 0L);

				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						timeActionDisplay, this.getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						param.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						EnumActionGame.POINT, typeTeam, param.getListParam(),
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}

			// The action list is sent again after every logged action, so clients show the new
			// entry.
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
					.getListGameActions(this.isWatchGameModeUp())));
		}

		// This hook runs on every call, even when history is off.
		actionAfterAddPointOnTeam(typeTeam, valueToIncrease);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void changePlayerPoint(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam,
			EnumTypeGoal enumTypeGoal) {
		TeamModel teamModel = getTeamModel(typeTeam);

		PlayerModel playerModel = null;
		// The player must belong to this team's model. Otherwise no score, event or history is
		// changed.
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

			// The same zero floor as the team score: "2" with -3 gives "0".
			if (value <= 0) {
				value = 0;
			}

			playerGame.setScore(Integer.toString(value));

			ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
			playerUpdatePoint(typeTeam, idPlayer);

			ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				ObjectParamPoint paramAction = new ObjectParamPoint(valueToIncrease, 0, false);
				if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")) {

					chronoUpdateFromHard("TPS-JEU");

					Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
					Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
					Long timeWatch = chrono.getValue();

					Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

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

					Long timeMax = parametersSport.getValueForParam(100090001, 0L);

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

		// This hook runs even when idPlayer was not found in the team model.
		actionAfterChangePointOnPlayer(typeTeam, valueToIncrease);
	}

	@Override
	public void changeFault(EnumTypeTeam typeTeam, int valueToIncrease) {

		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		// Faults are a plain int, so no parsing is needed, and the total is floored at zero.
		int value = teamGame.getFaults() + valueToIncrease;

		if (value < 0) {
			value = 0;
		}
		teamGame.setFaults(value);

		updateTeam(typeTeam);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// Unlike points, the fault parameter carries the new total along with the requested
			// change.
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

				Long timeMax = parametersSport.getValueForParam(100090001, 0L);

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
		// isTeamChanged is false here, so only the player's fault count is meant to change.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, false);
	}

	private void changePlayerFaultWithoutBlink(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, false, false); // NO blink
	}

	@Override
	public void changeFaultPlayerAndTeam(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		// isTeamChanged is true here, so the team fault count is changed along with the player's.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, true);
	}

	protected void changeFaultPlayerAndTeamWhithoutBlink(EnumTypeTeam team, int idPlayer, int valueToIncrease,
			boolean deleteActionTeam) {
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, true, true);
	}

	protected void changeFault(EnumTypeTeam team, int idPlayer, int valueToIncrease, boolean deleteActionTeam,
			boolean isTeamChanged) {
		// This overload supplies true as the sixth argument.
		changeFault(team, idPlayer, valueToIncrease, deleteActionTeam, isTeamChanged, true);
	}

	
}
