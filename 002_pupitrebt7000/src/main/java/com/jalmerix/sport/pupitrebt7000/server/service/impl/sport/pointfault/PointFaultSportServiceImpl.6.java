package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Implémentation d'un sport avec des faute et des points. Cette implémentation prend en compte la gestion
 * des périodes.
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

	/** Id de l'évement en cours : fin du ChronoPrincipal. */
	protected int idEventPrincipalEnd = -1;
	/** Id de l'évement en cours : fin de l'interpériode. */
	protected int idEventInterPeriodEnd = -1;
	/** Id de l'évement en cours : affichage du chrono d'interpériode après la durée de maintien. */
	protected int idEventInterPeriodWellTimeEnd = -1;
	
	/** Id de l'évement en cours : arrêt à la mi-temps de la dernière période. */
	private int idEventStopAtHalflastPeriodEnd = -1;
	
	
	protected void manageInstantGame(){
		Chrono chronoIntantOfGame = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-INST");
		if (chronoIntantOfGame!=null){
			// The chrono is refreshed from the hardware before its time is overwritten.
			this.chronoUpdateFromHard("TPS-INST");
			long valueToSet = 0;
			
			if(ServiceFacade.INSTANCE.getSessionService().isInterPeriod()){
				//Cas interpériode -> durée cumulée des périodes jouées
				ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				// Missing parameters default to 0, which makes the interperiod instant 0.
				long periodDuration = (Long)parametersSportDTO.getValueForParam(100010002, 0L);
				int nbPeriod = (Integer)parametersSportDTO.getValueForParam(100010001, 0);
				int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
				long extratimeDuration = (Long)parametersSportDTO.getValueForParam(100020003, 0L);
				
				if(currentPeriod>nbPeriod){//Dernière période jouée -> prolongations à rajouter
					// Past the regulation periods, the elapsed time is all regulation time plus
					// one overtime per extra period. For example, 4 × 600000 + 300000 × (6 - 4) =
					// 3000000 in period 6.
					valueToSet = (long)periodDuration*(long)nbPeriod + (long)extratimeDuration*Math.max(0, currentPeriod-nbPeriod);
				}
				else{
					// Within regulation, the elapsed time is the number of periods played. For
					// example, 2 × 600000 = 1200000.
					valueToSet = (long)periodDuration*(long)currentPeriod;
				}				
			}
			else{
				//Cas classique
				valueToSet = getReferenceOfMaster();
			}
			
			this.chronoChangeTime("TPS-INST",valueToSet,true);
		}
	}
	
	/**
	 * Gestion centralisée de programmation des évènements sur le ChronoPrincipal et sur l'interpériode en fonction du 
	 * paramètrage. Si periodBefore est négatif, les klaxons de fin de période et de fin d'interpériode sont programmés.
	 * @param periodBefore période avant le changement 
	 * @param watchChange true si changement de temps externe
	 * @param parametersSport paramètre de la configuration join
	 * @param periodToSet période en cours
	 * @param eventEverRemove true si les evènements ont déjà été retirés
	 * @return true si ok, false sinon
	 */
	private boolean manageAllEvents(int periodBefore, boolean watchChange, ParametersSportDTO parametersSport, int periodToSet, boolean eventEverRemove) {
		// This stays true when no reprogramming happens.
		boolean checkin = true;
		Chrono chronoGame = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoInterPeriod = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
		
		// cas où les events n'ont pas encore été retirés : on retire d'abord tous les events dans le driver. 
		if (!eventEverRemove) {
			// All events are cleared first so reprogramming does not add to events already in the
			// driver.
			this.chronoRemoveAllEvents(chronoGame.getChronoName());
			this.chronoRemoveAllEvents(chronoInterPeriod.getChronoName());
		}
		
		// Cas où un alarme duit être positionnée
		if(periodBefore<0){
			// On programme un klaxon à la fin du tps de jeu
			setKlaxonEventForGame(true, this.getEndTimePeriod().longValue(), periodToSet);

			// On programme un klaxon à la fin de l'inter
			setKlaxonEventForInterPeriod(true, this.getEndTimeInterPeriod());
		}
		
		// Cas d'un changement de temps externe pour le match
		if(watchChange || periodBefore < 0){
			// The events are fully reprogrammed only on an external time change or when klaxons
			// were requested. Otherwise the current events are only sent again.
			checkin = manageEvents(parametersSport, periodToSet);			
		}else{
			// On renvoie les évènements du chrono de jeu
			this.fireChronoEvent(chronoGame);
		}
		
		return checkin;
	}

	/**
	 * Realise un set et met à jour le temps du maitre avec la bonne periode
	 * @param parameters
	 * @return retour du chrono
	 */
	protected boolean updataSetDataGame(ParametersSportDTO parameters) {
		// The prolongation flag is true once the session period exceeds the last regulation
		// period.
		return this.setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), ServiceFacade.INSTANCE.getSessionService().getPeriod() > getPeriodMaxBeforeProlongation(parameters), ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut());
	}

	/**
	 * Arms a klaxon and a stop at the middle of the last period when the option is enabled. The
	 * method returns true when there is nothing to arm.
	 */
	private boolean manageStopHalfPeriodAtLastPeriod() {
		boolean resultRetour; 
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		//Option activée
		boolean stopAtHalfPeriod = (Boolean)parametersSportDTO.getValueForParam(100010010, false);
		// nbPeriod defaults to 1 here but to 0 in manageInstantGame.
		int nbPeriod = (Integer)parametersSportDTO.getValueForParam(100010001, 1);
		long periodTime =  (Long)parametersSportDTO.getValueForParam(100010002, 0L);
			
		if(stopAtHalfPeriod){
			
			int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		
			//Dernière période, si le nombre de périodes est impair
			if(currentPeriod % 2 != 0 && currentPeriod == nbPeriod){
				
				Chrono chronoMaster = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
				if (chronoMaster!=null){
					//Mise à jour du temps du maitre.
					this.chronoUpdateFromHard(chronoMaster.getChronoName());
					
					boolean cumul = (Boolean)parametersSportDTO.getValueForParam(100010004, false);
					EnumSportModePeriod modePeriod = EnumSportModePeriod.getByCode((Integer)parametersSportDTO.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId()));
					
					long timeToSet;
					//Temps à fixer
					if(EnumSportModePeriod.UP.equals(modePeriod)){
						if(cumul){//Compteur
							// In cumulative up-counting the stop falls in the middle of the last
							// period on the overall clock. For example, 3 periods of 600000 give
							// 1800000 - 300000 = 1500000.
							timeToSet = nbPeriod*periodTime - periodTime/2; 
						}
						else{
							timeToSet = periodTime/2;
						}
					}
					else{
						// In down mode the last period always starts from periodTime, in
						// cumulative mode too (see getStartTimePeriod), so its middle is
						// periodTime/2. For example, 600000 gives 300000.
						timeToSet = periodTime/2;
					}
					
					EventChrono eventChronoStop = new EventChronoActionChrono(timeToSet, EnumChronoAction.STOP, -1);
					EventChrono eventChronoKlaxon = new EventChronoSignal(timeToSet, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU,DEFAULT_BUZZER_DURATION);
					
					//Evenement à programmer ?
					boolean program = false;
					//On ne programme les événements que si le chrono n'a pas encore atteint le timeToSet
					if(modePeriod != null){
						// Events are armed only while the chrono has not yet passed timeToSet. A
						// null or other mode leaves program false, so matching events found below
						// are removed.
						switch(modePeriod){
						
						case UP:program = chronoMaster.getValue()<timeToSet; break;
						case DOWN:program= chronoMaster.getValue()>timeToSet; break;
						default: break;
						}
					}

					//Evénements cherchés dans le master
					boolean findEventStop = false;
					boolean findEventKlaxon = false;				
					
					//Evénements déjà programmées ?
					for(EventChrono event : chronoMaster.gethEventChrono().values()){
						
						// Matching events already on the master are not added again. When they are
						// no longer wanted they are removed, so repeated calls neither stack nor
						// leave stale stops.
						if(event.isTheSame(eventChronoKlaxon, true)){
							findEventKlaxon = true;							
							if(!program){//Cas où l'on en veut plus : on le retire
								chronoRemoveEvent(chronoMaster.getChronoName(), event.getIdEvent());
							}
						}
						else if(event.isTheSame(eventChronoStop, true)){
							findEventStop = true;							
							if(!program){//Cas où l'on en veut plus : on le retire
								chronoRemoveEvent(chronoMaster.getChronoName(), event.getIdEvent());
							}
						}						
					}
					
					resultRetour = true;
				
					//Cas où l'on doit programmer : on programme ceux qui n'existe pas
					if(program){
							
						if(!findEventKlaxon){					
							// A failed klaxon add is kept in the result, since the stop result is
							// combined with &.
							resultRetour = -1!=chronoAddEvent(chronoMaster.getChronoName(),eventChronoKlaxon);													
						}
					
						if(!findEventStop){
							// The stop event id is kept so it can be found later. It is -1 when
							// adding failed.
							resultRetour = resultRetour & -1!=(idEventStopAtHalflastPeriodEnd = chronoAddEvent(chronoMaster.getChronoName(),eventChronoStop));												
						}						
					}
				}
				else{
					if(Log.service.ACTIVATE){
						Log.service.error("Le chrono TPS-JEU ne peut être null !!!");
					}
					resultRetour = false;
				}				
			}
			else{
				resultRetour = true;//On a bien géré 
			}			
		}
		//Option desactivé :on ne gère pas
		else{
			resultRetour = true;
			
		}
	
		return resultRetour;
		
	}
	
	/**
	 * Gestion centralisée de programmation des évènement sur le ChronoPrincipal et sur l'interpériode en fonction du 
	 * paramètrage.
	 * @param parametersSport paramètre de la configuration join
	 * @param period période en cours
	 * @return true si ok, false sinon
	 */
	private boolean manageEvents(ParametersSportDTO parametersSport, int period){
		

		EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
		long startTimePeriod = getStartTimePeriod(parametersSport,period,modeChrono);
		long endTimePeriod = getEndTimePeriod(parametersSport,period,modeChrono);
		long endOfInterPeriod = getTimeForInterPeriod(parametersSport, period);
		long startOfInterPeriod = 0;

		
		Boolean stopWatchAtTheEnd = (Boolean)parametersSport.getValueForParam(100010006, true);

		// Kept as a fallback because the parameter may yield null.
		if(stopWatchAtTheEnd==null){
			// Cas où le paramètre n'est pas encore instancier !!!!!!!
			stopWatchAtTheEnd = true;
		}
		
		// A countdown interperiod runs from its duration down to 0, so start and end are swapped.
		// For example, 900000 gives start 900000 and end 0; a counting interperiod keeps start 0.
		if(EnumChronoMode.COUNTDOWN.equals(getChronoModeInterPeriod())){
			startOfInterPeriod = endOfInterPeriod;
			endOfInterPeriod = 0;
		}
		
		if (Log.service.ACTIVATE) Log.service.debug("Programmation des events pour la période "+period+" [manageEvents]:  startTimePeriod="+startTimePeriod+", endTimePeriod="+endTimePeriod+", startOfInterPeriod="+startOfInterPeriod+", endOfInterPeriod="+endOfInterPeriod);
		
		boolean checkin = true;
		
		boolean bBreaktimeStartAuto = (Boolean)parametersSport.getValueForParam(100030004, true);
				
		//Récupération des chronos
		Chrono chronoGame = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		Chrono chronoInterPeriod = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
		
		//Récupération de la durée
		Long maintainDuration = (Long)parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
		// maintainDuration is never below DEFAULT_MAINTAIN_DURATION, whatever the parameter holds.
		maintainDuration = (maintainDuration<DEFAULT_MAINTAIN_DURATION)?DEFAULT_MAINTAIN_DURATION:maintainDuration;

		// A counting chrono without stop-at-end gets no klaxon, pause or stop and runs past the
		// period end.
		if(EnumChronoMode.COUNTDOWN.equals(modeChrono)||(EnumChronoMode.COUNTING.equals(modeChrono)&&stopWatchAtTheEnd)){
			//Gestion du klaxon
			this.setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), endTimePeriod,period);
			
			//On indique une pause au chronoprincipal
			checkin &= -1!=chronoAddEvent(chronoGame.getChronoName(), new EventChronoSetPhase(endTimePeriod, EnumChronoPhase.PAUSE));
			
			//On arrête le chronoPrincipal.
			checkin &= -1!=(idEventPrincipalEnd = chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.STOP, -1)));
		}
		
		//On affiche le chrono d'interpériode après maintainDuration si le temps entre les deux périodes > maintainDuration
		if((Math.abs(endOfInterPeriod-startOfInterPeriod)>maintainDuration) && bBreaktimeStartAuto){
			if(chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTDOWN)){
				// Counting down, the display switches once maintainDuration has elapsed. For
				// example, 900000 - 10000 switches at 890000.
				checkin &= -1!=(idEventInterPeriodWellTimeEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(startOfInterPeriod-(long)maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
			}
			if(chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTING)){
				// Counting up, the display switches when the interperiod reaches maintainDuration.
				checkin &= -1!=(idEventInterPeriodWellTimeEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
			}
		}
		
		//On désactive l'affichage du chronomètre de l'interpériode en fin d'interpériode, que le temps soit affiché ou pas.
		checkin &= -1!=chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(endOfInterPeriod, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoInterPeriod.getIdChrono()));
		
		//On arrête le chronomètre d'interpériode.
		checkin &= -1!=chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoActionChrono(endOfInterPeriod, EnumChronoAction.STOP));
				
		//Phase de jeu pour le chronomètre d'interpériode activé
		checkin &= -1!=(idEventInterPeriodEnd = chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSetPhase(endOfInterPeriod, EnumChronoPhase.GAME)));
		
		//Notification des chronos mis à jour
		this.fireChronoEvent(chronoGame);
		this.fireChronoEvent(chronoInterPeriod);
		
		if (Log.service.ACTIVATE) Log.service.debug("Programmation des events pour la période "+period+" terminée.\n"+this.logInfoChrono());
		
		
		return checkin;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateChronoInterPeriod(Long watchInterperiod, boolean klaxon, int interPeriod) {
		// The method stays false when the parameter is disabled.
		boolean checkin = false;
		
		//Fonctionnalité bornée par un paramètre.
		if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100030005, false)) {
			checkin = updateChronoMasterOnlyBuzzer(klaxon);
			if (checkin) {
				buttonConfig(ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration(), false);
				if (!ServiceFacade.INSTANCE.getSessionService().getMatchState().equals(EnumMatchState.MATCH_RUNNING)) {
					ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
					this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
				}
				setGamePhase(EnumGamePhase.PAUSE);
				// Positionnement inter-period
				setIfIsInInterPeriod(true);
				// A period change reprograms the watches; otherwise only the instant of the game
				// is recomputed.
				if (ServiceFacade.INSTANCE.getSessionService().getPeriod() != interPeriod) {// cas d'un changement de période
					this.manageWatchs(interPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod(), true);
				} else {
					// Cas où on doit positionné l'instant du jeu.
					manageInstantGame();
				}

				// Traitement du temps d' interperiod
				checkin = this.chronoChangeTime("INTER-PER", watchInterperiod.longValue());
				// The & operator does not short-circuit, so the display and hardware update still
				// run after a failed time change.
				checkin = checkin & chronoSetAffichage("INTER-PER", EnumDisplay.AFF_CHRONO_PRINCIPALE);
				checkin = checkin & chronoUpdateFromHard("INTER-PER", true);

				Chrono chrono = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
				if (chrono != null && chrono.isStarted()) {
					// Chrono déjà lancé : le bouton start est désactivé.
					checkin = checkin & this.buttonConfig(EnumConfigButton.DISABLE_START, false);
				}
			}
		}

		// This runs even when the parameter is off and false is returned.
		setKlaxonEventForInterPeriod(true);
		if (Log.service.ACTIVATE) Log.service.debug(this.logInfoChrono());
		return checkin;

	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateChronoMaster(Long watchMain, boolean klaxon, int period) {
		
		//Mise à jour du buzzer
		boolean checkin = updateChronoMasterOnlyBuzzer(klaxon);
		
		// The phase is read before setGamePhase below changes it; the display reset further down
		// depends on the earlier value.
		boolean inPauseBeforeChange = ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE; 
		
		// Gestion des mises à jour contextuelles
		//Si changement de période... on passe en GamePhase = MATCH
		//Si timeout en cours ... on ne désactive pas ce timeout
		//Si ni changement de période, ni timeout ... on passe en MATCH
		
		Chrono chronoCurrent = getChronoTimeOutCurrent();
		// While a timeout is running, the phase and the display of the main chrono are left
		// unchanged.
		boolean isTimeOutRunning = chronoCurrent != null && chronoCurrent.isStarted();
		
		if (period != ServiceFacade.INSTANCE.getSessionService().getPeriod()) { 
			// Passage au mode mach quoi qu'il arrive
			setGamePhase(EnumGamePhase.MATCH);
			
			//Gère les cas des timeout selon les périodes
			checkTimeOutForPeriodChanged();
			
			// Gérer le RAZ fautes et Time-out selon la période
			manageRAZFaultAndTimeOut(period);
		}
		else{
			//Si timeout en cours le passage en Match n'a pas lieu ici. Sinon, passage en Match immédiat.
			if(!isTimeOutRunning){
				setGamePhase(EnumGamePhase.MATCH);
			}
		}
		
		//Gestion des montres pour la période
		if ((period != ServiceFacade.INSTANCE.getSessionService().getPeriod()) || isEndOfGame()) {
			// The watches are rebuilt on a period change or at the end of the game.
			checkin &= manageWatchs(period, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		}

		//Mise à jour de la montre maitre.
		checkin &= this.chronoChangeTime("TPS-JEU", watchMain.longValue());
		
		//Si la montre maitre s'est correctement mise à jour
		if(checkin){			
						
			//Si le jeu était en pause avant le changement et qu'aucun timeout n'est en cours
			if(inPauseBeforeChange && !isTimeOutRunning){				
				// On affiche donc le temps principal.
				checkin=chronoSetAffichage((Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"), EnumDisplay.AFF_CHRONO_PRINCIPALE);
				// On stoppe l'inter-period
				checkin &= this.chronoActionOn("INTER-PER",EnumChronoAction.STOP);
				// On le remet à 0
				checkin &= this.chronoActionOn("INTER-PER",EnumChronoAction.RESET);
			}
			
			//Récupération du chrono principal
			Chrono chrono = (Chrono)ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			// Mise à jour depuis le hard
			checkin &= chronoUpdateFromHard("TPS-JEU");
			
			//On indique au listener de la vue que le chrono a été mis à jour
			fireChronoEvent(chrono);
		}
		
		long masterValue  = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010002, 0l);
		
		long duration = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l);
		
		//Activation
		if(duration > 0 && masterValue > duration){
			checkin &= manageYoungIntervalDurationActivation(true);
		}//Desactivation 
		else if(duration > 0 && masterValue <= duration){
			checkin &= manageYoungIntervalDurationActivation(false);
		}
		
		//Maj du fond par rapport au temps de la montre
		checkin &= this.manageYoungIntervalDurationUpdate();
		
		//Le bouton STOP doit etre correctement configuré
		checkin &= this.buttonConfig(EnumConfigButton.DISABLE_STOP);
		
		//Gestion de l'instant de jeu
		manageInstantGame();
		
		return checkin;
	}

	/**
	 * Donne la valeur de départ de timer de la période en cours suivant le mode de comptage choisi.
	 * @param parametersSport paramètre de la configuration jointe
	 * @param period Période spécifiée 
	 * @param modeChrono Mode du chrono (compte à rebour ou montant)
	 * @return La valeur de départ à affecter au timer de la période
	 */
	private Long getStartTimePeriod(ParametersSportDTO parametersSport, int period,EnumChronoMode modeChrono) {
		Integer numberPeriod = (Integer)parametersSport.getValueForParam(100010001, 1);
		Integer numberProlongation = (Integer)parametersSport.getValueForParam(100020002, 0);
		long timeOverTime = (Long)parametersSport.getValueForParam(100020003, 0L);
		long timePeriod = (Long)parametersSport.getValueForParam(100010002, 0L);
		Boolean cumulativePeriod = (Boolean)parametersSport.getValueForParam(100010004, false);

		// A null parameter counts as non-cumulative.
		if(cumulativePeriod==null){
			cumulativePeriod = false;
		}
		
		long firstTimePeriod = 0L;
		
		// A period beyond the configured number of periods is an overtime.
		boolean prolongation = period > numberPeriod;
		
		if (prolongation) {
			if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
				if(isCumulativePeriodInProlongation(cumulativePeriod)){
					//Cumul des périodes actives
					firstTimePeriod = (numberProlongation + numberPeriod - period + 1) * timeOverTime;
				}
				else{
					//Non cumul des temps
					firstTimePeriod = timeOverTime;
				}
			} else {
				//Compteur
				if (isCumulativePeriodInProlongation(cumulativePeriod) && !isRazWatchStartProlongation()) {//Cas où le temps du match n'est pas remis à zero
					// Counting on without reset adds all regulation time to the overtimes already
					// played. For example, 4 × 600000 + (6 - 4 - 1) × 300000 = 2700000 in period
					// 6.
					firstTimePeriod = (numberPeriod * timePeriod) + (period - numberPeriod - 1)*timeOverTime;
				}
				else if(isCumulativePeriodInProlongation(cumulativePeriod) && isRazWatchStartProlongation()){//Cas où le temps est remis à zero en début de prolongation
					// The clock restarts at overtime start, counting only the earlier overtimes.
					// Period 6 with 300000 gives 300000.
					firstTimePeriod = (period - numberPeriod - 1)*timeOverTime;					
				}
				else {//Remise à zero : on repart à 0 :)
					firstTimePeriod = 0;
				}
			}
		} else {
			//Pas de prolongation : mode jeu normal
			if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
				//Compte à rebours
				if (cumulativePeriod) {
					//Le temps est cumulé
					firstTimePeriod = (numberPeriod * timePeriod) - (period - 1) * timePeriod;
				} else {
					//Reinitialisé à chaque période
					firstTimePeriod = timePeriod;
				}
			} else {
				//montant
				if (cumulativePeriod) {
					// Cumulative counting starts from the time already played. Period 3 at 600000
					// gives 1200000.
					firstTimePeriod = (period - 1) * timePeriod;
				} else {
					firstTimePeriod = 0;
				}
			}
		}

		return firstTimePeriod;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getMaxTeamFaultBySport() {
		// The parameter overrides the sport default from the superclass.
		return (Integer)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010011, super.getMaxTeamFaultBySport());
	}
	
	@Override
	public boolean isSendTeamFaultToHard() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSendPlayerFaultToHard() {
		// Player faults follow the team setting, so overriding isSendTeamFaultToHard changes both.
		return isSendTeamFaultToHard();
	}

	@Override
	public boolean isCumulativePeriodInProlongation(Boolean cumulativePeriod) {
		// By default overtime is never cumulative, so the cumulative overtime branches in
		// getStartTimePeriod run only when a subclass overrides this.
		return false;
	}

	/**
	 * Indique si on va raz les horlogages de début de prolongation.
	 * @return raz si true, non-raz si false.
	 */
	protected boolean isRazWatchStartProlongation() {
		// With both defaults, a counting overtime always starts at 0.
		return true;
	}

	/**
	 * Retourne le temps de fin de la période en cours suivant le mode choisi
	 * @return Le temps de fin en milliseconde.
	 */
	private Long getEndTimePeriod() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Uses the current session period.
		return getEndTimePeriod(parametersSport,ServiceFacade.INSTANCE.getSessionService().getPeriod(),getEnumChronoMode(parametersSport));
	}

	/**
	 * Retourne le temps de fin de la période demandée suivant le mode choisi
	 * @return Le temps de fin en milliseconde.
	 */
	private Long getEndTimePeriod(int periodWant) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		return getEndTimePeriod(parametersSport,periodWant,getEnumChronoMode(parametersSport));
	}

}
