package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x60;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeType;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoMessageInfo;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.secondary.SecondaryConnectService;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener {

	private final List<EnumPupitreState> listOfScorepadTypeToWaitToStartGame = new ArrayList<>();

	protected int additionalTime = 0;

	private long timeToHaveARequestToStartNewGame = 0;

	@Override
	public void readyToStartGame(EnumPupitreState scorepadWhoAsk) {
		if (Log.service.ACTIVATE) {
			Log.service.info("Réception de " + scorepadWhoAsk);
		}
		// List.remove drops a single occurrence, so a scorepad listed twice must validate twice. A
		// scorepad not in the list changes nothing.
		listOfScorepadTypeToWaitToStartGame.remove(scorepadWhoAsk);
		if (Log.service.ACTIVATE) {
			Log.service.info("On attend les validations de : "
					+ listOfScorepadTypeToWaitToStartGame);
		}
		// The game starts only once every awaited scorepad has validated. An already empty list
		// starts a game on every call.
		if (listOfScorepadTypeToWaitToStartGame.isEmpty()) {
			startNewGame();
		}

	}

	@Override
	public boolean startNewGame() {
		fireStartingEvent(StartingGameEvent.State.START_LOADING);
		if (Log.service.ACTIVATE) {
			// If no start request time was recorded, the logged delay is the whole reference time.
			Log.service.debug("Start new game après "
					+ (TimeServerManager.INSTANCE.getReferenceMillis() - timeToHaveARequestToStartNewGame)
					+ "ms depuis le " + StartingGameEvent.State.REQUEST_TO_START_NEW_GAME);
		}
		timeToHaveARequestToStartNewGame = 0;
		// Frames are not handled during the reset. startGame adds the listener back, but not if
		// setRazGame returns false (the && skips startGame) or startGame throws before re-adding
		// it.
		CommunicationManager.INSTANCE.removeTrameListener(this);
		// startGame runs only when setRazGame succeeds.
		boolean result = setRazGame() && startGame();
		if (Log.service.ACTIVATE) {
			Log.service.debug("Fin du Start new game [result=" + result + "]");
		}
		// Fired whatever the result, so listeners waiting on loading always get the end notice.
		fireStartingEvent(StartingGameEvent.State.END_OF_START_NEW_GAME);
		SecondaryConnectService.INSTANCE.firePupitreModeEvent();
		// Runs after startGame has already called manageRescureGame(false), so the false call
		// always comes first.
		manageRescureGame(true);
		return result;
	}


	protected boolean startGame() {
		if (Log.service.ACTIVATE) {
			Log.service.debug("Start game");
		}
		boolean ret;

		try {
			ServiceFacade.INSTANCE.getPupitreService().updatePlugElements();
			ServiceFacade.INSTANCE.getSessionService().setHomeOnLeft(true);
			ServiceFacade.INSTANCE.getGlobalService().setBeeperButton();
			// The result starts from the button configuration and is then ANDed with the watch
			// display result. Any exception makes it false.
			ret = buttonConfig(EnumConfigButton.DISABLE_STOP);
			//new status to start the game 
			ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_NOT_STARTED);

			ServiceFacade.INSTANCE.getSessionService().setBonusGame(new BonusGame(false, false, false, false));
			ServiceFacade.INSTANCE.getSessionService().setSportStatGame(new SportStatGame());
			fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_NOT_STARTED));
			GameHistory.INSTANCE.initAction();
			CommunicationManager.INSTANCE.addTrameListener(this);
			ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(true);
			ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(true);

			//allume les afficheurs utilisés par le sport
			displaysSetUsedByListToHard(getDisplayUsedBySport());

			ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()).initialisationScoreboard();
			// Additional time goes back to zero for each new game and is broadcast so clients show
			// the reset value.
			additionalTime = 0;
			fireEvent(new AdditionalTimeEvent(additionalTime));
			ret &= manageDisplayWatch();
			manageRescureGame(false);
			if (Log.service.ACTIVATE) {
				Log.service.debug("!!! Fin du startGame !!! Chronos programmés\n" + logInfoChrono());
			}
		} catch (Exception e) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Erreur lors de l'initialisation du match", e);
			}
			ret = false;
		}
		return ret;
	}

	protected abstract void manageRescureGame(boolean firstStart);


	/**
	 * Gestion de la façon d'afficher la montre (heure ou score)
	 */
	protected boolean manageDisplayWatch() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// A missing parameter 100010012, or a code no EnumWatchDisplayMode matches, falls back to
		// WATCH_SCORE.
		final Integer displayWatch = parametersSport.getValueForParam(100010012, (Integer) null);
		EnumWatchDisplayMode enumWatchDisplayMode = null;
		if (displayWatch != null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.getEnumByCode(displayWatch);
		}
		if (enumWatchDisplayMode == null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.WATCH_SCORE;//Default value
		}
		// Marks the main chrono display as used or not used before the board mode is set.
		manageDisplayWatch(enumWatchDisplayMode);
		switch (enumWatchDisplayMode) {

			case ONLY_SCORE:
				// ONLY_SCORE leaves the forced time display flag as it was.
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
				break;
			case TIME_HOUR_SCORE:
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME_HOUR);
				ServiceFacade.INSTANCE.getSessionGlobalService().setForceDisplayTime(true);
				break;
			case WATCH_SCORE:
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
				ServiceFacade.INSTANCE.getSessionGlobalService().setForceDisplayTime(false);
				break;
			default:
				break;
		}
		// Always true, so it never lowers the startGame result.
		return true;
	}

	/**
	 * Applies only the display usage part, without reading parameters or changing the board mode.
	 */
	public void manageDisplayWatchForTest(EnumWatchDisplayMode mode) {
		manageDisplayWatch(mode);
	}

	protected void manageDisplayWatch(EnumWatchDisplayMode mode) {
		switch (mode) {
			case ONLY_SCORE:
				displaysSetNotUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE);
				break;
			case TIME_HOUR_SCORE:
			case WATCH_SCORE:
				displaysSetUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the same mode resolution as manageDisplayWatch, so it is true for WATCH_SCORE and for
	 * the default when the parameter is missing or unknown.
	 */
	protected boolean isManagePlotStop() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final Integer displayWatch = parametersSport.getValueForParam(100010012, (Integer) null);
		EnumWatchDisplayMode enumWatchDisplayMode = null;
		if (displayWatch != null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.getEnumByCode(displayWatch);
		}
		if (enumWatchDisplayMode == null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.WATCH_SCORE;//Default value
		}
		return enumWatchDisplayMode.equals(EnumWatchDisplayMode.WATCH_SCORE);
	}


	/**
	 * PAr défaut mais peut être surchargé
	 * Affiche tous les afficheurs
	 */
	public List<EnumDisplay> getDisplayUsedBySport() {
		// Returns a new mutable list each call, so callers and overrides may add or remove
		// displays.
		return new ArrayList<EnumDisplay>(Arrays.asList(EnumDisplay.values()));
	}

	/**
	 * Réception d'une trame
	 *
	 * @param trame reçu par le port de communication
	 */
	@Override
	public final void trameReceived(Trame trame) {
		// Frames with no type are ignored. Types other than button press and chrono event go to
		// trameCheckedReceived.
		if (trame.getTrameType() != null) {
			switch (trame.getTrameType()) {

				case APPUI_BOUTON:
					buttonPressed((Trame0x60) trame);
					break;
				case NOTIF_EVENEMENT_CHRONO:
					Trame0x42 trameEventChrono = (Trame0x42) trame;
					Chrono chrono = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), trameEventChrono.getNumChrono());
					// A frame for a chrono created at or after the frame's reference time is
					// dropped, so an event sent for a deleted chrono whose ID was reused never
					// reaches the new one.
					if (chrono != null && isTimeStampReceivedIsOk(chrono, trameEventChrono)) {
						EventChrono eventChrono = chrono.gethEventChrono().get(trameEventChrono.getNumEvent());
						if (eventChrono != null && eventChrono.isTheGoodReceived(trameEventChrono)) {
							if (Log.service.ACTIVATE) {
								Log.service.debug("Analyse Event Chrono " + chrono.getChronoName() + "[idChronoDansTrame : " + trameEventChrono.getNumChrono() + "] : idEvent : " + trameEventChrono.getNumEvent()
										+ " type : " + eventChrono.toDetailString()
										+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
							}
							switch (eventChrono.getEventType()) {
								case MESSAGE_INFO:
									EventChronoMessageInfo eventMessageInfo = (EventChronoMessageInfo) eventChrono;
									notifyEventChronoInfo(chrono, eventMessageInfo);

									break;
								case ACTION_CHRONO:
									EventChronoActionChrono eventChronoActionChrono = (EventChronoActionChrono) eventChrono;
									// An ID of -1 or 99 means the action targets every chrono; any
									// other ID is looked up, and an unknown ID falls back to the
									// chrono that raised the event.
									boolean allChrono = eventChronoActionChrono.getIdChrono() == -1 || eventChronoActionChrono.getIdChrono() == 99;
									Chrono chronoForAction = null;
									if (!allChrono) {
										chronoForAction = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoActionChrono.getIdChrono());
									}
									if (chronoForAction == null) {
										//Action sur tous les chronos ou chrono introuvable : on agit sur le chrono de l'évènement
										chronoForAction = chrono;
									}
									if (eventChronoActionChrono.getAction() != null) {
										boolean fireChronoEvent = true;
										boolean updateChronoFromHard = true;
										switch (eventChronoActionChrono.getAction()) {
											case START:
												if (allChrono) {
													// chronoActionOn already covers all chronos, so the
													// full refresh from hardware below is skipped for
													// START, STOP, ACTIVATE and DESACTIVATE on all
													// chronos.
													chronoActionOn(false, EnumChronoAction.START, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setStarted(true);
												}
												break;
											case STOP:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.STOP, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setStarted(false);
												}
												// The maintain-time map is keyed by the name of the
												// chrono that raised the event, not the action
												// target. The entry is removed before
												// endOfMaintainTime runs, so that call cannot find
												// and end the same maintain time again.
												String chronoOfMaintainTime = ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().get(chrono.getChronoName());
												if (chronoOfMaintainTime != null) {
													chronoDelete(chrono);
													ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().remove(chrono.getChronoName());
													endOfMaintainTime(chronoOfMaintainTime);
												}
												break;
											case ACTIVATE:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.ACTIVATE, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setActive(EnumChronoActive.ACTIVATE);
												}
												break;
											case DESACTIVATE:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.DESACTIVATE, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setActive(EnumChronoActive.DESACTIVATE);
												}
												break;
											case DELETE:
												manageNotifEventDeleteChronoReceived(chronoForAction, trameEventChrono);
												// When chronoDeleteOnMap returns true, the refresh
												// that follows fires no chrono event.
												fireChronoEvent = !chronoDeleteOnMap(chronoForAction);
												break;
											default:
												break;

										}
										// With an ID of -1 or 99, DELETE and unlisted actions
										// still refresh every chrono from hardware.
										if (allChrono && updateChronoFromHard) {
											updateAllChronoFromHard();
										} else {
											chronoUpdateFromHard(chronoForAction.getChronoName(), fireChronoEvent);
										}

									}
									break;
								case SIGNAL:
									EventChronoSignal eventChronoSignal = (EventChronoSignal) eventChrono;
									// Only the two klaxon signal types raise a KlaxonEvent. Other
									// signal types are dropped.
									if (eventChronoSignal.getType().equals(EnumSignalType.KLAXON) || eventChronoSignal.getType().equals(EnumSignalType.KLAXON_POSSESSION)) {
										fireEvent(new KlaxonEvent(eventChronoSignal.getAction(), eventChronoSignal.getType(),
												eventChronoSignal.getDuration(), eventChronoSignal.getActivationMode()));
									}
									break;
								case SET_PHASE:
									EventChronoSetPhase eventChronoSetPhase = (EventChronoSetPhase) eventChrono;
									if (eventChronoSetPhase.getPhase() != null) {
										switch (eventChronoSetPhase.getPhase()) {
											case GAME:
												setGamePhaseVhitoutSendToHard(EnumGamePhase.MATCH);
												break;
											case PAUSE:
												setGamePhaseVhitoutSendToHard(EnumGamePhase.PAUSE);
												break;
											default:
												break;
										}
									}
									break;
								case SET_AFF_CHRONO:
									EventChronoChangeDisplay eventChronoChangeDisplay = (EventChronoChangeDisplay) eventChrono;
									Chrono chronoForActionDisplay = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoChangeDisplay.getIdChrono());
									if (chronoForActionDisplay != null) {
										// With no target display, every display showing this
										// chrono is refreshed and a chrono event is fired.
										if (eventChronoChangeDisplay.getDisplay() != null) {
											updateDisplayMap(eventChronoChangeDisplay.getDisplay(), chronoForActionDisplay, true);
										} else {
											//On met à jour tous les afficheurs avec le chrono courant
											chronoUpdateFromHard(chronoForActionDisplay.getChronoName());
											fireChronoEvent(chronoForActionDisplay);
										}

									}
									break;
								case CHANGE_TYPE_CHRONO:
									EventChronoChangeType eventChronoChangeType = (EventChronoChangeType) eventChrono;
									Chrono chronoForActionChangeType = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoChangeType.getIdChrono());
									if (chronoForActionChangeType != null) {
										chronoForActionChangeType.setTypeChrono(eventChronoChangeType.getEnumChronoType());
										chronoUpdateFromHard(chronoForActionChangeType.getChronoName());
										fireChronoEvent(chronoForActionChangeType);
									}
									break;

								default:
									break;
							}

							// Runs for every event that passed both checks, including types with
							// no case here.
							manageNotifEventReceived(trameEventChrono);

						} else if (Log.service.ACTIVATE) {
							Log.service.error("Event ignoré ! \nAnalyse d'un event chrono qui à changé ! [idChronoDansTrame : " + trameEventChrono.getNumChrono() + "] : idEvent : " + trameEventChrono.getNumEvent()
									+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
						}
					} else if (Log.service.ACTIVATE) {
						Log.service.error("Event ignoré ! \nAnalyse d'un event sur un chrono qui n'existe plus (Chrono=null) ou qui a été créé après et qu'on a réutilisé l'ID (chrono!=null) ! " +
								"\n[idChronoDansTrame : " + trameEventChrono.getNumChrono() + "\nChrono : " + chrono + " ] \n\n idEvent : " + trameEventChrono.getNumEvent()
								+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
					}
					break;
				default:
					trameCheckedReceived(trame);
					break;
			}
		}
	}


	/**
	 * true si le chrono a été créé avant l'horodatage de la trame reçue
	 */
	private boolean isTimeStampReceivedIsOk(Chrono chronoFind, Trame0x42 trameEventChrono) {
		// Strict comparison: a chrono created at exactly the frame's reference time is treated as
		// newer and its event is ignored.
		return chronoFind.getTimeCreated() < trameEventChrono.getRefTime();
	}


	/**
	 * Réception d'une trame autre qu'un appui bouton ou un évènement chrono
	 */
	protected abstract void trameCheckedReceived(Trame trame);

	/**
	 * Appelle lorsque l'on a reçu et traiter un évènements chrono du pupitre
	 */
	protected abstract void manageNotifEventReceived(Trame0x42 trame);

	/**
	 * Appelle lorsque l'on a reçu et traiter un évènements chrono du pupitre SUPPRIME_CHRONO
	 */
	protected void manageNotifEventDeleteChronoReceived(Chrono chronoForAction, Trame0x42 trameEventChrono) {
	}


	private void notifyEventChronoInfo(Chrono chrono, EventChronoMessageInfo eventMessageInfo) {

	}

	/**
	 * The state is a bit mask. Each button is tested on its own, so one frame can trigger start,
	 * stop, klaxon and undo, in that order. Frames that are not activated trigger nothing.
	 */
	private void buttonPressed(Trame0x60 trame) {
		//Start
		if (trame.isActivated() && (trame.getState() & EnumButton.START_NEW_ON.getId()) == EnumButton.START_NEW_ON.getId()) {
			// A forced time display keeps its mode when start is pressed.
			if (isSwitchToGameModeOnStart() && !ServiceFacade.INSTANCE.getSessionGlobalService().isForceDisplayTime()) {
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
			}
			actionStartButton(trame.getState());
		}

		//Stop
		if (trame.isActivated() && (trame.getState() & EnumButton.STOP_NEW_ON.getId()) == EnumButton.STOP_NEW_ON.getId()) {
			actionStopButton(trame.getState());
		}

		//Klaxon
		if (trame.isActivated() && (trame.getState() & EnumButton.KLAXON_NEW_ON.getId()) == EnumButton.KLAXON_NEW_ON.getId()) {
			actionKlaxonButton(trame.getState());
		}
		//Historique
		if (trame.isActivated() && (trame.getState() & EnumButton.UNDO_NEW_ON.getId()) == EnumButton.UNDO_NEW_ON.getId()) {
			fireEvent(new ButtonEvent(EnumButton.UNDO_NEW_ON));
		}
	}

	protected boolean isSwitchToGameModeOnStart() {
		return true;
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		return false;
	}
}
