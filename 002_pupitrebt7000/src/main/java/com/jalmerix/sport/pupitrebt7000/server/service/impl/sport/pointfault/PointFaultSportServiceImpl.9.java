package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

import java.util.ArrayList;
import java.util.List;

public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

  // -------- CONSTANTS --------

  /** Durée du buzzer intervalle régulier */
  private long DEFAULT_YOUNG_BUZZER_DURATION = EnumTime.SECOND.getTime();

    /** ID de l'évement pour arrêter le chrono master */
    private int idEventIntervalDurationEndStopMaster = -1;

    /** ID de l'évement pour remettre à zéro le chrono afin de remettre à jour la valeur
     * quand il iss à 0 */
    private int idEventIntervalDurationEnd = -1;



  // -------- EDITION DE LA RENCONTRE & JOUEURS --------



    /**
   * {@inheritDoc}
   */
  @Override
  public void editTeamAndPlayer(EnumTypeTeam typeTeam, String newValuePoint, Integer newValueFault, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint, boolean changePenality)
  {
    TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
    // A null fault value leaves faults and player blinking untouched.
    if (null != newValueFault) {
      // Suppression de multiples clignotements
      for (PlayerGame playerGame : teamGame.getPlayersGame()) {
        if (playerGame.isBlink()) {
          playerGame.setBlink(false);
          ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
        }
      }
      // Only the difference is applied. For example, with 3 faults and a new value of 5,
      // changeFault receives +2.
      int valueToIncreaseFault = newValueFault - (teamGame.getFaults());
      if (valueToIncreaseFault != 0) {
        changeFault(typeTeam, valueToIncreaseFault);
      }
    }

    // An empty string leaves the score unchanged. Any other value must parse as an integer.
    if (!newValuePoint.equals("")) {
      int valueToIncreaseScore = Integer.parseInt(newValuePoint) - (Integer.parseInt(teamGame.getScore()));
      if (valueToIncreaseScore != 0) {
        changePoint(typeTeam, valueToIncreaseScore);
      }
    }

    // The player of the last fault is added to the caller's list, with blinking cleared, when that
    // fault belongs to this team and the player is not already listed. This way editPlayer
    // processes that player too.
    GameHistoryDTO lastFault = GameHistory.INSTANCE.getLastFaultGameHistory();
    if(lastFault != null){
      boolean isAlreadyInList = false;
      for (PlayerGame p : listPlayersGame) {
        if (p.getIdPlayerModel() == lastFault.getIdPlayer()) {
          isAlreadyInList = true;
          break;
        }
      }

      if (isAlreadyInList == false) {
        if(lastFault.getTypeTeamWhoGetAction() == typeTeam) {
          PlayerGame p = teamGame.getPlayerGame(lastFault.getIdPlayer());
          p.setBlink(false);
          listPlayersGame.add(p);
        }
      }
    }

    editPlayer(typeTeam, listPlayersGame, recalculatedTeamPoint);

    // The last fault is cleared once the edit is done.
    fireEvent(new LastFaultEvent(null, -1));
  }

  private boolean manageYoungIntervalDuration() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier...");}



    boolean checkin;
    ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    long duration = (Long)parametersSportDTO.getValueForParam(102040001, 0l);
    if (duration > 0l)
    {
      boolean stopMaster = (Boolean)parametersSportDTO.getValueForParam(102040002, false);
      
        
      Chrono watchInterval = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL");
      Chrono watchMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      if (watchMaster != null) 
      {
        long periodDuration = getTimePeriod(parametersSportDTO, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        // The interval is only managed when it is shorter than a period. Otherwise nothing is
        // created and the method reports success.
        if (duration < periodDuration)
        {
          if (watchInterval == null)
          {
            watchInterval = new Chrono("INTERVAL");
            watchInterval.setPhaseChrono(EnumChronoPhase.GAME);
            watchInterval.setActive(EnumChronoActive.ACTIVATE);
            watchInterval.setFormat(EnumChronoFormat.SECOND);
            watchInterval.setValue(duration);
            // The new interval chrono starts in the same running state as the master so both stay
            // in step.
            watchInterval.setStarted(watchMaster.isStarted());
            watchInterval.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
            watchInterval.setMode(EnumChronoMode.COUNTDOWN);
            checkin = chronoInitialisation(watchInterval);    
          }
          else
          {
            checkin = chronoChangeTime("INTERVAL", duration);  

          }
        
          if (checkin)
          {
            // Record the id of a RESET event at value 0 so the interval chrono restarts from the
            // programmed duration each time it runs out. chronoAddEvent returning -1 counts as
            // failure.
            checkin = -1 != (idEventIntervalDurationEnd = chronoAddEvent("INTERVAL", new EventChronoActionChrono(0l, EnumChronoAction.RESET)));

            // Add or remove the buzzer event according to the current settings.
            checkin &= manageYoungIntervalDurationKlaxon();

            if (stopMaster)
            {
              // Keep the id of the STOP event so it can be removed if the option is later turned
              // off.
              checkin &= -1 != (idEventIntervalDurationEndStopMaster = chronoAddEvent("INTERVAL", new EventChronoActionChrono(0l, EnumChronoAction.STOP, -1)));             
            }
            else if (idEventIntervalDurationEndStopMaster != -1)
            {
              // The option is off but a STOP event was registered before, so it is removed.
              checkin &= chronoRemoveEvent("INTERVAL",  idEventIntervalDurationEndStopMaster);
            }
          }
          else
          {
            if (Log.service.ACTIVATE){Log.service.error("Interval régulier : Erreur lors de l'initialisation du chrono klaxon toutes les x secondes.");}
          }

          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Ok ? : " + checkin + " klaxon toutes les " + duration + " ms; avec STOP master ? " + stopMaster);}
        }
        else
        {
          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Pas gestion si la valeur programmée est suppérieure à une durée de période");}
          checkin = true;
        }
      }
      else
      {
        if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de master, on ne le fait pas pour l'avant match !");}
        checkin = true;
      }

    }
    else
    {

      // With no interval programmed, an existing INTERVAL chrono keeps existing but loses all its
      // events.
      if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL") != null)
      {
        chronoRemoveAllEvents("INTERVAL"); 
      }
    

      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : on ne gère pas !");}
      checkin = true;
    }

    return checkin;
  }

  private boolean manageYoungIntervalDurationActivation(boolean activate) {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Gestion de l'activation; activté : " + activate + "]...");}


    boolean checkin;

    if (((Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l)) > 0l)
    {
      if (activate)
      {
        // The activation change is always followed by a reset, whether activating or deactivating.
        checkin = chronoActionOn("INTERVAL", EnumChronoAction.ACTIVATE);
      }
      else
      {
        checkin = chronoActionOn("INTERVAL", EnumChronoAction.DESACTIVATE);
      }
      checkin &= chronoActionOn("INTERVAL", EnumChronoAction.RESET);
    }
    else
    {
      checkin = true;
      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de chrono Interval à gérer !");}
    }

    return checkin;
  }

  private void manageYoungIntervalDurationCheckLast() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Contrôle réception event à 0]...");}


    long duration = (Long)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040001, 0l);

    if (duration > 0l && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null)
    {
      // Refresh the master from the hardware before reading its value. If the refresh fails,
      // nothing is changed.
      if (chronoUpdateFromHard("TPS-JEU", false))
      {
        long masterValue = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
        long endTimePeriod = getEndTimePeriod();
        // Less than one interval remains before the period ends, so the interval is deactivated
        // and reset. Math.abs makes this hold for counting up and counting down alike.
        if (Math.abs(endTimePeriod - masterValue) <= duration)
        {
          manageYoungIntervalDurationActivation(false);       
        }

      }
    }
    else
    {
      if (Log.service.ACTIVATE){Log.service.info("Interval régulier : pas de chrono MASTER ou pas de chrono Interval à gérer !");}

    }
  
  }

  private boolean manageYoungIntervalDurationKlaxon() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Gestion klaxon]...");}

    boolean checkin;
    boolean klaxon = (Boolean)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102040003, true);

    // The buzzer sounds only when this is the main buzzer and the parameter allows it. The
    // parameter defaults to true. Each sounding lasts one second.
    if (ServiceFacade.INSTANCE.getSessionService().isBuzzerMain() && klaxon) 
    {
      checkin = -1 != chronoAddEvent("INTERVAL", new EventChronoSignal(0l, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, DEFAULT_YOUNG_BUZZER_DURATION));
    }
    else 
    {
      // Otherwise remove any buzzer events left from a previous setting.
      checkin = chronoRemoveAllEventsKlaxon("INTERVAL");
    }

    return checkin;
  }


  private boolean manageYoungIntervalDurationUpdate() {
    if (Log.service.ACTIVATE){Log.service.info("Contrôle de gestion du chrono interval régulier [Mise à jour]...");}

    boolean checkin = false;
    ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    long duration = (Long)parametersSportDTO.getValueForParam(102040001, 0l);
    if (duration > 0l)
    {
      Chrono cMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      Chrono cInterval = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTERVAL");
      if (cMaster != null && cInterval != null)
      {
        long start = getStartTimePeriod(parametersSportDTO, getPeriod(), cMaster.getMode());
        long newValue;
        if (EnumChronoMode.COUNTDOWN.equals(cMaster.getMode()))
        {
          // Remaining time in the current interval, counted from the period start. For example,
          // with duration 60000, start 600000 and master 545000, 55000 ms have elapsed, 55000 %
          // 60000 = 55000, and the interval is set to 5000. At an exact multiple of the duration
          // the remainder is 0 and a full interval is set.
          newValue = duration - (start - cMaster.getValue()) % duration;
        }
        else
        {
          // Same computation for a master counting up: elapsed time is master value minus period
          // start.
          newValue = duration - (cMaster.getValue() - start) % duration;
        }
        // Never set the interval chrono to zero or less; fall back to a full interval.
        if (newValue <= 0l)
        {
          newValue = duration;
        }
        checkin = chronoChangeTime("INTERVAL", newValue);

        if (checkin)
        {
          if (Log.service.ACTIVATE){Log.service.info("Interval régulier : Mise à jour du chrono à " + newValue + " ms OK");}
        }
        else
        {
          if (Log.service.ACTIVATE){Log.service.error("Interval régulier : Mise à jour du chrono à " + newValue + " ms IMPOSSIBLE");}
        }
      }


    }
    else
    {
      checkin = true;
    }

    return checkin;
  }


  @Override
  protected void manageDisplayWatch(EnumWatchDisplayMode mode) {
    switch (mode) {
      case ONLY_SCORE:
        // Only ONLY_SCORE hides the chrono displays. The other modes not listed leave them as they
        // are.
        displaysSetNotUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
        break;
      case TIME_HOUR_SCORE:
      case WATCH_SCORE:
        displaysSetUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE, EnumDisplay.AFF_TEMPS_MORT, EnumDisplay.AFF_CHRONO_POSSESSION);
        break;
      default:
        break;
    }
  }

  /**
   * Permet de récupérer le temps de jeu écoulé, cumulé sur les périodes et prolongations
   *
   * @return le temps en millisecondes
   */
  protected long getTimeActionAlwaysCumul() {
    int periodCurrent = ServiceFacade.INSTANCE.getSessionService().getPeriod();
    // The TPS-JEU chrono must exist here, because its value is read without a null check.
    Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();

    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    int periodMaxBeforeProlongation = getPeriodMaxBeforeProlongation(parametersSport);
    Long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
    long timeOverTime = (Long) parametersSport.getValueForParam(100020003, 0L);

    EnumChronoMode chronoMode = getEnumChronoMode(parametersSport);

    long timeAction;

    boolean prolongation = periodCurrent > periodMaxBeforeProlongation;
    if (prolongation) {
      if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
        // Countdown in extra time. Take two regular periods of 600000, extra time of 300000,
        // period 3 and 120000 left: 1200000 + 0 + 180000 = 1380000 ms played.
        timeAction = (periodMaxBeforeProlongation * timePeriod) + ((periodCurrent - periodMaxBeforeProlongation - 1) * timeOverTime) + (timeOverTime - timeWatchCurrent);
      } else {
        timeAction = (periodMaxBeforeProlongation * timePeriod) + ((periodCurrent - periodMaxBeforeProlongation) * timeOverTime) + timeWatchCurrent;
      }
    } else {
      if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
        // Countdown in regular time. In period 2 with 200000 left of 600000: 600000 + 400000 =
        // 1000000 ms.
        timeAction = ((periodCurrent - 1) * timePeriod) + (timePeriod - timeWatchCurrent);
      } else {
        // Counting up in regular time. In period 2 with the watch at 30000: 600000 + 30000 =
        // 630000 ms.
        timeAction = ((periodCurrent - 1) * timePeriod) + timeWatchCurrent;
      }
    }

    return timeAction;
  }

  /**
   * Permet de récupérer le temps écoulé avant le match
   *
   * @return le temps en millisecondes
   */
  protected long getTimeActionBeforeGameAlwaysCumul() {
    // The AV-MATCH chrono must exist. The result is the programmed pre-match duration minus the
    // time still shown.
    Long timeWatchCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    Long timeBeforePeriod = (Long) parametersSport.getValueForParam(100090001, 0L);

    return timeBeforePeriod - timeWatchCurrent;
  }

  /**
   * Permet de réaliser des tâches supplémentaires propres au sport; ne fait rien par défaut
   */
  protected void manageActionStopAtHalflastPeriodEnd() {
  }

  protected boolean isManagePossession() {
    return false;
  }

  /**
   * Permet de créer un joueur temporaire pour une équipe.
   *
   * @param teamGame         Contient l'équipe à qui appartiendra le joueur
   * @param numberNewPlayer Nouveau numéro du joueur
   */
  public PlayerGame addNewPlayerGameTemp(TeamGame teamGame, String numberNewPlayer) {
    // Gestion de l'ID temporaire à appliquer au joueur et test doublon
    int idTemp = 9900;
    List<Integer> listIdModel = getListIdModelUsed(teamGame);
    // Temporary players take the first id from 9900 to 9999 that the team does not already use.
    for (int i = idTemp; i < 10000; i++) {
      if (!listIdModel.contains(i)) {
        idTemp = i;
        break;
      }
    }
    PlayerGame playerGame = new PlayerGame(idTemp, String.valueOf(numberNewPlayer));
    playerGame.setPlayerTemps(true);
    return playerGame;
  }

  /**
   * A partir de la liste des joueurs, renvoi la liste des ID des joueurs
   *
   * @param teamGame - équipe dont on récupère les ID des joueurs
   */
  private List<Integer> getListIdModelUsed(TeamGame teamGame) {
    List<Integer> listIdModel = new ArrayList<Integer>();
    for (PlayerGame playerGame : teamGame.getPlayersGame()) {
      listIdModel.add(playerGame.getIdPlayerModel());
    }
    return listIdModel;
  }

  private int getNbFaultByCard(EnumCard enumCardToIncrease) {
    int ret;

    if (EnumCard.BLUE_BLUE.equals(enumCardToIncrease)) {
      // A BLUE_BLUE card counts as two faults and every other card as one.
      ret = 2;
    } else {
      ret = 1;
    }
    return ret;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reloadGame() {
    // Time-outs, the match sequence and sport-specific data are cleared before the generic reload.
    // Match state and period are sent after it, so they reflect the reloaded game.
    razTimeOut();

    // On reset la sequence du match.
    fireEvent(new SequenceMatchEvent(new ArrayList<>()));

    razAdditionalDataSpecificToPointFaultSport();

    super.reloadGame();

    fireEvent(new StateOfGameEvent(ServiceFacade.INSTANCE.getSessionService().getMatchState()));


    firePeriodEvent(getPeriod(), false);
  }

  protected void razAdditionalDataSpecificToPointFaultSport() {}

  /**
   * Permet de gérer les actions pour la commande déporté
   *
   * @param trame0x69 Trame contenant l'information
   */
  protected void manageCommandDeport(Trame0x69 trame0x69) {
    // Rien ...
  }

  @Override
  public void stopChronoIfStartedAndStartTO(EnumTypeTeam team) {
    // The public entry point always counts the time-out against the team.
    stopChronoIfStartedAndStartTO(team, true);
  }

  /**
    * Permet de mettre en pause le temps de jeu si celui-ci est lancé, puis de lancer le temps mort
    */
  private void stopChronoIfStartedAndStartTO(EnumTypeTeam team, boolean addTMToTeam) {

    ParametersSportDTO paramSport = null;

    if ((paramSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport()) != null) {
      int nbTimeOutMax = (Integer) paramSport.getValueForParam(100110021, 0);

      // Si on a atteint le nombre max de temps morts ou le quota par période, ou si un temps mort est en cours, on ne fait rien
      int currentNbOfTo = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut();
      // Do nothing when the team has used its maximum time-outs, has reached its quota for the
      // period, or a time-out is already running.
      if ((currentNbOfTo >= nbTimeOutMax) || isTimeOutLimitPerPeriodReached(team) || ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() != null) {
        return;
      } 
      // Si on est en intermission, on ne fait rien
      else if (ServiceFacade.INSTANCE.getSessionService().getGameState().equals(EnumGamePhase.PAUSE) && ServiceFacade.INSTANCE.getSessionService().isInterPeriod()) {
        return;
      }

      // Si le match n'est pas en cours, on le démarre
      if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0 && ServiceFacade.INSTANCE.getSessionService().getMatchState() != EnumMatchState.MATCH_RUNNING) {
        setGameIsStarted();
      }

             boolean stopButton = false;

        // Si le match est en cours : on arrête les chronos
        if (ServiceFacade.INSTANCE.getSessionService().getMatchState().equals(EnumMatchState.MATCH_RUNNING) ) {
            // Stop the chronos before starting the time-out chrono. The STOP button is updated
            // afterwards only if this stop happened.
            chronoActionOn(null, EnumChronoAction.STOP);
            stopButton = true;
        }

        actionOnTimeOutChrono(team, EnumChronoAction.START, addTMToTeam, true);

        // Mise à jour de l'état du bouton STOP
        if (stopButton)
            actionStopButton(EnumButton.STOP_NEW_ON.getId());
    }
  }

  /**
     * Permet de changer la phase du jeu
     *
     * @param gameMode nouvelle phase du jeu
     * @param force    true si on force la modification
     */
    @Override
    protected void setGamePhase(EnumGamePhase gameMode, boolean force)
    {
        // Entering MATCH from an intermission first fires the end-of-period event and then clears
        // the intermission flag.
        if (gameMode != null && gameMode.equals(EnumGamePhase.MATCH)) {
        	if (ServiceFacade.INSTANCE.getSessionService().isInterPeriod()) {
        	  fireEndPeriodEvent(false);
        	}
            setIfIsInInterPeriod(false);
        }
        if (gameMode != null && gameMode.equals(EnumGamePhase.PAUSE))
        {
            // A pause always resets additional time to 0 and notifies listeners before the generic
            // phase change.
            additionalTime=0;
            fireEvent(new AdditionalTimeEvent(additionalTime));
        }
        super.setGamePhase(gameMode, force);
    }
}
