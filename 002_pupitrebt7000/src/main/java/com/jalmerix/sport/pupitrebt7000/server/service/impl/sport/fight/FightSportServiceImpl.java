package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.KoInjuryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.advantage.AdvantageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ActionFightEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.InjuryTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.FightSportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Service générique des sports de combat.
 */
public abstract class FightSportServiceImpl extends SportServiceImpl implements FightSportService {

	/**
	 * Event ids use -1 for "none"; chronoAddEvent also returns -1 when it fails.
	 */
	int idEventPrincipalEnd = -1;
	
	private int idEventInterPeriodEnd = -1;
	
	private int idEventInterPeriodWellTimeEnd = -1;

	private int idEventTimeOutEnd = -1;
	
	private int idEventPossessionEnd = -1;
	
	private int idEventInjuryKoEnd = -1;
	
	/**
	 * Constructeur.
	 */
	FightSportServiceImpl() {
		super();
		
		// The registered ids include the time-out duration (104030002) and the KO/injury duration
		// (104030005) read below.
		this.listParamUsedLong.add(Integer.valueOf(104030002));
		this.listParamUsedLong.add(Integer.valueOf(104040015));
		this.listParamUsedLong.add(Integer.valueOf(104040016));
		this.listParamUsedLong.add(Integer.valueOf(104060013));
		this.listParamUsedLong.add(Integer.valueOf(104060023));
		this.listParamUsedLong.add(Integer.valueOf(104060033));
		this.listParamUsedLong.add(Integer.valueOf(104060043));
		
		this.listParamUsedLong.add(Integer.valueOf(104030005));
		this.listParamUsedLong.add(Integer.valueOf(104030007));
		this.listParamUsedLong.add(Integer.valueOf(104030008));
		
		this.listParamNotUseOrNotDevelop.add(Integer.valueOf(100060001)); 
	}


	@Override
    protected boolean chronoRemoveEvent(String chronoName,final int idEvent) {
        boolean result = super.chronoRemoveEvent(chronoName, idEvent);
        // A stored id is cleared only when the superclass actually removed the event, so later
        // notifications cannot match a removed event.
        if (result) {
            if (idEvent == this.idEventBeforeGameEnd) {
                this.idEventBeforeGameEnd = -1;
            } else if (idEvent == this.idEventPrincipalEnd) {
                this.idEventPrincipalEnd = -1;
            } else if (idEvent == this.idEventInterPeriodEnd) {
                this.idEventInterPeriodEnd = -1;
            } else if (idEvent == this.idEventInterPeriodWellTimeEnd) {
                this.idEventInterPeriodWellTimeEnd = -1;
            } else if (idEvent == this.idEventTimeOutEnd) {
            	this.idEventTimeOutEnd = -1;
            } else if (idEvent == this.idEventPossessionEnd) {
            	this.idEventPossessionEnd = -1;
            }
        }
        return result;
    }

	@Override
	public List<EnumDisplay> getDisplayUsedBySport() {
		// A new list is built on every call, so callers may modify it.
		return new ArrayList<>(Arrays.asList(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_SCORE_EQUIPE, EnumDisplay.AFF_PERIODE, EnumDisplay.AFF_NOM_EQUIPE));
	}

	@Override
	protected void manageRescureGame(boolean forChrono) {
	}

	@Override
	public boolean teamInitialisation(final EnumTypeTeam typeTeam, final TeamGame team) {
		// On rappelle les données pour mise a jour évenement
		team.setScore("0");
		// The time-out count is zeroed for the current period, then all per-period time-outs are
		// cleared.
		team.setFaults(0);
		team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		team.resetTimeOutInPeriodMap();
		
		// Initialisation des données des joueurs de la team
		for (int i = 0; i < team.getPlayersGame().size(); i++) {
			team.getPlayersGame().get(i).setScore("0");
			team.getPlayersGame().get(i).setFaults(0);
			team.getPlayersGame().get(i).setCard(EnumCard.NONE);
		}

		// On met a jour la FactoryGame
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);

		// The time-out event is sent before updateTeam; the result of updateTeam decides whether
		// the name and team data are sent.
		fireEventTimeOut(this.getNbTimeOutMax());

