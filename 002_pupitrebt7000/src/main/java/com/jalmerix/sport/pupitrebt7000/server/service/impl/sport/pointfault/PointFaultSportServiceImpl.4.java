package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x63;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

	/**
	 * Event ids stay -1 until a chrono event is registered and its id stored.
	 */
	protected int idEventPrincipalEnd = -1;
	
	protected int idEventInterPeriodEnd = -1;
	
	protected int idEventInterPeriodWellTimeEnd = -1;
	
	int idEventPossessionEnd = -1;
	
	private int idEventStopAtHalflastPeriodEnd = -1;
	
	private int idEventIntervalDurationEndStopMaster = -1;
	
	private int idEventIntervalDurationEnd = -1;
	
	
	@Override
	public boolean setChronoPossession() {
		
		// Without sport parameters nothing is configured and true is returned.
		if (null == ServiceFacade.INSTANCE.getSessionService().getParametersSport()) {

			return true;
		}
		
		Chrono chronoMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();

		// With no possession plugin the POSSES chrono is removed and the method reports success.
		if (EnumPupitrePlugin.NONE.equals(ServiceFacade.INSTANCE.getSessionGlobalService().getPossessionPlug())) {
			chronoDelete("POSSES");
			return true;
		}
		
		boolean checkin = true;
		
		// -98 : période avant-match
		if (chronoMaster == null && -98 != period) {
			// Pas de chrono principal hors avant-match : rien à configurer
		} else {
			// Reached when a main chrono exists or the period is before-match.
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
				
				long oldValue = -1L;
				Chrono chronoPoss = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
				if (chronoPoss != null) {
					// Reads the running value from the hardware before the chrono is deleted and
					// rebuilt, so an ongoing possession is not restarted.
					chronoUpdateFromHard(chronoPoss.getChronoName());
					oldValue = chronoPoss.getValue();
					// Clamps the restored value to the longer programmed duration, e.g. possession
					// 30000, attack 14000 and an old value of 45000 give 30000.
					final long progMaxValue = Math.max(possessionDurationAttack, possessionDuration); 
					if (oldValue > progMaxValue) {
						oldValue = progMaxValue;
					}
				}
				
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
				
				if (checkin) {
					// oldValue stays -1 unless a POSSES chrono existed, so a fresh chrono keeps
					// its full possessionDuration.
					if (oldValue >= 0L) {
						chronoChangeTime(chronoPoss.getChronoName(), oldValue);
						chronoPoss.setValue(oldValue);
					}

					// Single & rather than && so every later step still runs after one fails;
					// checkin ends false if any step failed.
					checkin = checkin & chronoSetAffichage(chronoPoss, EnumDisplay.AFF_CHRONO_POSSESSION);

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

					if (possessionDurationBuzzer > 0L) {
						checkin = checkin & (-1 != chronoAddEvent(chronoPoss.getChronoName(), new EventChronoSignal(0L,
								EnumSignalAction.SIGNAL_ON, getSignalTypeForEndOfChronoPossession(),
								EnumSignalActivationMode.CONTINU, possessionDurationBuzzer)));
					}

					if (endWithStop 
							&& -98 != period) {
						// The event id is kept so manageNotifEventReceived can recognise this stop
						// and disable the STOP button; it is only registered outside before-match.
						checkin = checkin & (-1 != (idEventPossessionEnd = chronoAddEvent(chronoPoss.getChronoName(), new EventChronoActionChrono(0L,EnumChronoAction.STOP, -1))));
					}
					
					Trame0x63 trameConfigPoss = new Trame0x63();
					// Durations are in milliseconds: 24000 becomes 24 seconds in the frame.
					trameConfigPoss.setPossessionDurationInSecond((int) possessionDuration / 1000);
					trameConfigPoss.setAttackDurationInSecond((int) possessionDurationAttack / 1000);
					int IdChronoMaster; 
					// During before-match the possession chrono is tied to AV-MATCH, otherwise to
					// TPS-JEU, and to 0 when neither exists.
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

					// Without an ACK the method returns false and listeners are not told about the
					// new chrono.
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
				// A possession duration of zero or less sends a 0x63 frame with 0xFF as the
				// possession id and frees the possession display.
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
	 * Hook for subclasses to map the master chrono id sent in the 0x63 frame; by default it is
	 * unchanged.
	 */
	protected int getChronoRefForPossession(int idChrono) {
		return idChrono;
	}
	
	/**
	 * A BTX6015 master board gets the plain klaxon; any other board, or no communication config,
	 * gets KLAXON_POSSESSION.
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
	
	/**
	 * Defaults to false; subclasses return true to add a red strip-light signal at the end of
	 * possession.
	 */
	protected boolean isRedStripAtEndPossession(final ParametersSportDTO parametersSport) {
		return false;
	}
	
	/**
	 * Defaults to false; subclasses return true to add a yellow strip-light signal at the end of
	 * possession.
	 */
	protected boolean isYellowStripAtEndPossession(final ParametersSportDTO parametersSport) {
		return false;
	}
	
	@Override
	protected boolean isPossession() {
		// Assumes sport parameters are loaded; possession counts as on when its duration is above
		// zero.
		return ((long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102020001, 0L)) > 0L;
	}
	
	@Override
	protected void trameCheckedReceived(final Trame trame) {
		if(trame.getTrameType() != null) {
			switch (trame.getTrameType()) {
			case APPUI_BOUTON_POSSESSION:
				// The button is ignored when possession is off or no POSSES chrono exists.
				if(!isPossession()) {
					return;
				}
				if(null == ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES")) {
					return;
				}
				// The value is refreshed from the hardware before listeners are notified.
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
		if (Log.service.ACTIVATE) {
			Log.service.debug("Event reçu : " + trameEventChrono.getNumEvent() + " Events programmés \n"+ logInfoChrono());
		}
		if(isPossession() && isTheGoodEvent(idEventPossessionEnd, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
		}
		if(isTheGoodEvent(idEventStopAtHalflastPeriodEnd, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
			manageActionStopAtHalflastPeriodEnd();
		}
		if(isTheGoodEvent(idEventIntervalDurationEndStopMaster, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);
		}
		if(isTheGoodEvent(idEventIntervalDurationEnd, trameEventChrono)) {
			manageYoungIntervalDurationCheckLast();
		}
		// The checks above are independent, so one frame can trigger several of them; the
		// INTER-PER and AV-MATCH branches return early, so time-out handling below runs only for
		// frames from other chronos.
		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// Both the chrono number and the event id must match before the period is ended.
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()
					&& isTheGoodEvent(idEventPrincipalEnd, trameEventChrono)) {
				endOfCurrentPeriod(true);
			}
		}
		if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER") != null) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// The well-time event is tested first; only the inter-period end event moves on to
				// the next period.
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
		// AV-MATCH frames are handled only while that chrono is active.
		if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")
				&& EnumChronoActive.ACTIVATE.equals(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getActive())) {
			final Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				chronoUpdateFromHard(chronoForEvent.getChronoName());
				fireChronoEvent(chronoForEvent);

				// At the end of before-match the history is reset and both teams' points, faults
				// and time-outs are cleared before the game starts.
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
		if (null != teamWithTimeOut) {
			String chronoNameTimeOut = null;
			if (EnumTypeTeam.HOME.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_HOME";
			} else if (EnumTypeTeam.GUEST.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_GUEST";
			}
			final Chrono chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
			if (null != chronoTM && isTheGoodEvent(idEventTimeOutEnd, trameEventChrono)) {
				// Listeners get an event for the time-out chrono before it is reset, then the main
				// chrono is re-fired.
				fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoNameTimeOut, 0L, 0L, chronoTM.getInitialValue(),
						false, chronoTM.getDisplay(), chronoTM.getActive(), chronoTM.getMode(), teamWithTimeOut,chronoTM.getFormat()));
				// on la réinitialise
				actionOnTimeOutChrono(teamWithTimeOut, EnumChronoAction.RESET);
				
				fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
			}
		}
	}
	
	protected boolean isProlongation() {
		
		boolean ret = false;
		
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
		int nbPeriodBeforeProlongation = getPeriodMaxBeforeProlongation(parametersSport);
		
		// Overtime starts after the regular periods, e.g. with 4 regular periods, period 5 counts
		// as overtime.
		if(period > nbPeriodBeforeProlongation) {
			ret = true;
		}
		
		return ret;
	}
	
	@Override
	public void setAdditionalTime(int additionalTime) {
	}

	/**
	 * Indique si le passage à la période suivante termine le match, selon le score et les prolongations.
	 */
	private boolean isEndOfGame(int nextPeriod, int nbPeriodForGame, int nbOvertime, long timeOfOvertime) {
		boolean scoreEquals = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore().equals(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
		
		int nbAllPeriodMax = nbPeriodForGame + nbOvertime;
		
		int nbOverTimeCurrent = nextPeriod - nbPeriodForGame;
		
		if(scoreEquals) {
			return nbOvertime <= 0 || timeOfOvertime == 0L || nextPeriod > nbAllPeriodMax;
		} else {
			return nbOvertime <= 1 || timeOfOvertime == 0L || nbOverTimeCurrent <= 1 || nextPeriod > nbAllPeriodMax;
		}
	}
	
	protected void checkTimeOutForPeriodChanged() {
		if (Log.service.ACTIVATE) {
			Log.service.info("Changement de période ! on contrôle qu'il n'y a pas de TM en cours.");
		}
		// The time-out is stopped only if running, then the counter and klaxon are updated, the
		// chrono is reset and deleted, and the current time-out is cleared last.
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
		
		// Additional time is reset to 0 before any period change.
		fireEvent(new AdditionalTimeEvent(0));
		final int periodBeforeChange = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
		// A pending time-out is cleared before the period changes, so it never carries into the
		// next period.
		checkTimeOutForPeriodChanged();
		
		final boolean ret;
		
		// From before-match the game starts whatever nextPeriod holds.
		if (-98 == periodBeforeChange) {
			beforeGameToStartGame();
			ret = true;
		} else {
			ret = nextPeriodInGame(nextPeriod);
		}
		
		// The inter-period flag is cleared on both paths.
		setIfIsInInterPeriod(false);
		
		return ret;
	}
	
	protected boolean nextPeriodInGame(int nextPeriod) {
		// Passes the current period as the one being left.
		return nextPeriod(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}

}
