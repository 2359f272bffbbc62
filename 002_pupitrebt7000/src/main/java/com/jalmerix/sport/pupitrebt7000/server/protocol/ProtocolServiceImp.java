/*
 * Runs the scoreboard's outgoing protocol links as a singleton. It copies match, sport, team and
 * configuration data into SessionProtocol, creates the Jalmerix socket service and forwards game
 * events to it while the console runs as a master. Start-up goes through startProtocol, then
 * initialisationOfManager, then start, which marks every configuration disconnected, enables the
 * service and arms a timer that retries disconnected configurations. Connection results come back
 * through setConnectedConfigProtocol and fireEvent, where they stop or re-arm that timer before
 * being passed on to the connected clients. A connected boxpro or the SECONDARY console mode stops
 * the protocol, and undoing either starts it again with a new Jalmerix service.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.ProtocolJalmerixSocketServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SportEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.ConnexionConfigurationProtocolEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.protocol.ProtocolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Inbound internal events arrive through eventReceived, and outbound events leave through
 * fireEvent to ConnectionOnServerManager.
 */
public class ProtocolServiceImp extends ServiceImpl implements ProtocolService, InternalEventListener {

	/** Singleton instance of the protocol service */
	public final static ProtocolServiceImp INSTANCE = new ProtocolServiceImp();

	/**
	 * Map of socket connected. (True if connected, false if disconnected)
	 */
	private Map<Integer, Boolean> protocolConnected = new ConcurrentHashMap<>();
	/**
	 * Enable flag per protocol type. start() only ever sets JALMERIX, and a missing entry counts
	 * as off in setConnexion and eventReceived.
	 */
	private Map<EnumTypeProtocol, Boolean> mapProtocolActivated = new HashMap<>();
	/**
	 * Holds the latest ChronoEvent per chrono name, filled from chrono and penalty events and
	 * handed out live by getMapChrono.
	 */
	private Map<String, ChronoEvent> mapChrono = new HashMap<>();
	/**
	 * Replaced by a new instance on each initialisationOfManager and null before the first one,
	 * which is why closeAllSocket, setProtocolEnabled and testConnection check it.
	 */
	private ProtocolI serviceProtocolJalmerix;
	/**
	 * The task and its timer are created together by launchRefreshConnexion and cleared together
	 * by stopReconnection. A non-null task means retrying is already scheduled.
	 */
	private TimerTask timerTaskReconnection;
	private Timer timerReconnection;

	/**
	 * True between setProtocolEnabled(true) and setProtocolEnabled(false). startProtocol refuses
	 * to run again while it is set.
	 */
	private boolean enabled = false;
	/**
	 * Set while the refreshAllConnection worker runs. It is volatile because the worker thread
	 * writes it and connexionConfigurationProtocol reads it from other threads.
	 */
	private volatile boolean refreshEverInProgress = false;
	/**
	 * Set by checkIfGameEverStart when a match is already running at start, and read right after
	 * start() to replay that game.
	 */
	private boolean fromReload = false;

	/**
	 * Registers for internal events before the first start, so later boxpro and console-mode
	 * events can stop or restart the protocol. The first start runs while INSTANCE is being built.
	 */
	private ProtocolServiceImp() {
		ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
		startProtocol();
	}

	@Override
	public void startProtocol() {
		// All three guards must hold: not already enabled, no boxpro connected, and the console
		// not in SECONDARY mode. Otherwise the call does nothing.
		if (!this.isProtocolEnable() && !ServiceFacade.INSTANCE.getSessionService().isBoxproConnected() && !SessionProtocol.getInstance().getCurrentPupitreState().equals(EnumPupitreState.SECONDARY)) {
			if (Log.protocol.ACTIVATE) {
				Log.protocol.info("Activation du Protocol ...");
			}
			// start() enables the protocol, so the reconnection timer starts once the new service
			// exists and every config is marked disconnected.
			this.initialisationOfManager();
		}
	}

	@Override
	public void stopProtocol() {
		if (Log.protocol.ACTIVATE) {
			Log.protocol.info("Arr\u00eat du service Protocole");
		}
		// Only disables the protocol. The Jalmerix service object is kept, and the next
		// startProtocol replaces it with a new one.
		this.setProtocolEnabled(false);
	}