		boolean ret = updateTeam(typeTeam);
		if (ret) {
			// On retrouve l'info manquante depuis la bdd entre le TeamGame et le TeamModel
            final TeamModel teamModel = this.getFactory().get(TeamModel.class, team.getIdTeamModel()); 
			
            
            // After a successful update, the method returns the result of sending the team name to
            // the hardware.
            ret = teamInitNameForHard(typeTeam, teamModel.getDisplayName());
            
			// envoi de la TeamDTO à l'IHM GWT
			fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));
			ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
		} else {
			if (Log.service.ACTIVATE) {
                Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + team.getIdTeamModel() + " coté " + typeTeam);
            }
			ret = false;
		}
		return ret;
	}

	/**
	 * History is written only when game history is active, timestamped with the server reference
	 * time.
	 */
	void manageHistoPoint(final EnumTypeTeam enumTypeTeam, final EnumTypeFightScore enumTypeFightScore) {
		// Historisation du point ou des pénalités
		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {

			// Histo des points
			GameHistory.INSTANCE.addFightActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), enumTypeFightScore, enumTypeTeam, false);
		}
	}

	private void manageHistoAction(final EnumTypeTeam enumTypeTeam, final EnumFightWatchAction enumTypeFightAction, final long chronoValue) {
		// Historisation de l'action
		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {

			GameHistory.INSTANCE.addFightActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), enumTypeFightAction, enumTypeTeam, false, chronoValue);
		}
	}

	@Override
	public TimeOutDTO getTimeOutInfo() {
		// Sonnerie
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
		// The klaxon is reported only if the time-out buzzer is unmuted and a start, end or
		// positive before-end signal is configured.
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final Boolean endActivation = (Boolean) parametersSport.getValueForParam(104040010, false);
		final Long beforeEndActivation = (Long) parametersSport.getValueForParam(104040015, Long.valueOf(0));
		final Boolean startActivation = (Boolean) parametersSport.getValueForParam(104040013, false);
		if (klaxon) {
			klaxon = endActivation || startActivation || beforeEndActivation.longValue() > 0;
		}

		// Get the chrono time out
		final Chrono chronoCurrent = this.getChronoTimeOutCurrent();

		final Long paramTime = (Long) parametersSport.getValueForParam(104030002, Long.valueOf(0));

		// The maximum is always 1, and the configured duration is passed twice.
		return new TimeOutDTO(
		        ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
		        klaxon,
		        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
		        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
		        1,
		        paramTime.longValue(),
		        paramTime.longValue(),
		        this.converteChrono(chronoCurrent)
		        );
	}

	@Override
	public void actionOnTimeOutChrono(final EnumTypeTeam team, final EnumChronoAction action) {
	    // The standard time-out uses its own duration and buzzer parameter ids.
	    this.actionOnTimeOutChrono(team, action,
	            104030002,  // duree du temps mort
	            104040016,  // duree du buzzer
	            104040015,  // temps avant la fin du temps mort pour démarrer le buzzer
	            104040010,  // buzzer en fin de temps mort
	            104040013); // buzzer en début de temps mort
	}

	/**
	 * Gestion du temps mort d'une équipe
	 * 
	 * @param team l'equipe qui demande une action sur le temps mort
	 * @param action l'action sur le chrono associé au temps mort
	 */
	public void actionOnTimeOutChrono(final EnumTypeTeam team, final EnumChronoAction action
	        , final Integer paramTimeOutLong
	        , final Integer paramTimeOutBuzzerDurationBeforeEnd
	        , final Integer paramTimeOutBuzzerTimeBeforeEnd
	        , final Integer paramTimeOutBuzzerActivation
	        , final Integer paramTimeOutBuzzerStartActivation) {
		Integer ret = null;
		if (Log.service.ACTIVATE) {
            Log.service.info("Action sur Temps mort, Equipe : " + team + ", action : " + action);
        }
		final EnumTypeTeam typeTeamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		String chronoNameTimeOut = null;
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		if (EnumChronoAction.START.equals(action)) { // Réception de l'action START
			
			// A second START while a time-out is running is ignored, whatever team sends it.
			if (typeTeamWithTimeOut == null) { // Aucun TM en cours
				// The game is paused only once a period has started. A time-out taken before
				// period 1 leaves the game phase alone.
				if (currentPeriod > 0) {
					this.setGamePhase(EnumGamePhase.PAUSE);
					this.buttonConfig(EnumConfigButton.DISABLE_STOP);
				}
				
				final EnumDisplay display = EnumDisplay.AFF_AUCUN_AFFICHAGE;

				// Création du TimeOut
				if (EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = "TM_HOME";
				} else if (EnumTypeTeam.GUEST.equals(team)) {
					// If team is neither HOME nor GUEST the name stays null; the chrono lookup and
					// the following steps then run with a null name.
					chronoNameTimeOut = "TM_GUEST";
				}

				// Initialisation du chrono
				Chrono chronoTimeOut = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
				if (chronoTimeOut == null) {

					// Buzzer de debut de temps mort si sonnerie souhaitée
					if (null != paramTimeOutBuzzerStartActivation) {
					    final Object oBuzzer = parametersSport.getValueForParam(paramTimeOutBuzzerStartActivation, null);
	                    
	                    // The buzzer duration is always read from 104040016 here, not from
	                    // paramTimeOutBuzzerDurationBeforeEnd.
	                    final Long durationBuzzerTimeOut = (Long) parametersSport.getValueForParam(104040016, Long.valueOf(0));
	    
	                    // On ne signale que si le klaxon est non muté
	                    if (oBuzzer != null && (Boolean) oBuzzer && ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()) {
	                        this.setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, durationBuzzerTimeOut,
	                                EnumSignalActivationMode.CONTINU);
	                    }
					}
					
					final Long valueTime = (Long) parametersSport.getValueForParam(paramTimeOutLong, Long.valueOf(0));
					chronoTimeOut = new Chrono(chronoNameTimeOut);
					chronoTimeOut.setPhaseChrono(EnumChronoPhase.PAUSE);
					chronoTimeOut.setMode(EnumChronoMode.COUNTDOWN);
					chronoTimeOut.setActive(EnumChronoActive.ACTIVATE);
					chronoTimeOut.setFormat(EnumChronoFormat.SECOND);
					chronoTimeOut.setStarted(true);
					chronoTimeOut.setDisplay(EnumDisplay.AFF_AUCUN_AFFICHAGE);
					chronoTimeOut.setEnumTypeTeam(team);
					chronoTimeOut.setValue(valueTime);

					// initialisationn du chrono
					if (this.chronoInitialisation(chronoTimeOut)) {
						// Affichage du chrono avec le périphérique donné en paramètre,
						if (this.chronoSetAffichage(chronoTimeOut, display)) {
							if (Log.service.ACTIVATE) {
                                Log.service.debug("Fin de l'intialisation du chrono " + chronoNameTimeOut);
                            }

							// Reglage des évenements KLAXON
							if (ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
							    this.setKlaxonEventForTimeOut(
							            chronoTimeOut, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()
							            , paramTimeOutBuzzerDurationBeforeEnd
							            , paramTimeOutBuzzerTimeBeforeEnd
							            , paramTimeOutBuzzerActivation);
							}

							// Only the id of the STOP event at 0 is kept, as idEventTimeOutEnd.
							// The display and phase events scheduled on the same time are not
							// tracked.
							ret = this.chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
							this.chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoTimeOut.getIdChrono()));

							// Retour en phase de jeu à la fin du temps mort
							if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
								// The return to the GAME phase is scheduled only during a match
								// period. Before the first period a time-out leaves the phase
								// unchanged.
								this.chronoAddEvent(chronoNameTimeOut, new EventChronoSetPhase(0L, EnumChronoPhase.GAME));
							}
						}
					} else {
						if (Log.service.ACTIVATE) {
                            Log.service.error("Impossible d'init le chrono temps mort " + chronoNameTimeOut);
                        }
					}
				} else {
					// ce cas ne devrait jamais se presenter
					if (Log.service.ACTIVATE) {
                        Log.service.error("Un chrono TM " + chronoNameTimeOut + " existe alors qu'il aurait du être détruit lors du dernier STOP ou RESET");
                    }
				}

				// Mise a jour de la FactoryGame
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).addTimeOut(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(team);

				// Ajout du timeOut a l'equipe
				this.updateTeam(team);

				// Mise a jour du chrono chrono à partir de ce qui est dans le panneau (pour rafraichir le "référenceTime")
				this.chronoUpdateFromHard(chronoNameTimeOut);

				// Event du chrono, pour l'écran pupitre
				this.fireChronoEvent(chronoTimeOut);

				// Event du Temps Mort, pour l'ecran pupitre
				this.fireEventTimeOut(this.getNbTimeOutMax());
			}
		} else if (EnumChronoAction.STOP.equals(action)) { // Réception de l'action STOP
			if (null != typeTeamWithTimeOut) {
				if (EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = "TM_HOME";
				} else if (EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = "TM_GUEST";
				}
				// arret du klaxon et update de la durée du TM
				this.manageKlaxonEventForTimeOut(typeTeamWithTimeOut, false);

				// mise est a 0 du chrono pour détecter la fin de la période
				this.chronoChangeTime(chronoNameTimeOut, Long.valueOf(0L));
			}
		} else if (EnumChronoAction.RESET.equals(action)) { // Réception de l'action RESET
			if (typeTeamWithTimeOut != null) {
				if (EnumTypeTeam.HOME.equals(team)) { // On supprime le chrono de l'equipe
					chronoNameTimeOut = "TM_HOME";
				} else if (EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = "TM_GUEST";
				}
				// The game returns to MATCH only once a period has started, mirroring the PAUSE
				// set on START.
				if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
					this.setGamePhase(EnumGamePhase.MATCH);
				}
				this.chronoDelete(chronoNameTimeOut);
				ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
				this.updateTeam(team);

				// Event du temps mort, pour l'ecran pupitre
				this.fireEventTimeOut(this.getNbTimeOutMax());
				this.updateAllChronoFromHard();
				
				// razTimeOut zeroes both teams' counts for the current period. After a RESET, no
				// time-out stays counted for either team.
				razTimeOut();
			}
		}
		// Enregistrement de l'ID de l'event de fin du temps mort
		if (null != ret) {
		    this.idEventTimeOutEnd = ret;
		}
	}

	/**
	 * Activation de l'envoi à la ligne du son de l'horloge principale
	 * 
	 * @param klaxon
	 *            activation ou désactivation du son
	 **/
	@Override
	public boolean updateChronoMasterOnlyBuzzer(final boolean klaxon) {
		
		// Events are rebuilt only when the requested state differs from the session flag. The call
		// always reports success.
		if (klaxon != ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
			// gestion des événements du chrono de jeu, suppression de tous les événements liés à la sonnerie
			this.setKlaxonEventForGame(klaxon, this.getEndTimePeriod());
		}
		
		return true;
	}

	/**
	 * Activation de l'envoi à la ligne du son de fin de temps mort
	 * 
	 * @param typeTeam le type d'equipe
	 * @param klaxonOn
	 *            activation ou désactivation du son
	 **/
	@Override
	public void setKlaxonEventForTimeOut(final EnumTypeTeam typeTeam, final boolean klaxonOn) {
		ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(klaxonOn);
		this.manageKlaxonEventForTimeOut(typeTeam, klaxonOn);
	}

	/**
	 * Gestion des évenements des son du Temps mort
	 * 
	 * @param chronoTimeOut
	 *            le chrono temps mort
	 * @param klaxonOn true si le klaxon est activé, false sinon
	 */
	private void setKlaxonEventForTimeOut(final Chrono chronoTimeOut, final boolean klaxonOn) {
		this.setKlaxonEventForTimeOut(chronoTimeOut, klaxonOn
		        , 104040016
		        , 104040015
		        , 104040010);
	}
	/**
	 * Gestion des évenements des son du Temps mort
	 * 
	 * @param chrono
	 *            le chrono temps mort
	 * @param klaxonOn true si le klaxon est activé, false sinon
	 */
	protected void setKlaxonEventForTimeOut(final Chrono chrono, final boolean klaxonOn
	        , final Integer paramTimeOutBuzzerDurationBeforeEnd
	        , final Integer paramTimeOutBuzzerTimeBeforeEnd
	        , final Integer paramTimeOutBuzzerActivation) {
		if (null != chrono) {

			// Suppression de tous les événements de klaxon, quels qu'ils soient
		    this.chronoRemoveAllEventsKlaxon(chrono.getChronoName());

			if (klaxonOn) {
				// Gestion de la sonnerie
				final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long duration = (Long) parametersSport.getValueForParam(paramTimeOutBuzzerDurationBeforeEnd, 0L);
				long time = (Long) parametersSport.getValueForParam(paramTimeOutBuzzerTimeBeforeEnd, 0L);
				// The pre-end signal needs both a positive lead time and a positive duration.
				// Example: lead 10000 and duration 2000 sound for 2000 when 10000 remain.
				if (time > 0L && duration > 0L) {
					this.chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
				}

				// When an activation parameter is given, the end signal at 0 also needs that flag
				// to be true. Without one, a positive duration alone is enough.
				if (null != paramTimeOutBuzzerActivation) { // si on a une valeur d'activation on va vérifier en même temps que cella activé
				    final Boolean timeout = (Boolean) parametersSport.getValueForParam(paramTimeOutBuzzerActivation, Boolean.FALSE);            
				    if (timeout.booleanValue() && duration > 0L) {
	                    this.chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
	                }
				} else { // si on a pas de valeur permettant cela uniquement le temps est à prendre en compte
				    if (duration > 0L) {
	                    this.chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
	                }
				}
			}
		}
	}

	/**
	 * Initialisation du panneau pour la préparation du match
	 * 
	 * @param isInitialisationPlayers permet de mettre les joueurs dans la pupitre Game dans les équipes
	 */
	protected void initialisationTeamsForGame(final boolean isInitialisationPlayers) {
		if (Log.service.ACTIVATE) {
            Log.service.info("Initialisation du panneau pour le match avec les data équipes (avec les joueurs ? " + isInitialisationPlayers + ")");
        }
		// Teams and players are set up only when the board accepts the 3-digit score
		// configuration.
		if (this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE)) {
			this.teamInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
			this.teamInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			
			// Existing players are removed from the hardware before players are optionally sent
			// again.
			this.playerDeInitForHard(EnumTypeTeam.GUEST, "ALL_PLAYERS");
			this.playerDeInitForHard(EnumTypeTeam.HOME, "ALL_PLAYERS");
			
			if (isInitialisationPlayers) {
				this.teamPlayerInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
				this.teamPlayerInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			}
		}
		if (Log.service.ACTIVATE) {
            Log.service.info("Fin d'initialisation du panneau pour le match avec les data équipes");
        }
	}
	
	/** 
	 * Méthode de remise a zero des données spécifiques au sport 
	 */
	public abstract void razAdditionalSportData();
	
	@Override
	public void razTimeOut() {
		ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
        // Counts are zeroed for the current period on both teams, whichever team had the time-out.
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		this.updateTeams();
	}
	
	protected void razFault() {
		// Team faults go to 0 for both teams.
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.GUEST, 0, false);
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.HOME, 0, false);
	}
	
	@Override
	public void editPlayer(final EnumTypeTeam typeTeam, final List<PlayerGame> listPlayersGame, final boolean recalculatedTeamPoint) {

		final TeamModel teamModel = this.getTeamModel(typeTeam);

		// On change les faults des joueurs possédant le bon clé
		if (null != listPlayersGame && listPlayersGame.size() > 0) {
			for (final PlayerGame playerGame : listPlayersGame) {

				// On récupére le playerModel qui correspond à playerGame
				PlayerModel playerModel = null;
				for (final PlayerModel current : teamModel.getPlayers()) {
					if (current.getId() == playerGame.getIdPlayerModel()) {
						playerModel = current;
						break;
					}
				}

				int faultBase = 0;
				String scoreBase = "0";

				// Base values come from the session before updatePlayerGame overwrites them; the
				// history records the difference. A player not in the session counts from 0 faults
				// and score "0".
				for (final PlayerGame playerGameBase : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getPlayersGame()) {
					if (playerGameBase.getIdPlayerModel() == playerGame.getIdPlayerModel()) {
						faultBase = playerGameBase.getFaults();
						scoreBase = playerGameBase.getScore();
						break;
					}
				}

				// Players missing from the team model are skipped entirely: no session update, no
				// hardware write, no history.
				if (null != playerModel) {
					// On met a jour la FactoryGame
					ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);

					// Mise à jour des point et faults sur HARD
					this.playerUpdatePointAndFault(typeTeam, playerGame.getIdPlayerModel());

					// Envoi du playerEvent
					ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, playerGame.getIdPlayerModel());

					if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {

						final int valueToIncreaseFault = playerGame.getFaults() - faultBase;
						// Both scores must be numeric text, or Integer.parseInt throws
						// NumberFormatException.
						final int valueToIncreaseScore = Integer.parseInt(playerGame.getScore()) - Integer.parseInt(scoreBase);

						boolean fireEvent = false;
						if (valueToIncreaseScore != 0) {
							final ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncreaseScore, 0, false);
							GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam,
									playerGame.getIdPlayerModel(), objectParamPoint.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}
						if (valueToIncreaseFault != 0) {
							final ObjectParamFault objectParamFault = new ObjectParamFault(valueToIncreaseFault, 0, true);
							GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT, typeTeam,
									playerGame.getIdPlayerModel(), objectParamFault.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}

						if (fireEvent) {
							this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
						}

					}
				}
			}
		}

		// Recalcule de la score de l'équipe à partir du score au joueurs
		if (recalculatedTeamPoint) {
			final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

			int totalPointRecalculate = 0;
			for (final PlayerGame playerGameBase : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getPlayersGame()) {
				// Empty player scores are skipped, but the team score must be numeric text.
				if (!playerGameBase.getScore().isEmpty()) {
					totalPointRecalculate += Integer.parseInt(playerGameBase.getScore());
				}
			}

			// The team changes by the gap to the players' sum. Example: players at 3 and 5 with a
			// team score of 6 add 2.
			final int diff = totalPointRecalculate - Integer.parseInt(teamGame.getScore());
			this.changePoint(typeTeam, diff);
		}
	}
	
	/**
	 * Traitement des évenements de chrono reçus dans une trame
	 */
	@Override
	protected void manageNotifEventReceived(final Trame0x42 trameEventChrono) {
		if (Log.service.ACTIVATE) {
            Log.service.debug("Event reçu : " + trameEventChrono.getNumEvent() + " Events programmés \n" + this.logInfoChrono());
        }

		Chrono chronoForEvent = null;

		// chrono inter-period
		if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER") != null
		        && trameEventChrono.getNumChrono() == ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER").getIdChrono()) {
			chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// The end-of-maintain event only locks the START button and refreshes the pupitre.
				// It does not change the period.
				if (this.isTheGoodEvent(this.idEventInterPeriodWellTimeEnd, trameEventChrono)) {
					this.buttonConfig(EnumConfigButton.DISABLE_START);
					this.chronoUpdateFromHard("INTER-PER");
					this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER"));
				}
				if (this.isTheGoodEvent(this.idEventInterPeriodEnd, trameEventChrono)) { // fin de l'inter-période, on affiche l'horloge du jeu
					ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
					this.buttonConfig(EnumConfigButton.DISABLE_STOP);
					// At the real end of the inter-period the period is advanced automatically.
					// Beyond the regulation count, nextPeriod then only checks for end of game.
					this.nextPeriodAutomatically(ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1);
				}
				
				return; // On arrete tout de suite
			}
		}
		
		// The KO/injury end event clears the current KO and deletes its chrono. If both team
		// chronos exist, the HOME one is deleted first.
		if (this.isTheGoodEvent(this.idEventInjuryKoEnd, trameEventChrono)) {
			ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
			this.fireEvent(new InjuryTimeEvent(null));
			
			if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("W_INJ_H")) {
                chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("W_INJ_H");
            } else if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("W_INJ_G")) {
                chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("W_INJ_G");
            }
			
			if (chronoForEvent != null) {
				this.chronoDelete(chronoForEvent);
			}
		}
		
		// chrono TimeOut
		final EnumTypeTeam teamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		if (null != teamWithTimeOut) {
			String chronoNameTimeOut = null;
			if (EnumTypeTeam.HOME.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_HOME";
			} else if (EnumTypeTeam.GUEST.equals(teamWithTimeOut)) {
				chronoNameTimeOut = "TM_GUEST";
			}
			final Chrono chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
			// The time-out is reset only when the event matches the stored time-out end id. The
			// zeroed ChronoEvent is sent first so the pupitre shows 0 before the chrono is
			// deleted.
			if (null != chronoTM && this.isTheGoodEvent(this.idEventTimeOutEnd, trameEventChrono)) {
				this.fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoNameTimeOut, 0L, 0L, chronoTM.getInitialValue(), false, chronoTM.getDisplay(), chronoTM.getActive(),
						chronoTM.getMode(), teamWithTimeOut, chronoTM.getFormat()));
				// This RESET is what actually deletes the time-out chrono after a STOP forced its
				// value to 0.
				this.actionOnTimeOutChrono(teamWithTimeOut, EnumChronoAction.RESET);
				this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
			}
		}
	}

	/**
	 * Contrôle si un TimeOut est démarré et l'arrete pour remettre à 0 si c'est le cas
	 */
	private void checkTimeOutForPeriodChanged() {
		if (Log.service.ACTIVATE) {
            Log.service.info("Changement de période ! on contrôle qu'il n'y a pas de TM en cours.");
        }
		final EnumTypeTeam team = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		if (team != null) {
			// Mise à jour du nombre de temps morts
			this.updateNumberTimeOut(team, ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut());

			// arret du klaxon et update de la durée du TM
			this.manageKlaxonEventForTimeOut(team, false);

			// remise à 0 du clock par le panneau et event
			this.actionOnTimeOutChrono(team, EnumChronoAction.RESET);
		}
	}

	/**
	 * Pour connaitre si le jeu est en prolongation ou non
	 * 
	 * @return true si en prolongation, false sinon
	 */
	protected boolean isProlongation() {
		boolean ret = false;
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		final int nbPeriodBeforeProlongation = this.getPeriodMaxBeforeProlongation(parametersSport);
		// Strictly greater: the last regulation period is not overtime.
		if (period > nbPeriodBeforeProlongation) {
			ret = true;
		}
		return ret;
	}

	/**
	 * renvoie le nombre max de Time out autorisé pour l'équipe
	 * 
	 * @param paramTimeOutNumber le paramètre activant la limitation de temps mort
	 * 
	 * @return 0 aucun, positif autorisée sinon
	 */
	@Override
	protected int getNbTimeOutMax(final int paramTimeOutNumber) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Defaults to 0 when the parameter is missing.
		return (Integer) parametersSport.getValueForParam(paramTimeOutNumber, 0);
	}
	
	@Override
	public int getNbTimeOutMax() {
		// Fight sports always allow one time-out.
		return 1;
	}

	@Override
	public void setAdditionalTime(final int additionalTime) {
		// Nothing
	}

	/**
	 * Vérification de la fin de partie
	 * On se termine à la fin du nombre de période (nombreDePériodes + prolongation)
	 * 
	 * @return true si c'est la fin du jeu, false sinon
	 */
	private boolean isEndOfGame(final int nextPeriod, final int nbPeriodForGame, final int nbOvertime, final long timeOfOvertime) {
		
		final boolean scoreEquals = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore().equals(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
		// nbOverTimeCurrent is 1 for the first overtime, 0 or negative while still in regulation.
		final int nbAllPeriodMax = nbPeriodForGame + nbOvertime;
		final int nbOverTimeCurrent = nextPeriod - nbPeriodForGame;
		
		// The no-argument check from the superclass wins over every rule below.
		if (this.isEndOfGame()) {
			return true;
        } else if (scoreEquals) {
			// With a tied score the game goes on only while overtime is configured with a non-zero
			// duration and the next period still fits in regulation plus overtimes. Example: 3
			// periods and 2 overtimes: a tie going to period 5 continues, a tie going to period 6
			// ends.
			return nbOvertime <= 0 || timeOfOvertime == 0 || nextPeriod > nbAllPeriodMax;
		} else {
			// With a score difference the game ends unless at least two overtimes exist and the
			// next period is the second overtime or later. Example: 3 periods, 2 overtimes:
			// leading into period 4 ends the game, because nbOverTimeCurrent is 1.
			return nbOvertime <= 1 || timeOfOvertime == 0 || nbOverTimeCurrent <= 1 || nextPeriod > nbAllPeriodMax;
		}
	}

	/**
	 * Gestion du changement de période
	 * 
	 * @return true si tout c'est bien passé, false sinon
	 */
	@Override
	public boolean nextPeriod(int nextPeriod) {
		// si on a dépassé le nombre de périodes ou si un vainqueur est désigné, on repart après la dernière période règlementaire
		final int periodBeforeChange = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int maxPeriod = (int) parametersSport.getValueForParam(100010001, 1);
		// Past the regulation count, or once a winner is set, the next period is forced to the
		// first overtime. Example: 3 periods and a request from period 5 goes to 4.
		if (periodBeforeChange > maxPeriod || ServiceFacade.INSTANCE.getSessionService().getTeamWin() != null) {
			// Integer.MAX_VALUE is the period sent by setMatchWin; leaving it means the match is
			// running again.
			if (periodBeforeChange == Integer.MAX_VALUE || nextPeriod == Integer.MAX_VALUE) {
                this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
            }
			if (ServiceFacade.INSTANCE.getSessionService().getTeamWin() != null) {
                ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
            }
			nextPeriod = maxPeriod + 1;
			ServiceFacade.INSTANCE.getSessionService().setPeriod(nextPeriod);
		}
		
		// Réinitialisation du temps mort en cours
		this.checkTimeOutForPeriodChanged();
		
		boolean ret;
		// A period of -98 goes through the before-game path, which rebuilds the chronos, and no
		// period is written here.
		if (periodBeforeChange == -98) {
			this.beforeGameToStartGame();
			ret = true;
		} else {
			ret = this.nextPeriod(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod(), false);
			// The period is written again after the change, because the call above reads the old
			// period from the session.
			ServiceFacade.INSTANCE.getSessionService().setPeriod(nextPeriod);
		}
		
		return ret;
	}
	
	private void nextPeriodAutomatically(final int nextPeriod) {
		
		final int periodBeforeChange = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
		if (periodBeforeChange == -98) {
			this.beforeGameToStartGame();
		} else {
			this.nextPeriod(nextPeriod, periodBeforeChange, true);
		}
	}
	
	protected boolean nextPeriod(final int nextPeriod, final int actualPeriod, final boolean automatically) {
		this.buttonConfig(EnumConfigButton.DISABLE_STOP);
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int nbPeriodForGame = (int) parametersSport.getValueForParam(100010001, 1);

		boolean ret;
		if (nextPeriod > nbPeriodForGame) {
			// Beyond regulation, a manual change sets up the next chrono period. An automatic
			// change only checks for the end of the game and otherwise leaves the chronos as they
			// are; both return true.
			if (!automatically) {
				ret = this.manageWatchs(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				if (this.isEndOfGame(nextPeriod, nbPeriodForGame, (int) parametersSport.getValueForParam(100020002, 1), (long) parametersSport.getValueForParam(100020003, 0L))) {
					this.endOfGame(); // On configure les boutons du pupitre
					ret = true;
				} else {
					ret = true;
				}
			}
		} else {
			ret = this.manageWatchs(nextPeriod, actualPeriod);
		}
		return ret;
	}
	
	@Override
	public boolean endOfCurrentPeriod() {
		this.buttonConfig(EnumConfigButton.ONLY_KLAXON);
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int nbPeriodForGame = (int) parametersSport.getValueForParam(100010001, 1);
		// The period checked is the one about to start, so end of game is decided before moving to
		// it.
		final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;
		if (period > nbPeriodForGame && this.isEndOfGame(period, nbPeriodForGame, (int) parametersSport.getValueForParam(100020002, 1), (long) parametersSport.getValueForParam(100020003, 0L))) {
			this.endOfGame(); // On configure les boutons du pupitre
		}
		// The phase is set to PAUSE only when endOfGame did not close the match.
		if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
			this.setGamePhase(EnumGamePhase.PAUSE);
		}
		return true;
	}
	
	@Override
	protected void endOfGame() {
		super.endOfGame();
		
		// On stop le chrono inter-période
		this.chronoActionOn("INTER-PER", EnumChronoAction.STOP);
		
		// On active le klaxon si possible
		this.buttonConfig(EnumConfigButton.UNDO_KLAXON);
	}
	
	@Override
	public void actionStopButton(final int etat) {
		super.actionStopButton(etat);
		
		this.manageStopButtonStateForFight();
	}

	@Override
	public void actionStartButton(final int etat) {
		// Arrêt du temps mort en cours et reprise du jeu
		if (null != ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut()) {
			// A running time-out is stopped before the game chrono restarts, so START ends the
			// pause and resumes play in one press.
			this.actionOnTimeOutChrono(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(), EnumChronoAction.STOP);
			this.chronoActionOn(EnumChronoAction.START);
		}
		// Arrêt du KO / blessure en cours
		if (ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo() != null) {
			// A KO/injury is stopped after the time-out handling and before the superclass start
			// logic.
			this.actionOnKoInjuryChrono(ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo(), EnumChronoAction.STOP);
		}
		super.actionStartButton(etat);
	}
	
	@Override
    protected int getTimeOutForHard(final EnumTypeTeam typeTeam) {
        int nbTimeOut = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getNbTimeOut();
        // Astuce pour indiquer au panneau qu'un temps mort est en cours
        if ((EnumSport.KARATE.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
                || EnumSport.JUDO.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()))
                && nbTimeOut == 0 && ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() == typeTeam) {
            nbTimeOut = 1;
        }
        return nbTimeOut;
    }
	
	private void manageStopButtonStateForFight() {
		if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH) {
			
			final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			final EnumChronoMode enumChronoMode = this.getEnumChronoMode(parametersSport, 100010003);
			final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
			final Long endTimePeriod = this.getEndTimePeriod(parametersSport, period, this.getEnumChronoMode(parametersSport, 100010003));
			// On vérifie si le temps du STOP arrive après le temps de fin de période
			for (final Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
				// Only an active counting TPS-JEU chrono is checked. If the value read back from
				// the hardware is past the end of the period, the end-of-period event is fired and
				// the rest is skipped.
				if (entry.getKey().equals("TPS-JEU") && entry.getValue() != null && EnumChronoActive.ACTIVATE == entry.getValue().getActive() && EnumChronoMode.COUNTING.equals(enumChronoMode)) {
					this.chronoUpdateFromHard("TPS-JEU");
					if (endTimePeriod < entry.getValue().getValue()) {
						this.fireEndPeriodEvent(true);
						return;
					}
					break;
				}
			}
		} else {
			// Outside MATCH, the game display mode is restored only once a period has started.
			if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
                ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
            }
		}
	}

	@Override
	public void initialisationScoreboard() throws Exception {
		// Suppression des chronos
		if (this.chronoDeleteAll()) {
			boolean checkin = this.createWatchsAndDataGame();
			if (!checkin) {
				if (Log.service.ACTIVATE) {
                    Log.service.error("Problème durant la création WatchAndDataGame ");
                }
				throw new Exception("Problème durant la création WatchAndDataGame ");
			} else {
				this.initialisationTeamsForGame(); // initialisation des équipes
				// Winner and KO are cleared after team initialisation and before the
				// sport-specific finalisation.
				this.resetSessionFightInfo(); // On s'assure que toutes les informations de session relatives au combat sont vierges
				checkin = this.finalizeInitialisationSport(); // On finalise
				if (!checkin) {
					throw new Exception("finalizeInitialisationSport()");
				}
			}
		} else {
			if (Log.service.ACTIVATE) {
                Log.service.error("Impossible d'intialiser le match, suppression des chronos impossible");
            }
			throw new Exception("Impossible d'intialiser le match, suppression des chronos impossible");
		}
	}

	/**
	 * Reset certaines informations de la session liees au combat pour remise a zero necessaire
	 * (winner, etc...)
	 */
	private void resetSessionFightInfo() {
		// Remise à zéro du vainqueur
		ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
		// Remise à zéro du KO / blessure
		ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
	}
	
	private void initialisationTeamsForGame() {
		this.initialisationTeamsForGame(false);
	}
	
	private void razFightTimeOutTeam(final EnumTypeTeam typeTeam, final TeamGame team, final boolean managePlayer) {
        // On rappelle les données pour mise a jour évenement
        team.setScore("0");
        team.setFaults(0);
        team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);

        // The current time-out is cleared for both sides, whichever team is being reset.
        ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);

        boolean ret = updateTeam(typeTeam);
        
        // On remet a jour les données si c'est bon
        if (ret) {
            // On retrouve l'info manquante depuis la bdd entre le TeamGame et le TeamModel
            final TeamModel teamModel = this.getFactory().get(TeamModel.class, team.getIdTeamModel()); 

            if (managePlayer) {
                // Pour RAZ uniquement quelque uns
                final List<Integer> playerModelId = new ArrayList<>();
                for (final PlayerModel playerModel : teamModel.getPlayers()) {
                    playerModelId.add(Integer.valueOf(playerModel.getId()));
                }
                
                for (final PlayerGame playerGame : team.getPlayersGame()) {
                    // On remet a jour que si le joueur existe dans la bdd à partir du joueur de la partie
                    if (playerModelId.contains(playerGame.getIdPlayerModel())) {
                        
                        // On vérifie si on a pas raz le player avant de le faire
                        if (!playerGame.getScore().equals("0") || playerGame.getFaults() > 0) {
                            // On rappelle les données pour mise a jour évenement
                            playerGame.setFaults(0);
                            playerGame.setScore("0");
                            playerGame.setBlink(false);
                            playerGame.setCard(EnumCard.NONE);

                            ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);

                            // Mise à jour des point et faults sur HARD
                            this.playerUpdatePointAndFault(typeTeam, playerGame.getIdPlayerModel());
                        }
                    }
                }
            }
            
            teamInitNameForHard(typeTeam, teamModel.getDisplayName());
            
            // envoi de la TeamDTO à l'IHM GWT
            fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team, teamModel)));
            ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        } else if (Log.service.ACTIVATE) {
            Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + team.getIdTeamModel() + " coté " + typeTeam);
        }
    }

	/**
	 * Contrôle des panneaux avant de lancer l'alignement
	 * 
	 * @return booléen true tout s'est bien passé, false sinon
	 */
	protected abstract boolean finalizeInitialisationSport();
	
	/**
	 * Permet de récupérer la durée de la pause inter-période (au minimum la durée par défaut)
	 * 
	 * @param parametersSport
	 *            l'objet representant les parametres
	 * @return la durée de la pause
	 */
	private long getTimeForInterPeriod(final ParametersSportDTO parametersSport) {
		long duration = (Long) parametersSport.getValueForParam(100040001,
				SportService.DEFAULT_MAINTAIN_DURATION);
		// Values below DEFAULT_MAINTAIN_DURATION are raised to it, so a 0 or small setting never
		// makes the inter-period end at once.
		if (duration < SportService.DEFAULT_MAINTAIN_DURATION) {
            duration = SportService.DEFAULT_MAINTAIN_DURATION;
        }
		return duration;
	}

	/**
	 * Calcul le mode du chrono d'attente inter-round
	 * 
	 * @return le mode pour le chrono inter-round
	 */
	private EnumChronoMode getChronoModeInterPeriod() {
		return EnumChronoMode.COUNTDOWN;
	}

	/**
	 * Permet d'instancier le chrono inter-round avec les données communes aux modes
	 * 
	 * @param value
	 *            la valeur a donnée au chrono
	 * @return le chrono inter-round
	 */
	private Chrono initWatchInterPeriod(final long value) {
		final Chrono watchInterPeriod = new Chrono("INTER-PER");
		watchInterPeriod.setPhaseChrono(EnumChronoPhase.PAUSE);
		watchInterPeriod.setMode(this.getChronoModeInterPeriod());
		watchInterPeriod.setActive(EnumChronoActive.ACTIVATE);
		watchInterPeriod.setFormat(EnumChronoFormat.SECOND);
		watchInterPeriod.setStarted(false);
		watchInterPeriod.setValue(Long.valueOf(value));
		return watchInterPeriod;
	}

	/**
	 * Initialisation du chrono inter-période
	 * 
	 * @param parametersSport
	 *            la Map contenant les différents parametres
	 * 
	 * @return booléen indiquant si tout c'est bien passé
	 */
	private boolean initChronoInterPeriod(final ParametersSportDTO parametersSport) {
		final long timeInterperiod = this.getTimeForInterPeriod(parametersSport);
		final Chrono chronoInterPeriod = this.initWatchInterPeriod(timeInterperiod);
		if (EnumChronoMode.COUNTING.equals(chronoInterPeriod.getMode())) {
            chronoInterPeriod.setValue(0L);
        } else {
            chronoInterPeriod.setValue(timeInterperiod);
        }
		return this.chronoInitialisation(chronoInterPeriod);
	}

	/**
	 * Création des chronos du match, et les affecte aux périférique (pupitre,panneaux, etc...)
	 * 
	 * @return booléen indiquant si tout c'est bien passé
	 */
	private boolean createWatchsAndDataGame() {

		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode modeChrono = this.getEnumChronoMode(parametersSport, 100010003);

		// Creating game watchs
		boolean checkin = this.initChronoInterPeriod(parametersSport);
		
		this.buttonConfig(EnumConfigButton.DISABLE_STOP);

		final Chrono chronoGame = this.initWatchGame(this.getStartTimePeriod(1, parametersSport), modeChrono);
		
		if (Log.service.ACTIVATE) {
            Log.service.info("Chrono Principale + \nChronoGame=" + chronoGame.toString());
        }
		
		// initialisation des chronos
		checkin &= (this.chronoInitialisation(chronoGame));
		
		// These error logs are not guarded by Log.service.ACTIVATE.
		if (!checkin) {
            Log.service.error("IMPOSSIBLE D'INITIALISER LE CHRONO !");
        }
		
		// -1 as the previous period forces event programming and buzzer activation in
		// manageWatchs.
		checkin &= this.manageWatchs(1, -1);
		
		if (!checkin) {
            Log.service.error("IMPOSSIBLE D'INITIALISER LE PANNEAUX !");
        }

		// démarrage du chrono principal en pause sur la bonne valeur
		this.setGamePhase(EnumGamePhase.MATCH, true);

		return checkin;
	}

	/**
	 * Gestion des chronos de jeux pour chaque période
	 * 
	 * @param periodToSet numéro de la période a set
	 * @param periodBefore numéro de la période avant le set (fais office de paramètre car
	 *            ServiceFacade.INSTANCE.getSessionService().getPeriod() ne connait pas encore le nouveau numéro)
	 * @return booléen true si tout c'est bien passé, false sinon
	 */
	private boolean manageWatchs(final int periodToSet, final int periodBefore) {
		boolean checkin = true;
		if (Log.service.ACTIVATE) {
            Log.service.debug("Gestion des chronos de match pour le passage de la période [periodBefore]" + periodBefore + " à la période [periodToSet]" + periodToSet);
        }
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		final Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");

		final long startTimePeriod = this.getStartTimePeriod(periodToSet, parametersSport);

		final long startTimePeriodPast = this.getStartTimePeriod(periodBefore, parametersSport);

		final EnumChronoMode modeChrono = this.getModeChrono(periodToSet, parametersSport);
		final EnumChronoMode modeChronoPast = this.getModeChrono(periodBefore, parametersSport);
		boolean watchChange = false;

		// Changing period clears all game-chrono events, so none from the previous period can fire
		// in the new one.
		if (periodBefore != periodToSet) {
			watchChange = true;
			this.chronoRemoveAllEvents(chronoGame.getChronoName());
		}

		// modification de la valeur initiale dans le cas ou lors de l'intialisation la valeur est differente
		if (chronoGame.getInitialValue() != startTimePeriod || startTimePeriod != startTimePeriodPast) {
			if (Log.service.ACTIVATE) {
                Log.service.debug("Modification des valeurs du chrono de match de " + startTimePeriodPast + " à " + startTimePeriod + "\n(chronoGame.getInitialValue() != startTimePeriod) ==> " + (chronoGame.getInitialValue() != startTimePeriod) + "\n(startTimePeriod != startTimePeriodPast) ==> " + (startTimePeriod != startTimePeriodPast));
            }
			chronoGame.setInitialValue(startTimePeriod);
			checkin = (this.chronoReInitialisation(chronoGame));
			watchChange = true;
		}

		chronoGame.setMode(modeChrono);
		chronoGame.setValue(startTimePeriod);

		// mise a jour de la valeur du chrono game
		this.chronoChangeTime(chronoGame.getChronoName(), chronoGame.getValue());
		// A mode change between periods, such as regulation counting and overtime countdown,
		// requires a full chrono initialisation.
		if (!modeChronoPast.equals(modeChrono)) {
            this.chronoInitialisation(chronoGame);
        }
		
		checkin &= (this.chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE));
		if (!checkin) {
            Log.service.error("IMPOSSIBLE D'INITIALISER LE PANNEAUX !!!!!!!!!!!!");
        }
		
		this.setGamePhase(EnumGamePhase.MATCH);
		// The period is written before programming events and game data, because setDataGame reads
		// it from the session.
		ServiceFacade.INSTANCE.getSessionService().setPeriod(periodToSet);

		// A period of -1 before means initialisation. Events are always programmed then, even if
		// no value changed.
		if (watchChange || periodBefore < 0) { // programmation des events
			checkin &= this.manageEvents(parametersSport, periodToSet);
		} else { // pas de changement, simple event du chrono
			this.fireChronoEvent(chronoGame);
		}

		// Données Utiles aux périphérique
		// Game Data Timer
		checkin &= this.setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), (ServiceFacade.INSTANCE.getSessionService().getPeriod() > this.getPeriodMaxBeforeProlongation(parametersSport)), ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut());
		if (!checkin) {
            Log.service.error("IMPOSSIBLE De FAIRE SETDATA GAME !!!!!!!!!!!!");
        }
		
		// At initialisation the main buzzer is switched on, which also sets the time-out buzzer
		// flags.
		if (periodBefore < 0) { // dans le cas de l'init on active la sonnerie du chrono
			this.updateChronoMasterOnlyBuzzer(true);
		}

		if (Log.service.ACTIVATE) {
            Log.service.info("Passage en période " + ServiceFacade.INSTANCE.getSessionService().getPeriod() + " / " + parametersSport.getValueForParam(100010001, Integer.valueOf(1)));
        }
		if (Log.service.ACTIVATE) {
            Log.service.debug(this.logInfoChrono());
        }
		if (!checkin) {
            Log.service.error("MANAGE STOP ERROR  !!!!!!!!!!!!");
        }
		return checkin;
	}

	/**
	 * Ajout des events du chrono de jeu avec tous les events durant la période
	 */
	private boolean manageEvents(final ParametersSportDTO parametersSport, final int period) {

		final EnumChronoMode modePeriod = this.getEnumChronoMode(parametersSport, 100010003);
		final EnumChronoMode modeOvertime = this.getEnumChronoMode(parametersSport, 100020005);
		final int numberOfPeriode = (int) parametersSport.getValueForParam(100010001, 1);

		final EnumChronoMode modeChrono;
		if (period <= numberOfPeriode) {
            modeChrono = modePeriod;
        } else {
            modeChrono = modeOvertime;
        }

		// Calcule des pts d'évents du chrono fonction du mode pour cette période
		final long startTimePeriod = this.getStartTimePeriod(period, parametersSport);
		final long endTimePeriod = this.getEndTimePeriod(parametersSport, period, modeChrono);

		long endOfInterPeriod, startOfInterPeriod;
		
		endOfInterPeriod = this.getTimeForInterPeriod(parametersSport);
		startOfInterPeriod = 0;
		// A countdown inter-period runs from its duration down to 0, so its start and end points
		// are swapped. Example: a duration of 60000 gives start 60000 and end 0.
		if (EnumChronoMode.COUNTDOWN.equals(this.getChronoModeInterPeriod())) {
		    startOfInterPeriod = endOfInterPeriod;
		    endOfInterPeriod = 0;
		}
		
		final Boolean stopWatchAtTheEnd = (Boolean) parametersSport.getValueForParam(100010006, Boolean.TRUE);
		
		
		if (Log.service.ACTIVATE) {
            Log.service.debug("Programmation des events pour la période " + period + " [manageEvents]:  startTimePeriod=" + startTimePeriod + ",  startOfInterPeriod=" + startOfInterPeriod);
        }

		boolean checkin = true;
		
		// Gestion de l'inter round
		final long timeInterperiod = this.getTimeForInterPeriod(parametersSport);
		final Chrono chronoInterPeriod = this.initWatchInterPeriod(timeInterperiod);
		if (EnumChronoMode.COUNTING.equals(chronoInterPeriod.getMode())) {
            chronoInterPeriod.setValue(0L);
        } else {
            chronoInterPeriod.setValue(timeInterperiod);
        }

		final Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");

		// All game-chrono events are cleared before reprogramming, so calling this twice for the
		// same period does not duplicate STOP or klaxon events.
		this.chronoRemoveAllEvents(chronoGame.getChronoName());

		// The end-of-period events are scheduled only for countdown, or for counting when stopping
		// at the end is enabled (the parameter defaults to true). In any other mode, POINT
		// included, the game chrono gets no STOP, klaxon or inter-period start, but the
		// inter-period events below are still programmed.
		if (EnumChronoMode.COUNTDOWN.equals(modeChrono) || (EnumChronoMode.COUNTING.equals(modeChrono) && stopWatchAtTheEnd)) {
			checkin = (-1 != this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.STOP)));

			// Activation de la sonnerie:
			this.setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), endTimePeriod);

			// Ajout du chrono inter-période
			checkin &= (-1 != (this.idEventPrincipalEnd = this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.START, chronoInterPeriod.getIdChrono()))));
			
			checkin &= (-1 != (this.idEventPrincipalEnd = this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoSetPhase(endTimePeriod, EnumChronoPhase.PAUSE))));
		}
		
		// Inter Période
		checkin &= (-1 != this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(endOfInterPeriod, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoGame.getIdChrono())));
		checkin &= (-1 != this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoActionChrono(endOfInterPeriod, EnumChronoAction.STOP)));
		checkin &= (-1 != this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoActionChrono(endOfInterPeriod, EnumChronoAction.RESET)));
		// When the inter-period reaches its end, the game display comes back, the inter-period
		// chrono is stopped and reset, and the phase returns to GAME. The id of the last event is
		// kept, and manageNotifEventReceived matches it to move to the next period.
		checkin &= (-1 != (this.idEventInterPeriodEnd = this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSetPhase(endOfInterPeriod, EnumChronoPhase.GAME))));
		
		this.fireChronoEvent(chronoGame);

		if (Log.service.ACTIVATE) {
            Log.service.debug("Programmation des events pour la période " + period + " terminée.\n" + logInfoChrono());
        }

		return checkin;
	}

	/**
	 * Actualisation du chrono principal et de son bouton de configuration en fonction du pupitre
	 * 
	 * @param watchMain
	 *            la valeur du nouveau chrono principal
	 * @param klaxon
	 *            l'état du klaxon
	 * @param period
	 *            la période où se situe le chrono
	 */
	@Override
	public boolean updateChronoMaster(final Long watchMain, final boolean klaxon, final int period) {
		boolean checkin = this.updateChronoMasterOnlyBuzzer(klaxon); // sonnerie de fin de période
		
		final Chrono chronoCurrent = this.getChronoTimeOutCurrent();
		final boolean isTimeOutRunning = chronoCurrent != null && chronoCurrent.isStarted();
		
		// Same period with no winner only updates the button phase, and does not override a
		// running time-out. Otherwise the chronos are rebuilt for the new period, and any winner
		// and running time-out are cleared.
		if (period == ServiceFacade.INSTANCE.getSessionService().getPeriod() && ServiceFacade.INSTANCE.getSessionService().getTeamWin() == null) {
			// Mise a jour de la config du bouton principal
			if (!isTimeOutRunning) {
                this.setGamePhase(EnumGamePhase.MATCH);
            }
		} else {
			this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
			checkin &= this.manageWatchs(period, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			ServiceFacade.INSTANCE.getSessionService().setPeriod(period);

			// reinitialise des infos de session si necessaire
			if (ServiceFacade.INSTANCE.getSessionService().getTeamWin() != null) {
                ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
            }

			this.setGamePhase(EnumGamePhase.MATCH);

			// Arret du TimeOut si un est en cours
			this.checkTimeOutForPeriodChanged();
		}

		// Mise à jour du chrono game
		checkin &= this.chronoChangeTime("TPS-JEU", watchMain.longValue());
		// The hardware value is reread and sent only if every earlier step succeeded.
		if (checkin) {
			final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			checkin = this.chronoUpdateFromHard("TPS-JEU");
			this.fireChronoEvent(chrono);
		}
		
		this.firePeriodEvent(period, false);
		checkin &= this.buttonConfig(EnumConfigButton.DISABLE_STOP);
		
		return checkin;
	}

	/**
	 * Gestion du temps de début de période
	 * 
	 * @param currentPeriod
	 *            la période en cours
	 * @param parametersSport
	 *            les paramètres du sport
	 */
	private Long getStartTimePeriod(final int currentPeriod, final ParametersSportDTO parametersSport) {
		final long periodTime = (Long) parametersSport.getValueForParam(100010002, Long.valueOf(0L));
		final long periodExtraTime = (Long) parametersSport.getValueForParam(100020003, Long.valueOf(0L));
		final int numberOfPeriode = (int) parametersSport.getValueForParam(100010001, Integer.valueOf(1));
		final int enumSportModePeriod = (int) parametersSport.getValueForParam(100010003, Integer.valueOf(1));
		final int enumSportModeOverTime = (int) parametersSport.getValueForParam(100020005, Integer.valueOf(1));

		long firstTimePeriod = 0L;
		// Periods up to the regulation count use the regulation duration and mode; later ones use
		// overtime. A countdown starts at the duration, any other mode at 0. Example: 180000
		// countdown starts at 180000, counting starts at 0.
		if (currentPeriod <= numberOfPeriode) {
			if (EnumSportModePeriod.DOWN.getId() == enumSportModePeriod) {
                firstTimePeriod = periodTime;
            }
		} else {
			if (EnumSportModePeriod.DOWN.getId() == enumSportModeOverTime) {
                firstTimePeriod = periodExtraTime;
            }
		}
		return firstTimePeriod;
	}

	/**
	 * Gestion du temps de fin de période pour la gestion des évenements
	 * 
	 * @param currentPeriod
	 *            la période en cours
	 * @param parametersSport
	 *            les paramètres du sport
	 */
	Long getEndTimePeriod(final int currentPeriod, final ParametersSportDTO parametersSport) {
		final long periodTime = (Long) parametersSport.getValueForParam(100010002, Long.valueOf(0L));
		final long periodExtraTime = (Long) parametersSport.getValueForParam(100020003, Long.valueOf(0L));
		final int numberOfPeriode = (int) parametersSport.getValueForParam(100010001, Integer.valueOf(1));
		final int enumSportModePeriod = (int) parametersSport.getValueForParam(100010003, Integer.valueOf(1));
		final int enumSportModeOverTime = (int) parametersSport.getValueForParam(100020005, Integer.valueOf(1));

		long endTimePeriod = 0L;

		// Only the UP mode ends at the duration; every other mode ends at 0. Example: 180000
		// counting ends at 180000.
		if (currentPeriod <= numberOfPeriode) {
			if (EnumSportModePeriod.UP.getId() == enumSportModePeriod) {
                endTimePeriod = periodTime;
            }
		} else {
			if (EnumSportModePeriod.UP.getId() == enumSportModeOverTime) {
                endTimePeriod = periodExtraTime;
            }
		}
		return endTimePeriod;
	}
	
	private EnumChronoMode getModeChrono(final int currentPeriod, final ParametersSportDTO parametersSport) {
        final EnumChronoMode modePeriod = this.getEnumChronoMode(parametersSport, 100010003);
        final EnumChronoMode modeOvertime = this.getEnumChronoMode(parametersSport, 100020005);
        final int numberOfPeriode = (int) parametersSport.getValueForParam(100010001, Integer.valueOf(1));

        final EnumChronoMode ret;
        if (currentPeriod <= numberOfPeriode) {
            ret = modePeriod;
        } else {
            ret = modeOvertime;
        }
        return ret;
    }

	/** 
	 * On Envoie vers la ligne ou pas 
	 */
	@Override
	public boolean isSendTeamFaultToHard() {
	    // Team faults are always sent to the board, and player faults follow the same setting.
	    return true;
	}

	/** 
	 * On Envoie vers la ligne ou pas 
	 */
	@Override
    public boolean isSendPlayerFaultToHard() {
        return this.isSendTeamFaultToHard();
    }
	
	/**
	 * Renvoi le temps de fin de période pour la période en cours
	 * 
	 * @return un long, le temps de fin de période en millisecondes
	 */
	Long getEndTimePeriod() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The mode and the duration both follow the period (regulation or overtime).
		final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		return this.getEndTimePeriod(parametersSport, period, this.getModeChrono(period, parametersSport));
	}
	
	/**
     * Renvoi le temps de fin de période pour une période en cours
     * 
     * @param parametersSport le parametre du sport
     * @param period la période pour laquelle on veut la valeur du chrono de jeu
     * @param modeChrono le mode du chrono
     * 
     * @return un long, le temps de fin de période en millisecondes
     */
    private Long getEndTimePeriod(final ParametersSportDTO parametersSport, final int period, final EnumChronoMode modeChrono) {
        
        final Integer numberPeriod = (Integer) parametersSport.getValueForParam(100010001, Integer.valueOf(1));
        final long timeOverTime = ((Long) parametersSport.getValueForParam(100020003, Long.valueOf(0))).longValue();
        final long timePeriod = ((Long) parametersSport.getValueForParam(100010002, Long.valueOf(0))).longValue();
        
        final boolean prolongation = period > numberPeriod.intValue();
        final long endTimePeriod;
        
        // The end depends on the chrono mode passed in, not on the stored period mode. Counting
        // ends at the period or overtime duration, any other mode at 0.
        if (prolongation) {
            if (modeChrono.equals(EnumChronoMode.COUNTING)) {
                endTimePeriod = timeOverTime;
            } else {
                endTimePeriod = 0;
            }
        } else {
            if (modeChrono.equals(EnumChronoMode.COUNTING)) {
                endTimePeriod = timePeriod;
            } else {
                endTimePeriod = 0;
            }
        }
        return endTimePeriod;
    }

	/**
	 * Gestion du nombre de période avant la prolongation
	 * 
	 * @param parametersSport
	 *            les paramètres du sport
	 * @return le nombre de périodes avant la prolongation
	 */
	private int getPeriodMaxBeforeProlongation(final ParametersSportDTO parametersSport) {
		return (Integer) parametersSport.getValueForParam(100010001, Integer.valueOf(1));
	}

	/**
	 * Renvoi le chrono en fonction de la configuration
	 * 
	 * @param parametersSport la Map contenant les différents parametres
	 * @param paramPeriodMode le paramètre contenant l'enum de régele de chrono
	 * 
	 * @return le mode de chronometrage
	 */
	protected EnumChronoMode getEnumChronoMode(final ParametersSportDTO parametersSport, final int paramPeriodMode) {
		final Integer mode = (Integer) parametersSport.getValueForParam(paramPeriodMode, null);
		EnumChronoMode modeChrono = EnumChronoMode.UNKNOW;
		if (mode != null) {
			// A missing value gives UNKNOW. UP gives COUNTING, DOWN gives COUNTDOWN, and any other
			// value gives POINT.
			if (mode.intValue() == EnumSportModePeriod.UP.getId()) {
                modeChrono = EnumChronoMode.COUNTING;
            } else if (mode.intValue() == EnumSportModePeriod.DOWN.getId()) {
                modeChrono = EnumChronoMode.COUNTDOWN;
            } else {
                modeChrono = EnumChronoMode.POINT;
            }
		}
		return modeChrono;
	}

	/**
	 * Initialise le chrono du jeu
	 * 
	 * @param value
	 *            la valeur du chrono
	 * @param watchMode
	 *            le mode du chrono
	 * @return le chrono de jeu
	 */
	private Chrono initWatchGame(final Long value, final EnumChronoMode watchMode) {
		final Chrono watchGame = new Chrono("TPS-JEU");
		watchGame.setPhaseChrono(EnumChronoPhase.GAME);
		watchGame.setActive(EnumChronoActive.ACTIVATE);
		watchGame.setFormat(EnumChronoFormat.SECOND);
		watchGame.setStarted(false);
		watchGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
		watchGame.setValue(value);
		watchGame.setMode(watchMode);
		return watchGame;
	}
	
	/**
	 * Donne le temps Max en fonction de la période pour une période
	 * 
	 * @param period la période courante pour récupérer la valeur
	 * 
	 * @return un Long c'est a dire le temps max en fonction du paramètre MODE
	 *         D'ÉCOULEMENT D'UNE PÉRIODE
	 */
	@Override
	public Long timeMaxPeriod(final int period) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final EnumChronoMode chronoMode = this.getEnumChronoMode(parametersSport, 100010003);
		Long timeMaxPeriod = Long.valueOf(0);
		// The maximum is the end point when counting and the start point in countdown. In any
		// other mode it stays 0.
		if (EnumChronoMode.COUNTING.equals(chronoMode)) {
			timeMaxPeriod = this.getEndTimePeriod(parametersSport, period, EnumChronoMode.COUNTING);
		} else if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
			timeMaxPeriod = this.getStartTimePeriod(period, parametersSport);
		}
		return timeMaxPeriod;
	}

	/**
	 * Active ou désactive l'évenement de sonnerie a la fin de période pour le chronomètre de jeu
	 * 
	 * @param activated
	 *            true pour activé, off dans le cas contraire
	 */
	void setKlaxonEventForGame(final boolean activated, final long time) {
		final Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		if (null != chronoGame) {
			if (Log.service.ACTIVATE) {
                Log.service.debug("Début gestion d'évenement klaxon sur le chrono " + chronoGame.getChronoName());
            }

			// Suppression de tous les événements de klaxon, quels qu'ils soient
			this.chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());

			if (activated) {
				final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				// The last argument tells the pre-end klaxon whether the game chrono counts up, so
				// the lead time is placed on the correct side of the end time.
				this.definePreEndPeriodKlaxon(true, time, chronoGame.getMode().equals(EnumChronoMode.COUNTING));
				final Long duration = (Long) parametersSport.getValueForParam(100010005, Long.valueOf(0));
				// The end-of-period signal is added only for a positive duration. A zero duration
				// leaves just the pre-end klaxon.
				if (duration.longValue() > 0L) {
					this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration.longValue()));
				}
			}
			if (Log.service.ACTIVATE) {
				Log.service.debug("Fin gestion d'évenement klaxon sur le chrono " + chronoGame.getChronoName());
			}
		}
		// active le klaxon sur le chrono global
		ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(activated);
		// Changing the main buzzer also rewrites the time-out buzzer session flag for both teams.
		// The two flags therefore end up equal after this call.
		this.setKlaxonEventForTimeOut(EnumTypeTeam.HOME, activated);
		this.setKlaxonEventForTimeOut(EnumTypeTeam.GUEST, activated);
	}

    @Override
    public boolean isMainBuzzer() {
        return ServiceFacade.INSTANCE.getSessionService().isBuzzerMain();
    }
	
	@Override
	public void beforeGameToStartGame() {
		// Runs only while the AV-MATCH chrono exists. The skip flag is set before and cleared
		// after rebuilding the chronos.
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
	        // On active un flag pour éviter de perdre le chrono beforeGame sur le pupitre
            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(true);

            // On Initialise l'historique
            GameHistory.INSTANCE.initAction();

            final boolean managePlayer = this.getManagePlayer();

            // On fait un reset des timeOut et points donc on remet son compteur a zero
            this.razFightTimeOutTeam(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), managePlayer);
            this.razFightTimeOutTeam(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), managePlayer);

            // On recrée les chronos de match et on lance le jeu
            this.createWatchsAndDataGame();

            // On annule le flag pour remettre en mesure le beforeGame du pupitre
            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(false);
        }
	}

	protected boolean getManagePlayer() {
		// Valeur par défaut
        return false;
    }

	@Override
	public void editTeamAndPlayer(final EnumTypeTeam typeTeam, final String newValuePoint, final Integer newValueFault, final List<PlayerGame> listPlayersGame, final boolean recalculatedTeamPoint, final boolean changePenality) {

		final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		
		// On change les fautes de l'equipe
		if (null != newValueFault) {
			// Faults are changed by difference. Example: 2 faults and a new value of 5 add 3.
			final int valueToIncreaseFault = newValueFault.intValue() - teamGame.getFaults();
			if (valueToIncreaseFault != 0) {
				this.changeFault(typeTeam, valueToIncreaseFault);
			}
		}

		// On change la score de l'equipe
		if (!newValuePoint.equals("")) {
			final int valueToIncreaseScore = Integer.parseInt(newValuePoint) - Integer.parseInt(teamGame.getScore());
			if (valueToIncreaseScore != 0) {
				this.changePoint(typeTeam, valueToIncreaseScore);
			}
		}

		// On change les faults des joueurs possédant le bon clé
		this.editPlayer(typeTeam, listPlayersGame, recalculatedTeamPoint);
	}

	@Override
	protected void manageDisplayWatch(final EnumWatchDisplayMode mode) {
	    switch (mode) {
            // ONLY_SCORE hides the main chrono, time-out and possession displays. The watch modes
            // show them again, and other modes change nothing.
            case ONLY_SCORE:
                this.displaysSetNotUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
                break;
            case TIME_HOUR_SCORE:
            case WATCH_SCORE:
                this.displaysSetUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
                break;
            default:
                break;
        }
    }
	
	boolean undoMatchWin(final long chronoOldValue) {
		ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
		final EnumMatchState state = EnumMatchState.MATCH_RUNNING;
		ServiceFacade.INSTANCE.getSessionService().setMatchState(state);
		
		this.fireEvent(new StateOfGameEvent(state));
		// A MATCH_WIN action with a null team clears the winner on the pupitre.
		this.fireEvent(new ActionFightEvent(null, EnumFightWatchAction.MATCH_WIN, 0L));
		this.firePeriodEvent(this.getPeriod(), Boolean.FALSE);
		
		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		chrono.setValue(chronoOldValue);
        // The old value is restored in the session chrono, written to the hardware, and then read
        // back.
        this.chronoChangeTime("TPS-JEU", chronoOldValue);
		this.chronoUpdateFromHard("TPS-JEU");
        
        this.fireChronoEvent(chrono);
        
        return this.buttonConfig(EnumConfigButton.DISABLE_STOP);
	}
	
	@Override
	public void setMatchWin(final EnumTypeTeam teamWin) {
		
		ServiceFacade.INSTANCE.getSessionService().setTeamWin(teamWin);

		// On termine le Match par sécurité
		this.endOfGame();

		// On arrete le chrono pour ne pas le voir disparaitre
		this.chronoActionOn("TPS-JEU", EnumChronoAction.STOP);

		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		this.chronoUpdateFromHard("TPS-JEU");

		ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.END_OF_MATCH);
		this.fireEvent(new StateOfGameEvent(EnumMatchState.END_OF_MATCH));

		this.chronoUpdateFromHard("TPS-JEU");
		this.fireChronoEvent(chrono);

		this.fireEvent(new ActionFightEvent(teamWin, EnumFightWatchAction.MATCH_WIN, 0L));

		// Enregistrement de l'info dans l'historique
		this.manageHistoAction(teamWin, EnumFightWatchAction.MATCH_WIN, chrono.getValue());
		// Integer.MAX_VALUE marks the period as finished by a winner. nextPeriod checks this value
		// to announce that the match is running again.
		this.firePeriodEvent(Integer.MAX_VALUE, false);
	}
	
	@Override
	protected void configChanged(final ConfigEventService eventService, final boolean isGameStarted) {
		final ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		final List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
		
		// The listed ids are removed from the changes, along with the live-updatable group. Only
		// the remaining ids can trigger a full restart.
		if (eventService.isParameterChanged(100010021)) { // On ignore l'uid 100010021
	        listParamsChanged.remove(Integer.valueOf(100010021));
        }
		
		// On ignore/supprimer dans la list des UID modifiées les uid updateables en live
		listParamsChanged.removeAll(eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(100020000, EnumTypeUser.SUPER_TECH)));
		
		// On ignore les paramètres suivant dans la list des UID modifiées
		if (listParamsChanged.contains(Integer.valueOf(100010007))) { // On ignore l'uid 100010007
			listParamsChanged.remove(Integer.valueOf(100010007));
		}
	
        if (listParamsChanged.contains(Integer.valueOf(100010012))) { // On ignore l'uid 100010012
            // Gestion en mode hot
            this.manageDisplayWatch();
            // This id is applied live: displays are refreshed and the board is reconfigured
            // without changing mode.
            this.setInitGameWhithoutChangeMode(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE);
            listParamsChanged.remove(Integer.valueOf(100010012));
        }
        
        if (listParamsChanged.contains(Integer.valueOf(100100001))) { // On ignore l'uid 100100001
            // Gestion en mode hot
            listParamsChanged.remove(Integer.valueOf(100100001));
        }
        
        if (listParamsChanged.contains(Integer.valueOf(100100002))) { // On ignore l'uid 100100002
            // Gestion en mode hot
            listParamsChanged.remove(Integer.valueOf(100100002));
        }
		
		if (!listParamsChanged.isEmpty()) { // Si la liste n'est pas vide on va envoyé les info relatives au UID restant
			
			// Before the game starts, remaining changes restart the match. During the game they
			// are only logged and the chronos refreshed.
			if (!isGameStarted) { // Reset du match
				this.startGame();
			} else { // Envoi d'informations quand même
    			
    		    if (Log.service.ACTIVATE) {
    		        Log.service.warn("Des paramètres ont été modifiés mais n'ont pas été pris en compte !\n" + this.extractParamForLog(eventService, isGameStarted, listParamsChanged));
    		    }

    		    // Mise a jour de tous données relatives au combat
    		    this.updateAllChronoFromHard();
    		}
		} else {
		    // Mise a jour des données relatives au combat
		    this.updateAllChronoFromHard();
		}
	}

	long getTimeActionBeforeGameAlwaysCumul() {
		final Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final Long timeBeforePeriod = (Long) parametersSport.getValueForParam(100090001, Long.valueOf(0));
		// Elapsed before-game time is the configured duration minus what the AV-MATCH chrono still
		// shows. Example: 300000 configured and 120000 shown gives 180000. AV-MATCH must exist or
		// this throws NullPointerException.
		return timeBeforePeriod - timeWatchCurrent;
	}

	long getTimeActionAlwaysCumul() {
		final int periodCurrent = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		// The TPS-JEU chrono must exist; its value is dereferenced without a null check, so a
		// missing chrono throws NullPointerException.
		final Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final int periodMaxBeforeProlongation = this.getPeriodMaxBeforeProlongation(parametersSport);
		final Long timePeriod = (Long) parametersSport.getValueForParam(100010002, Long.valueOf(0));
		final long timeOverTime = ((Long) parametersSport.getValueForParam(100020003, Long.valueOf(0))).longValue();

		long timeAction;

		final EnumChronoMode chronoMode = this.getEnumChronoMode(parametersSport);

		final boolean prolongation = periodCurrent > periodMaxBeforeProlongation;
		// Gestion du score à partir du temps
		if (prolongation) {
			if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
                // For a countdown overtime, elapsed time is all regulation periods, plus the
                // overtimes already completed, plus what has run off the current one. Example: 3
                // periods of 120000, overtimes of 60000, period 4 with 20000 left: 3*120000 +
                // 0*60000 + (60000-20000) = 400000.
                timeAction = (long) periodMaxBeforeProlongation * timePeriod + (long) (periodCurrent - periodMaxBeforeProlongation - 1) * timeOverTime + (timeOverTime - timeWatchCurrent);
            } else {
                timeAction = (long) periodMaxBeforeProlongation * timePeriod + (long) (periodCurrent - periodMaxBeforeProlongation - 1) * timeOverTime + timeWatchCurrent;
            }
		} else {
			if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
                // In a countdown regulation period, elapsed time is the full earlier periods plus
                // what has run off this one. Example: period 2 of 120000 with 45000 left gives
                // 1*120000 + 75000 = 195000.
                timeAction = (long) (periodCurrent - 1) * timePeriod + (timePeriod - timeWatchCurrent);
            } else {
                // Counting up, the chrono value already is the elapsed part of the current period.
                // Example: period 2 at 45000 with periods of 120000 gives 165000.
                timeAction = (long) (periodCurrent - 1) * timePeriod + timeWatchCurrent;
            }
		}
		return timeAction;
	}

	/**
     * Informations sur le KO / blessure en cours
     * 
     * @return les informations du KO / blessure
     */
    @Override
    public KoInjuryDTO getKoInjuryDTOInfo() {
        // Sonnerie
        boolean klaxon =  ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        if (klaxon) {
            // The KO/injury klaxon is reported only if the time-out buzzer is unmuted and its
            // parameter is true.
            klaxon = (boolean) parametersSport.getValueForParam(104030006, Boolean.FALSE);
        }
        
        //On récupère le chrono d'équipe en cours d'action 
        String chronoNameKoInjury = null;
        // With no KO in progress the chrono name stays null, and the lookup result is passed on as
        // is.
        if (null != ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo()) {
            if (EnumTypeTeam.HOME.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo())) {
                chronoNameKoInjury = "W_INJ_H";
            } else if (EnumTypeTeam.GUEST.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo())) {
                chronoNameKoInjury = "W_INJ_G";
            }
        }
        
        final Chrono chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameKoInjury);
        
        return new KoInjuryDTO(ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo(), 
                klaxon, 
                ((Long) parametersSport.getValueForParam(104030005, Long.valueOf(0))).longValue(), 
                this.converteChrono(chronoCurrent));
    }

    @Override
    public void actionOnKoInjuryChrono(final EnumTypeTeam team, final EnumChronoAction action) {
        
        if (Log.service.ACTIVATE) {
            Log.service.info("Action sur Temps mort, Equipe : " + team + ", action : " + action);
        }
        final EnumTypeTeam typeTeamWithTKoInjury = ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo();
        String chronoNameKoInjury = null;
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        
        if (EnumChronoAction.START.equals(action)) { // Réception de l'action START
            
            // A START while a KO/injury is running is ignored, whatever team sends it.
            if (typeTeamWithTKoInjury == null) { // Aucun KO en cours
                final EnumDisplay display = this.getKoInjuryDisplay(team);

                // Création du chrono KO / blessure
                if (EnumTypeTeam.HOME.equals(team)) {
                    chronoNameKoInjury = "W_INJ_H";
                } else if (EnumTypeTeam.GUEST.equals(team)) {
                    chronoNameKoInjury = "W_INJ_G";
                }

                // Buzzer de début 
                final Boolean oBuzzer = (Boolean) parametersSport.getValueForParam(104030006, Boolean.FALSE);
                final long durationBuzzerTimeOut = EnumTime.SECOND.getTime();
                // On ne signale que si le klaxon est non muté
                if (oBuzzer && ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()) {
                    this.setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, durationBuzzerTimeOut, EnumSignalActivationMode.CONTINU);
                }
                
                // Initialisation du chrono
                final Long valueTime = (Long) parametersSport.getValueForParam(104030005, Long.valueOf(0));
                final Chrono chronoKoInjury = new Chrono(chronoNameKoInjury);
                chronoKoInjury.setPhaseChrono(EnumChronoPhase.GAME);
                chronoKoInjury.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
                chronoKoInjury.setMode(EnumChronoMode.COUNTDOWN);
                chronoKoInjury.setActive(EnumChronoActive.ACTIVATE);
                chronoKoInjury.setFormat(EnumChronoFormat.SECOND);
                chronoKoInjury.setStarted(true);
                chronoKoInjury.setEnumTypeTeam(team);
                chronoKoInjury.setValue(valueTime);

                // initialisationn du chrono
                if (this.chronoInitialisation(chronoKoInjury)) {
                    // Affichage du chrono
                    if (this.chronoSetAffichage(chronoKoInjury, display)) {
                        if (Log.service.ACTIVATE) {
                            Log.service.debug("Fin de l'intialisation du chrono " + chronoNameKoInjury);
                        }
                        // The stored id is what manageNotifEventReceived matches to end the
                        // KO/injury. If display setup fails, no end event is stored.
                        this.idEventInjuryKoEnd = this.chronoAddEvent(chronoNameKoInjury, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
                    }
                } else {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Impossible d'init le chrono temps mort " + chronoNameKoInjury);
                    }
                }

                // Mise a jour de la FactoryGame
                ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(team);

                // Mise a jour du chrono chrono à partir de ce qui est dans le panneau (pour rafraichir le "référenceTime")
                this.chronoUpdateFromHard(chronoNameKoInjury);

                // Event du chrono, pour l'écran pupitre
                this.fireChronoEvent(chronoKoInjury);

                // Event du KO / blessure en cours
                this.fireEvent(new InjuryTimeEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo()));
            }
        } else if (EnumChronoAction.STOP.equals(action)) { // Réception de l'action STOP
            if (null != typeTeamWithTKoInjury) {
                
                // On vide le currentKo puis on arrete manuellement donc l'évent ne change plus le currentKO alors qu'on en n'a plus besoin
                ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
                // end of time Ko
                if (EnumTypeTeam.HOME.equals(team)) {
                    chronoNameKoInjury = "W_INJ_H";
                } else if (EnumTypeTeam.GUEST.equals(team)) {
                    chronoNameKoInjury = "W_INJ_G";
                }
                
                // programmation du klaxon de fin
                this.manageKlaxonEventForKoInjury(typeTeamWithTKoInjury, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut());

                // mise est a 0 du chrono pour détecter la fin de la période
                this.chronoChangeTime(chronoNameKoInjury, Long.valueOf(0));
            }
        } else if (EnumChronoAction.RESET.equals(action)) { // Réception de l'action RESET
            
            // The current KO is cleared even when none was running, so RESET always leaves the
            // session with no KO.
            ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
            
            // reset uniquement s'il y a un ko injury en cours
            if (null != typeTeamWithTKoInjury) {
                
                if (EnumTypeTeam.HOME.equals(team)) { // On supprime le chrono de l'equipe
                    chronoNameKoInjury = "W_INJ_H";
                } else if (EnumTypeTeam.GUEST.equals(team)) {
                    chronoNameKoInjury = "W_INJ_G";
                }

                // Suppression du chrono
                this.chronoDelete(chronoNameKoInjury);
                    
                ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
                this.updateAllChronoFromHard();
                
                // Event de fin du KO / blessure
                this.fireEvent(new InjuryTimeEvent(null));
            }
        }
    }

	protected EnumDisplay getKoInjuryDisplay(EnumTypeTeam team) {
		// Subclasses may give a display; by default the KO/injury chrono is not shown.
		return EnumDisplay.AFF_AUCUN_AFFICHAGE;
	}

	@Override
    public void setKlaxonEventForKoInjury(final EnumTypeTeam typeTeam, final boolean klaxonOn) {
        ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(klaxonOn);
        this.manageKlaxonEventForKoInjury(typeTeam, klaxonOn);
    }

    /**
     * Gestion des évenements des son du KO / blessure en fonction de l'action
     * 
     * @param typeTeam le type d'equipe
     * @param klaxonOn l'etat du klaxon, true si ON activé, false sinon
     */
    private void manageKlaxonEventForKoInjury(final EnumTypeTeam typeTeam, final boolean klaxonOn) {
        // Récuperation du chrono KO / blessure de l'équipe
        String chronoNameTimeOut = null;
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            chronoNameTimeOut = "W_INJ_H";
        } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
            chronoNameTimeOut = "W_INJ_G";
        }
        
        if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut)) {
            // The KO/injury klaxon sounds only if both the request and the main buzzer are on.
            this.setKlaxonEventForKoInjury(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut), klaxonOn && ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());
        }
    }

    /**
     * Gestion des évenements des son du KO / blessure en fonction de l'action
     * 
     * @param chrono
     *            le chrono KO / blessure
     * @param klaxonOn
     *            etat du klaxon
     */
    private void setKlaxonEventForKoInjury(final Chrono chrono, final boolean klaxonOn) {
        if (null != chrono) {
            // Suppression de tous les événements de klaxon, quels qu'ils soient
            this.chronoRemoveAllEventsKlaxon(chrono.getChronoName());

            if (klaxonOn) {
                // Gestion de la sonnerie
                final long duration = 1000;
                // A lead time of 0 from a subclass disables the pre-klaxon; the end klaxon is
                // still added.
                final long time = this.getTimeforPreKlaxon();
                if (time != 0L) {
                    this.chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }
                
                // The end signal is placed at 100 rather than 0 and lasts twice the pre-klaxon
                // duration (2000).
                this.chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(100, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration*2));
            }
        }
    }

    protected long getTimeforPreKlaxon() {
        return 3500;
    }

    @Override
    public void updateAdvantageTeam(final EnumTypeTeam team) {
        ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(team);
        this.fireEvent(new AdvantageEvent(team));
    }

    @Override
    public EnumTypeTeam getTeamWithAdvantage() {
        return ServiceFacade.INSTANCE.getSessionService().getCurrentAdvantageTeam();
    }

    @Override
    public int getMaxNumberOfGameAdvantage() {
        // The maximum number of game advantages is fixed at 9 for fight sports.
        return 9;
    }
    
    @Override
    public int getMaxNumberOfAdvantages() {
        // The overall advantage count is capped at 50.
        return 50;
    }
    
    @Override
    public void reloadGame() {
        // The winner is cleared and the match set running before sport data, time-outs and KO are
        // reset. Period 1 is announced before the superclass reload.
        this.fireEvent(new ActionFightEvent(null, EnumFightWatchAction.MATCH_WIN, 0L));
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
        this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
        
        this.razAdditionalSportData();
        this.razTimeOut();
        ServiceFacade.INSTANCE.getSessionService().setCurrentInjuryKo(null);
        this.fireEvent(new InjuryTimeEvent(null));
        this.firePeriodEvent(1, false);

        super.reloadGame();
    }

    @Override
    protected void trameCheckedReceived(final Trame trame) {
        // Do nothing
    }
}
