package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3F;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x63;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x96;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x97;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x98;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.share.dto.BeforeGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base for the sport services. It runs the before-game countdown on the chrono named "AV-MATCH",
 * sends display-zone and event frames to the console, and leaves the change* hooks and
 * configChanged to subclasses.
 */
public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener {

	/**
	 * Identifiant de l'évenement pour la fin de l'avant match
	 */
	protected int idEventBeforeGameEnd = -1;

	/**
	 * The board is written first with score order 0, then the team's data event is fired. The
	 * result is always true, whatever scoreUpdateHard does.
	 */
	protected boolean updateScores(EnumTypeTeam typeTeam, String scoreHome, String scoreGuest, EnumDisplay display, EnumTypeScore enumTypeScore) {
		// Envoi la commande au panneau de score (panneau complet)
		scoreUpdateHard(scoreHome, scoreGuest, display, enumTypeScore, 0);
		// Indique qu'une valeur a changé pour cette équipe
		ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
		return true;
	}

	/**
	 * Mise à jour des données des équipes ainsi que le panneau de score
	 */
	protected void updateTeams() {
		// Mise à jour des données techniques
		this.updateTeam(EnumTypeTeam.HOME);
		// HOME is always updated before GUEST.
		this.updateTeam(EnumTypeTeam.GUEST);
	}

	/**
	 * Après configuration paramétrage effectué
	 *
	 * @param configEventService object d'évenement issue d'une modification de configuration
	 * @param statusDisplay      Etat transmis à configChanged
	 */
	private void configurationChanged(ConfigEventService configEventService, boolean statusDisplay) {
		// Récupération de la liste des paramètres
		List<Integer> listParamsChanged = configEventService.getListCopyOfIdParamsChanged();

		GroupParameterDTO grpParams = ServiceFacade.INSTANCE.getSessionService().getParametersSport().getGroupParameterDTO();
		// -----------------------------------
		// Nous avons un groupe complet qui a été modifié.
		// -----------------------------------
		List<Integer> listOfParamInAGroup = new ArrayList<>();

		// Parameters belonging to the two changed groups, as filtered for SUPER_TECH, are pooled
		// so they can be removed from the list sent to the console.
		listOfParamInAGroup
			.addAll(configEventService.getListGroupsChanged(grpParams.filter(100100000,
				EnumTypeUser.SUPER_TECH)));

		// -----------------------------------
		// Idem pour le second groupe
		// -----------------------------------
		listOfParamInAGroup
			.addAll(configEventService.getListGroupsChanged(grpParams.filter(100060000,
				EnumTypeUser.SUPER_TECH)));

		// -----------------------------------
		// Retirer les paramètres des groupes modifiés
		// -----------------------------------
		if (!listOfParamInAGroup.isEmpty()) {
			List<Integer> list = configEventService.getListCopyOfIdParamsChanged();
			for (Integer idParam : listOfParamInAGroup) {
				// remove is called with an Integer, so it removes by value, not by index. An id
				// that is not in the list is ignored.
				list.remove(idParam);
			}
			//Mise à jour de la liste des paramètre à envoyer à la console
			configEventService.setListParamChanged(list);
		}

		// Ce paramètre ne doit pas être transmis
		if (listParamsChanged.contains(100010013)) {
			//Retrait du param dans la liste à envoyer à la console
			listParamsChanged.remove(Integer.valueOf(100010013));
			configEventService.setListParamChanged(listParamsChanged);
		}

		// ----------------------------------
		// Appel de la méthode pour les classes spécifiques
		// ----------------------------------
		this.configChanged(configEventService, statusDisplay);
	}


	/**
	 * Après configuration du paramétrage effectué
	 *
	 * @param configEventService object d'évenement issue d'une modification de configuration
	 * @param statusDisplay      Etat d'affichae ou non
	 */
	protected abstract void configChanged(ConfigEventService configEventService, boolean statusDisplay);

	/**
	 * The period is set to -98 on every call. The before-game chrono is built only when its
	 * duration parameter is above zero and skipping the before-game is not requested; otherwise
	 * nothing else changes.
	 */
	@Override
	public void reinitialisationBeforeGame() {
		// Remise à zero de la période
		ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long value = (long) parametersSport.getValueForParam(100090001, 0L);

		// Si nous avons une valeur initialisée pour le chrono avant le match
		if (value > 0 && !ServiceFacade.INSTANCE.getSessionService().isSkipBeforeGame()) {
			// Désactive le sifflet
			ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(false);
			// A value of 0 for either horn means that horn is not scheduled. The end-of-period
			// horn depends only on the boolean.
			long valueKlaxon = (long) parametersSport.getValueForParam(100090012, 0L);
			long valueKlaxon2 = (long) parametersSport.getValueForParam(100090013, 0L);
			boolean activationEnd = (boolean) parametersSport.getValueForParam(100090011, false);
			// On initialise le chrono
			initialisationChronoBeforeGame(value, valueKlaxon, valueKlaxon2, activationEnd);
		}

	}

	/**
	 * Order matters. Events on every chrono are cleared, and every chrono except AV-MATCH is
	 * deactivated, before AV-MATCH is created or reused and given new events, so only AV-MATCH
	 * stays active. checkin only gathers failures: every step still runs, and the caller gets no
	 * result.
	 */
	protected void initialisationChronoBeforeGame(long value, long valueKlaxon, long valueKlaxon2, boolean activationEnd) {
		boolean checkin = true;
		// Suppression des événements de tous les chronos
		for (Map.Entry<String, Chrono> entrySetChrono : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
			// Suppression de tous les evenements
			this.chronoRemoveAllEvents(entrySetChrono.getKey());

			// Mise à off des chronos autres que celui de l'avant match
			if (!entrySetChrono.getKey().equals("AV-MATCH")) {
				// AV-MATCH stays active, but its events were removed just above like all the
				// others.
				chronoActionOn(entrySetChrono.getKey(), EnumChronoAction.DESACTIVATE);
			}
		}

		// Désactive le sifflet
		ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(false);

		// S'il existe déjà ou pas un chrono pour l'avant match
		Chrono chronoBeforeGame;
		// Si déjà présent, ok, on met simplement à jour la valeur
		if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().containsKey("AV-MATCH")) {
			// Objet ok
			chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
			// Le stopper
			chronoActionOn("AV-MATCH", EnumChronoAction.STOP);
			// En mettre à jour le temps
			chronoChangeTime("AV-MATCH", value);
		} else {
			// Créatione de l'objet
			chronoBeforeGame = new Chrono("AV-MATCH");
			// A new chrono starts paused and not started, counts down in seconds, and uses a
			// start/stop button. An existing one is instead stopped and its time reset.
			chronoBeforeGame.setPhaseChrono(EnumChronoPhase.PAUSE);
			chronoBeforeGame.setMode(EnumChronoMode.COUNTDOWN);
			chronoBeforeGame.setActive(EnumChronoActive.ACTIVATE);
			chronoBeforeGame.setFormat(EnumChronoFormat.SECOND);
			chronoBeforeGame.setStarted(false);
			chronoBeforeGame.setValue(value);
			chronoBeforeGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
			// Création du chrono dans le panneau
			checkin = this.chronoInitialisation(chronoBeforeGame);
		}

		// Runs for both a reused and a new chrono, so the main chrono zone always shows AV-MATCH.
		checkin &= this.chronoSetAffichage(chronoBeforeGame, EnumDisplay.AFF_CHRONO_PRINCIPALE);

		// Event sur la fin de la période
		checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(), new EventChronoSetPhase(0, EnumChronoPhase.GAME)));

		// Passage en "Avant match"
		ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
		// The period is read back from the session, so the game data receives -98.
		this.setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, null);

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Durée du signal
		long duration = (long) parametersSport.getValueForParam(100080001, 0L);

		// Un klaxon placé, il faut le signaliser proprement
		ServiceFacade.INSTANCE.getSessionService().setBuzzerBeforeGame(valueKlaxon > 0 || valueKlaxon2 > 0);

		//Premier klaxon
		if (valueKlaxon > 0) {
			// Horn times are chrono values on the countdown. Time 0 is the end, where the phase
			// change to GAME, the optional end horn and the STOP action are all placed.
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(valueKlaxon, EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		//Deuxième klaxon
		if (valueKlaxon2 > 0) {
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(valueKlaxon2, EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		//Klaxon pour la fin de la période
		if (activationEnd) {
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(0,
					EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		// Event sur la fin de la période
		this.idEventBeforeGameEnd = this.chronoAddEvent(chronoBeforeGame.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP));
		// The STOP event id is kept so the end of the before-game can be recognised later. If
		// adding it fails, the field holds -1.
		checkin &= (-1 != this.idEventBeforeGameEnd);

		// Mise à jour du chrono
		this.fireChronoEvent(chronoBeforeGame);

		// Possession
		this.setChronoPossession();

		// Mise à jour du bouton Pause
		this.setGamePhase(EnumGamePhase.PAUSE, true);
		// Config des boutons
		this.buttonConfig(EnumConfigButton.DISABLE_STOP);

		// Si erreur
		if (!checkin) {
			// A failure is only logged. Chrono, display and events already set up are left in
			// place.
			if (Log.service.ACTIVATE) {
				Log.service.error("Erreur survenue lors de l'init de l'avant match");
			}
		}
	}

	@Override
	public void beforeGameToStartGame() {

	}

	@Override
	public BeforeGameDTO getChronoBeforeGame() {
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
		Chrono chronoCurrent = null;
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
			chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		}
		// The DTO carries the configured default duration. The live value travels in the converted
		// chrono, which is null when AV-MATCH is absent.
		return new BeforeGameDTO(klaxon, (long) parametersSportDTO.getValueForParam(100090001, 0L),
			converteChrono(chronoCurrent), parametersSportDTO.getParameter(100090001));
	}

	@Override
	public BeforeGameDTO updateValueChronoBeforeGame(long value) {
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		Chrono chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");

		// The time is changed only when AV-MATCH exists, but a DTO is returned either way. The
		// board state is re-read before listeners are notified.
		if (null != chronoCurrent) {
			this.chronoChangeTime("AV-MATCH", value);
			this.chronoUpdateFromHard("AV-MATCH");
			this.fireChronoEvent(chronoCurrent);
		}
		return new BeforeGameDTO(klaxon, (long) parametersSportDTO.getValueForParam(100090001, 0L),
			converteChrono(chronoCurrent), parametersSportDTO.getParameter(100090001));
	}

	@Override
	public boolean updateBuzzerBeforeGame(boolean buzzer) {
		this.setKlaxonEventForBeforeGame(buzzer);
		// Always equals the buzzer argument, because setKlaxonEventForBeforeGame sets it last.
		return ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
	}

	/**
	 * Initiallisation de la possession
	 *
	 * @return State
	 */
	public boolean setChronoPossession() {
		// Default for sports without possession. Subclasses with possession override it.
		return false;
	}

	/**
	 * Set de l'action du bouton klaxon pour l'avant match
	 *
	 * @param activated : si activer ou désactiver
	 */
	private void setKlaxonEventForBeforeGame(boolean activated) {
		// Enabling the buzzer again adds back only the first horn. The second horn and the
		// end-of-period horn added by initialisationChronoBeforeGame are not rebuilt here.
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		if (null != chronoGame) {
			// Suppression de l'événement
			this.chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());

			if (activated) {
				ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long time = (long) parametersSportDTO.getValueForParam(100090012, 0L);
				// Durée du signal
				long duration = (long) parametersSportDTO.getValueForParam(100080001, 0L);
				if (time > 0) {
					this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoSignal(time,
						EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,
						EnumSignalActivationMode.CONTINU, duration));
				}
			}

			if (Log.service.ACTIVATE) {
				Log.service.debug("Fin d'ajout d'\u00e9venement sur le chrono " + chronoGame.getChronoName());
			}
		}
		// Set even when AV-MATCH does not exist, so the flag can be true with no horn event
		// scheduled.
		ServiceFacade.INSTANCE.getSessionService().setBuzzerBeforeGame(activated);
	}

	// Gestion des joueurs

	@Override
	public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changePlayerPoint(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam, EnumTypeGoal enumTypeGoal) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changeFault(EnumTypeTeam typeTeam, int valueToIncrease) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changePlayerFault(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changeFaultPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam) {
		// Appel vers les classes filles si besoin
	}


	@Override
	public void changePointPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam, boolean correction) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void editPlayer(EnumTypeTeam typeTeam, List<PlayerGame> listPlayersGame, boolean totalTeamPoint) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void editTeamAndPlayer(EnumTypeTeam typeTeam, String newValuePoint, Integer newValueFault, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint, boolean changePenality) {
		// Appel vers les classes filles si besoin
	}

	public int getNbTimeOutMax() {
		return getNbTimeOutMax(100110021);
	}

	protected int getNbTimeOutMax(int paramTimeOutNumber) {
		// Returns 0 when the parameter has no value.
		return (int) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(paramTimeOutNumber, 0);
	}

	public boolean isSendTeamFaultToHard() {
		return false;
	}

	@Override
	public boolean isSendPlayerFaultToHard() {
		// Player faults follow the team-fault setting unless a subclass overrides this.
		return this.isSendTeamFaultToHard();
	}

	protected boolean isSendCardToHard() {
		return false;
	}

	protected boolean isSendPenaltiesToHard() {
		return false;
	}

	protected boolean isWatchGameModeUp() {
		boolean modeUp = false;
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		// The default is DOWN, so a missing parameter gives false. The == test unboxes the Integer
		// and compares values.
		Integer mode = (Integer) parametersSportDTO.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId());
		if (mode == EnumSportModePeriod.UP.getId()) {
			modeUp = true;
		}
		return modeUp;
	}

	/**
	 * Déinitialisation de la possession
	 * à effectuer seulement si possession active pour le sport
	 */
	protected void deInitChronoPossession() {
		// Suppression du chrono de possession
		this.chronoDelete("POSSES");

		// Configuration de la possession
		Trame0x63 trameConfigPoss = new Trame0x63();
		trameConfigPoss.setPossessionDurationInSecond(0);
		trameConfigPoss.setAttackDurationInSecond(0);
		trameConfigPoss.setIdChronoMaster(0);
		trameConfigPoss.setIdChronoPossession(255);
		// POSSES is already deleted before this frame goes out. A non-ACK answer is only logged.
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigPoss);
		if (EnumTrame.ACK != trameResult.getTrameType() && Log.service.ACTIVATE) {
			Log.service.error("Impossible de configurer le pupitre possession");
		}

	}

	public int getNumberPenaltiesSendToHard(EnumTypeTeam enumTypeTeam) {
		// -1 is the default for sports that do not send penalties.
		return -1;
	}

	@Override
	public void changeDisplayMode() {
		// A surcharger au besoin pour un mode particulier
	}

	//----------------------------------- Gestion des affichages

	/**
	 * Desactive tous les affichages paneaux en faisant envoi d'une liste à vide au panneau
	 */
	void displaysDesactivateAll() {
		// An empty list, not null, is sent, which leaves no zone in use.
		List<EnumDisplay> displaysNewList = new ArrayList<>();
		displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Desactive les affichages transmis et met à jour le panneau.
	 *
	 * @param displays Liste à retirer de la liste actuelle
	 * @return etat d'envoi/récéption of the panel
	 */
	protected boolean displaysSetNotUsed(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Retrait des enums transmis
		displaysNewList.removeAll(new ArrayList<>(Arrays.asList(displays)));
		// Uniquement ceux de ce sport
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// retainAll also drops zones the board reports that are not used by this sport, so those
		// are switched off as well.
		return displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Active l'affichage transmis et met à jour le panneau
	 *
	 * @param displays Liste à d'ajouter à la liste actuelle
	 * @return etat d'envoi/récéption du panneau
	 */
	protected boolean displaysSetUsed(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Ajout des enums transmis
		displaysNewList.addAll(new ArrayList<>(Arrays.asList(displays)));
		// Retrait des enums actuellement non disponible
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// A zone already in use is appended again. Duplicates are not removed before sending.
		return displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Desactive les affichages transmis, ne garde que ceux de ce sport, et met à jour le panneau.
	 *
	 * @param displays Liste des affichages à retirer
	 */
	private void displaysSetNotUsedExclusive(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Retrait des enums transmis
		displaysNewList.removeAll(new ArrayList<>(Arrays.asList(displays)));
		// retrait des enums actuellement non disponible
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// Envoi vers le panneau
		displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Envoi la liste vers le panneau
	 *
	 * @param displaysNewList Liste des enums à envoyer
	 * @return etat d'envoi/récéption du panneau
	 */
	private boolean displaysSetUsedByListToHard(List<EnumDisplay> displaysNewList) {
		// Envoi de la trame
		Trame0x96 trame = new Trame0x96();
		trame.setListDisplayUsed(displaysNewList);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
		// Any answer other than ACK counts as failure.
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de d\u00e9finir les zones d'affichage \u00e0 activer");
			}
			return false;
		}
		return true;
	}

	/**
	 * Récupère la liste des affichages étant associés au panneau
	 *
	 * @return la liste
	 */
	public List<EnumDisplay> displaysGetUsed() {
		// On a failed read an empty list is returned. displaysSetUsed then sends only the zones
		// passed in, and displaysSetNotUsed sends an empty list, turning off everything else.
		List<EnumDisplay> displaysLst = new ArrayList<>();
		// Envoi de la trame
		Trame0x97 trame = new Trame0x97();
		trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
		if (EnumTrame.GET_ZONE_AFFICHAGE_PANNEAU_ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de connaitre les zones d'affichage utilis\u00e9es");
			}
		} else {
			// The cast relies on a GET_ZONE_AFFICHAGE_PANNEAU_ACK answer being a Trame0x98.
			displaysLst = ((Trame0x98) trameResult).getListDisplayUsed();
		}
		return displaysLst;
	}

	//---------------------------------Envoi spécifique au pupitre

	/**
	 * Demande de jouer immédiatement un événement
	 *
	 * @param eventChrono un event
	 * @return Etat
	 */
	protected boolean playEventImmediatly(EventChrono eventChrono) {
		// Events played through this overload are never forced.
		return this.playEventImmediatly(eventChrono, false);
	}

	/**
	 * Demande de jouer immédiatement un événement
	 *
	 * @param eventChrono un event
	 * @param force       forcer l'événement
	 * @return Etat
	 */
	private boolean playEventImmediatly(EventChrono eventChrono, boolean force) {

		// Par défaut pas ok
		boolean ret = false;

		// Si un event a tenter de jouer
		if (eventChrono != null) {
			// Any answer other than NACK counts as success. This is looser than the display
			// frames, which require ACK.
			Trame0x3F trame0x3F = new Trame0x3F();
			trame0x3F.setIdEvent(eventChrono.getIdEvent());
			trame0x3F.setForceEvent(force);
			// Envoi de la trame
			trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x3F);
			// La trame n'étant pas NACK, nous avons un OK
			ret = !(trameResult.getTrameType().equals(EnumTrame.NACK));
		}

		// Log si pas ok
		if (!ret && Log.service.ACTIVATE) {
			// A null event skips the frame, returns false and logs "null".
			Log.service.error("Impossible de jou\u00e9 l'\u00e9v\u00e8nement suivant : " + eventChrono);
		}

		return ret;
	}

	/**
	 * Vérifie que la trame reçue correspond à l'événement attendu
	 *
	 * @param idEvent    idEvent attendu
	 * @param trameEvent la trame reçue
	 * @return true si la trame correspond à l'événement attendu
	 */
	protected boolean isTheGoodEvent(int idEvent, Trame0x42 trameEvent) {
		boolean isTheSame = false;
		EventChrono eventChrono = null;
		int idChronoOfEvent = -1;
		// ----------------------------------------------------------
		// Récupéré l'event en parcourant tous les chronos
		// ----------------------------------------------------------

		for (Chrono c : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
			// The chrono id is taken before the lookup, so after the break it is the id of the
			// chrono holding the event. If the same event id exists on several chronos, the first
			// in map iteration order wins.
			idChronoOfEvent = c.getIdChrono();
			if ((eventChrono = c.gethEventChrono().get(idEvent)) != null) {
				break;
			}
		}

		if (eventChrono != null) {
			// The chrono number and the event content must both match. An unknown idEvent always
			// gives false.
			isTheSame = idChronoOfEvent == trameEvent.getNumChrono()
				&& eventChrono.isTheGoodReceived(trameEvent);
		}

		return isTheSame;

	}

	public ScoreOnBoard getScoreOnBoard(EnumTypeScore enumTypeScore, int orderScore) {
		return this.getScoreHard(enumTypeScore, orderScore);
	}

	public void updateScoreOnBoard(ScoreOnBoard scoreOnBoard, EnumTypeScore enumTypeScore, int orderScore) {
		this.scoreUpdateHard(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest(),
			scoreOnBoard.getTypeDisplay(), enumTypeScore, orderScore);
	}

	@Override
	public boolean isPlayerDisplayBoard() {
		return false;
	}

	@Override
	public boolean isForcePlayersToResend() {
		return false;
	}

	protected boolean updatePeriodForTraining(String periodCurrent, String nbPeriodMax) {
		// The HOME and GUEST team fields carry the current period and the maximum period. &= does
		// not short-circuit, so both are sent even if the first fails.
		boolean ret = this.teamUpdateHard(EnumTypeTeam.HOME, periodCurrent);
		ret &= this.teamUpdateHard(EnumTypeTeam.GUEST, nbPeriodMax);
		return ret;
	}

	//-----------------------------------Gestion specifique gamme groups

	/**
	 * Get a specific value for parameter from ihm
	 *
	 * @param idGroupParameter  parameter id
	 * @param parametersSportDTO store information about parameters
	 * @param mapConfig         Map store with config parameter
	 * @return value of parameter recovered
	 */
	@Override
	public Object getValueForGroupParameter(int idGroupParameter, ParametersSportDTO parametersSportDTO, Map<Integer, Object> mapConfig) {
		// Default for sports without group parameters. Callers must handle null.
		return null;
	}
}
