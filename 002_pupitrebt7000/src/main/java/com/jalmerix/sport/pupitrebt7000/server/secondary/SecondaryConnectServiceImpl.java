package com.jalmerix.sport.pupitrebt7000.server.secondary;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.ChangePupitreStateDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreModeChangeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SecondaryInterfaceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Every mode change goes through a single-thread executor, so change requests and their retries
 * run one at a time, in the order they were submitted.
 */
class SecondaryConnectServiceImpl implements SecondaryConnectService {

	/** ID auto des demandes de changement de mode, de 1 à 3000 puis retour à 0 */
	private static int idAuto = 0;
	
	/** Une nouvelle demande de changement de mode a été déposée */
	private volatile boolean newRequest = false;
	
	/** Mon verrou */
	private Object myLock = new Object();
	
	/** Je possède un exécutor service ! */
	private ExecutorService executorService = Executors.newFixedThreadPool(1, new ThreadFactorySecondaryConnection());
	
	/** La connexion vers le maître lorsque je suis secondaire */
	private ConnectionSecondaryOnServer connectionOnServerSecondary = null;
	
	@Override
	public void interfaceSecondaryStateChange(boolean state) {
		if(state){
			// The plugged flag and the event follow whether the switch to master mode succeeded.
			if(ServiceFacade.INSTANCE.getPupitreNetworkService().switchInMasterMode()){
				// Je suis maître !
				ServiceFacade.INSTANCE.getSessionGlobalService().setSecondaryInterfacePlugged(true);
				fireEvent(new SecondaryInterfaceEvent(true));
			}else{
				ServiceFacade.INSTANCE.getSessionGlobalService().setSecondaryInterfacePlugged(false);
				fireEvent(new SecondaryInterfaceEvent(false));
			}
		}else{
			
			// Unplugging the interface forces MASTER_ALONE unless that mode is already set.
			if(ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre() != EnumPupitreState.MASTER_ALONE){
				// Je me fais passer maître
				ServiceFacade.INSTANCE.getPupitreService().setPupitreMode(EnumPupitreState.MASTER_ALONE);
			}
			ServiceFacade.INSTANCE.getSessionGlobalService().setSecondaryInterfacePlugged(false);
			// Se déclenche quelque soit le mode, ca ne fait peut-être pas sens !
			fireEvent(new SecondaryInterfaceEvent(false));
			
			// The mode is checked again after the event is sent, and SECONDARY is moved to
			// MASTER_ALONE once more.
			if(ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre() == EnumPupitreState.SECONDARY){
				ServiceFacade.INSTANCE.getPupitreService().setPupitreMode(EnumPupitreState.MASTER_ALONE);
				
			}
			
			
		}
		
	}
	
	@Override
	public void addNewRequestToChange(EnumPupitreState pupitreStateWant) {
		// Setting this tells a task already queued or running that a newer request exists. That
		// task then does not re-queue its own target when it ends.
		newRequest = true;
		idAuto  = 0;
		this.addNewRequestToChange(pupitreStateWant, false);
	}
	
	@Override
	public void secondaryDisconnect() {
		if(Log.service.ACTIVATE){
			Log.service.info("Un secondaire vient de se DEconnecter !");
		}
		
		// Passage forcé en MASTER_ALONE : ferme toutes les connexions clientes des secondaires
		ChangePupitreStateDTO newState = manageConnection(EnumPupitreState.MASTER_ALONE,true);
		if(newState != null){
			// Modification en mode MASTER_ALONE OK !
			addNewRequestToChange(newState.getNewState());
		}else{
			// When closing the connections gives no result, MASTER_ALONE is still queued so the
			// executor keeps trying.
			addNewRequestToChange(EnumPupitreState.MASTER_ALONE);
		}
	}

	/**
	 * Un secondaire vient de se connecter
	 * On estime qu'il n'y aura pas d'erreur !!!
	 * TODO : manage error
	 */
	@Override
	public void secondaryConnect() {
		final EnumPupitreState savingMode =  ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre();
		
		if(Log.service.ACTIVATE){
			Log.service.info("Un secondaire vient de se connecter !");
		}
		// Mode and event are set directly here, not through the executor. The event carries the
		// mode held before the connection.
		ServiceFacade.INSTANCE.getSessionGlobalService().setModePupitre(EnumPupitreState.MASTER_WITH_SECONDARY);
		firePupitreModeEvent(EnumPupitreState.MASTER_WITH_SECONDARY,savingMode,
				EnumPupitreModeChangeState.DONE, null);
		
		
		
		
	}
	
	/**
     * Classe permettant de créer un thread spécialisé pour la gestion des modes des tablettes
     */
	class ThreadFactorySecondaryConnection implements ThreadFactory {