	@Override
	public void initialisationOfManager() {

		// Mappage du match state
		SessionProtocol.getInstance().setMatchState(ServiceFacade.INSTANCE.getSessionService().getMatchState());

		// Mappage du sport
		SessionProtocol.getInstance().setCurrentSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport());

		// Mappage de la configuration des protocoles
		SessionProtocol.getInstance().setListConfigProtocol(ServiceFacade.INSTANCE.getBoardService().fromProtocolGetListConfigProtocol());

		// Instanciation des services de protocoles
		this.serviceProtocolJalmerix = new ProtocolJalmerixSocketServiceImpl();

		// The config list must already be in SessionProtocol here, since start() marks each of its
		// entries disconnected and the retry timer works from that list.
		this.start();

		// Mappage de la structure en cours
		SessionProtocol.getInstance().setParametersSport(ServiceFacade.INSTANCE.getGlobalService().getStructureAndParametersOfCurrentConfig());

		// Mappage des programmeDTO-match des deux équipes
		SessionProtocol.getInstance().setTeamsDTO(ServiceFacade.INSTANCE.getGlobalService().getTeamsInGame(false));
		// Send auto personal fouls
		SessionProtocol.getInstance().setSendPlayerFaultToHard(ServiceFacade.INSTANCE.getSportService().isSendPlayerFaultToHard());

