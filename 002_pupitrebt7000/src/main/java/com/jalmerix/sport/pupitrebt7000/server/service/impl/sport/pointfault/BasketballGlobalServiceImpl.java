package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoMessageInfo;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;

import java.util.List;
import java.util.Map;

public abstract class BasketballGlobalServiceImpl extends PointFaultSportServiceImpl {

	protected GroupParameterModel parameterModel = null;

	/**
	 * L'id de l'evenement pour la fin du Led
	 */
	private int idEventPrincipalLedEnd = -1;

	/**
	 * L'id de l'evenement pour le demarrage du led
	 */
	private int idEventPrincipalLedStart = -1;

	/** L'id de l'evenement pour le led jaune */
	private int idEventPrincipalLedYellow = -1;

	@Override
	protected boolean finalizeInitialisationSport() {
		return true;
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl#initialisationScoreboard()
	 */
	@Override
	public void initialisationScoreboard() throws Exception {
		// Suppression du chrono de possession egalement
		deInitChronoPossession();
		// Suppression de tous les chronos
		if (chronoDeleteAll()) {
			// Every chrono is deleted, so the tracked event ids no longer refer to anything and
			// are cleared.
			idEventPrincipalEnd = -1;
			idEventInterPeriodEnd = -1;
			idEventInterPeriodWellTimeEnd = -1;
			idEventPrincipalSetChronoPauseTime = -1;
			idEventBeforeGameEnd = -1;
			idEventPrincipalLedEnd = -1;
			idEventPrincipalLedStart = -1;
			idEventPrincipalLedYellow = -1;
			// Insertion des differents chrono pour le Basket
			initialisationBasketballScoreboard();
			// Activation de la gestion des points et fautes
			setManagePlotFault();
			// Initialisation du chrono instant dans le chrono master
			initWatchGameInstantOfGame();
			setGameComportement();
		} else {
			if (Log.service.ACTIVATE)
				Log.service.error("Impossible de lancer une initialisation de panneau");
			// A failed deletion stops the initialisation with an exception.
			throw new Exception();
		}

	}

	/**
	 * Initialisation des chronos du sport Basketball
	 * @throws Exception
	 *             si l'initialisation echoue
	 */
	protected abstract void initialisationBasketballScoreboard() throws Exception;

	/*
	 * (non-Javadoc)
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.
	 * PointFaultSportServiceImpl#chronoRemoveEvent(java.lang.String, int)
	 */
	@Override
	protected boolean chronoRemoveEvent(String chronoName, int idEvent) {
		boolean result = super.chronoRemoveEvent(chronoName, idEvent);
		if (result) {
			// Once removal succeeds, the matching tracked id goes back to -1, so later "-1" checks
			// treat it as gone.
			if (idEvent == idEventBeforeGameEnd)
				idEventBeforeGameEnd = -1;
			else if (idEvent == idEventPrincipalLedEnd)
				idEventPrincipalLedEnd = -1;
			else if (idEvent == idEventPrincipalLedStart)
				idEventPrincipalLedStart = -1;
			else if (idEvent == idEventPrincipalLedYellow)
				idEventPrincipalLedYellow = -1;
		}
		return result;
	}

	/**
	 * Permet d'initialiser les chronos pour le match
	 * @param numberPeriod
	 *            le numero de la période du match
	 */
	void initialisationChronoForGame(int numberPeriod) {
		initialisationChronoForGame(numberPeriod, -1);
	}

	/**
	 * Permet d'initialiser les chronos pour le match
	 * @param numberPeriod
	 *            le numero de la période du match
	 * @param masterTime
	 *            le temps a mettre en force sur le chrono (-1 si rien)
	 */
	private void initialisationChronoForGame(int numberPeriod, long masterTime) {
		if (Log.service.ACTIVATE)
			Log.service.debug("Initialisation chrono match : numberPeriod=" + numberPeriod + ", masterTime=" + masterTime);

		// Existing chronos lose their events and are deactivated. The ones reused below are
		// activated again and get fresh events, so events do not pile up across periods.
		for (Map.Entry<String, Chrono> entrySetChrono : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
			// Tous les chronos sauf le chrono instant sont desactives
			if (!entrySetChrono.getKey().equals("TPS-INST")) {
				// On supprime les evenements du chrono
				chronoRemoveAllEvents(entrySetChrono.getKey());
				// Desactivation
				chronoActionOn(entrySetChrono.getKey(), EnumChronoAction.DESACTIVATE);
			}
		}

		// Execution de l'init chrono
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		// Mise en période
		ServiceFacade.INSTANCE.getSessionService().setPeriod(numberPeriod);
		// Mise a jour des donnees du jeu
		setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(),
				ServiceFacade.INSTANCE.getSessionService().getPeriod() > getPeriodMaxBeforeProlongation(parametersSport),
				ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut());

		// Lancement du temps d'inter-periode
		boolean checkin = true;
		Chrono chronoInterPeriod;
		// Si le chrono inter-period existe deja
		if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().containsKey("INTER-PER")) {
			chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			// On active le chrono
			chronoActionOn("INTER-PER", EnumChronoAction.ACTIVATE);
		} else {
			// Creation du chrono pour le temps d'inter-periode
			chronoInterPeriod = initWatchInterPeriod(getTimeForInterPeriod(parametersSport, numberPeriod));
			// checkin only reflects creation. Reusing an existing chrono does not change it.
			checkin = chronoInitialisation(chronoInterPeriod);
		}
		// Lancement du temps match
		long gameTime = getTimeForPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		Chrono chronoGame;
		if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().containsKey("TPS-JEU")) {
			chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// On active le chrono
			chronoActionOn("TPS-JEU", EnumChronoAction.ACTIVATE);

		} else {

			// Creation du chrono pour le temps de jeu
			chronoGame = initWatchGame(gameTime, EnumChronoMode.COUNTDOWN);
			checkin &= chronoInitialisation(chronoGame);
		}

		// On verifie qu'un temps specifique a ete attribue
		if (masterTime >= 0)
			chronoChangeTime("TPS-JEU", masterTime);

		// Ajout du chrono possession
		checkin &= setChronoPossession();

		// Gestion de la remise a zero des possessions
		checkin &= manageRAZPossession();

		// On active l'affichage des le pupitre sur le chrono jeu
		checkin &= chronoSetAffichage(chronoGame, EnumDisplay.AFF_CHRONO_PRINCIPALE);

		// Definition de la phase de jeu
		setGamePhase(EnumGamePhase.MATCH, true);

		// On definit la durree avant la fin par defaut
		defineNextDurationPeriod(numberPeriod, masterTime, true);

		// Recuperation du demarrage auto
		boolean bBreaktimeStartAuto = (Boolean) parametersSport.getValueForParam(100030004, true);
		// Recuperation de la duration du maintient de l'affichage
		Long maintainDuration = (Long) parametersSport.getValueForParam(100040001,
				DEFAULT_MAINTAIN_DURATION);
		maintainDuration = maintainDuration < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainDuration;

		// Cree le event pour stopper le chrono lorsqu'il voudra faire la mise en inter-Periode
		checkin &= -1 != (idEventPrincipalEnd = chronoAddEvent(chronoGame.getChronoName(),
				new EventChronoActionChrono(0, EnumChronoAction.STOP)));

		// Cree un event pour mettre en phase pause
		checkin &= -1 != chronoAddEvent(chronoGame.getChronoName(), new EventChronoSetPhase(0, EnumChronoPhase.PAUSE));

		// Definition du klaxon de fin
		setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());

		// Si le demarrage de pause doit se faire automatiquement, alors on declenche le chrono inter
		// period
		if (bBreaktimeStartAuto) {
			// Param 100030004 (default true) makes the inter-period chrono start at the same
			// moment the game chrono reaches 0.
			checkin &= -1 != chronoAddEvent(chronoGame.getChronoName(),
					new EventChronoActionChrono(0, EnumChronoAction.START, chronoInterPeriod.getIdChrono()));
		}

		if (Log.service.ACTIVATE)
			Log.service.debug("Fin d'ajout d'évenement sur le chrono " + chronoGame.getChronoName());

		// On signale "a chaud", si le chrono a ete actionne via le controle
		// Envoi de la trame
		fireChronoEvent(chronoGame);

		// Gestion de l'inter-period
		// Cree le event pour stopper le chrono lorsqu'il voudra faire la mise a jour de la
		// periode suivante
		checkin &= -1 != (idEventInterPeriodEnd = chronoAddEvent(chronoInterPeriod.getChronoName(),
				new EventChronoActionChrono(0, EnumChronoAction.STOP)));

		// Sur chaque reinitialisation du chrono pause, il va modifier le evenement pour
		// remettre l'affichage en match
		defineNextDurationPause();

		// Cree un event pour remettre en phase de jeu, et re-initialiser le chrono de jeu
		// a sa valeur initiale
		checkin &= -1 != chronoAddEvent(chronoInterPeriod.getChronoName(),
				new EventChronoChangeDisplay(0, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoGame.getIdChrono()));
		checkin &= -1 != chronoAddEvent(chronoInterPeriod.getChronoName(),
				new EventChronoActionChrono(0, EnumChronoAction.RESET, chronoGame.getIdChrono()));
		checkin &= -1 != chronoAddEvent(chronoInterPeriod.getChronoName(),
				new EventChronoSetPhase(0, EnumChronoPhase.GAME));

		// On signale "a chaud", si le chrono a ete actionne via le controle
		// Envoi de la trame
		fireChronoEvent(chronoInterPeriod);

		// Gestion du led
		manageWatchLed(false);
		// Configuration du bouton stop
		buttonConfig(EnumConfigButton.DISABLE_STOP, true);

		// On a pu tout initialise ?
		if (!checkin) {
			if (Log.service.ACTIVATE)
				Log.service.error("Erreur survenue lors de l'init du match");
		}
		if (Log.service.ACTIVATE)
			Log.service.debug("Fin de l'initialisation chrono match !!!!\n" + logInfoChrono());
	}

	/**
	 * @return la durée de la période demandée
	 */
	protected abstract long getTimeForPeriod(ParametersSportDTO parametersSport, int period);

	/**
	 * Gestion des leds du panneau
	 * @param endOfGame
	 *            permet de savoir si on est en fin de match
	 */
	private void manageWatchLed(boolean endOfGame) {
		// On recupere les parametres du panneau
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Gestion du LED supplementaire
		long duration = getValueForParamLedRedDuration(parametersSport, endOfGame);
		if (endOfGame) {
			Chrono chronoLed = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("LED");
			// A duration of 0 or less removes both LED events and the LED chrono. The overridden
			// chronoRemoveEvent then sets their ids back to -1.
			if (duration <= 0) {
				// On supprime tout
				if (idEventPrincipalLedEnd >= 0) {
					chronoRemoveEvent("TPS-JEU", idEventPrincipalLedEnd);
				}

				if (idEventPrincipalLedStart >= 0) {
					chronoRemoveEvent("TPS-JEU", idEventPrincipalLedStart);
				}
				chronoDelete("LED");
			} else {
				// On cree d'abord le chrono
				if (chronoLed == null) {
					// Creation du chrono
					chronoLed = new Chrono("LED");
					// Chrono independant
					chronoLed.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
					// Chrono a activer
					chronoLed.setMode(EnumChronoMode.COUNTING);
					chronoLed.setActive(EnumChronoActive.ACTIVATE);
					chronoLed.setFormat(EnumChronoFormat.SECOND);
					chronoLed.setValue(0l);
					// On initialise le chrono
					chronoInitialisation(chronoLed);
				}
				// On cree l'event
				if (idEventPrincipalLedEnd == -1) {
					idEventPrincipalLedEnd = chronoAddEvent("TPS-JEU",
							new EventChronoActionChrono(0, EnumChronoAction.START, chronoLed.getIdChrono()));
					idEventPrincipalLedStart = chronoAddEvent("TPS-JEU", new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON,
							EnumSignalType.STRIP_LIGHT_RED, EnumSignalActivationMode.CONTINU));
				}
				// On supprime tous les evenement
				chronoRemoveAllEvents("LED");
				// On ajoute l'event pour l'extinction du led
				chronoAddEvent("LED", new EventChronoSignal(duration, EnumSignalAction.SIGNAL_OFF, EnumSignalType.STRIP_LIGHT_RED));
				// On stop puis reset le chrono
				chronoAddEvent("LED", new EventChronoActionChrono(duration, EnumChronoAction.STOP));
				chronoAddEvent("LED", new EventChronoActionChrono(duration, EnumChronoAction.RESET));
			}
		} else {
			// En cours de match, le led rouge s'allume pour la duree parametree
			if (duration <= 0) {
				if (idEventPrincipalLedStart != -1) {
					chronoRemoveEvent("TPS-JEU", idEventPrincipalLedStart);
				}
			} else {
				if (idEventPrincipalLedStart != -1) {
					chronoRemoveEvent("TPS-JEU", idEventPrincipalLedStart);
				}
				// During the match, the signal carries its own duration, so no LED chrono is
				// needed.
				idEventPrincipalLedStart = chronoAddEvent("TPS-JEU", new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON,
						EnumSignalType.STRIP_LIGHT_RED, EnumSignalActivationMode.CONTINU, duration));
			}
		}
		// Si le parametre de la duree de la lampe jaune n'est pas à  0
		duration = getValueForParamLedYellowDuration(parametersSport, false);
		if (duration <= 0) {
			if (idEventPrincipalLedYellow != -1) {
				// On supprime l'evenement sur le chrono
				chronoRemoveEvent("TPS-JEU", idEventPrincipalLedYellow);
			}
		} else {
			if (idEventPrincipalLedYellow != -1) {
				chronoRemoveEvent("TPS-JEU", idEventPrincipalLedYellow);
			}
			idEventPrincipalLedYellow = chronoAddEvent("TPS-JEU", new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON,
					EnumSignalType.STRIP_LIGHT_YELLOW, EnumSignalActivationMode.CONTINU, duration));
		}
	}

	/**
	 * @param nextPeriod
	 *            la periode suivante
	 */
	private void defineNextDurationPeriod(int nextPeriod) {
		// Sans temps force sur le chrono
		defineNextDurationPeriod(nextPeriod, -1);
	}

	/**
	 * @param nextPeriod
	 *            la periode suivante
	 * @param masterTime
	 *            the time
	 */
	private void defineNextDurationPeriod(int nextPeriod, long masterTime) {
		defineNextDurationPeriod(nextPeriod, masterTime, false);
	}

	/**
	 * @param nextPeriod
	 *            la periode suivante
	 * @param masterTime
	 *            the time
	 * @param reInitMaster
	 *            specifie la reinitialisation du master en plus du chrono
	 */
	private void defineNextDurationPeriod(int nextPeriod, long masterTime, boolean reInitMaster) {
		// On recupere le temps maximal a la periode
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long timeToSet = getTimeForPeriod(parametersSport, nextPeriod);

		// Recuperation du chrono time game
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");

		// Si le chrono de jeu existe
		if (null != chrono) {
			if (Log.service.ACTIVATE)
				Log.service.debug("Début gestion sur la définition du prochain temps de jeu sur le chrono "
						+ chrono.getChronoName());

			// Initialisation du Chrono
			if (reInitMaster || chrono.getInitialValue() != timeToSet) {
				chrono.setInitialValue(timeToSet);
				chronoReInitialisation(chrono);
			}

			// On verifie qu'un temps specifique a ete attribue
			if (masterTime >= 0) {
				timeToSet = masterTime;
				chronoChangeTime(chrono.getChronoName(), masterTime);
			}

			// Suppression de l'evenement precedent
			chronoRemoveEvent(chrono.getChronoName(), idEventPrincipalSetChronoPauseTime);

			// Ajout de l'info
			idEventPrincipalSetChronoPauseTime = chronoAddEvent(chrono.getChronoName(), new EventChronoMessageInfo(timeToSet - 10));

			if (Log.service.ACTIVATE)
				Log.service.debug("Fin gestion sur la définition du prochain temps de jeu sur le chrono "
						+ chrono.getChronoName());
		}
	}

	/**
	 * Definit la valeur suivante de la periode avant prolongation
	 * @param timeOfOvertime
	 *            the time
	 */
	private void defineNextDurationPeriodBeforeOverTime(long timeOfOvertime) {
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		// There is no null check here. This is reached only from the end-of-period event of
		// TPS-JEU, so that chrono exists.
		chrono.setInitialValue(timeOfOvertime);
		chronoReInitialisation(chrono, false);
	}

	/**
	 * Definit le chrono suivant de la pause
	 */
	private void defineNextDurationPause() {
		// ret stays null when no change-of-display event is added.
		Integer ret = null;
		// On recupere le temps maximal a la periode
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long timeToSet = getTimeForInterPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		if (Log.service.ACTIVATE)
			Log.service.debug("Début gestion sur la définition du prochain temps de pause sur le chrono INTER-PER");

		// On recupere l'event de l'apres pause et s'il existe on le supprime
		if (idEventInterPeriodWellTimeEnd != idEventInterPeriodEnd && idEventInterPeriodWellTimeEnd != -1) {
			chronoRemoveEvent("INTER-PER", idEventInterPeriodWellTimeEnd);
		}

		// Recuperation de la duration du maintient de l'affichage
		long maintainingTime = (Long) parametersSport.getValueForParam(100040001,
				DEFAULT_MAINTAIN_DURATION);
		// Duree minimale par defaut
		maintainingTime = maintainingTime < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainingTime;
		// On ajoute ensuite l'event pour l'affichage du match ainsi que son timer associe si le temps
		// est >0

		chronoChangeTime("INTER-PER", timeToSet);

		// The display goes back to the game chrono maintainingTime before the inter-period ends.
		// For example, an inter-period of 120 with a maintaining time of 30 gives an event at 90.
		// If the maintaining time is equal to or longer than the inter-period, no event is added.
		long timeToChangeDisplay = timeToSet - maintainingTime;

		// Definition du klaxon de fin
		setKlaxonEventForInterPeriod(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());

		// On configure le changement d'affichage sur le chrono principal
		if (timeToChangeDisplay > 0) {
			// The display switch targets the inter-period chrono itself.
			ret = chronoAddEvent("INTER-PER",
					new EventChronoChangeDisplay(timeToChangeDisplay, EnumDisplay.AFF_CHRONO_PRINCIPALE, ServiceFacade.INSTANCE.getSessionService()
							.getMapChrono().get("INTER-PER").getIdChrono()));
		}

		// On garde le nouvel event
		if (null != ret)
			idEventInterPeriodWellTimeEnd = ret.intValue();
		// Sinon on place le même event
		else
			idEventInterPeriodWellTimeEnd = idEventInterPeriodEnd;

		if (Log.service.ACTIVATE)
			Log.service.debug("Fin gestion sur la définition du prochain temps de pause sur le chrono INTER-PER");

	}

	/**
	 * Verification de la remise à 0
	 * @param paramRazPointFoul
	 *            permet de savoir le paramètre pour la remise à 0 des fautes individuelles
	 * @param paramRazTimeOut
	 *            permet de savoir le paramètre pour la remise à 0 des time-out
	 * @param period
	 *            la periode courante
	 * @param parametersSport
	 *            les parametres du sport
	 */
	@Override
	protected void manageRAZFaultAndTimeOut(int paramRazPointFoul, int paramRazTimeOut, int period, ParametersSportDTO parametersSport) {
		int periodBeforeMax = getBeforePeriodMax(parametersSport);
		int periodOvertimeMax = getPeriodMaxBeforeProlongation(parametersSport);
		// Verification de la remise à 0 dans le cadre basketball
		EnumSportRAZ enumSportFoulsRAZ = EnumSportRAZ.getEnumByCode((Integer) parametersSport.getValueForParam(paramRazPointFoul, 1));
		// Fouls are never reset by this rule in overtime. If the parameter code is unknown,
		// getEnumByCode yields null and nothing is reset.
		if (null != enumSportFoulsRAZ && period <= periodOvertimeMax) {
			if (EnumSportRAZ.HALFTIME.equals(enumSportFoulsRAZ)) {
				// The integer half of parameter 100010001 is compared with the period index
				// counted after the before periods. For example, with a value of 4 and no before
				// periods, fouls are reset only when reaching period 3.
				if ((Integer) parametersSport.getValueForParam(100010001, 1) / 2 == (period - 1 - periodBeforeMax))
					razFault();
			} else if (EnumSportRAZ.PERIOD.equals(enumSportFoulsRAZ)) {
				razFault();
			}
		}

		// Verification de la remise à 0 des time-out dans le cadre basketball
		EnumSportRAZ enumSportTimeOutRaz = EnumSportRAZ.getEnumByCode((Integer) parametersSport.getValueForParam(paramRazTimeOut, 1));
		if (null != enumSportTimeOutRaz) {
			// En prolongation, la RAZ se fait quoi qu'il arrive
			if (period > periodOvertimeMax)
				razTimeOut();
			else if (EnumSportRAZ.HALFTIME.equals(enumSportTimeOutRaz)) {
				if ((Integer) parametersSport.getValueForParam(100010001, 1) / 2 == (period - 1 - periodBeforeMax))
					razTimeOut();
			} else if (EnumSportRAZ.PERIOD.equals(enumSportTimeOutRaz)) {
				razTimeOut();
			}
		}
	}

	/**
	 * @param paramRazPointFoul
	 *            permet de savoir le paramètre pour la remise à 0 des fautes individuelles
	 * @param paramRazTimeOut
	 *            permet de savoir le paramètre pour la remise à 0 des time-out
	 */
	private void changePeriod(int paramRazPointFoul, int paramRazTimeOut) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// La mise à jour est en période + 1
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		// -98 marks the console initialisation, as in actionStopButton. That period is left as it
		// is instead of being incremented.
		if (period != -98) {
			// Incrementation
			period++;
			ServiceFacade.INSTANCE.getSessionService().setPeriod(period);
		}
		setDataGame(period, period > getPeriodMaxBeforeProlongation(parametersSport), null);
		// Gestion de la remise à zero de la possession si besoin
		manageRAZPossession();
		// Verification de la remise à 0
		manageRAZFaultAndTimeOut(paramRazPointFoul, paramRazTimeOut, period, parametersSport);
	}

	@Override
	protected void endOfGame() {
		super.endOfGame();
		// On termine même l'inter-période
		chronoActionOn("INTER-PER", EnumChronoAction.DESACTIVATE);
		// Gestion du led
		manageWatchLed(true);
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl#isShowLastIndividualFault()
	 */
	@Override
	protected boolean isShowLastIndividualFault() {
		return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010004, true);
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl#isShowLastIndividualCumulPoint()
	 */
	@Override
	protected boolean isShowLastIndividualCumulPoint() {
		return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010003, true);
	}

	/**
	 * Execution de l'action sur le bouton Stop
	 * @param state
	 *            l'état de l'appui du bouton
	 */
	@Override
	public void actionStopButton(int state) {

		if (Log.service.ACTIVATE)
			Log.service.debug("State : " + ServiceFacade.INSTANCE.getSessionService().getGameState());

		// Tant qu'on initialise le pupitre, le bouton stop doit tout stopper
		if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
			super.actionStopButton(state);
		}
		// Si on est pas en inter-period, alors on peut tout stopper
		else if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH) {
			super.actionStopButton(state);
		} else if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
				.getValueForParam(100030005, false)) {
			// Si le parametrage est a "tout stopper" alors on stop tout
			super.actionStopButton(state);
		} else if (isManageButtonPressed() && ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() == null) {
			// Gestion du bouton Stop
			manageDisableKlaxonForInterPeriod(state);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.
	 * PointFaultSportServiceImpl
	 * #manageStopButtonStateForPointFault(int)
	 */
	@Override
	protected void manageStopButtonStateForPointFault(int etat) {
		// On verifie si le paramètre permet de stopper en inter-periode
		if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
				.getValueForParam(100030005, false)) {
			super.manageStopButtonStateForPointFault(etat);
		} else {
			// En pause apres le debut du match, on repasse l'affichage en mode match
			if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE
					&& ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
			}
		}
	}

	/**
	 * @param state
	 *            l'état de l'appui du bouton
	 */
	private void manageDisableKlaxonForInterPeriod(int state) {
		super.actionStopButton(state);
		/*
		 * Gestion de l'arret de l'inter period via l'appui du bouton stop
		 */
		manageDisableInterPeriod();
	}

	/**
	 * On desactive immediatement l'inter periode
	 */
	private void manageDisableInterPeriod() {
		// Uniquement si le match a commence
		if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
			setKlaxonEventForInterPeriod(false);
			// The klaxon is disabled first, and then the inter-period is set to 0 so it ends at
			// once without sounding.
			chronoChangeTime("INTER-PER", 0);
		}
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl#timeMaxPeriod(int)
	 */
	@Override
	public Long timeMaxPeriod(int period) {
		// Non utilise, la duree est geree par le chrono de jeu
		return null;
	}

	/**
	 * Gestion de notification de fin de chrono event avec changement d'affichage
	 * @param trameEventChrono
	 *            la trame contenant des informations de l'evenement
	 */
	@Override
	protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
		// On recupere les parametres du panneau
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Evenement sur le chrono jeu actif
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")
				&& EnumChronoActive.ACTIVATE.equals(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")
						.getActive())) {
			Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// Any event of the active game chrono ends processing here, even an event that is not
			// tracked, so the later branches never see it.
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// Nous avons notre evenement pour le changement de display
				if (trameEventChrono.getNumEvent() == idEventPrincipalEnd) {
					// On passe en inter-period
					setIfIsInInterPeriod(true);
					// On verifie si le paramètre inter-period start auto est actif
					if ((Boolean) parametersSport.getValueForParam(100030004, true)) {
						// Uniquement possibilite du Klaxon
						buttonConfig(EnumConfigButton.ONLY_KLAXON, false);
					} else {
						// Arret du bouton
						buttonConfig(EnumConfigButton.DISABLE_STOP, false);
					}

					setSHFinStop();

					// calcul de la prochaine période
					int nbPeriodForGame = getPeriodMaxBeforeProlongation(parametersSport);
					int nextPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
					// Verification de la fin du match
					if (++nextPeriod > nbPeriodForGame) {
						manageEndOfGameBasket(parametersSport, nextPeriod, nbPeriodForGame);
					}

					// Event de fin output
					fireEndPeriodEvent(true);

				} else if (trameEventChrono.getNumEvent() == idEventPrincipalSetChronoPauseTime) {
					// On reinitialise la duree
					defineNextDurationPause();
				}
				return;
			}
		}

		// On test si le chrono INTER-PER etait actif
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER")
				&& EnumChronoActive.ACTIVATE.equals(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER")
						.getActive())) {
			Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
			// On test si le chrono inter-period est bien le chrono
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// These are two separate ifs, not else-if, because both ids can be the same event.
				if (trameEventChrono.getNumEvent() == idEventInterPeriodWellTimeEnd) {
					// Liberation de la gestion du bouton Stop
					buttonConfig(EnumConfigButton.DISABLE_START);

					// Nos donnees chaud sont revenus, il faut actualiser le chrono inter periode
					chronoUpdateFromHard("INTER-PER");
					// on rafraichit l'affichage du chrono inter-period
					fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER"));
				}

				// Evenement de fin de pause
				if (trameEventChrono.getNumEvent() == idEventInterPeriodEnd) {
					// On envoi l'affichage de l'heure
					ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);

					// Changement de la periode de jeu
					nextPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1);
				}
				return;
			}
		}

		// Cas de l'avant match si le chrono AV-MATCH est gere et actif
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")
				&& EnumChronoActive.ACTIVATE.equals(ServiceFacade.INSTANCE.getSessionService().getMapChrono()
						.get("AV-MATCH").getActive())) {
			Chrono chronoForEvent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
			if (trameEventChrono.getNumChrono() == chronoForEvent.getIdChrono()) {
				// On met a jour le chrono depuis le materiel
				chronoUpdateFromHard(chronoForEvent.getChronoName());
				// On ajoute l'information chaud
				fireChronoEvent(chronoForEvent);
				// On test si c'est la fin de l'avant match
				if (trameEventChrono.getNumEvent() == idEventBeforeGameEnd) {
					// At the end of the before-game chrono, the history is initialised and both
					// teams are reset before period 1 is set up.
					GameHistory.INSTANCE.initAction();
					// Initialisation du premier Chrono pour le jeu
					boolean managePlayer = getManagePlayer();
					razPointFaultTimeOutTeam(EnumTypeTeam.GUEST,
							ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), managePlayer);
					razPointFaultTimeOutTeam(EnumTypeTeam.HOME,
							ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), managePlayer);
					initialisationChronoForGame(1);
				}
				return;
			}
		}

		// Decompte du time out
		EnumTypeTeam teamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		if (null != teamWithTimeOut) {
			String chronoNameTimeOut;

			// Any team other than GUEST uses the home time-out chrono.
			switch (teamWithTimeOut) {
				case GUEST:
					chronoNameTimeOut = "TM_GUEST";
					break;
				default:
					chronoNameTimeOut = "TM_HOME";
					break;
			}

			// On termine le time-out
			Chrono chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
			if (null != chronoTM && trameEventChrono.getNumChrono() == chronoTM.getIdChrono()) {
				if (trameEventChrono.getNumEvent() == idEventTimeOutEnd) {
					// On envoi un evenement qui doit etre a zero
					fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoNameTimeOut, 0, 0, chronoTM.getInitialValue(), false, chronoTM
							.getDisplay(), chronoTM.getActive(), chronoTM.getMode(), teamWithTimeOut, chronoTM.getFormat()));
					// On reinitialise le chrono
					actionOnTimeOutChrono(teamWithTimeOut, EnumChronoAction.RESET);
				}
			}
		}

		// Gestion de la possession
		// Gestion du boutton Stop (ne peut etre presse)
		if (isPossession() && isTheGoodEvent(idEventPossessionEnd, trameEventChrono)) {
			buttonConfig(EnumConfigButton.DISABLE_STOP);

		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.
	 * PointFaultSportServiceImpl
	 * #setChronoPauseAtTheEnd()
	 */
	@Override
	protected void setChronoPauseAtTheEnd() {
		// Cette méthode ne fait rien pour le basketball
	}

	/**
	 * @param nextPeriod
	 *            la prochaine période
	 * @param nbPeriodForGame
	 *            le nombre de période maximale
	 * @param nbOvertime
	 *            le nombre de prolongations
	 * @param timeOfOvertime
	 *            la durée d'une prolongation
	 */
	private void manageEndOfGameBasket(int nextPeriod, int nbPeriodForGame, int nbOvertime, long timeOfOvertime) {

		// Verification de l'egalite du score
		boolean scoreEquals = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore()
				.equals(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
		int nbAllPeriodMax = nbPeriodForGame + nbOvertime;

		// En cas d'egalite, on passe en prolongation si possible
		if (scoreEquals) {
			// Overtime is played only on a tied score, with at least one overtime, a non-zero
			// overtime duration, and the next period within the regular periods plus the
			// overtimes. For example, with 4 periods and 2 overtimes, periods 5 and 6 can be
			// played, and at 7 the game ends even if tied.
			if (nbOvertime > 0 && timeOfOvertime != 0 && nextPeriod <= nbAllPeriodMax) {
				defineNextDurationPeriodBeforeOverTime(timeOfOvertime);
				// On definit la prochaine pause
				defineNextDurationPause();
			} else
				// On termine le match
				endOfGame();
		} else
			// On termine le match
			endOfGame();

	}
	

	/**
	 * Methode qui gere la phase entre fin de periode et debut de periode suivante, sauf actions de fin de periode. A definir si besoin dans les sous-classes Attention, on ne parle pas ici de fin de match
	 * @param nextPeriod
	 *            le numero de la période à atteindre
	 */
	@Override
	protected boolean nextPeriodInGame(int nextPeriod) {
		// On recupere les parametres du panneau
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Recuperation du temps de fin de periode
		Long val = getTimeForPeriod(parametersSport, nextPeriod);
	
		return updateChronoMaster(val, ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), nextPeriod);
	}

	/**
	 * Demande au chrono de mettre à jour un des chronos param Modification du chrono master
	 * @param watchMain
	 *            la montre du master
	 * @param klaxon
	 *            le klaxon
	 * @param period
	 *            la periode
	 * @return true en cas de validation
	 */
	@Override
	public boolean updateChronoMaster(Long watchMain, boolean klaxon, int period) {

		// Seul le klaxon est autorise pendant la modification
		buttonConfig(EnumConfigButton.ONLY_KLAXON, true);

		if (Log.service.ACTIVATE)
			Log.service.debug("Demande de modification chrono. Klaxon:" + klaxon + "; period:" + period + "; wathMain:" + watchMain);

		if (Log.service.ACTIVATE)
			Log.service.debug("Etat chrono avant modification : " + logInfoChrono());

		// On met à jour l'etat du match si le match n'est plus a l'etat non demarre
		if (ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.MATCH_NOT_STARTED) {
			setGameIsStarted();
		}

		// En pause, on stoppe et reinitialise le chrono INTER-PER
		if (ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE) {
			chronoActionOn("INTER-PER", EnumChronoAction.STOP);
			chronoActionOn("INTER-PER", EnumChronoAction.RESET);
		}
		// On active l'affichage du chrono master
		chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);
		chronoSetAffichage("INTER-PER", EnumDisplay.AFF_AUCUN_AFFICHAGE);
		// Rafraichissement de l'affichage
		fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER"));
		fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));

		// On ne change JAMAIS la phase de jeu si c'est un time out
		if (ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() == null)
			setGamePhase(EnumGamePhase.MATCH);

		// Klaxon a changer ?
		if (klaxon != ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
			setKlaxonEventForGame(klaxon);
			setKlaxonEventForInterPeriod(klaxon);
		}

		// Reactivation du chrono d'inter-periode
		chronoActionOn("INTER-PER", EnumChronoAction.ACTIVATE);

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int nbBeforePeriodMax = getBeforePeriodMax(parametersSport);
		// getPeriodMaxBeforeProlongation counts the before periods as well, so they are subtracted
		// here to get the number of normal periods.
		int nbPeriodMax = getPeriodMaxBeforeProlongation(parametersSport) - nbBeforePeriodMax;
		int oldPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		String chronoName;
		boolean ret;
		if (period != oldPeriod) {

			/* verification des time-out lors du changement de periode */
			checkTimeOutForPeriodChanged();

			ServiceFacade.INSTANCE.getSessionService().setPeriod(period);

			// Verification de la remise à zero
			manageRAZFaultAndTimeOut(102010012, 100110022, period, parametersSport);

			// On verifie que le demarrage ou la fin est la meme!!!!
			boolean periodIsBeforePeriod = period > 0 && period <= nbBeforePeriodMax;
			boolean oldPeriodIsBeforePeriod = oldPeriod > 0 && oldPeriod <= nbBeforePeriodMax;
			boolean periodIsPeriod = period > nbBeforePeriodMax && period <= nbBeforePeriodMax + nbPeriodMax;
			boolean oldPeriodIsePeriod = oldPeriod > nbBeforePeriodMax && oldPeriod <= nbBeforePeriodMax + nbPeriodMax;
			// Si on a une differente periode
			if ((periodIsBeforePeriod != oldPeriodIsBeforePeriod || periodIsPeriod != oldPeriodIsePeriod)
					&& period <= nbBeforePeriodMax + nbPeriodMax) {

				if (Log.service.ACTIVATE)
					Log.service.debug(logInfoChrono());

				chronoName = "TPS-JEU";
				// Initialisation du chrono match
				if (period <= nbBeforePeriodMax + nbPeriodMax)
					initialisationChronoForGame(period, watchMain);

				if (Log.service.ACTIVATE)
					Log.service.debug(logInfoChrono());
			} else {
				chronoName = "TPS-JEU";
				// On calcule ensuite la prochaine période , ainsi que la prochaine pause

				defineNextDurationPause();
				// The game chrono is prepared with the duration of the following period, but it is
				// forced to watchMain now.
				defineNextDurationPeriod(period + 1, watchMain);
				setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(),
						ServiceFacade.INSTANCE.getSessionService().getPeriod() > nbPeriodMax + nbBeforePeriodMax,
						ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut()

				);
			}
			// Gestion de la remise à 0 des possessions
			ret = manageRAZPossession();

		}

		else {
			// Si la période choisie est negative, alors on ecrit sur l'AV-MATCH
			if (period < 0) {
				chronoName = "AV-MATCH";
			} else {
				chronoName = "TPS-JEU";
				// Redefinition de l'evenement d'information de pause
				chronoRemoveEvent(chronoName, idEventPrincipalSetChronoPauseTime);
				// The information event is re-anchored 10 below the forced time, so it follows the
				// manual correction.
				idEventPrincipalSetChronoPauseTime = chronoAddEvent(chronoName, new EventChronoMessageInfo(watchMain - 10));
			}
			ret = chronoChangeTime(chronoName, watchMain);
		}

		// Reactive le boutton stop si elle etait precedemment desactivee
		if (ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration() != EnumConfigButton.DISABLE_STOP)
			buttonConfig(EnumConfigButton.DISABLE_STOP);

		// On demande ensuite la mise à jour des Chrono
		chronoUpdateFromHard(chronoName);
		// Le chrono inter-period, qu'il soit encore en fonction ou pas (car on peut repasser en
		// période 1 meme s'il y a de l'inter period), force la mise à jour
		if (period > 0)
			chronoUpdateFromHard("INTER-PER");

		// On ajoute l'information "a chaud"a la signalisation
		fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName));

		manageInstantGame();

		if (Log.service.ACTIVATE)
			Log.service.debug("Etat chrono après modification : " + logInfoChrono());

		if (Log.service.ACTIVATE)
			Log.service.debug("Fin de la demande de modification chrono.");
		// On retourne le resultat
		return ret;
	}

	/**
	 * @param parametersSport
	 *            les parametres du sport
	 * @param nextPeriod
	 *            la prochaine période
	 * @param nbPeriodForGame
	 *            le nombre de période maximale
	 */
	private void manageEndOfGameBasket(ParametersSportDTO parametersSport, int nextPeriod, int nbPeriodForGame) {
		// Both parameters default to 0, which always ends the game instead of going to overtime.
		manageEndOfGameBasket(nextPeriod, nbPeriodForGame, (Integer) parametersSport.getValueForParam(100020002, 0),
				(Long) parametersSport.getValueForParam(100020003, 0L));
	}

	/**
	 * @param eventService
	 *            the event
	 * @param isGameStarted
	 *            is the game started
	 */
	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {

		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		// Handled ids are removed from this copy and the copy is set back, so the parent method
		// does not handle them again.
		List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

		// Controle des paramètres de possession
		if (listParamsChanged.contains(BasketballService.BASKETBALL_PRM_LED_RED_END_POSSESSION)
				|| listParamsChanged.contains(BasketballService.BASKETBALL_PRM_LED_YELLOW_END_POSSESSION)) {

			// Mise a jour du chrono de possession
			setChronoPossession();

			// The cast makes this remove(Object), by value, rather than remove(int), by index.
			listParamsChanged.remove((Integer) BasketballService.BASKETBALL_PRM_LED_RED_END_POSSESSION);
			listParamsChanged.remove((Integer) BasketballService.BASKETBALL_PRM_LED_YELLOW_END_POSSESSION);
		}

		// Si le groupe concernant le led supplementaire est en court de modification
		List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(
				BasketballService.BASKETBALL_GRP_LED_RED, EnumTypeUser.SUPER_TECH));
		// Any change in the red LED group rebuilds the LED events for the match.
		if (!listOfParamInAGroup.isEmpty()) {
			manageWatchLed(false);
			// On supprime les differents parametres du groupe basket led du tableau des parametres change
			listParamsChanged.removeAll(listOfParamInAGroup);
		}
		// On remplace la liste des parametre
		// modifie
		eventService.setListParamChanged(listParamsChanged);
		super.configChanged(eventService, isGameStarted);
	}

	/**
	 * @param parametersSport
	 *            les paramètres du sport
	 * @param endOfGame
	 *            boolean permettant de savoir si le jeu est terminé
	 * @return le temps du led
	 */
	protected abstract long getValueForParamLedRedDuration(ParametersSportDTO parametersSport, boolean endOfGame);

	/**
	 * @param parametersSport
	 * @param endOfGame
	 * @return le temps du led
	 */
	protected abstract long getValueForParamLedYellowDuration(ParametersSportDTO parametersSport, boolean endOfGame);

	/**
	 * permet de recuperer la période maximale avant jeu
	 * @param parametersSport
	 *            les paramètres du sport
	 * @return le nombre de périodes avant le jeu en cours
	 */
	protected abstract int getBeforePeriodMax(ParametersSportDTO parametersSport);

	@Override
	protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, long timeEnd, int paramBuzzerTimeBeforeEnd,
			int paramDurationBuzzerBeforeEnd, int paramDurationBuzzerEnd, int paramActivationBuzzerEnd) {
		Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
		if (null != chronoInterPeriod) {

			EventChrono eventStop = null;
			if (active) {
				// The stop event is read only when the klaxon is being activated. It is kept aside
				// so that it can be put back after the klaxon events that the parent method
				// rebuilds.
				eventStop = chronoInterPeriod.gethEventChrono().get(idEventInterPeriodEnd);
			}
			// On appelle ensuite sur la fonction parent
			super.setKlaxonEventForInterPeriod(chronoName, active, timeEnd, paramBuzzerTimeBeforeEnd, paramDurationBuzzerBeforeEnd, paramDurationBuzzerEnd,
					paramActivationBuzzerEnd);

			// L'evenement d'arret est replace apres les evenements du klaxon
			if (eventStop != null) {
				// The stop event is removed and then added again so that it comes after the klaxon
				// events. Re-adding the same event object gives it a new id, so
				// idEventInterPeriodEnd must take that new id. Otherwise the end of the
				// inter-period would no longer be recognised.
				chronoRemoveEvent(chronoInterPeriod.getChronoName(), eventStop.getIdEvent());
				idEventInterPeriodEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), eventStop);
			}
		}
	}

	/**
	 * Active ou désactive le Klaxon pour la fin de période du jeu
	 * @param activated
	 *            active ou désactive le Klaxon
	 */
	protected void setKlaxonEventForGame(boolean activated) {
		setKlaxonEventForGame(activated, 0);
	}
}