		/**
		 * Le nom du thread.
		 */
		final static String THREAD_NAME = "Thread-Secondary-"; 

		@Override
		public Thread newThread(Runnable r) {
			// All threads start with the same name; run() renames each one after its target, id
			// and retry flag.
			return new Thread(r, THREAD_NAME);
		}
	}
	
	/**
	 * Un Runable permettant de gérer les changements de mode
	 */
	class RunnableChangeModeState implements Runnable{
		
		/** Mon mode futur */
		private final EnumPupitreState pupitreStateWant;
		
		/** Mon id du runnable (en gros nombre de réessai) */
		private final int nextId;
		
		/** retry ? */
		private final boolean retry;
		
		/**
		 * Constructeur
		 * @param stateWant Mon mode futur
		 * @param id Mon id
		 * @param retry retry ?
		 */
		RunnableChangeModeState(EnumPupitreState stateWant, int id , boolean retry){
			this.pupitreStateWant = stateWant;
			this.nextId = id;
			this.retry = retry;
		}
		
		/**
		 * Clearing the flag first means only requests made during this pass stop the re-queue
		 * check near the end.
		 */
		@Override
		public void run() {
			// Ca y est je passe sur une nouvelle passe !!!
			newRequest = false;
			
			// Je suis un nouveau ! On renome !
			Thread.currentThread().setName(ThreadFactorySecondaryConnection.THREAD_NAME+this.pupitreStateWant+"-"+this.nextId+"-"+this.retry);
			
			if(Log.service.ACTIVATE){
				Log.service.debug("Demande de passage d'un mode à un autre (tentative : "+retry+". "
									+ "Voulu : "+pupitreStateWant+"\t actuel :"+ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()+"\t "
									+ "condition : "+(pupitreStateWant != ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()));
			}
			
			final EnumPupitreState savingMode =  ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre();
			// Force is true when the wanted mode is already the current one. This makes
			// manageConnection redo the connection work instead of reporting success straight
			// away.
			ChangePupitreStateDTO changePupitreStateDTO = manageConnection(pupitreStateWant, (pupitreStateWant == savingMode));
			EnumPupitreModeChangeState enumStateChange;
			boolean errorOfVersion = false;
			
			// A null result counts as a failure and leads to RETRY.
			if(changePupitreStateDTO != null && changePupitreStateDTO.isChangeOk()){
				
				// Changement OK
				ServiceFacade.INSTANCE.getSessionGlobalService().setModePupitre(pupitreStateWant);
				
				// Mise à jour du bouton de config dans le cas d'une connexion/déconnexion de l'interface secondaire
				if(ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(pupitreStateWant)){
					// Le changement a bien eu lieu, je peux informer l'utilisateur
					
					switch (pupitreStateWant) {
					case MASTER_WITH_SECONDARY:
						break;
						
					case MASTER_ALONE:
						// je suis maître. 
						if(savingMode.equals(EnumPupitreState.SECONDARY)){
							ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_KLAXON, 
									ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
							
							// Le tableau est maître
							ServiceFacade.INSTANCE.getBoardService().setBoardAsMasterMode();
							
						}
						break;
					case SECONDARY:
						// je suis esclave
						// je me déco de mon match
						this.quitGameInThisSecondarary();

						// Mise à jour du bouton de config : configuration spéciale si le match du maître est en jeu
						if(changePupitreStateDTO.getStateOfMasterDTO().getEnumMatchState().equals(EnumMatchState.MATCH_NOT_STARTED) ||
								changePupitreStateDTO.getStateOfMasterDTO().getEnumMatchState().equals(EnumMatchState.MATCH_RUNNING)){
							ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.UNDO_KLAXON, 
									ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
						}else{
							ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_KLAXON, 
									ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
						}
								
						
						// Le tableau est esclave
						ServiceFacade.INSTANCE.getBoardService().setBoardOnSecondaryMode();
							
						break;
					}
					
					// Je n'ai plus d'erreur ou de demande en cours
					enumStateChange =  EnumPupitreModeChangeState.DONE;
				}else{
					// Ouille ouille ouille, ca s'est passé entre les deux un !
					// il y a une nouvel requete en cours !
					enumStateChange =  EnumPupitreModeChangeState.ASK;
				}
				
			}else {
				// Je dois passer en mode RETRY !!!
				enumStateChange =  EnumPupitreModeChangeState.RETRY;
				
				if(changePupitreStateDTO != null && changePupitreStateDTO.getLastQuestionError() != null){
					// A software or sport version mismatch sets errorOfVersion, which stops any
					// further retry.
					errorOfVersion = changePupitreStateDTO.getLastQuestionError().equals(EnumVerificationComType.SOFT_VERSION) ||
								changePupitreStateDTO.getLastQuestionError().equals(EnumVerificationComType.SPORT_VERSION);
				}
					
			}
			
			// The event carries the current mode, not the wanted one. After a failure, listeners
			// see the unchanged mode together with RETRY.
			firePupitreModeEvent(ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(), savingMode,
					enumStateChange, changePupitreStateDTO);
			
			// Si en mode retry, j'effectue un wait !
			if(enumStateChange.equals(EnumPupitreModeChangeState.RETRY)){
				// The wait before retrying happens only while the secondary interface is plugged.
				// When it is unplugged, conditionToRetry is false anyway.
				if(ServiceFacade.INSTANCE.getSessionGlobalService().getSecondaryInterfacePlugged()){
					try {
						Thread.sleep(PupitreModeEvent.TIME_RETRY);
					} catch (InterruptedException e) {
						if(Log.service.ACTIVATE){
							Log.service.error("Changement de mode : Impossible de réaliser l'attente");
						}
					}
				}
			}
			
			// A retry needs three things: the wanted mode is still not reached, there is no
			// version error, and the interface is still plugged.
			boolean conditionToRetry = (pupitreStateWant != ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre())
					&& !errorOfVersion
					&& ServiceFacade.INSTANCE.getSessionGlobalService().getSecondaryInterfacePlugged();
			
			if(Log.service.ACTIVATE){
				Log.service.debug("Bouclage ou non ?. "
									+ "Voulu : "+pupitreStateWant+"\t Etat actuel :"+ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()+"\t "
									+ "condition : "+(conditionToRetry));
			}
			// Ca m'en me permet peut-être de ne pas nécessairement re essayer si l'interface est débranchée !
			// ou bien erreur de version
			if(conditionToRetry){
				
				// After RETRY or ASK the task re-queues itself only if no newer request arrived
				// since this pass began.
				if((enumStateChange.equals(EnumPupitreModeChangeState.RETRY) ||
						(pupitreStateWant != ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()))
						&& !newRequest){
					// je suis en mode retry car l'opposition n'a pas pu ête mise en place, ou bien l'état que je voulais
					// n'a pas pu être mis en place
					addNewRequestToChange(pupitreStateWant,true);
				}
			}
				
			
		}
		
