package com.jalmerix.sport.pupitrebt7000.server.service.impl;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener {

	/**
	 * Keys into the session chrono map. START, STOP, RESET and the klaxon methods must use the
	 * same names.
	 */
	private static final String TEAM_TIMEOUT_HOME = "TM_HOME";
	private static final String TEAM_TIMEOUT_GUEST = "TM_GUEST";

	/**
	 * Stays -1 until a START records the id of the end-of-time-out stop event.
	 */
	protected int idEventTimeOutEnd = -1;

    /**
     * Handles START, STOP and RESET of a team time-out. paramTimeOutNumber must not be null
     * because it is unboxed on every call. The other parameter ids may be null, and each null one
     * skips its step.
     */
    protected void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action, boolean shortTimeOut, Integer paramTimeOutNumber,
    Integer paramTimeOutLong, Integer paramTimeOutShort, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
    Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation,
    Integer paramTimeOutBuzzerStartActivation, boolean addTMTeam, boolean pauseMatchWhenTimeOutStart) {

		Integer ret = null;
		if(Log.service.ACTIVATE) {
			Log.service.info("Action sur Temps mort, Equipe : " + team + ", action : " + action + ", TM court : " + shortTimeOut + ", Ajout à l'équipe : " + addTMTeam);
		}
		EnumTypeTeam typeTeamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		String chronoNameTimeOut = null;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int nbTMMax = getNbTimeOutMax(paramTimeOutNumber.intValue());
		int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		if(EnumChronoAction.START.equals(action)) {
			int nbTM = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut();
			boolean continueMethod = true;
			// Both limits apply only when addTMTeam is true. A time-out that is not counted starts
			// even if the team has used up its allowance.
			if(nbTM >= nbTMMax && addTMTeam) {
				if(Log.service.ACTIVATE) {
					Log.service.info("Demande de temps mort REJETEE pour l'équipe " + team + ", Nb TM : " + nbTM + ", max : " + nbTMMax);
				}
				continueMethod = false;
			}

			//Vérification de la limite de temps morts de l'équipe pour la période en cours
			if(isTimeOutLimitPerPeriodReached(team) && addTMTeam){
				if(Log.service.ACTIVATE) {
					Log.service.info("Demande de temps mort REJETEE pour l'équipe " + team + " : Le nombre de temps mort demandé dans la même période dépasse le maximum autorisé.");
				}
				continueMethod = false;
			}

			if(continueMethod) {
				// Only one time-out runs at a time. A START while either team has one in progress
				// does nothing.
				if(typeTeamWithTimeOut == null) {
					EnumDisplay display = getWatchDisplayTimeOut(team);
					if(EnumTypeTeam.HOME.equals(team)) {
						chronoNameTimeOut = TEAM_TIMEOUT_HOME;
					}else  if(EnumTypeTeam.GUEST.equals(team)) {
						chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
					}
					Chrono chronoTimeOut = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
					//On active le buzzer de début de TM
					if(null != paramTimeOutBuzzerStartActivation){
						// The start buzzer sounds only when this team has no time-out chrono left
						// over.
						if(chronoTimeOut == null) {
							Object oBuzzer = parametersSport.getValueForParam(paramTimeOutBuzzerStartActivation, false);
							Long durationBuzzerTimeOut = ((Long)parametersSport.getValueForParam(100080002, DEFAULT_BUZZER_DURATION));
							if(oBuzzer != null && ((Boolean)oBuzzer).booleanValue() && ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()) {
								setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, durationBuzzerTimeOut, EnumSignalActivationMode.CONTINU);
							}
						}
					}

					if(currentPeriod > 0) {
						if(isPossession()){
							Chrono chronoPoss = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
							if(chronoPoss != null){
								//On le met en Pause
								chronoActionOn("POSSES", EnumChronoAction.STOP);
								//On le désactive
								chronoActionOn("POSSES", EnumChronoAction.DESACTIVATE);
								fireChronoEvent(chronoPoss, true);
							}
						}
						if(pauseMatchWhenTimeOutStart) {
							//On met le match en pause
							setGamePhase(EnumGamePhase.PAUSE);
							//On désactive le bouton stop
							buttonConfig(EnumConfigButton.DISABLE_STOP);
						}
					}
					if(chronoTimeOut == null){
						Long valueTime = 0L;
						// A short time-out takes the short-duration parameter, otherwise the long
						// one. If the matching id is null, the countdown starts at 0.
						if(!shortTimeOut && paramTimeOutLong != null) {
							valueTime = (Long)parametersSport.getValueForParam(paramTimeOutLong, 0L);
						}
						if(shortTimeOut && null != paramTimeOutShort) {
							valueTime = (Long)parametersSport.getValueForParam(paramTimeOutShort, 0L);
						}
						chronoTimeOut = new Chrono(chronoNameTimeOut);
						chronoTimeOut.setPhaseChrono(EnumChronoPhase.PAUSE);
						chronoTimeOut.setMode(EnumChronoMode.COUNTDOWN);
						chronoTimeOut.setActive(EnumChronoActive.ACTIVATE);
						chronoTimeOut.setFormat(EnumChronoFormat.SECOND);
						chronoTimeOut.setStarted(true);
						chronoTimeOut.setEnumTypeTeam(team);
						chronoTimeOut.setValue(valueTime);
						if(chronoInitialisation(chronoTimeOut)) {
							Chrono chronoDisplayBeforeTO = null;
							// The chrono on a PEN_L1/PEN_V1 display is copied before
							// chronoSetAffichage replaces it. Its display and id can then be
							// restored when the time-out ends.
							if(display == EnumDisplay.AFF_CHRONO_PEN_L1 || display == EnumDisplay.AFF_CHRONO_PEN_V1) {
								chronoDisplayBeforeTO = ServiceFacade.INSTANCE.getSessionService().getChronoByDisplay(display);
								chronoDisplayBeforeTO = chronoDisplayBeforeTO == null ? null : chronoDisplayBeforeTO.clone();
							}
							if(chronoSetAffichage(chronoTimeOut, display)) {
								Chrono chronoOnMaster;
								if(currentPeriod > 0) {
									chronoOnMaster = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
								}else {
									chronoOnMaster = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
								}
								if(Log.service.ACTIVATE) {
									Log.service.debug("Fin de l'intialisation du chrono " + chronoNameTimeOut);
								}
								//On ajoute les klaxons du temps mort si le buzzer principal est activé
								if(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()){
									setKlaxonEventForTimeOut(chronoTimeOut, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut(),
										paramTimeOutBuzzerDurationBeforeEnd, paramTimeOutBuzzerTimeBeforeEnd, paramTimeOutBuzzerDurationEnd, paramTimeOutBuzzerActivation);
								}
								//À la fin du temps mort, on arrête le chrono et on change l'affichage
								ret = chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
								// A time-out shown on its own display is cleared at the end. One
								// shown on the main display hands it back to TPS-JEU during play,
								// or to AV-MATCH before the first period.
								if(!display.equals(EnumDisplay.AFF_CHRONO_PRINCIPALE)) {
									chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoTimeOut.getIdChrono()));
								} else {//On remet le chrono principal en affichage si on n'avait pas d'affichage temps mort
									if(chronoOnMaster != null) {
										chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoOnMaster.getIdChrono()));
									}
								}
								// The phase goes back to GAME and possession is reactivated only
								// when the time-out started during a period, matching the pause
								// taken above.
								if(ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
									//À la fin du temps mort, on repasse en phase de jeu
									chronoAddEvent(chronoNameTimeOut, new EventChronoSetPhase(0L, EnumChronoPhase.GAME));
									//Si le chrono de possession existe, on le réactive
									if(isPossession()){
										Chrono chronoPoss = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
										if(chronoPoss != null){
											chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.ACTIVATE, chronoPoss.getIdChrono()));
										}
									}
								}
							}
							// This runs whenever initialisation succeeded, even if
							// chronoSetAffichage failed. The copied chrono takes precedence over
							// the subclass hook.
							if(chronoDisplayBeforeTO != null) {
								chronoAddEvent(chronoTimeOut.getChronoName(), new EventChronoChangeDisplay(0L, chronoDisplayBeforeTO.getDisplay(), chronoDisplayBeforeTO.getIdChrono()));
							}else{
								addEventDisplayAtThEndOfTheTimeOut(chronoTimeOut);
							}
						}else {
							if(Log.service.ACTIVATE) {
								Log.service.error("Impossible d'init le chrono temps mort " + chronoNameTimeOut);
							}
						}
					}else {
						// The existing chrono is kept. The time-out is still counted and marked as
						// current below.
						if(Log.service.ACTIVATE) {
							Log.service.error("Un chrono TM " + chronoNameTimeOut + " existe alors qu'il aurait du être détruit lors du dernier STOP ou RESET");
						}
					}
					//On compte le temps mort pour l'équipe
					if(addTMTeam){
						ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).addTimeOut(ServiceFacade.INSTANCE.getSessionService().getPeriod());
					}
					//On remonte l'info d'un temps mort en cours
					ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(team);
					updateTeam(team);
					chronoUpdateFromHard(chronoNameTimeOut);
					fireChronoEvent(chronoTimeOut);
					fireEventTimeOut(nbTMMax);
				}
			}
		}else if(EnumChronoAction.STOP.equals(action)) {
			// STOP acts only while a time-out is in progress. Klaxon events are cleared first,
			// then the countdown is forced to 0.
			if(null != typeTeamWithTimeOut) {
				if(EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_HOME;
				}else  if(EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
				}
				manageKlaxonEventForTimeOut(typeTeamWithTimeOut, false);
				chronoChangeTime(chronoNameTimeOut, 0L);
			}
		}else if(EnumChronoAction.RESET.equals(action)) {
			// RESET deletes the chrono and clears the current time-out. This allows a new START.
			if(null != typeTeamWithTimeOut) {
				if(EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_HOME;
				}else  if(EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
				}
				//On remet le match en marche
				if(ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
					setGamePhase(EnumGamePhase.MATCH);
				}
				chronoDelete(chronoNameTimeOut);
				ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
				updateTeam(team);
				fireEventTimeOut(nbTMMax);
				updateAllChronoFromHard();
			}
		}
		if(null != ret) {
			idEventTimeOutEnd = ret.intValue();
		}
	}

	protected EnumDisplay getWatchDisplayTimeOut(EnumTypeTeam enumTypeTeam) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// This parameter defaults to true, so without it every time-out uses the main display.
		// Otherwise the board type chooses per-team displays.
		if(((Boolean)parametersSport.getValueForParam(100110016, true)).booleanValue()) {
			return EnumDisplay.AFF_CHRONO_PRINCIPALE;
		}else if(ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getBoardMasterType() == EnumBoardTypeBoard.INDOOR_RANGE_PLUS
		|| ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getBoardMasterType() == EnumBoardTypeBoard.OUTDOOR_RANGE_PLUS) {
			if(enumTypeTeam.equals(EnumTypeTeam.HOME)) {
				return EnumDisplay.AFF_CHRONO_PEN_L1;
			}else {
				return EnumDisplay.AFF_CHRONO_PEN_V1;
			}
		}else {
			if(enumTypeTeam.equals(EnumTypeTeam.HOME)) {
				return EnumDisplay.AFF_CHRONO_LAST_PEN_L;
			}else {
				return EnumDisplay.AFF_CHRONO_LAST_PEN_V;
			}
		}
	}

	@Override
	public void setKlaxonEventForTimeOut(EnumTypeTeam typeTeam, boolean klaxonOn) {
		// The flag is stored in the session so later time-outs read it when they start.
		ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(klaxonOn);
		manageKlaxonEventForTimeOut(typeTeam, klaxonOn);
	}

	protected void manageKlaxonEventForTimeOut(EnumTypeTeam typeTeam, boolean klaxonOn) {
		String chronoNameTimeOut = null;
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			chronoNameTimeOut = TEAM_TIMEOUT_HOME;
		}else  if(EnumTypeTeam.GUEST.equals(typeTeam)) {
			chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
		}
		if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut)) {
			// Klaxons are set only if requested and the main buzzer is on. Otherwise existing
			// klaxon events are just removed.
			setKlaxonEventForTimeOut((Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut), klaxonOn && ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());
		}
	}

	/**
	 * Uses fixed parameter ids for the time-out buzzer settings.
	 */
	private void setKlaxonEventForTimeOut(Chrono chronoTimeOut, boolean klaxonOn) {
		setKlaxonEventForTimeOut(chronoTimeOut, klaxonOn,
		Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002), Integer.valueOf(100110014));
	}

	protected void setKlaxonEventForTimeOut(Chrono chrono, boolean klaxonOn, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
    Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation){
		if(null != chrono) {
			// Existing klaxon events are always removed first, so repeated calls do not stack
			// them. With klaxonOn false this only clears them.
			chronoRemoveAllEventsKlaxon(chrono.getChronoName());
			if(klaxonOn){
				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long duration = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerDurationBeforeEnd, DEFAULT_BUZZER_DURATION)).longValue();
				// The default of -1 skips the before-end klaxon unless a positive value is
				// configured. For example, a value of 10 fires when the countdown reaches 10.
				long time = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerTimeBeforeEnd, -1)).longValue();
				if(time > 0 && duration > 0) {
					chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
				}
				duration = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerDurationEnd, DEFAULT_BUZZER_DURATION)).longValue();
				// Without an activation parameter the end klaxon is always added. With one, it
				// also needs that parameter to be true. Either way its duration must be positive.
				if(null != paramTimeOutBuzzerActivation) {
					if(((Boolean)parametersSport.getValueForParam(paramTimeOutBuzzerActivation, false)).booleanValue() && duration > 0) {
						chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0L, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
					}
				}else if(duration > 0) {
					chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0L, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
				}
			}
		}
	}

    /**
     * Hook run when the time-out has no earlier display to restore. By default it adds nothing.
     */
    protected void addEventDisplayAtThEndOfTheTimeOut(Chrono chronoTimeOut) {
		// Aucun événement d'affichage ajouté par défaut
	}

	/**
	 * Default false, which skips every possession step.
	 */
	protected boolean isPossession() {
        return false;
    }

	/**
	 * Sets both teams' counts to 0 for the current period and clears the current time-out.
	 * Time-out chronos are left as they are.
	 */
	protected void razTimeOut() {
		ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		updateTeams();
		fireEventTimeOut(getNbTimeOutMax(100110021));
	}

}
