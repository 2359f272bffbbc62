package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x46;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements
        PointFaultSportService {

    /**
     * isTeamChanged decides the scope: when true the team fault total also changes and the
     * blinking player moves to this team; when false only the player line is refreshed. If the
     * player is not found, nothing past the team total is touched: no refresh, no history, no
     * events.
     */
    protected void changeFault(EnumTypeTeam typeTeam, final int idPlayer,
			final int valueToIncrease, final boolean deleteActionTeam,
			final boolean isTeamChanged, final boolean letBlink) {
		final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		if (isTeamChanged) {
			// 1 Faute d'équipe
			int value = teamGame.getFaults() + valueToIncrease;
			// Totals never go below zero, so an undo (negative valueToIncrease) on a zero count
			// stays at 0. For example, 0 + (-1) gives -1, which is stored as 0.
			if (value < 0) {
				value = 0;
			}
			teamGame.setFaults(value);
		}
		// 2 fautes sur le joueur
		final PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		// The team total above is already changed even when this player lookup returns null.
		if (null != playerGame) {
			int value = playerGame.getFaults() + valueToIncrease;
			if (value < 0) {
				value = 0;
			}
			playerGame.setFaults(value);
			playerGame.setBlink(letBlink);

			// 3 update du playerLine
			if (!isTeamChanged) {
				ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
			} else {
				// Only one player blinks across both teams, and -1 marks "none". The opposing
				// blink is switched off and its line refreshed before its id is reset, because
				// playerUpdateFault is called with getIdBlinkPlayer() and needs the old id.
				teamGame.setIdBlinkPlayer(playerGame.getIdPlayerModel());
				final TeamGame teamGameOpp = ServiceFacade.INSTANCE.getSessionService().getTeamGame(
						typeTeam.getOpposingTeam());
				if (teamGameOpp.getIdBlinkPlayer() != -1) {
					// On éteint le blink de l'autre équipe
					teamGameOpp.getPlayerGame(teamGameOpp.getIdBlinkPlayer())
							.setBlink(false);
					this.playerUpdateFault(typeTeam.getOpposingTeam(),
							teamGameOpp.getIdBlinkPlayer());
					teamGameOpp.setIdBlinkPlayer(-1);
				}
			}
			this.playerUpdateFault(typeTeam, idPlayer);
			if (isTeamChanged) {
				this.updateTeam(typeTeam);
			}
			ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				final ObjectParamFault objectParamFault;
				// A team-level change records 0 as the second value. A player-only change records
				// the player's new clamped total.
				if (isTeamChanged) {
					objectParamFault = new ObjectParamFault(valueToIncrease, 0,
							false);
				} else {
					objectParamFault = new ObjectParamFault(valueToIncrease,
							value, false);
				}
				// Recup le temps du chrono
				if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
					// The chrono is refreshed before its value is read below.
					this.chronoUpdateFromHard("TPS-JEU");
					// Time
					final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService()
							.getPeriod());
					final Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono()
							.get("TPS-JEU")).getValue();
					final Long timeActionDisplay;
					// The recorded time is capped at the period maximum. For example, with timeMax
					// 600000 and a chrono at 600500, 600000 is stored. A null timeMax leaves the
					// chrono value as it is.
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
					final Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
					// Before the match, the cap comes from sport parameter 100090001 instead of
					// the period maximum. It defaults to 0L when unset.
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
				// The full action list is resent after each history append, so listeners always
				// get the whole sequence.
				this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
						.getListGameActions(isWatchGameModeUp())));
			}
			// for last fault
			final GameHistoryDTO lastFault = GameHistory.INSTANCE
					.getLastFaultGameHistory();
			final LastFaultEvent lastFaultEvent;
			// When letBlink is false, or history holds no fault, the event is built from null and
			// 0 instead of the last history entry. This happens even while history is disabled
			// during an undo.
			if (lastFault != null && letBlink) {
				lastFaultEvent = ServiceFacade.INSTANCE.getGlobalService()
						.fireLastFaultEvent(
								lastFault.getTypeTeamWhoGetAction(),
								lastFault.getIdPlayer());
			} else {
				lastFaultEvent = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(
						null, 0);
			}
			if (lastFaultEvent != null) {
				this.fireEvent(lastFaultEvent);
			}
		}
	}

    /**
     * When correction is true, only the player's score changes: the team score and the automatic
     * action at the end are skipped. Scores are stored as strings and parsed here, so a
     * non-numeric score throws NumberFormatException.
     */
    @Override
    public void changePointPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease,
                                         boolean deleteActionTeam, boolean correction) {
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

        if (!correction) {
            // 1 point d'équipe
            int score = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
            // Clamped at zero, as for faults.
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
            this.updateTeam(typeTeam);
            ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                // Points always record 0 as the second value.
                final ObjectParamPoint objectParamPoint = new ObjectParamPoint(
                        valueToIncrease, 0, false);
                // Recup le temps du chrono
                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    this.chronoUpdateFromHard("TPS-JEU");
                    // Time
                    final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService()
                            .getPeriod());
                    final Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                            .get("TPS-JEU")).getValue();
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
                    final Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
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
        // This runs whenever the change is not a correction, even if the player was not found.
        if (!correction) {
            actionAfterChangePointOnPlayer(typeTeam, valueToIncrease);
        }
    }

    /**
     * Action après ajout d'un point sur l'équipe
     */
    protected void actionAfterAddPointOnTeam(EnumTypeTeam typeTeam, int valueToIncrease) {
        // The player-point follow-up runs when parameter 102010001 is off, or when 100110018 is
        // on. Both default to false when unset.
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
            stopChronoIfStartedAndStartTO(typeTeam, false);
        }
    }

    /**
     * History is switched off while the inverse change is applied, so the undo itself is not
     * recorded. The entry is removed before the change is reapplied. Returns true only for a
     * POINT, FAULT or CARD entry that has a team. A null entry returns false and leaves the
     * history flag untouched.
     */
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
                    // An id above 0 means a player action. Otherwise the change is reversed at
                    // team level only.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // The original correction flag is passed back, so undoing a correction
                        // leaves the team score unchanged again.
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
                    // Only an explicit Boolean.FALSE counts as "not a correction". Any other value
                    // takes the player-only branch below.
                    if (gameHistoryDTO.getIdPlayer() > 0 && Boolean.FALSE.equals(objectParamFault
                            .isCorrection())) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // A non-correction fault is reversed on both player and team. A correction
                        // fault (below) is reversed on the player alone.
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
            // History is switched back on whenever an entry was given, even if nothing was undone.
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        return ret;
    }

    @Override
    public boolean updateChronoMasterOnlyBuzzer(final boolean klaxon) {
        // Klaxon events are rescheduled only when the requested setting differs from the current
        // buzzer setting. The method always returns true.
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
        // A configured foul count below 5 overrides the default plot bar. For example, 3 selects
        // getEnumNumberPlot(3). An unset value, or one of 5 or more, keeps getNumberPlot().
        if (nbFoul != null && nbFoul.intValue() < 5) {
            plot = EnumBoardNumberPlot.getEnumNumberPlot(nbFoul);
        }
        return super.setInitGame(digit, indicator, plot, isManagePlotStop());
    }

    /**
     * retourne le nombre de plot par défaut (5 plots)
     */
    protected EnumBoardNumberPlot getNumberPlot() {
        return EnumBoardNumberPlot.BARRETTE_5_PLOTS;
    }

    /**
     * Sends the game-behaviour frame and keeps the reply in trameResult. Returns false unless the
     * reply is an ACK.
     */
    protected boolean setGameComportement() {
        // SetGameComportement
        Trame0x46 trameSetGameComportement = new Trame0x46();
        trameSetGameComportement.setLastIndividualCumulPoint(isShowLastIndividualCumulPoint());
        trameSetGameComportement.setLastIndividualFault(isShowLastIndividualFault());
        trameSetGameComportement.setDuration(10000L);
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
     * Defaults to false; subclasses override it to show the last individual fault.
     */
    protected boolean isShowLastIndividualFault() {
        return false;
    }

    /**
     * Defaults to false; subclasses override it to show the last individual cumulative point.
     */
    protected boolean isShowLastIndividualCumulPoint() {
        return false;
    }

}