		// J'enleve le match surtout par les tablettes distantes
		private void quitGameInThisSecondarary(){
			// Si le sport est null (au tout début du lancement), et que je n'ai pas de match,
			// je ne veux pas quitter le match et donc je ne veux pas lancer d'exception !
			EnumSport enumcurrentSport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
			// A match exists unless the state is NO_MATCH or QUIT_MATCH.
			EnumMatchState state = ServiceFacade.INSTANCE.getSessionService().getMatchState();
			final boolean matchRunning = !EnumMatchState.NO_MATCH.equals(state) && !EnumMatchState.QUIT_MATCH.equals(state);
			
			// The game is quit only when a match exists and the sport is set, has a service class,
			// and is not PUPITRE.
			if(matchRunning && enumcurrentSport != null && enumcurrentSport.getServiceClass() != null && !EnumSport.PUPITRE.equals(enumcurrentSport)){
				// je quitte mon match !
				// Une secondaire qui quitte le jeu sans être dans un jeu normal lèverait une exception :
				// si il n'y a pas de match, je ne quitte rien !!
				ServiceFacade.INSTANCE.getSportService().quitGame(false);
			}
		}
		
	}

	/**
	 * The id counts 1 to 3000, then wraps to 0. For example 2999, 3000, 0, 1. The counter is
	 * static and shared by every instance.
	 */
	private synchronized int getNextId(){
		if(idAuto < 3000){
			idAuto++;
		}else{
			idAuto = 0;
		}
		return idAuto;
	}

	@Override
	public DataServerSend executeCommandOnMaster(String clientName, DataClientSend dataClient) {
		synchronized (myLock) {
			// Returns null while no connection to a master is held.
			if(connectionOnServerSecondary != null){
				return connectionOnServerSecondary.executeCommandOnMaster(clientName, dataClient);
			}
		}
		return null;
	}

	@Override
	public void firePupitreModeEvent() {
		this.firePupitreModeEvent(
				ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(), 
				null, 
				EnumPupitreModeChangeState.DONE,
				null);
	}


	private void firePupitreModeEvent(EnumPupitreState pupitreStateWant,EnumPupitreState savingMode,
								EnumPupitreModeChangeState enumStateChange, ChangePupitreStateDTO changePupitreStateDTO){
		// A null DTO gives the event a null master state and a null last error.
		this.fireEvent(new PupitreModeEvent(pupitreStateWant, savingMode, enumStateChange,
				changePupitreStateDTO==null?null:changePupitreStateDTO.getStateOfMasterDTO(),
				changePupitreStateDTO==null?null:changePupitreStateDTO.getLastQuestionError()));
	}

