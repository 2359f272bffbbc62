package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared period, pause and chrono handling for point and fault sports; each subclass finishes the
 * set-up in finalizeInitialisationSport.
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

	
	/**
	 * gère le passage à la période suivante.
	 * @param nextPeriod la période suivante
	 * @param actualPeriod la période courante
	 */
	private boolean nextPeriod(final int nextPeriod, final int actualPeriod) {
	
		// Stop is disabled before the period change is decided.
		buttonConfig(EnumConfigButton.DISABLE_STOP, true);
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean ret ;
		final int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
		// Past the configured number of periods, isEndOfGame decides between ending the match and
		// playing another period.
		if (nextPeriod > nbPeriodForGame) {
			if (isEndOfGame(nextPeriod, nbPeriodForGame, (Integer) parametersSport.getValueForParam(100020002, 0), (Long) parametersSport.getValueForParam(100020003, 0L))) {
				endOfGame();
				ret = true;
			} else {
				manageRAZFaultAndTimeOut(nextPeriod);
				// Here the period before is read from the session, not taken from actualPeriod.
				ret = manageWatchs(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}
		} else {
			manageRAZFaultAndTimeOut(nextPeriod);
			ret = manageWatchs(nextPeriod, actualPeriod);
		}
		
		// This runs even after endOfGame, and with &= the result turns false if it fails even when
		// the earlier steps succeeded.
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
		
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final boolean bBreaktimeStartAuto = (Boolean) parametersSport.getValueForParam(100030004, true);
		// Called from an event, the buttons depend on whether the break starts on its own, and the
		// end-of-period event is fired here.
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
		// This is the period after the current one: with 2 periods configured and period 2 ending,
		// 3 > 2 asks isEndOfGame whether overtime follows.
		final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;

		if (period > nbPeriodForGame) {
			//si c'était l'overTime il faut arrêter le compteur
			if (isEndOfGame(period, nbPeriodForGame, (Integer) parametersSport.getValueForParam(100020002, 0), (Long) parametersSport.getValueForParam(100020003, 0L))) {
				endOfGame();
			}
		}
		// Checked after the end-of-game step, so the inter-period klaxon and chrono are only armed
		// while the match has not ended.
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
		super.endOfGame();
		// The inter-period chrono may still be running when the match ends, so it is stopped after
		// the base handling.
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
		// The running time-out is stopped and the main chrono restarted before the base class
		// handles the press.
		if (isManageButtonPressed() && null != ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut()) {
			//on arrete de chrono time-out
			actionOnTimeOutChrono(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(), EnumChronoAction.STOP);

			//on relance le chrono principal
			chronoActionOn(EnumChronoAction.START);
		}
		super.actionStartButton(etat);
		// afficher le chrono d'inter période en cas de correction de période si <=> c'est en pause + on est en correction d'inter période
		if (ServiceFacade.INSTANCE.getSessionService().isInterPeriod() && EnumGamePhase.PAUSE.equals(ServiceFacade.INSTANCE.getSessionService().getGameState())) {
			final Chrono chronoI = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			// The event is fired only when the display actually changes.
			if (chronoI != null && chronoI.getDisplay() != EnumDisplay.AFF_CHRONO_PRINCIPALE) {
				chronoSetAffichage(chronoI, EnumDisplay.AFF_CHRONO_PRINCIPALE);
				fireChronoEvent(chronoI);
			}
		}
		managePlotFault();
	}




	/**
	 * Checks on stop whether the period has run out, or between periods updates the pause chrono.
	 */
	protected void manageStopButtonStateForPointFault(final int etat) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH) {
			final EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);
			final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();

			final Long endTimePeriod = getEndTimePeriod(parametersSport, period, getEnumChronoMode(parametersSport));
			
			for (final Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
				// Only the TPS-JEU entry is checked.
				if (entry.getKey().equals("TPS-JEU") && entry.getValue() != null) {
					if (EnumChronoActive.ACTIVATE == entry.getValue().getActive()) {
						if (EnumChronoMode.COUNTING.equals(enumChronoMode) ) {// si le temps est supérieur à la fin de la période => alors il faut envoyer un événement de fin de période
							//avant de controler le chrono update son valeur
							chronoUpdateFromHard("TPS-JEU");
							// In COUNTING mode, time past the end of the period ends the period at
							// once and the rest of the stop handling is skipped.
							if (endTimePeriod < entry.getValue().getValue()) {
								fireEndPeriodEvent(true);
								return;
							}
						}
					}
				}
			}
			
		} else if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
			// Parameter 100030005 chooses between refreshing the inter-period chrono and putting
			// the board back in game mode with the pause chrono reset.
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
		setKlaxonEventForInterPeriod(false);

		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long timeInterPeriod = getTimeForInterPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		// A COUNTDOWN chrono at zero and a COUNTING chrono at the full duration both show the
		// break as finished.
		if (EnumChronoMode.COUNTDOWN.equals(getChronoModeInterPeriod())) {
			//Si chrono countDown on indique zéro
			timeInterPeriod = 0L; 
		}
		chronoChangeTime("INTER-PER", timeInterPeriod);
	}
	
	
	@Override
	public void initialisationScoreboard() throws Exception {
		deInitChronoPossession();
		if (chronoDeleteAll()) {
			actionAfterDeleteAllChrono();
			// A negative period keeps the period > 0 branch of the stop-button handling inactive
			// until manageWatchs sets a real period.
			ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
			final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			final long value = (Long) parametersSport.getValueForParam(100090001, 0L);
			// The before-game chrono is used only for a positive duration not skipped by the
			// session; otherwise the game chronos are created at once.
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
			if (isPossession() && isManagePossession()) {
				if (!setChronoPossession()) {
					throw new Exception("Erreur survenue lors de l'init du match : setChronoPossession");
				}
			}
			
			setManagePlotFault();
			
			initialisationTeamsForGame();

			setGameComportement();
			if (!finalizeInitialisationSport()) {
				throw new Exception("Erreur survenue lors de l'init du match : finalizeInitialisationSport");
			}
		} else if (Log.service.ACTIVATE) {
			Log.service.error("Impossible d'intialiser le match, suppression des chronos impossible");
		}
	}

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
		team.setScore("0");
		team.setFaults(0);
		team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		team.resetTimeOutInPeriodMap();
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
		
		//on supprime le time-out s'il est en route
		final Chrono chronoCurrent = getChronoTimeOutCurrent();
		// A running time-out is stopped first; a time-out chrono is always reset and deleted.
		if (chronoCurrent != null) {
			final boolean isTimeOutRunning = chronoCurrent.isStarted();
			if (isTimeOutRunning) {
				actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.STOP);
			}
			actionOnTimeOutChrono(chronoCurrent.getEnumTypeTeam(), EnumChronoAction.RESET);
			chronoDelete(chronoCurrent);
		}
		// The current time-out is cleared even when no time-out chrono was found.
		ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
		// on retire l'event time-out
		fireEventTimeOut(getNbTimeOutMax(100110021));

		final boolean ret = updateTeam(typeTeam);
		if (ret) {
			// The team model is also needed when players are not managed, for the display name and
			// the team event.
			final TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
			
			if (managePlayer) {
				final List<Integer> playerModelId = new ArrayList<Integer>();
				for (final PlayerModel playerModel : teamModel.getPlayers()) {
					playerModelId.add(playerModel.getId());
				}
				// Only players of the team model whose score, faults or card are not at their
				// reset values are reset and sent again.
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

	protected abstract boolean finalizeInitialisationSport();

	protected boolean createWatchsAndDataGameFromBeforeGame() {
		return createWatchsAndDataGame();
	}
	

	@Override
	protected void manageRescureGame(final boolean startGameFinnish) {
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
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		boolean checkin ;
		//chrono d'inter période
		final long timeInterperiod = getTimeForInterPeriod(parametersSport, 1);
		final Chrono chronoInterPeriod = initWatchInterPeriod(timeInterperiod);
		// COUNTING starts the inter-period chrono at 0, COUNTDOWN at the full duration, so both
		// reach the other bound at the end of the break.
		if (EnumChronoMode.COUNTING.equals(chronoInterPeriod.getMode())) {
			chronoInterPeriod.setValue(0L);
		} else {//COUNTDOWN
			chronoInterPeriod.setValue(timeInterperiod);
		}
		// Each step is combined with &=, so every step still runs after a failure and the result
		// is false if any of them failed.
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
		// Period 1 with -1 as the period before: the past values fall back to period 1's, and
		// since -1 differs from 1 the events are always cleared.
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
		boolean checkin = true;
		if (Log.service.ACTIVATE) {
			Log.service.debug("Gestion des chronos de match pour le passage de la période [periodBefore]" + periodBefore + " à la période [periodToSet]" + periodToSet);
		}
		//chronos principaux
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		
		// Récupération des 2 chronos
		final Chrono chronoGame = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		final Chrono chronoInter = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");

		final long startTimePeriod = getStartTimePeriod(parametersSport, periodToSet, modeChrono);
		long startTimePeriodPast = startTimePeriod;
		// With no earlier period (periodBefore <= 0) the past values equal the new ones, so only a
		// mismatch with the chrono's own initial value triggers re-initialisation.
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
		// A period change, or a call after end of game, clears the chrono events; after end of
		// game the match is first put back to MATCH_RUNNING so a correction can resume play.
		if (periodBefore != periodToSet || isEndOfGame()) {
			watchChange = true;
			if (isEndOfGame()) {
				ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING); 
				fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
			}
			// Supprimer les événements
			eventEverRemove = chronoRemoveAllEvents(chronoGame.getChronoName()) && chronoRemoveAllEvents(chronoInter.getChronoName());
			if (ServiceFacade.INSTANCE.getSessionService().getStartingGameState().equals(StartingGameEvent.State.END_OF_START_NEW_GAME)) {
				checkin = manageRAZPossession();
			}
		}

		// The chrono is re-initialised only when its start value changes, but its current value is
		// reset and pushed below in every case.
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
		// Because && binds tighter than ||, a changed inter-period duration forces
		// re-initialisation in either mode, while an initial value differing from the duration
		// forces it only in COUNTDOWN.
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
		
		if (fromCorrectionInterPeriod) {
			checkin &= chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_AUCUN_AFFICHAGE);
			setGamePhase(EnumGamePhase.PAUSE);
		} else {
			checkin &= chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);
			// Outside an inter-period correction the pause chrono is read from the board, stopped
			// if running and hidden before play resumes.
			chronoUpdateFromHard(chronoInter.getChronoName(), false);
			if (chronoInter.isStarted()) {
				chronoActionOn(chronoInter.getChronoName(), EnumChronoAction.STOP);
			}
			if (!chronoInter.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
				chronoSetAffichage(chronoInter.getChronoName(), EnumDisplay.AFF_AUCUN_AFFICHAGE);
			}
			setGamePhase(EnumGamePhase.MATCH);

		}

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
		checkin &= manageStopHalfPeriodAtLastPeriod();
		return checkin;
	}
	
}
