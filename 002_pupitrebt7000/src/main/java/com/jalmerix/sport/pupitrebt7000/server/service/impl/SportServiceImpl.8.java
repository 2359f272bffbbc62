package com.jalmerix.sport.pupitrebt7000.server.service.impl;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.category.CategoryEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts.RevertLayoutEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.EndPeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayersEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for per-sport services. It holds the layout revert flag and the additional time, and builds
 * the events resent to clients.
 */
public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener
{


	/**
	 * Sent in this order: the full event list with a hardware refresh, match state, layout revert,
	 * game actions and additional time, then the possible end of period.
	 */
	@Override
	public void sendMeAllEventForTheCurrentGame()
	{
		//On envoie la liste des événements au client
		ConnectionOnServerManager.INSTANCE.sendListOfEventsToAllInternal(getListOfEventToSend(true));
		//On envoie l'état du match
		fireEvent(new StateOfGameEvent(ServiceFacade.INSTANCE.getSessionService().getMatchState()));
		//on envoie l'état du revert layout
		fireEvent(new RevertLayoutEvent(isLayoutRevert()));
		//on envoie la liste des actions utilisées dans ce match
		fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		//on envoie le temps supplémentaire
		fireEvent(new AdditionalTimeEvent(additionalTime));

		//fin de période
		Chrono chronoTpsJeu = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		// A missing game chrono or a running one re-sends nothing. The end of period is re-sent
		// only for a stopped countdown at 0 on the main display.
		if(chronoTpsJeu != null && !chronoTpsJeu.isStarted())
		{
			if(chronoTpsJeu.getMode() == EnumChronoMode.COUNTDOWN
						&& chronoTpsJeu.getValue() == 0
						&& chronoTpsJeu.getDisplay() == EnumDisplay.AFF_CHRONO_PRINCIPALE)
					 fireEndPeriodEvent(true); // chrono à 0 --> fin de période
		}
	}
	
	/**
	 * Cette méthode permet de créer la liste des events à envoyer
	 * Il se peut qu'on ne doive pas interroger le hardware
	 * @param askToHard true pour actualiser les chronos depuis le hardware
	 * @return la liste des events à envoyer
	 */
	public List<Event> getListOfEventToSend(boolean askToHard)
	{
		List<Event> listEventToSend = new ArrayList<>();
		//la période doit être la 1ere
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The period event must stay first in the list. Its flag is true once the period number is
		// above 100010001 (default 1), the same parameter read as nbPeriod for the klaxon.
		listEventToSend.add(getPeriodEvent(ServiceFacade.INSTANCE.getSessionService().getPeriod(), 
				ServiceFacade.INSTANCE.getSessionService().getPeriod() > (Integer)parametersSport.getValueForParam(100010001, 1)));

		//ensuite on actualise tous les chrono depuis le hardware
		if(askToHard)
			updateAllChronoFromHard();
		//et on rajoute après les chronos à envoyer également
		for(Chrono c : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values())
		{
			listEventToSend.add(madeChronoEventForChrono(c));
		}

		//puis les équipes principales
		//TeamGame : infos spécifiques de déroulement du jeu
		//TeamModel : infos stables du référentiel
		//certaines infos sont sur les deux 
		TeamModel teamModelHome = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdTeamModel());
		// Team models are looked up by the id held in each TeamGame. TeamGame holds the live game
		// data and TeamModel the stored reference data.
		TeamModel teamModelGuest = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getIdTeamModel());
		listEventToSend.add(new TeamEvent(EnumTypeTeam.HOME,
				GlobalServiceImpl.convertedToTeamDTO(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), teamModelHome)));
		listEventToSend.add(new TeamEvent(EnumTypeTeam.GUEST,
				GlobalServiceImpl.convertedToTeamDTO(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), teamModelGuest)));
		
		//le game event 
		listEventToSend.add(new GameEvent(ServiceFacade.INSTANCE.getSessionService().getGameState()));

		listEventToSend.add(new DateTimeModeEvent(
				ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode()));
		
		//le timeout event
		listEventToSend.add(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),getNbTimeOutMax()));

		//les datas associées
		listEventToSend.add(((GlobalServiceImpl)ServiceFacade.INSTANCE.getGlobalService()).madeDataEvent(EnumTypeTeam.HOME));
		// The cast relies on the global service being a GlobalServiceImpl.
		listEventToSend.add(((GlobalServiceImpl)ServiceFacade.INSTANCE.getGlobalService()).madeDataEvent(EnumTypeTeam.GUEST));
		
		//et les players
		listEventToSend.add(madePlayersEventForATeam(EnumTypeTeam.HOME));
		listEventToSend.add(madePlayersEventForATeam(EnumTypeTeam.GUEST));


		//la dernière faute de chaque équipe
		LastFaultEvent lsHome = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(EnumTypeTeam.HOME,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdBlinkPlayer());
		LastFaultEvent lsGuest = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(EnumTypeTeam.GUEST,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getIdBlinkPlayer());
		// fireLastFaultEvent always returns an event. Only events whose player id is not -1 are
		// added.
		if (lsHome.getIdPlayer() != -1)
		{
            listEventToSend.add(lsHome);
		}
		if (lsGuest.getIdPlayer() != -1)
		{
			listEventToSend.add(lsGuest);
		}
		
		
		return listEventToSend;
	}
	
	/**
	 * permet de créer l'event des joueurs sélectionnés d'une équipe
	 */
	private PlayersEvent madePlayersEventForATeam(EnumTypeTeam typeTeam)
	{
		TeamGame team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		List<PlayerEvent> playerEventList = new ArrayList<>();
		for(PlayerGame playerGame : team.getPlayersGame())
		{
			// Only selected players are sent. Time is always sent as 0 and the card as NONE.
			if(playerGame.isSelected())
				playerEventList.add(new PlayerEvent(typeTeam, playerGame.getIdPlayerModel(), playerGame.getScore(), playerGame.getFaults(), 0L, EnumCard.NONE));
		}
		return new PlayersEvent(playerEventList, typeTeam);
	}

	/**
	 * Called by initModels only after createDefaultTeam, so implementations can rely on the
	 * default teams existing.
	 */
	public abstract void initialisationConfigModel();

    /**
	 * Cette méthode permet de définir les modèles utilisés dans le jeu courant
	 */
	@Override
	public void initModels(EnumSport sport)
	{
		//on crée les équipes par défaut
		createDefaultTeam(sport);
		//ensuite on initialise les différents modèles de la config
		initialisationConfigModel();
	}


	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#setHomeOnLeft(boolean)
	 * @param homeOnLeft a <code>boolean</code>
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean setHomeOnLeft(boolean homeOnLeft)
	{
		ServiceFacade.INSTANCE.getSessionService().setHomeOnLeft(homeOnLeft);
		// Returns the value read back from the session, not the argument.
		return ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft();
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#isHomeOnLeft()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean isHomeOnLeft()
	{
		return ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft();
	}

	@Override
	public abstract Integer getDefaultHdmi();

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#activatedDisplayTimeGame()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean activatedDisplayTimeGame()
	{
		boolean ret = false;
		//On teste si le chrono du jeu doit être affiché
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// A missing 100010012 means the game time is shown. When it is set, only the WATCH_SCORE
		// code shows it, and any other or unknown code hides it.
		Integer displayWatch = (Integer)parametersSport.getValueForParam(100010012, null);
		if(displayWatch == null)
			ret = true;//par défaut on affiche le temps de jeu
		else
		{
			EnumWatchDisplayMode enumWatchDisplayMode =  EnumWatchDisplayMode.getEnumByCode(displayWatch);
			if(EnumWatchDisplayMode.WATCH_SCORE.equals(enumWatchDisplayMode))
				ret = true;
		}
		return ret;
	}

	protected void definePreEndPeriodKlaxon(boolean activated, long time, boolean isUpMode)
	{
		// Uses the current session period. The other overload lets the caller target a different
		// period.
		definePreEndPeriodKlaxon(activated, time, isUpMode, ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}
	protected void definePreEndPeriodKlaxon(boolean activated, long time, boolean isUpMode, int periodToSet)
	{
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//fin de période
		if(chronoGame != null && parametersSport != null)
		{
			//on ajoute l'event à ce chrono si on a tout ce qu'il faut
			long durationPeriod = 0;
			// These defaults apply when a parameter is absent: duration 0, one period, no
			// cumulative time, countdown.
			int nbPeriod = 1;
			boolean cumul = false;
			EnumSportModePeriod modePeriod = EnumSportModePeriod.DOWN;
			//on extrait les paramètres
			Object obj = parametersSport.getValueForParam(100010002, null);
			if(obj != null)
				durationPeriod = (Long)obj;
			obj = parametersSport.getValueForParam(100010001, null);
			if(obj != null)
				nbPeriod = (Integer)obj;
			obj = parametersSport.getValueForParam(100010004, null);
			if(obj != null)
				cumul = (Boolean)obj; 
			obj = parametersSport.getValueForParam(100010003, null);
			if(obj != null)
				modePeriod = EnumSportModePeriod.getByCode((Integer)obj);
			// getByCode can give null for a code it does not know, so an unknown mode falls back
			// to DOWN like a missing one.
			if(modePeriod == null)
				modePeriod = EnumSportModePeriod.DOWN;
			long timeOfKlaxon;
			//récup du temps de pré-klaxon
			long timeOfPreKlaxonForThisPeriod = getTimeOfPreKlaxonForThisPeriod(parametersSport, periodToSet, nbPeriod);
			// A pre-klaxon time of 0, which is the default of 100010021, adds no signal event at
			// all.
			if(timeOfPreKlaxonForThisPeriod > 0)
			{
				//On le configure que si cela est possible
				//on récupère la durée du signal
				long duration = (Long)parametersSport.getValueForParam(100080003, (long) 0);
				//le temps correspond à la valeur du chrono à laquelle l'alarme va être déclenchée
				if(modePeriod.equals(EnumSportModePeriod.UP))
				{
					// Count-up with cumulative time: the target is the end of this period minus
					// the pre-klaxon time. Example: 600000 * 2 - 60000 = 1140000 for period 2.
					// Without cumulative time it is 600000 - 60000 = 540000 in every period.
					if(cumul)
						timeOfKlaxon = durationPeriod * periodToSet - timeOfPreKlaxonForThisPeriod;
					else
						timeOfKlaxon = durationPeriod - timeOfPreKlaxonForThisPeriod;
				}
				else
				{
					// Countdown with cumulative time: the klaxon fires when the chrono shows the
					// time left in later periods plus the pre-klaxon time. Example: durationPeriod
					// 600000, nbPeriod 4, periodToSet 2, pre-klaxon 60000 gives 600000 * 2 + 60000
					// = 1260000. Without cumulative time the chrono restarts each period, so only
					// the pre-klaxon value is used.
					if(cumul)
						timeOfKlaxon = durationPeriod * (nbPeriod - periodToSet) + timeOfPreKlaxonForThisPeriod;
					else
						timeOfKlaxon = timeOfPreKlaxonForThisPeriod;
				}
				//et on ajoute l'event sur le chrono
				chronoAddEvent(chronoGame.getChronoName(),new EventChronoSignal(timeOfKlaxon, 
						EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, 
						duration));
			}
		}
	}
	
	/**
	 * Renvoi le temps avant la fin de la période ou avant la fin du match
	 * @param parametersSport les paramètres du sport
	 * @param period la période concernée
	 * @param nbPeriod le nombre de périodes
	 * @return le temps du pré-klaxon
	 */
	protected long getTimeOfPreKlaxonForThisPeriod(ParametersSportDTO parametersSport, int period, int nbPeriod)
	{	
		//on calcule directement le temps avant le préklaxon
		long timeOfPreKlaxonForThisPeriod = (Long) parametersSport.getValueForParam(100010021,(long) 0);
		
		// The base version returns the same value for every period and ignores period and
		// nbPeriod. A subclass can override it to vary the value per period.
		return timeOfPreKlaxonForThisPeriod;
	}

	/**
	 * Cette méthode permet de définir les infos de la catégorie
	 * @param nameCategory le nom de la catégorie
	 * @param secondNameCategory le second nom de la catégorie
	 */
	@Override
	public void setCategoryInfo(String nameCategory, String secondNameCategory)
	{
		boolean fireEvent = false;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		//on ajoute le nom de la catégorie à la conf
		//puis il faut demander la sauvegarde du config sport
		if(parametersSport.getValueForParam(100100001, null) != null)
		{
			// Each name is stored only when its parameter already exists in the configuration.
			// When both exist, the parameters are saved twice.
			parametersSport.getValues().put(100100001, nameCategory);
			ServiceFacade.INSTANCE.getGlobalService().saveParametersOfSport(parametersSport.getConfigDTO(), parametersSport.getValues(), isGameIsStarted());
			fireEvent=true;
		}

		if(parametersSport.getValueForParam(100100002, null) != null)
		{
			parametersSport.getValues().put(100100002, secondNameCategory);
			ServiceFacade.INSTANCE.getGlobalService().saveParametersOfSport(parametersSport.getConfigDTO(), parametersSport.getValues(), isGameIsStarted());
			fireEvent=true;
		}

		// on envoie un event pour demander le rafraichissement de l'affichage
		if(fireEvent)
		{
			// The event is fired if at least one name was stored. It always carries both names,
			// even a name that was not stored.
			CategoryEvent categoryEvent = new CategoryEvent(nameCategory, secondNameCategory);
			fireEvent(categoryEvent);
		}
	}

	public EnumChronoMode getEnumChronoMode(ParametersSportDTO parametersSport)
	{
		Integer mode = (Integer)parametersSport.getValueForParam(100010003, null);
		EnumChronoMode modeChrono = EnumChronoMode.UNKNOW;
		if(mode != null)
		{
			// Any code other than UP or DOWN maps to POINT. A missing parameter gives UNKNOW.
			if(mode.intValue() == EnumSportModePeriod.UP.getId())
				modeChrono = EnumChronoMode.COUNTING;
			else if(mode.intValue() == EnumSportModePeriod.DOWN.getId())
				modeChrono = EnumChronoMode.COUNTDOWN;
			else
				modeChrono = EnumChronoMode.POINT;
		}
		return modeChrono;
	}

	/**
	 * Cette méthode renvoie l'état du match
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#getStateOfMatch()
	 * @return a <code>EnumMatchState</code>
	 */
	@Override
	public EnumMatchState getStateOfMatch() 
	{
		return ServiceFacade.INSTANCE.getSessionService().getMatchState();
	}

	protected void fireEndPeriodEvent(boolean endPeriod)
	{
		// The second flag of the event is always true here.
		fireEvent(new EndPeriodEvent(endPeriod, true));		
	}

	private boolean layoutRevert = false;
	
	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#isLayoutRevert()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean isLayoutRevert()
	{
		return layoutRevert;
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#setLayoutRevert(boolean)
	 * @param layoutRevert a <code>boolean</code>
	 */
	@Override
	public void setLayoutRevert(boolean layoutRevert)
	{
		// The field is set before firing, so the event and later calls to isLayoutRevert agree.
		this.layoutRevert = layoutRevert;
		//fire event -> tout le monde doit se mettre à jour
		fireEvent(new RevertLayoutEvent(this.layoutRevert));
	}


	/**
	 * Resent by sendMeAllEventForTheCurrentGame with the other game events.
	 */
	protected int additionalTime = 0;

	@Override
	public TimeOutDTO getTimeOutInfo()
	{
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//on vérifie aussi si les buzzer de fin de temps mort et avant la fin du temps mort sont définis
		Boolean breakEndActivation = (Boolean)parametersSport.getValueForParam(100110014,false);
		Long timeOutBuzzerBeforeEnd = (Long)parametersSport.getValueForParam(100110012,-1L);
		if (klaxon)
		{
			// The buzzer flag is kept only when the end-of-timeout buzzer is activated or a
			// before-end time above 0 is set. The default of -1 counts as not set.
			klaxon = breakEndActivation || timeOutBuzzerBeforeEnd > 0;
		}

		return new TimeOutDTO(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
				klaxon,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
				(Integer)parametersSport.getValueForParam(100110021,0),
				(Long)parametersSport.getValueForParam(100110003,(long) 0),
				(Long)parametersSport.getValueForParam(100110002,(long) 0),
				converteChrono(getChronoTimeOutCurrent()),
				isTimeOutLimitPerPeriodReached(EnumTypeTeam.HOME),
				isTimeOutLimitPerPeriodReached(EnumTypeTeam.GUEST));
	}

	protected Chrono getChronoTimeOutCurrent()
	{
		// Stays null when no timeout is running, when the chrono map is null, or when the running
		// team has no timeout chrono.
		Chrono chronoCurrent = null;
		if(null != ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut())
		{
			if(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut().equals(EnumTypeTeam.HOME))
			{
				if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_HOME")!= null )
				{
					chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_HOME");
				}
			}
			else if(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut().equals(EnumTypeTeam.GUEST))
			{
				if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_GUEST")!= null )
				{
					chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_GUEST");
				}
			}
		}
		return chronoCurrent;
	}



	/**
	 * Cette méthode indique si l'équipe indiquée a atteint le nombre de temps morts max dans la période courante.
	 * Elle se base sur le nombre de temps morts max par période et le nombre de temps morts déjà pris dans la période
	 * @param team l'équipe concernée
	 * @return <code>true</code> si la limite est atteinte, sinon <code>false</code>
	 */
	public boolean isTimeOutLimitPerPeriodReached(EnumTypeTeam team)
	{
		ParametersSportDTO paramSport;
		// Null sport parameters or a null team always give false.
		if ((paramSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport()) != null && team != null)
		{
			// On récupère le nombre de temps mort max et le nombre de temps mort max par période
			int nbTimeOutMax = (Integer) paramSport.getValueForParam(100110021, 0);
			// The per-period maximum defaults to the overall maximum. If both are absent the
			// maximum is 0, so a count of 0 already reaches it and the result is true.
			int nbTimeOutMaxPerPeriod = (Integer) paramSport.getValueForParam(100110024, nbTimeOutMax);

			int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
			int currentNbOfToInPeriod = 0;

			// On récupère le nombre de temps mort demandé dans la période courante
			if (ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOutPerPeriod().get(currentPeriod) != null)
			{
				// A period with no entry in the map counts as 0 timeouts.
				currentNbOfToInPeriod = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOutPerPeriod().get(currentPeriod);
			}

			// On vérifie qu'il n'a pas été atteint
			if (currentNbOfToInPeriod >= nbTimeOutMaxPerPeriod)
			{
				if(Log.service.ACTIVATE)
					Log.service.info("Le nombre de temps mort demandé dans la même période dépasse le maximum autorisé.");
				return true;
			}
		}
		return false;
	}

	@Override
	public void actionOnShortTimeOutChrono(EnumTypeTeam team, EnumChronoAction action)
	{
		// temps mort court : durée donnée par le paramètre 100110003
		actionOnTimeOutChrono(team, action, true, Integer.valueOf(100110021), null, Integer.valueOf(100110003), 
				Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002), 
				Integer.valueOf(100110014), Integer.valueOf(100110015), true);
	}

	@Override
	public void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action)
	{
		// The public entry point always counts the timeout for the team and pauses the match when
		// it starts.
		actionOnTimeOutChrono(team, action, true, true);
	}

	protected void actionOnTimeOutChrono(EnumTypeTeam typeTeam, EnumChronoAction action, boolean addTMToTeam, boolean pauseMatchWhenTimeOutStart)
	{
		// temps mort long : durée donnée par le paramètre 100110002
		actionOnTimeOutChrono(typeTeam, action, false, Integer.valueOf(100110021), Integer.valueOf(100110002), null,
				Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002),
				Integer.valueOf(100110014), Integer.valueOf(100110015), addTMToTeam, pauseMatchWhenTimeOutStart);
	}

	/**
	 * Cette méthode permet de demander le lancement / l'arrêt du TIMEOUT pour l'équipe concernée
	 * @param team <code>EnumTypeTeam</code> l'équipe concernée
	 * @param action l'action demandée
	 * @param shortTimeOut true s'il s'agit d'un temps mort court
	 * @param paramTimeOutNumber le paramètre du nombre max de temps morts
	 * @param paramTimeOutLong le paramètre de la durée du temps mort long
	 * @param paramTimeOutShort le paramètre de la durée du temps mort court
	 * @param paramTimeOutBuzzerDurationBeforeEnd
	 * @param paramTimeOutBuzzerTimeBeforeEnd
	 * @param paramTimeOutBuzzerDurationEnd
	 * @param paramTimeOutBuzzerActivation
	 * @param paramTimeOutBuzzerStartActivation
	 * @param pauseMatchWhenTimeOutStart le paramètre du mode mise en pause à la prise du temps mort
	 */
	protected void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action, boolean shortTimeOut, Integer paramTimeOutNumber, Integer paramTimeOutLong,
			Integer paramTimeOutShort, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
			Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation, Integer paramTimeOutBuzzerStartActivation, boolean pauseMatchWhenTimeOutStart)
	{
		// This overload always counts the timeout for the team.
		actionOnTimeOutChrono(team, action, shortTimeOut, paramTimeOutNumber, paramTimeOutLong, paramTimeOutShort, paramTimeOutBuzzerDurationBeforeEnd, paramTimeOutBuzzerTimeBeforeEnd,
				paramTimeOutBuzzerDurationEnd, paramTimeOutBuzzerActivation, paramTimeOutBuzzerStartActivation, true, pauseMatchWhenTimeOutStart);
	}

}