		// IF Protocol already running with game
		if (this.fromReload) {
			// Replays the running match on its own thread so this call does not wait. Team games
			// are loaded first, then the Jalmerix service ends its game start, then the sport
			// service is asked to resend every event of the current game.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Mappage des équipes
					SessionProtocol.getInstance().setTeamGameHome(ServiceFacade.INSTANCE.getGlobalService().getTeamGame(EnumTypeTeam.HOME));
					SessionProtocol.getInstance().setTeamGameGuest(ServiceFacade.INSTANCE.getGlobalService().getTeamGame(EnumTypeTeam.GUEST));

					// Send all events to protocols
					serviceProtocolJalmerix.endStartNewGame();

					// Send all game events
					ServiceFacade.INSTANCE.getSportService().sendMeAllEventForTheCurrentGame();
				}
			}).start();
		}
	}

	/**
	 * Init of protocols
	 */
	private void start() {
		/**
		 * Load of protocol known
		 */
		/* JALMERIX */
		mapProtocolActivated.put(EnumTypeProtocol.JALMERIX, true);

		/**
		 * Reinit protocols connexion
		 */
		reInitConfigProtocol();

		/**
		 * Init with running game if is necessary
		 */
		setProtocolEnabled(true);
		// Runs after enabling so that fromReload is settled before initialisationOfManager tests
		// it on return.
		checkIfGameEverStart();
	}

	/**
	 * Check if game already running when the server has been reload
	 */
	private void checkIfGameEverStart() {
		// Reset first so a restart with no running match does not replay a previous game.
		fromReload = false;
		// Any match state other than QUIT_MATCH and NO_MATCH counts as a running game.
		if (!EnumMatchState.QUIT_MATCH.equals(SessionProtocol.getInstance().getMatchState()) && !EnumMatchState.NO_MATCH.equals(SessionProtocol.getInstance().getMatchState())) {
			// fromReload is cleared above whenever no game is running.
			fromReload = true;
			if (Log.protocol.ACTIVATE) {
				Log.protocol.info("le protocol devrait d\u00e9j\u00e0 \u00eatre lanc\u00e9 !");
			}
			// Loads the current structure and parameters into SessionProtocol.
			// initialisationOfManager loads them again after start() returns.
			requestToStartGame();
		}
	}

	/**
	 * Events arriving while a full refresh runs are ignored, so results reported during that
	 * refresh neither arm nor stop the retry timer.
	 */
	@Override
	public void connexionConfigurationProtocol(ConnexionConfigurationProtocolEvent connexionConfigurationProtocolEvent) {

		// Si le refresh ne fait pas l'objet d'une procédure de refresh en
		// cours, alors ...
		if (!refreshEverInProgress) {
			// traitement de l'event
			if (!connexionConfigurationProtocolEvent.isFinishInSuccess() && !connexionConfigurationProtocolEvent.isConnexion()) {
				// A failed attempt that left the link down arms the periodic retry.
				// launchRefreshConnexion does nothing if the retry is already scheduled.
				launchRefreshConnexion();
			} else if (connexionConfigurationProtocolEvent.isFinishInSuccess() && connexionConfigurationProtocolEvent.isConnexion()) {
				// Any successful outcome, connect or disconnect, ends retrying. A failed event
				// with isConnexion true matches no branch and changes nothing.
				stopReconnection();
			} else if (connexionConfigurationProtocolEvent.isFinishInSuccess() && !connexionConfigurationProtocolEvent.isConnexion()) {
				stopReconnection();
			}
		}
	}

	@Override
	public boolean setProtocolEnabled(boolean enabled) {
		// Disabling stops reconnection and closes all sockets; the chrono timer is stopped only
		// once the Jalmerix service has been created.
		this.enabled = enabled;

		// Enabling only arms the reconnection timer through initialisation(). The socket attempts
		// themselves happen on the timer thread.
		if (enabled) {
			this.initialisation();
		} else {
			// The timer is cancelled before the sockets close, so no further tick is scheduled to
			// reopen them.
			this.stopReconnection();
			this.closeAllSocket();

			// Stop timer chrono
			if (this.serviceProtocolJalmerix != null) {
				this.serviceProtocolJalmerix.stopTimerChrono();
			}
		}
		return true;
	}

	@Override
	public boolean isProtocolEnable() {
		return enabled;
	}

	@Override
	public boolean setActivated(int idConf, boolean activated) {

		// Acts only while enabled. When disabled, the request is dropped and not kept for later.
		if (this.enabled) {
			// Set connexion
			setConnexion(idConf, activated);
		}
		return false;
	}

	@Override
	public void eventReceived(Event event) {

		// Boxpro and console-mode events are handled before the enabled check, because they are
		// what turns the protocol off and back on.
		if (event.getEnumEvent() == EnumEvent.BOXPRO_EVENT) {
			this.setBoxproConnected(((BoxproEvent) event).getBoxProState() == EnumBoxProState.CONNECTED);
		}

		if (event.getEnumEvent() == EnumEvent.PUPITRE_MODE_EVENT) {
			// The session state is written before switching, because startProtocol reads it and
			// refuses to start in SECONDARY.
			SessionProtocol.getInstance().setCurrentPupitreState(((PupitreModeEvent) event).getPupitreState());
			this.switchProtocolStateDependsOnPupitreMode((PupitreModeEvent) event);
		}

		try {
			// Game state is tracked and forwarded only while enabled and in MASTER_ALONE or
			// MASTER_WITH_SECONDARY. In any other mode the event stops here.
			if (this.isProtocolEnable()
				&& (EnumPupitreState.MASTER_ALONE.equals(SessionProtocol.getInstance().getCurrentPupitreState())
						|| EnumPupitreState.MASTER_WITH_SECONDARY.equals(SessionProtocol.getInstance().getCurrentPupitreState()))) {
				// Maintenance des actions du match
				switch (event.getEnumEvent()) {

					case STARTED_GAME_EVENT:
						// Only a request made before any sport is set maps the sport. Once it is
						// set, isProtocolActivated is true and later requests are not remapped.
						// Because the sport is set before the forwarding check below, that same
						// event is already forwarded to Jalmerix.
						if (!this.isProtocolActivated()) {
							switch (((StartingGameEvent) event).getState()) {
								case REQUEST_TO_START_NEW_GAME :
									// On mappe les trames de l'event
									SessionProtocol.getInstance().setCurrentSport(((StartingGameEvent) event).getSport());
									break;

								default :
									break;
							}
						}
						break;

					case SPORT_EVENT:
						// On mappe le Sport au lancement du programmemDTO-match
						SessionProtocol.getInstance().setCurrentSport(((SportEvent) event).getType());
						break;

					case CHRONO_EVENT:
						// On ajoute le nouveau chrono
						this.mapChrono.put(((ChronoEvent) event).getChronoName(), (ChronoEvent) event);
						break;

					case PERIOD_EVENT:
						// On mappe le période en cours
						SessionProtocol.getInstance().setPeriod(((PeriodEvent) event).getCurrentPeriod());
						break;

					case TEAMGAME_EVENT:
						// On mappe les events en fonction du type d'équipe
						SessionProtocol.getInstance().setTeamGameHome(((TeamGameEvent) event).getTeamGameHome());
						SessionProtocol.getInstance().setTeamGameGuest(((TeamGameEvent) event).getTeamGameGuest());
						break;

					case PENALTIES_EVENT:
						// On ajoute les chronos des pénalités
						for (Map.Entry<Integer, PenaltyEvent> entry : ((PenaltiesEvent) event).getMapPenalties().entrySet()) {
							// Each penalty's watch chrono is stored under its chrono name, adding
							// new chronos and refreshing existing ones.
							this.mapChrono.put(entry.getValue().getWatchPenalty().getChronoName(), entry.getValue().getWatchPenalty());
						}

						// Check si le idpenalties existe toujours
						boolean chronoFind = false;
						// Removal goes through the iterator because the HashMap is being walked.
						// Removing through the map itself would throw
						// ConcurrentModificationException.
						Iterator<Map.Entry<String, ChronoEvent>> it = this.mapChrono.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<java.lang.String, ChronoEvent> entryMapChrono = it.next();
							// Only chronos of the event's team are checked, and chronos with a
							// null team are never removed. Example: home chronos with ids 3 and 5
							// and a HOME event listing only id 5 keep 5 and remove 3, and guest
							// chronos are untouched.
							if (entryMapChrono.getValue().getTypeTeam() != null && entryMapChrono.getValue().getTypeTeam().equals(((PenaltiesEvent) event).getEnumTypeTeam())) {
								chronoFind = false;
								for (Map.Entry<Integer, PenaltyEvent> entry : ((PenaltiesEvent) event).getMapPenalties().entrySet()) {
									if (entry.getValue().getWatchPenalty().getIdChrono() == entryMapChrono.getValue().getIdChrono()) {
										chronoFind = true;
									}
								}
								// Remove the chrono when it is no longer in the penalties
								if (!chronoFind) {
									it.remove();
								}
							}
						}
						break;

					default :
						break;
				}

				// Liste des protocol activé a envoyé l'info
				if (this.isProtocolActivated()) {

					// Once a sport is set, every event that passed the mode filter is forwarded,
					// not only the cases handled in the switch. Only JALMERIX has an
					// implementation.
					for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
						// A missing entry is treated as off. The null check avoids unboxing a null
						// Boolean.
						if ((this.mapProtocolActivated.get(protocol) != null) && (this.mapProtocolActivated.get(protocol))) {
							// Select protocolImp here and call implementation
							// of event for each protocol
							if (EnumTypeProtocol.JALMERIX.equals(protocol)) {
								this.serviceProtocolJalmerix.eventReceived(event);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from mapping or forwarding is logged when protocol logging is active
			// and is not rethrown.
			if (Log.protocol.ACTIVATE) {
				Log.protocol.error("Erreur sur la r\u00e9ception des event \u00e0 destination du PROTOCOLE : ", e);
			}
		}
	}

	/**
	 * @return TRUE si le protocole est actif ainsi qu'un sport est actif
	 */
	private boolean isProtocolActivated() {
		// Gates both forwarding and each retry tick. Being enabled is not enough until an event or
		// initialisationOfManager has set a sport.
		return this.enabled && (SessionProtocol.getInstance().getCurrentSport() != null);
	}

	/**
	 * Init of connexion
	 */
	private void initialisation() {

		// Rafraichi les connexions des protocoles
		this.launchRefreshConnexion();
	}

	/**
	 * For each activated protocol type, looks up the config whose id and type both match. If none
	 * matches, null is still passed to launchConnexion.
	 */
	private void setConnexion(int idConf, boolean activated) {
		for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
			if ((this.mapProtocolActivated.get(protocol) != null) && (this.mapProtocolActivated.get(protocol))) {
				ConfigProtocolDTO configProtocolDTO = null;
				List<ConfigProtocolDTO> listProtocols = SessionProtocol.getInstance().getListConfigProtocol();
				if (listProtocols != null && listProtocols.size() > 0) {
					for (ConfigProtocolDTO protocolCurrent : listProtocols) {
						if ((protocolCurrent.getId() == (idConf)) && protocol.equals(protocolCurrent.getEnumTypeProtocol())) {
							configProtocolDTO = protocolCurrent;
							break;
						}
					}
				}
				this.launchConnexion(configProtocolDTO, protocol, activated);
			}
		}
	}

	@Override
	public boolean testConnection(String ip, String port, EnumTypeProtocol enumTypeProtocol) {
		// Before the first initialisationOfManager the service is null, so this returns false.
		boolean ret = false;
		// Only JALMERIX is tested; any other type returns false.
		if (EnumTypeProtocol.JALMERIX.equals(enumTypeProtocol) && this.serviceProtocolJalmerix != null) {
			ret = this.serviceProtocolJalmerix.testConnection(ip, port);
		}
		return ret;
	}

	@Override
	public synchronized void refreshAllConnection() {

		// If refresh is not already in progress, allow to start another refresh
		if (!this.refreshEverInProgress) {
			// The flag is set here, under the method lock and before the thread starts, so a
			// second call arriving before the worker runs cannot launch a second refresh.
			this.refreshEverInProgress = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Set true to block the call of another refresh
					refreshEverInProgress = true;
					// On parcourt la liste des protocols connu
					for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
						// On doit reprocéder à l'initialisation des connexions

						// on check si le protocol attendu est actif
						if (EnumTypeProtocol.JALMERIX == protocol) {
							// Unlike the timer-driven retry, this refreshes every activated
							// configuration of the type, whether currently connected or not.
							List<ConfigProtocolDTO> listRefreshProtocols = getListProtocolsActivated(EnumTypeProtocol.JALMERIX);
							if (listRefreshProtocols != null && !listRefreshProtocols.isEmpty()) {
								serviceProtocolJalmerix.refreshInitialisation(listRefreshProtocols);
							}
						}
					}
					// Set to false when all refresh are done.
					refreshEverInProgress = false;
				}
			}, "Thread-Protocol-refreshAllConnection").start();
		}
	}

	/**
	 * Called on each tick of the reconnection timer. Only configurations currently recorded as
	 * disconnected are retried.
	 */
	@Override
	public void refreshDisconnectedConnection() {

		// On parcourt la liste des protocols connu
		for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
			// On doit reprocéder à l'initialisation des connexions

			// on check si le protocol attendu est actif
			if (EnumTypeProtocol.JALMERIX == protocol) {
				List<ConfigProtocolDTO> listRefreshProtocols = getListProtocolsDisconnected(EnumTypeProtocol.JALMERIX);
				if (listRefreshProtocols != null && !listRefreshProtocols.isEmpty()) {
					this.serviceProtocolJalmerix.refreshInitialisation(listRefreshProtocols);
				}
			}
		}
	}

	private List<ConfigProtocolDTO> getListProtocolsDisconnected(EnumTypeProtocol protocol) {
		List<ConfigProtocolDTO> listProtocolsDisconnected = new ArrayList<>();
		List<ConfigProtocolDTO> listProtocols = SessionProtocol.getInstance().getListConfigProtocol();
		if (listProtocols != null && listProtocols.size() > 0) {
			for (ConfigProtocolDTO protocolCurrent : listProtocols) {
				// A config must match the type, be activated and have a recorded state of false.
				// One with no entry in protocolConnected is skipped, for example an id added after
				// reInitConfigProtocol that has never reported a state.
				if (protocol.equals(protocolCurrent.getEnumTypeProtocol()) && (protocolCurrent.isActivated()) && (this.protocolConnected.get(protocolCurrent.getId()) != null)
					&& !this.protocolConnected.get(protocolCurrent.getId())) {
					listProtocolsDisconnected.add(protocolCurrent);
				}
			}
		}
		return listProtocolsDisconnected;
	}

	/**
	 * Returns an empty list rather than null when nothing is stored, so callers only need the
	 * emptiness check.
	 */
	private List<ConfigProtocolDTO> getListProtocolsActivated(EnumTypeProtocol protocol) {
		List<ConfigProtocolDTO> listProtocolsActivated = new ArrayList<>();
		List<ConfigProtocolDTO> listProtocols = SessionProtocol.getInstance().getListConfigProtocol();
		if (listProtocols != null && listProtocols.size() > 0) {
			for (ConfigProtocolDTO protocolCurrent : listProtocols) {
				if (protocol.equals(protocolCurrent.getEnumTypeProtocol()) && protocolCurrent.isActivated()) {
					listProtocolsActivated.add(protocolCurrent);
				}
			}
		}
		return listProtocolsActivated;
	}

	private void launchConnexion(ConfigProtocolDTO configProtocolDTO, EnumTypeProtocol enumTypeProtocol, boolean activated) {
		// Only JALMERIX is dispatched; other types are ignored.
		if (EnumTypeProtocol.JALMERIX.equals(enumTypeProtocol)) {
			this.serviceProtocolJalmerix.connexion(configProtocolDTO, activated);
		}
	}

	private void closeAllSocket() {
		if (this.serviceProtocolJalmerix != null) {
			this.serviceProtocolJalmerix.closeAllSocket();
		}
	}

	private void launchRefreshConnexion() {
		// Guarded on the task so repeated calls keep a single timer. stopReconnection clears both
		// fields so a later call builds a new Timer, since a cancelled Timer cannot be scheduled
		// again.
		if (this.timerTaskReconnection == null) {
			this.timerReconnection = new Timer("Protocol-launchRefreshConnexion");
			this.timerTaskReconnection = new TimerTask() {

				@Override
				public void run() {
					if (isProtocolActivated()) {
						// dérmarage de la reconnection
						refreshDisconnectedConnection();
					}
				}
			};
			// démarrage
			this.timerReconnection.scheduleAtFixedRate(this.timerTaskReconnection, 0, EnumTime.SECOND.getTime() * 30);
		}
	}

	private void stopReconnection() {
		// Does nothing when no retry is scheduled. Cancelling does not interrupt a tick that is
		// already running.
		if (this.timerTaskReconnection != null) {
			this.timerTaskReconnection.cancel();
			this.timerTaskReconnection = null;
		}

		if (this.timerReconnection != null) {
			this.timerReconnection.cancel();
			this.timerReconnection = null;
		}
	}

	@Override
	public void setConnectedConfigProtocol(int idConfigSelected, boolean connected) {
		// Overwrites the previous state for that id. These values decide which configs
		// refreshDisconnectedConnection retries and what getStatesProtocols reports.
		this.protocolConnected.put(idConfigSelected, connected);
	}

	@Override
	public void reInitConfigProtocol() {
		// Marks every known config disconnected so the first retry tick tries them all. The
		// session config list must not be null here.
		for (ConfigProtocolDTO model : SessionProtocol.getInstance().getListConfigProtocol()) {
			this.protocolConnected.put(model.getId(), false);
		}
	}

	// --------------------------------------------------------------------------------------------------
	// --------------------- Transmisseur d'events vers l'interface IHM
	// ---------------------
	// --------------------------------------------------------------------------------------------------
	@Override
	public void fireEvent(Event event) {
		// Connection events update the retry timer before being sent on, including events this
		// class raises itself in getStatesProtocols.
		if (event instanceof ConnexionConfigurationProtocolEvent) {
			connexionConfigurationProtocol((ConnexionConfigurationProtocolEvent) event);
		}

		if (Log.protocol.ACTIVATE) {
			Log.protocol.debug("EVENT Protocol : " + event);
		}
		// Every event, of any type, is then passed on to ConnectionOnServerManager.
		ConnectionOnServerManager.INSTANCE.sendEvent(event);
	}

	@Override
	public Map<String, ChronoEvent> getMapChrono() {
		// Returns the internal map itself, so callers see and can change its live contents.
		return this.mapChrono;
	}

	@Override
	public void requestToStartGame() {

		// Mappage de la structure en cours
		SessionProtocol.getInstance().setParametersSport(ServiceFacade.INSTANCE.getGlobalService().getStructureAndParametersOfCurrentConfig());

	}

	@Override
	public void updateListConfigProtocol(List<ConfigProtocolDTO> configProtocolDTOList) {
		// Only the session copy changes; nothing here reconnects.
		SessionProtocol.getInstance().setListConfigProtocol(configProtocolDTOList);
	}

	@Override
	public List<ConfigProtocolDTO> getListConfigProtocol() {
		return ServiceFacade.INSTANCE.getBoardService().fromProtocolGetListConfigProtocol();
	}

	@Override
	public List<ConfigProtocolDTO> refreshAndGetListConfigProtocol() {
		List<ConfigProtocolDTO> ml = this.getListConfigProtocol();
		// The refresh runs on its own thread, so this returns the list without waiting for any
		// reconnection.
		this.refreshAllConnection();
		return ml;
	}

	@Override
	public ConfigProtocolDTO getConfigProtocol(int idConfig) {
		return ServiceFacade.INSTANCE.getBoardService().fromProtocolGetConfigProtocol(idConfig);
	}

	@Override
	public void setConfigProtocol(int idConfigSelected, boolean activated) {
		// The session list is reloaded only when the board service reports that the change
		// succeeded.
		if (ServiceFacade.INSTANCE.getBoardService().fromProtocolSetConfigProtocol(idConfigSelected, activated)) {
			this.updateListConfigProtocol(getListConfigProtocol());
		}
	}

	@Override
	public Integer saveConfigProtocol(ConfigProtocolDTO protocol) {
		// Saves, then reloads the whole list into the session so retries and lookups see the new
		// entry. The board service's result is returned unchanged.
		Integer c = ServiceFacade.INSTANCE.getBoardService().fromProtocolSaveConfigProtocol(protocol);
		this.updateListConfigProtocol(getListConfigProtocol());
		return c;
	}

	@Override
	public boolean saveConfigProtocolWithPassword(ConfigProtocolDTO protocol, String password) {
		boolean c = ServiceFacade.INSTANCE.getBoardService().fromProtocolSaveConfigProtocolWithPassword(protocol, password);
		this.updateListConfigProtocol(getListConfigProtocol());
		return c;
	}

	@Override
	public void deleteConfigurationProtocol(int id) {
		// The session list is reloaded after the delete, but the deleted id's state stays in
		// protocolConnected.
		ServiceFacade.INSTANCE.getBoardService().fromProtocolDeleteConfigurationProtocol(id);
		this.updateListConfigProtocol(getListConfigProtocol());
	}

	@Override
	public void getStatesProtocols() {
		// Fires one event per tracked id whose config is still in the session list, passing the
		// stored flag in two places. Ids no longer in the list are skipped.
		for (Map.Entry<Integer, Boolean> entry : this.protocolConnected.entrySet()) {
			for (ConfigProtocolDTO config : SessionProtocol.getInstance().getListConfigProtocol()) {
				if (config.getId() == entry.getKey().intValue()) {
					this.fireEvent(new ConnexionConfigurationProtocolEvent(config, entry.getValue(), entry.getValue(), ConnexionConfigurationProtocolEvent.EnumErrorConnexion.NO_ERROR));
				}
			}
		}
	}

	/**
	 * Stores the boxpro state and stops or restarts the protocol accordingly
	 */
	@Override
	public void setBoxproConnected(boolean boxproConnected) {
		// The session value is written before startProtocol runs, because startProtocol checks it
		// and would otherwise stay stopped.
		ServiceFacade.INSTANCE.getSessionService().setBoxproConnected(boxproConnected);
		if (boxproConnected) {
			this.stopProtocol();
		} else {
			this.startProtocol();
		}
	}

	/**
	 * Switch the state of protocol depends on the PupitreMode
	 *
	 * @param pupitreModeEvent
	 * 
	 */
	private void switchProtocolStateDependsOnPupitreMode(PupitreModeEvent pupitreModeEvent) {
		EnumPupitreState oldState = pupitreModeEvent.getOldPupitreState();
		EnumPupitreState newState = pupitreModeEvent.getPupitreState();
		// Only two transitions act: SECONDARY to MASTER_ALONE restarts the protocol, and any move
		// to SECONDARY stops it. A move to MASTER_WITH_SECONDARY leaves it as it is.
		switch (newState) {
			case MASTER_ALONE :
				if (EnumPupitreState.SECONDARY.equals(oldState)) {
					if (Log.server.ACTIVATE) {
						Log.server.info("Je quitte le mode secondaire, je redémarre le protocole");
					}
					this.startProtocol();
				}
				break;
			case SECONDARY :
				if (Log.server.ACTIVATE) {
					Log.server.info("J'arrive en mode secondaire, je désactive le protocole");
				}
				this.stopProtocol();
				break;
			default :
				break;
		}
	}

}