	/**
	 * Each submission takes a new id. A caller-made request first resets the counter, so its task
	 * gets id 1 and retries count up from there.
	 */
	private void addNewRequestToChange(EnumPupitreState pupitreStateWant, boolean retry) {
		executorService.submit(new RunnableChangeModeState(pupitreStateWant, getNextId(), retry));
	}
	
	protected void fireEvent(Event event) {
		if(Log.service.ACTIVATE){
			Log.service.debug("EVENT " + event);
		}
		ConnectionOnServerManager.INSTANCE.sendEvent(event);
	}
	
	private ChangePupitreStateDTO manageConnection(EnumPupitreState newPupitreState,boolean force){
		final EnumPupitreState oldPupitreMode = ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre();
		ChangePupitreStateDTO changePupitreStateDTO = null;
		
		if(Log.server.ACTIVATE){
			Log.server.info("Demande de modification de mode pupitre de "+oldPupitreMode+" vers "+newPupitreState+" ==> force="+force);
		}
		
		// Without force, being already in the wanted mode returns success and leaves every
		// connection untouched.
		if(!force && (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(newPupitreState))){
			// Oh ! j'ai déja ce que je veux !
			changePupitreStateDTO = new ChangePupitreStateDTO(true,null,ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),oldPupitreMode,null); 
		}else{
			
			switch (newPupitreState) {
			case MASTER_WITH_SECONDARY:
				// A request for MASTER_WITH_SECONDARY always gives a failure DTO. That mode is
				// entered only through secondaryConnect.
				changePupitreStateDTO = new ChangePupitreStateDTO(false,null,ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),oldPupitreMode,null);
				break;
				
				// Alors j'ai trois cas
				// 1 - je change en supprimer la connexion je suis vraiment certain qu'il n'y aura pas d'exceptions. Si j'avais force à vrai, je suis facile !
				// 2 - j'ai force à faux c'est à dire enum <> getMode envoyé par un secondaire. Mais en fait je suis déja MASTER_ALONE
				// 3 - j'ai forcé ca, c'est donc enum <> getMode envoyé par un maître, j'ai donc déja une connexion donc à vrai. Mais je dois forcément faire quelque chose !
				//		fermer le client vers le maître !
			case MASTER_ALONE:
				
				switch (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()) {
				case MASTER_ALONE:
					// Je suis déja maître stricto sensu. je ne peux pas dire que j'ai eu une exception si jamais ca plantait.
					// Pas d'erreur. J'envoie à vrai !
					changePupitreStateDTO = new ChangePupitreStateDTO(true,null,EnumPupitreState.MASTER_ALONE,oldPupitreMode,null);
					break;
				case MASTER_WITH_SECONDARY:
					// Comment j'ai pu arriver là, en repassant ici, je vais fermer toutes mes connexions clients !
					if(ConnectionOnServerManager.INSTANCE.closeAllSecondaryClientConnection()){
						changePupitreStateDTO = new ChangePupitreStateDTO(true,null,EnumPupitreState.MASTER_ALONE,oldPupitreMode,null);
					}
					break;
				case SECONDARY:
					// je ferme la connexion vers le maître
					synchronized (myLock) {
						connectionOnServerSecondary.closeConnectionWithMaster();
						connectionOnServerSecondary = null;
					}
					changePupitreStateDTO = new ChangePupitreStateDTO(true,null,EnumPupitreState.MASTER_ALONE,oldPupitreMode,null); 
					
					break;

				default:
					break;
				}
				
				break;
				
			case SECONDARY:
				// je ferme ma précédente connexion et j'en prépare une nouvelle
				if (connectionOnServerSecondary != null) {
					connectionOnServerSecondary.delete();
				}
				connectionOnServerSecondary = new ConnectionSecondaryOnServer(Log.server);
				switch (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()) {
				case MASTER_ALONE:
				case SECONDARY:
					changePupitreStateDTO = connectionOnServerSecondary.activeMasterConnection();
					break;
				// A master that has secondaries refuses to become a secondary.
				case MASTER_WITH_SECONDARY:
					// je suis maître avec des secondaires, je ne peux DONC pas changer !
					changePupitreStateDTO = new ChangePupitreStateDTO(false,null,ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),oldPupitreMode,null);
					break;
				default:
					break;
				}
				
				break;
			default:
				break;
			}
		}
		return changePupitreStateDTO;
	}

	
	
}
