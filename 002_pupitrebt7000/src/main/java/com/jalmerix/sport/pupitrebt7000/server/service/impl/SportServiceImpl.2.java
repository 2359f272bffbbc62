package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x34;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x35;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x38;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x40;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x56;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.StartingGameEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each chrono or phase change is sent to the device first, and the session map and state are
 * updated only after an ACK reply.
 */
public abstract class SportServiceImpl extends ServiceImpl implements
        SportService, SportInterface, CommunicationTrameListener {	
	
	/**
	 * Liste des types de pupitres attendu pour valider le départ de match
	 */
	private final List<EnumPupitreState> listOfScorepadTypeToWaitToStartGame = new ArrayList<EnumPupitreState>();
	
	/**
	 * Date a laquelle un demande de départ de match à été émise. <code>0</code>
	 * si aucune.
	 */
	private long timeToHaveARequestToStartNewGame = 0;

	/**
	 * @param chronoWSetEffectif contrôle si la valeur effective doit etre remise a jour (sinon garde l'ancienne)
	 */
	protected boolean chronoReInitialisation(final Chrono chrono, final boolean chronoWSetEffectif) {
		boolean result;
		
		// A null chrono returns false and sends nothing.
		if (chrono != null) {
			final Trame0x35 trameChronoReInit = new Trame0x35();
			trameChronoReInit.setIdChrono(chrono.getIdChrono());
			trameChronoReInit.setTypeChrono(chrono.getTypeChrono());
			trameChronoReInit.setFormat(chrono.getFormat());
			trameChronoReInit.setChronoTypeButton(chrono.getChronoTypeButton());
			trameChronoReInit.setEnumTypeTeam(chrono.getEnumTypeTeam());
			trameChronoReInit.setNomJoueur(chrono.getPlayerShortNumber());
			// When chronoWSetEffectif is false, -1 is sent in place of the current value, which
			// per the parameter doc keeps the effective value the device already has.
			if(chronoWSetEffectif) {
				trameChronoReInit.setChronoTempsJeu(chrono.getValue());
			}else {
				trameChronoReInit.setChronoTempsJeu(-1L);
			}
			trameChronoReInit.setChronoTempsJeuInit(chrono.getInitialValue());
				
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameChronoReInit);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Re-Initialisation impossible du chrono "
							+ chrono.getChronoName());
				}
				result = false;
			} else {
				// The map is updated only after an ACK. This replaces any chrono stored under the
				// same name.
				ServiceFacade.INSTANCE.getSessionService().getMapChrono()
						.put(chrono.getChronoName(), chrono);
				if (Log.service.ACTIVATE){
					Log.service.debug("Re-Initialisation terminée du chrono "
							+ chrono.getChronoName() + " ["
							+ chrono.getIdChrono() + "] => "
							+ chrono.getInitialValue()+"\n"+chrono);
				}
				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	protected boolean chronoSetAffichage(final String chronoName,
			final EnumDisplay afficheur) {
		
		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName);
		if (chrono != null) {
			final EnumDisplay oldDisplay = chrono.getDisplay();
			chrono.setDisplay(afficheur);
			// The display is set on the map's chrono before sending because updateDisplayMap
			// matches chronos by id. If the trame is not acknowledged, the old display is restored
			// so the map stays unchanged.
			if (!this.chronoSetAffichage(chrono, afficheur)) {
				chrono.setDisplay(oldDisplay);
				return false;
			} else {
				return true;
			}
		}
		
		return false;
	}

	protected boolean chronoSetAffichage(final Chrono chrono,
			final EnumDisplay afficheur) {
		return chronoSetAffichage(chrono, afficheur, EnumBlink.DONT_CHANGE);
	}
	
	protected boolean chronoSetAffichage(final Chrono chrono,
			final EnumDisplay afficheur, EnumBlink blink) {
		final Trame0x40 trameAffichage = new Trame0x40();
		// Only the low 8 bits of the id are sent, so ids above 127 become negative bytes.
		trameAffichage.setNumChrono((byte) chrono.getIdChrono());
		trameAffichage.setAffichage(afficheur.getId());
		trameAffichage.setBlink(blink);
		
		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameAffichage);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Initialisation impossible de l'affichage "
						+ afficheur.getId() + " pour le chrono "
						+ (byte) chrono.getIdChrono());
			}
			return false;
		}

		// No event is fired here. Callers that need listeners notified must fire the events
		// themselves.
		updateDisplayMap(afficheur, chrono, false);
		
		if (Log.service.ACTIVATE){	
			Log.service.debug("Affichage du chrono "
					+ chrono.getChronoName() + "[" + chrono.getIdChrono()
					+ "] sur l'afficheur " + afficheur.toString());
		}

		return true;
	}

	/**
	 * Met a jour les affichages des chronos : les chronos déjà sur cet affichage
	 * passent sans affichage, le chrono passé prend cet affichage.
	 * @param display affichage à attribuer
	 * @param chrono chrono à afficher
	 * @param fireChronoChanged lance un ChronoEvent pour les chronos modifiés
	 */
	private void updateDisplayMap(final EnumDisplay display, final Chrono chrono, boolean fireChronoChanged) {
			// The clear test runs before the id test. The target chrono therefore ends with the
			// display even if it already had it, and every other chrono on that display loses it.
			// Every chrono in the map must have a non-null display.
			for(Chrono chrono1 : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
				if(chrono1.getDisplay().equals(display)) {
					chrono1.setDisplay(EnumDisplay.AFF_AUCUN_AFFICHAGE);
					if(fireChronoChanged)fireChronoEvent(chrono1);
				}
				if(chrono != null && chrono1.getIdChrono() == chrono.getIdChrono()){
					chrono1.setDisplay(display);
				}
			}
			// fireChronoEvent ignores null, so a null chrono only clears the display.
			if(fireChronoChanged)fireChronoEvent(chrono);
	}
	
	/**
	 * Reset tout les chronos en cours existant
	 * 
	 * @return {@code true} si la suppression à réussi
	 */
	public boolean chronoDeleteAll() {
		final Trame0x34 trameChronoReset = new Trame0x34();
		// Chrono number -1 targets all chronos. The local map is cleared only after an ACK.
		trameChronoReset.setNumChrono(-1);

		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameChronoReset);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Reset impossible des chronos");
			}
			return false;
		}else {
			ServiceFacade.INSTANCE.getSessionService().getMapChrono().clear();
		}

		return true;
	}

	/**
	 * Supprime le chrono nommé
	 * 
	 * @param chronoName nom symbolique du chrono à supprimer
	 * @return {@code true} si le chrono à été supprimé
	 */
	protected boolean chronoDelete(final String chronoName) {
		return chronoDelete(ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName));
	}

	/**
	 * Supprime l'objet chrono passé en paramètre.</br>
	 * Peux être null.
	 * @param chrono à supprimer
	 * @return {@code true} si le chrono à été supprimé
	 */
	protected boolean chronoDelete(final Chrono chrono) {
		// A null chrono sends nothing and counts as success.
		if (chrono == null)
			return true; // on peux passer un chrono null

		final Trame0x34 trameChronoReset = new Trame0x34();
		trameChronoReset.setNumChrono((byte) chrono.getIdChrono());

		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameChronoReset);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Reset impossible du chrono : "
						+ (byte) chrono.getIdChrono() + " : "
						+ chrono.getChronoName());
			}
			return false;
		}else {
			return chronoDeleteOnMap(chrono);
		}
	}
	
	private boolean chronoDeleteOnMap(final Chrono chrono) {
		// Map updates lock on the map instance itself, the same lock used by
		// chronoChangeTimeOnMap.
		synchronized (ServiceFacade.INSTANCE.getSessionService().getMapChrono()) {
			
			ServiceFacade.INSTANCE.getSessionService().getMapChrono()
			.remove(chrono.getChronoName());
			
			if (Log.service.ACTIVATE){
				Log.service.debug("Suppression du chrono "
						+ (byte) chrono.getIdChrono() + " : "
						+ chrono.getChronoName());
			}
		}
		return true;
	}

	/**
	 * @param fire provoque ou non un évenement
	 */
	protected boolean chronoChangeTime(final String chronoName,
			final long timeToSet, boolean fire) {
		boolean re = chronoChangeTime(chronoName, timeToSet);
		if(re && fire)
			this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService()
					.getMapChrono().get(chronoName), true);
		return re;
	}
	
	public boolean chronoChangeTime(final String chronoName,
			final long timeToSet) {
		final Trame0x38 trameSetChrono = new Trame0x38();

		// An unknown chronoName throws NullPointerException here, before any trame is sent.
		trameSetChrono
				.setNumChrono(((Chrono) ServiceFacade.INSTANCE
						.getSessionService().getMapChrono().get(chronoName))
						.getIdChrono());
		trameSetChrono.setValueChrono(timeToSet);
		
		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameSetChrono);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Impossible de setter le chrono  "
						+ chronoName + " à la valeur " + timeToSet + " ms");
			}
			return false;
		}
		if (Log.service.ACTIVATE){
			Log.service.info("Changement de la valeur du chrono  "
					+ chronoName + " à la valeur " + timeToSet + " ms");
		}
		// Returns false if the chrono left the map between the send and this update.
		return chronoChangeTimeOnMap(chronoName, timeToSet);	
	}
	
	private boolean chronoChangeTimeOnMap(final String chronoName, final long timeToSet) {
		synchronized (ServiceFacade.INSTANCE.getSessionService().getMapChrono()) {
			
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if (chrono != null){
				chrono
				.setValue(timeToSet);
				
				return true;
			}
			
			if (Log.service.ACTIVATE){
				Log.service.debug("Modification du chrono " + chronoName
						+ " impossible ; valeur désirée : " + timeToSet);
			}
		}
		return false;
	}

	protected boolean chronoRemoveAllEventsKlaxon(
			final String chronoName) {
		boolean ret = true;
		
		if (Log.service.ACTIVATE){
			Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + " ..." +
							"\n" +logInfoChrono(chronoName));
		}
		
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName);

		if (chrono != null) {
			// ret is combined with &= so every event is still attempted after a failure. The id
			// list is cleared even when some deletions failed.
			for (Integer idEvent : chrono.getLstIdKlaxonEventChrono()) {
				ret &= this.chronoRemoveEvent(chrono.getChronoName(), idEvent);
			}
			chrono.getLstIdKlaxonEventChrono().clear();
			
			if (Log.service.ACTIVATE){
				Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + " OK ? " + ret + "\n" +logInfoChrono(chronoName));
			}
		}else{
			if (Log.service.ACTIVATE){
				Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + "  : chrono NULL");
			}
		}
		
		return ret;
	}	
		
	/**
	 * Supprime tout les evennements du chrono
	 */
	protected boolean chronoRemoveAllEvents(final String chronoName)  {
		
		if (Log.service.ACTIVATE) {
			Log.service
					.debug("Suppression de tout les événents du chrono  "
							+ chronoName + " ..." +
							"\n" +logInfoChrono(chronoName));
		}
		
		boolean ret = true;
		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
		
		// The key set is copied first because chronoRemoveEvent removes entries from this same
		// map; iterating the live key set while removing would modify the collection being walked.
		// Unlike the Klaxon variant, the chrono name must be present in the map, or this line
		// throws NullPointerException.
		final Collection<Integer> lstId = new ArrayList<Integer>(chrono.gethEventChrono().keySet());
		for (final Integer idEvent : lstId) {
			ret &= this.chronoRemoveEvent(chrono.getChronoName(), idEvent);
		}
		
		// The Klaxon id list is cleared whatever ret is.
		chrono.getLstIdKlaxonEventChrono().clear();		
		
		if (Log.service.ACTIVATE) {
			Log.service
					.debug("Suppression de tout les événents du chrono  "
							+ chronoName + " OK ? " + ret + "\n" +logInfoChrono(chronoName));
		}
		
		return ret;
	}
	
	/**
	 * Supprime l'évennement idEvent du chrono chronoName
	 * 
	 * @param chronoName nom symbolique du chrono
	 * @param idEvent id de l'event à supprimer
	 * @return {@code true} si la suppression ce passe bien.
	 */
	protected boolean chronoRemoveEvent(final String chronoName, final int idEvent){
		// A negative idEvent sends nothing and counts as success. An unknown chrono name returns
		// false.
		if (idEvent >= 0) {
			final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if(chrono == null) return false;
			
			// The description is built before removal so the later logs can still show the event's
			// details.
			final String eventStr = "Event "
					+ (chrono.gethEventChrono().get(idEvent) != null ? idEvent
							+ " : "
							+ chrono.gethEventChrono().get(idEvent)
									.toDetailString() : " n° " + idEvent
							+ " inconnu pour ce chrono " + chronoName);

			final Trame0x3E trameDelEvent = new Trame0x3E();
			trameDelEvent.setNumChrono(chrono.getIdChrono());
			trameDelEvent.setNumEvent(idEvent);
			
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameDelEvent);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Impossible de supprimer l'event "
							+ idEvent
							+ " du chrono  "
							+ chronoName + "\n"
							+ eventStr + "\n"
							+ logInfoChrono(chronoName));
				}
				return false;
			} else {
				try {
					// The int id is boxed to an Integer key here, so the entry is removed by key.
					// If that removal throws, the error is only logged and the method still
					// returns true, because the device already acknowledged the deletion.
					chrono.gethEventChrono().remove(idEvent);
				} catch (Exception e) {
					if (Log.service.ACTIVATE){
						Log.service.error("Erreur lors de la suppression de l'event "
							+ idEvent
							+ " de la liste des évents du chrono  "
							+ chronoName + "\n"
							+ eventStr + "\n"
							+ logInfoChrono(chronoName)
							, e);
					}
				}
				if (Log.service.ACTIVATE){
					Log.service.debug("Suppression de l'event "
						+ idEvent
						+ " du chrono  "
						+ chronoName + "\n"
						+ eventStr + "\n"
						+ logInfoChrono(chronoName));
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Set la phase de jeu dans laquelle doit se trouver l'automate
	 */
	@Override
	public void setGamePhase(final EnumGamePhase gameMode) {
		setGamePhase(gameMode, false);
	}

	/**
	 * Set la phase de jeu dans laquelle doit se trouver l'automate
	 * 
	 * @param gameMode
	 *            le mode dans lequel l'automate devra passé
	 * @param force
	 *            <code>true</code> si l'on change le mode même si le mode de
	 *            jeu en mémoire est déjà bon
	 */
	protected void setGamePhase(final EnumGamePhase gameMode, final boolean force){
		// Nothing is sent when the session is already in this phase, unless force is true.
		if ((force || ServiceFacade.INSTANCE.getSessionService()
				.getGameState() != gameMode)) {
			if (Log.service.ACTIVATE){
				Log.service.debug(" Demande de changement de phase de jeu vers "
						+ gameMode + " ...");
			}

			final Trame0x56 tramePhaseMatch = new Trame0x56();

			// Only MATCH and PAUSE set a phase on the trame. Other values send it without calling
			// setPhase.
			if (EnumGamePhase.MATCH.equals(gameMode)) {
				tramePhaseMatch.setPhase(EnumChronoPhase.GAME.getId());

			} else if (EnumGamePhase.PAUSE.equals(gameMode)) {
				tramePhaseMatch.setPhase(EnumChronoPhase.PAUSE.getId());
			}

			trameResult = CommunicationManager.INSTANCE
					.sendTrame(tramePhaseMatch);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Initialisation impossible du mode de jeu");
				}
			} else {
				// The session state and GameEvent change only after an ACK. On failure both stay
				// as they were.
				setGamePhaseVhitoutSendToHard(gameMode);
			}
		}
	}

	/**
	 * Méthode a appeler pour setter la gamePhase SANS envoyer d'ordre a
	 * l'automate.
	 */
	private void setGamePhaseVhitoutSendToHard(final EnumGamePhase gamePhase) {
		ServiceFacade.INSTANCE.getSessionService().setGameState(gamePhase);
		if (Log.service.ACTIVATE){
			Log.service.info("changement de phase de jeu vers " + gamePhase);
		}
		
		// Changement de la phase de jeu :
		fireEvent(new GameEvent(gamePhase));
	}


	/**
	 * Lance un ChronoEvent avec les valeurs du chrono, s'il est actif
	 */
	protected void fireChronoEvent(final Chrono chrono){
		fireChronoEvent(chrono,false);
	}
	
	protected void fireChronoEvent(final Chrono chrono, final boolean force){
		// Inactive chronos fire only when forced. Only the chrono named TPS-JEU updates the
		// session's master chrono.
		if(chrono != null && (force || chrono.getActive() == EnumChronoActive.ACTIVATE )) {
			fireEvent(madeChronoEventForChrono(chrono));	
			
			// chrono de temps de jeu : mise à jour du chrono master dans la session
			if(chrono != null  && "TPS-JEU".equals(chrono.getChronoName()))
				ServiceFacade.INSTANCE.getSessionService().updateChronoMaster(chrono);
		}			
	}
	
	protected ChronoEvent madeChronoEventForChrono(final Chrono chrono){
		return new ChronoEvent(chrono.getIdChrono(), 
				chrono.getChronoName(),
				chrono.getRefTime(),
				chrono.getValue(),
				chrono.getInitialValue(),
				chrono.isStarted(),
				chrono.getDisplay(),
				chrono.getActive(),
				chrono.getMode(),
				chrono.getEnumTypeTeam(),
				chrono.getFormat());
	}
	
	/** Demande d'interrogation des pupitres afin de savoir si il sont en mesure de lancer un match.
	 *  Les pupitres dont on attend la validation se retrouvent dans listOfScorepadTypeToWaitToStartGame.
	 */
	@Override
	public void requestToStartGame() {
		// on memorise le mode de notre pupitre, et SECONDARY en plus
		// si le sport a un secondaire et que l'on est en MASTER_WITH_SECONDARY
		listOfScorepadTypeToWaitToStartGame.clear();
		// The list is rebuilt on each request. SECONDARY is awaited only when the sport has a
		// secondary and this scorepad is MASTER_WITH_SECONDARY.
		listOfScorepadTypeToWaitToStartGame
				.add(ServiceFacade.INSTANCE.getSessionGlobalService()
						.getModePupitre());
		if (ServiceFacade.INSTANCE.getSessionService().getCurrentSport()
				.isSportHadSecondary()
				&& ServiceFacade.INSTANCE
						.getSessionGlobalService().getModePupitre()
						.equals(EnumPupitreState.MASTER_WITH_SECONDARY)
				) {
			listOfScorepadTypeToWaitToStartGame
					.add(EnumPupitreState.SECONDARY);
		}
		
		if (Log.service.ACTIVATE){
			Log.service.info("On attend les validations de : " + listOfScorepadTypeToWaitToStartGame);
		}
		
		fireStartingEvent(StartingGameEvent.State.REQUEST_TO_START_NEW_GAME);
		
		// Records when the request was made. The field reads 0 until the first request.
		timeToHaveARequestToStartNewGame = TimeServerManager.INSTANCE.getReferenceMillis();
		// Each request schedules its own Timer with a 5000 ms timeout. When it fires, an empty
		// list means no validation is pending and nothing is done.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (listOfScorepadTypeToWaitToStartGame) {
				
					if (!listOfScorepadTypeToWaitToStartGame
							.isEmpty()) {
						// on test si on est bien en mode MASTER_ALONE ou MASTER_WITH_SECONDARY
						if(!ServiceFacade.INSTANCE
								.getSessionGlobalService().getModePupitre()
								.equals(EnumPupitreState.MASTER_WITH_SECONDARY) 
								&& !ServiceFacade.INSTANCE
								.getSessionGlobalService().getModePupitre()
								.equals(EnumPupitreState.MASTER_ALONE)
								) {
							fireStartingEvent(StartingGameEvent.State.START_ABORT);
						}
						// sinon, si le secondaire est de la partie 
						else if (listOfScorepadTypeToWaitToStartGame
								.contains(EnumPupitreState.SECONDARY)) {
							if (Log.service.ACTIVATE){
								Log.service
										.warn("C'est la merde, on est tojours en attente de "
												+ listOfScorepadTypeToWaitToStartGame
												+ " après "
												+ 5000
												+ "ms. on passe le master en MASTER_ALONE");
							}
							
							// si nous sommes en master with secondary, on passe en MASTER_ALONE et on démarre
							if (ServiceFacade.INSTANCE
									.getSessionGlobalService().getModePupitre()
									.equals(EnumPupitreState.MASTER_WITH_SECONDARY)) {
								ServiceFacade.INSTANCE.getPupitreService()
										.setPupitreMode(
												EnumPupitreState.MASTER_ALONE);
								fireStartingEvent(StartingGameEvent.State.START_FORCED);
								startNewGame();
							// sinon, si on est en MASTER_ALONE, on repasse en MASTER_WITH_SECONDARY
							} else if(ServiceFacade.INSTANCE
									.getSessionGlobalService().getModePupitre()
									.equals(EnumPupitreState.MASTER_ALONE)) {
								ServiceFacade.INSTANCE.getPupitreService()
								.setPupitreMode(
										EnumPupitreState.MASTER_WITH_SECONDARY);
							}
						} else if (listOfScorepadTypeToWaitToStartGame
								.contains(EnumPupitreState.MASTER_WITH_SECONDARY) && ServiceFacade.INSTANCE
										.getSessionGlobalService().getModePupitre()
										.equals(EnumPupitreState.MASTER_ALONE)){
							// on s'etait passé en MASTER_ALONE, on revient en MASTER_WITH_SECONDARY
							ServiceFacade.INSTANCE.getPupitreService()
							.setPupitreMode(
									EnumPupitreState.MASTER_WITH_SECONDARY);
						}
					}
				}
			}
		}, 5000);
	}
	
	private void fireStartingEvent(StartingGameEvent.State state) {
		// The session state is set before either event is fired so listeners read the new state.
		// Both events receive the live wait list, not a copy.
		ServiceFacade.INSTANCE.getSessionService().setStartingGameState(state);
		fireEventService(new StartingGameEventService(
				ServiceFacade.INSTANCE.getSessionService().getCurrentSport(), state, listOfScorepadTypeToWaitToStartGame));
		fireEvent(new StartingGameEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentSport(),
				state, listOfScorepadTypeToWaitToStartGame));		
	}
	
	
	/**
	 * A switch from MASTER_WITH_SECONDARY to MASTER_ALONE while the master's own validation is
	 * pending counts as that validation. oldState must not be null.
	 */
	private void manageReadyToStartGame(EnumPupitreState oldState, EnumPupitreState newState) {
		// passage de MASTER_WITH_SECONDARY en MASTER_ALONE pendant l'attente d'un départ de match :
		// on valide le départ pour MASTER_WITH_SECONDARY
		if (oldState.equals(EnumPupitreState.MASTER_WITH_SECONDARY) && newState.equals(EnumPupitreState.MASTER_ALONE)
				&& !listOfScorepadTypeToWaitToStartGame.isEmpty()
				&& listOfScorepadTypeToWaitToStartGame.contains(EnumPupitreState.MASTER_WITH_SECONDARY)) {
			readyToStartGame(EnumPupitreState.MASTER_WITH_SECONDARY);
		}
	}
	
}
