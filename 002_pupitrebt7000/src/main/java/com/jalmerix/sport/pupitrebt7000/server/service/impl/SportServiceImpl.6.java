package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3D;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x50;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x51;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x52;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x53;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xFE;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeType;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoClearDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PupitreModeEventService;
import com.jalmerix.sport.pupitrebt7000.share.dto.ChronoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener {

    /**
     * Returns the event id assigned by the device when it acknowledges. Returns -1 when the chrono
     * name is unknown, when the event is refused before sending, or when the device answers with
     * anything but the acknowledgement. Returns -2 only for an emulated NACK. The event is
     * recorded in the chrono only after an acknowledgement.
     */
    public int chronoAddEvent(String chronoName, EventChrono eventChrono) {
        int idEvent = -1;
        boolean isKlaxonEvent = false;
        boolean restrictionAction = false;

        // An unknown chrono name sends nothing and returns -1.
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
        if (chrono != null) {
            Trame0x3C trameAddEvent = new Trame0x3C();

            trameAddEvent.setEvent(eventChrono.getEventType());
            trameAddEvent.setNumChrono(chrono.getIdChrono());
            trameAddEvent.setChronoEventTime(eventChrono.getTimeEvent()); // int in ms

            // Four slots whose meaning depends on the event type. Slots a case does not fill stay
            // 0, so SET_PHASE and CLEAR_AFF_CHRONO send only slot 0.
            int[] data = new int[4];

            switch (eventChrono.getEventType()) {
                case ACTION_CHRONO:
                    // un événement sans chrono cible n'accepte que START ou STOP
                    EventChronoActionChrono actionChrono = (EventChronoActionChrono) eventChrono;
                    if (actionChrono.getIdChrono() == -1 && !actionChrono.getAction().equals(EnumChronoAction.START)
                            && !actionChrono.getAction().equals(EnumChronoAction.STOP)) {
                        restrictionAction = true;
                        // Leaving the switch with restrictionAction set means no frame is sent.
                        // The refusal is only logged, and the caller gets -1.
                        break;
                    } else {
                        data[0] = ((EventChronoActionChrono) eventChrono).getAction().getId();
                        data[1] = ((EventChronoActionChrono) eventChrono).getIdChrono();
                        data[2] = ((EventChronoActionChrono) eventChrono).getDelayInSecond();
                        break;
                    }

                case SIGNAL:
                    data[0] = ((EventChronoSignal) eventChrono).getAction().getId();
                    data[1] = ((EventChronoSignal) eventChrono).getType().getId();
                    // The duration is narrowed to an int before it goes into the frame.
                    data[2] = (int) ((EventChronoSignal) eventChrono).getDurationInSecond();
                    data[3] = ((EventChronoSignal) eventChrono).getActivationMode().getId();

                    // Klaxon events are also listed in lstIdKlaxonEventChrono, but only once the
                    // device has acknowledged them.
                    if (((EventChronoSignal) eventChrono).getType() == EnumSignalType.KLAXON
                            || ((EventChronoSignal) eventChrono).getType() == EnumSignalType.KLAXON_POSSESSION) {
                        isKlaxonEvent = true;
                    }
                    break;

                case SET_PHASE:
                    data[0] = ((EventChronoSetPhase) eventChrono).getPhase().getId();
                    break;

                case SET_AFF_CHRONO:
                    data[0] = ((EventChronoChangeDisplay) eventChrono).getIdChrono();
                    if (((EventChronoChangeDisplay) eventChrono).getDisplay() == null) {
                        // -1 in slot 1 encodes "no display" when the event carries none.
                        data[1] = -1;
                    } else {
                        data[1] = ((EventChronoChangeDisplay) eventChrono).getDisplay().getId();
                    }
                    data[2] = ((EventChronoChangeDisplay) eventChrono).getBlink().getByte();
                    data[3] = ((EventChronoChangeDisplay) eventChrono).getDelayInSecond();
                    break;

                case CHANGE_TYPE_CHRONO:
                    data[0] = ((EventChronoChangeType) eventChrono).getIdChrono();
                    data[1] = ((EventChronoChangeType) eventChrono).getEnumChronoType().getId();
                    data[2] = ((EventChronoChangeType) eventChrono).getDelayInSecond();
                    break;
                case CLEAR_AFF_CHRONO:
                    data[0] = ((EventChronoClearDisplay) eventChrono).getDisplay().getId();
                    break;
                default:
                    break;
            }

            if (restrictionAction) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Ajout INTERDIT au chrono " + chronoName + " de cet évènement. \n"
                            + eventChrono);

                }
            } else {
                trameAddEvent.setData(data);
                // Every send overwrites the shared trameResult field, so the reply must be read
                // right after its own send and before any other send on this service.
                trameResult = CommunicationManager.INSTANCE.sendTrame(trameAddEvent);
                // Any reply type other than ADD_EVENEMENT_CHRONO_ACK counts as a failure,
                // including a plain ACK.
                if (EnumTrame.ADD_EVENEMENT_CHRONO_ACK != trameResult.getTrameType()) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Ajout IMPOSSIBLE au chrono " + chronoName + " {dernière valeur connue:" + chrono.getValue()
                                + "ms} de l'évènement " + eventChrono.toDetailString() + "\n" + logInfoChrono(chronoName));

                    }
                    // un NACK émulé est signalé par -2
                    if (EnumTrame.NACK == trameResult.getTrameType() && ((Trame0xFE) trameResult).isEmulated()) {
                        idEvent = -2;
                    }
                } else {
                    // The acknowledgement reply is read as a Trame0x3D to obtain the device-side
                    // event number.
                    eventChrono.setIdEvent(((Trame0x3D) trameResult).getNumEvent());
                    idEvent = eventChrono.getIdEvent();
                    chrono.gethEventChrono().put(idEvent, eventChrono);
                    if (isKlaxonEvent) {
                        chrono.getLstIdKlaxonEventChrono().add(idEvent);
                    }
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Ajout au chrono " + chronoName + " de l'évènement (" + eventChrono.getIdEvent() + ") "
                                + eventChrono.toDetailString() + "\n" + logInfoChrono(chronoName));
                    }
                }
            }
        }

        return idEvent;
    }

    private void endOfMaintainTime(String chronoOfMaintainTime) {
    }

    @Override
    public boolean updateNumberTimeOut(EnumTypeTeam typeTeam, int numberTimeOut) {
        boolean ret = false;
        TeamGame team = null;
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            team.setNbTimeOut(numberTimeOut, ServiceFacade.INSTANCE.getSessionService().getPeriod());
            ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
            ret = teamUpdate(typeTeam);
            fireEventTimeOut(getNbTimeOutMax());
        }
        return ret;
    }

    /**
     * Fire a {@link TimeOutEvent}.
     *
     * @param nbTimeOutMax Maximum number of timeout.
     */
    protected void fireEventTimeOut(int nbTimeOutMax) {
        // Both HOME and GUEST teams must exist in the session, since their timeout counts are read
        // without a null check.
        fireEvent(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
                                   nbTimeOutMax));
    }

    /*
     * Convert internal Chrono to external ChronoDTO.
     */
    public ChronoDTO converteChrono(Chrono chrono) {
        if (chrono != null) {
            // A null chrono gives a null DTO.
            return new ChronoDTO(chrono.getRefTime(), chrono.getValue(), chrono.isStarted());
        }
        return null;
    }

    @Override
    public void reloadGame() {
        // Temporary players are removed before startNewGame, so the new game starts without them.
        removeTempsPlayersForCurrentTeams();
        startNewGame();
    }

    private void removeTempsPlayersForCurrentTeams() {
        removeTempsPlayersForThisTeam(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
        removeTempsPlayersForThisTeam(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
    }

    private void removeTempsPlayersForThisTeam(TeamGame teamGame) {
        // Removal goes through the iterator because removing from the list during a for-each over
        // it throws ConcurrentModificationException.
        Iterator<PlayerGame> it = teamGame.getPlayersGame().iterator();
        while (it.hasNext()) {
            if (it.next().isPlayerTemps()) {
                it.remove();
            }
        }
    }

    @Override
    public void quitGame(boolean keepSaveGame) {
        // When the save is not kept, every chrono's events are removed before the end-of-game
        // state is set.
        if (!keepSaveGame) {
            for (Map.Entry<String, Chrono> chronoEntry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
                chronoRemoveAllEvents(chronoEntry.getValue().getChronoName());
            }
        }
        endOfGame(keepSaveGame);

        // These steps run after endOfGame, so the final state is NO_MATCH. Listeners still
        // received END_OF_MATCH or QUIT_MATCH through the event fired in endOfGame.
        buttonConfig(EnumConfigButton.NOTHING);

        ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
        ServiceFacade.INSTANCE.getSessionService().setBeeperButton(true);
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.NO_MATCH);

        //RaZ historique des actions
        GameHistory.INSTANCE.initAction();
    }

    @Override
    public int getPeriod() {
        return ServiceFacade.INSTANCE.getSessionService().getPeriod();
    }

    /**
     * Send an EndOfGame Event. Called by subclasses classes.
     */
    protected void endOfGame() {
        endOfGame(true);
    }

    /**
     * Send an EndOfGame Event. Call internally by this class.
     */
    private void endOfGame(boolean keepSaveGame) {
        // keepSaveGame true gives END_OF_MATCH and false gives QUIT_MATCH. isEndOfGame treats both
        // as ended.
        EnumMatchState state = EnumMatchState.END_OF_MATCH;
        if (!keepSaveGame) {
            state = EnumMatchState.QUIT_MATCH;
        }
        ServiceFacade.INSTANCE.getSessionService().setMatchState(state);
        fireEvent(new StateOfGameEvent(state));

        setLayoutRevert(false);
    }

    /**
     * Return true if the end of game has been send.
     *
     * @return true if the end of game has been send.
     */
    protected boolean isEndOfGame() {
        // After quitGame the state is NO_MATCH, so this returns false even though the game has
        // ended.
        return ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.END_OF_MATCH
                || ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.QUIT_MATCH;
    }

    /**
     * Return true if the game is started.
     *
     * @return true if the game is started.
     */
    protected boolean isGameIsStarted() {
        return ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.MATCH_RUNNING;
    }

    /**
     * Set a flag in order to indicate that the game is started.
     */
    protected void setGameIsStarted() {
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
        fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
    }

    @Override
    public void eventServiceReceived(EventService eventService) {
        super.eventServiceReceived(eventService);
        // gestion des évéments particuliers
        if (this == ServiceFacade.INSTANCE.getSportService()) {
            if (eventService instanceof ConfigEventService) {
                // Exceptions raised while scanning parameters, or inside configurationChanged, are
                // logged and swallowed here, so they never reach the event dispatcher.
                try {
                    boolean gameIsStarted = isGameIsStarted();
                    ConfigEventService event = (ConfigEventService) eventService;
                    String list = extractParamForLog(event, gameIsStarted, event.getValuesChangedNow());
                    // configurationChanged runs only when at least one retained parameter changed.
                    // While a match runs, changes limited to parameters not modifiable in match do
                    // not trigger it.
                    if (!list.isEmpty()) {
                        if (Log.service.ACTIVATE) {
                            Log.service.debug("Un ou plusieurs paramatères modifiables en match ont été modifié : \n" + list);
                        }
                        // S'il y a au moins un paramètre modifié on appelle la méthode configurationChanged
                        configurationChanged(event, gameIsStarted);
                    }
                } catch (Exception e) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Erreur lors du balayage des params modifiés.", e);
                    }
                }
            } else if (eventService instanceof PupitreModeEventService) {
                manageReadyToStartGame(((PupitreModeEventService) eventService).getOldState(),
                        ((PupitreModeEventService) eventService).getNewState());
            }
        }
    }

    private String extractParamForLog(ConfigEventService event, boolean gameIsStarted, Map<Integer, Object> map) {
        // The keys are copied into a list so each changed parameter can be logged with its new
        // value from the same map.
        return extractParamForLog(event, gameIsStarted, new ArrayList<Integer>(map.keySet()), map);
    }

    /**
     * Parcourt tous les paramètres de la liste {@code listToCheck}, et vérifie si leur valeur à changer. Si tel est le cas et
     * conditionné par le paramètre {@code gameIsStarted} alors ils sont ajouté à une liste en vue d'un affichage dans les logs.
     * Cette méhode est accessible par les classes dérivées ; les nouvelles valeurs ne sont pas affichées.
     *
     * @param event l'événement de changement de configuration
     * @param gameIsStarted vrai si le match a commencé
     * @param listToCheck liste des clefs de paramètres à vérifier
     * @return le message à ajouter aux logs dans le cas où des paramètres ont changés.
     */
    protected String extractParamForLog(ConfigEventService event, boolean gameIsStarted, List<Integer> listToCheck) {
        // A null map makes each log line end with an empty value after " : ".
        return extractParamForLog(event, gameIsStarted, listToCheck, null);
    }


    /**
     * Parcourt tous les paramètres de la liste {@code listToCheck}, et vérifie si leur valeur à changer. Si tel est le cas et
     * conditionné par le paramètre {@code gameIsStarted} alors ils sont ajouté à une liste en vue d'un affichage dans les logs.
     *
     * @param event l'événement de changement de configuration
     * @param gameIsStarted vrai si le match a commencé
     * @param listToCheck liste des clefs de paramètres à vérifier
     * @param map Liste des clefs avec la nouvelle valeur, ou null
     * @return le message à ajouter aux logs dans le cas où des paramètres ont changés.
     */
    private String extractParamForLog(ConfigEventService event, boolean gameIsStarted, List<Integer> listToCheck,
                                      Map<Integer, Object> map) {
        String list = "";
        for (int it : listToCheck) {
            ParameterDTO param = ServiceFacade.INSTANCE.getSessionService().getParametersSport().getParameter(it);
            // Ids with no ParameterDTO in the sport parameters are skipped.
            if (param != null) {
                // si le match a démarré, seuls les paramètres modifiables en match sont retenus
                if (!gameIsStarted || param.isModifiableStartGame()) {
                    if (event.isParameterChanged(it)) {
                        // Each retained parameter adds one line of the form "name : value".
                        list += ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(it) + " : "
                                + (map != null ? map.get(it) : "") + "\n";
                    }
                }
            }
        }
        return list;
    }

    /**
     * The board is sent the score first. For AFF_SCORE_EQUIPE the session team scores are then
     * updated, whatever the board replied.
     */
    protected void scoreUpdateHard(ScoreOnBoard scoreOnBoard, EnumTypeScore enumTypeScore, int orderScore) {
        scoreUpdateHard(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest(), scoreOnBoard.getTypeDisplay(), enumTypeScore, orderScore);

        if (scoreOnBoard != null && EnumDisplay.AFF_SCORE_EQUIPE.equals(scoreOnBoard.getTypeDisplay())) {
            updateTeamScore(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest());
        }
    }

    private void scoreUpdateHard(String scoreHome, String scoreGuest, EnumDisplay typeDisplay, EnumTypeScore enumTypeScore,
                                 int orderScore) {
        Trame0x51 trameSetScore = new Trame0x51();
        trameSetScore.setScoreHome(scoreHome);
        trameSetScore.setScoreGuest(scoreGuest);
        trameSetScore.setTypeDisplay(typeDisplay);
        trameSetScore.setEnumTypeScore(enumTypeScore);
        trameSetScore.setOrderScore(orderScore);

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetScore);
        // The display map is updated only on a plain ACK reply.
        if (trameResult.getTrameType().equals(EnumTrame.ACK)) {
            updateDisplayMap(typeDisplay, null, false);
        }
    }

    /**
     * A SCORE request is served by two team-data requests, HOME then GUEST. A side with no
     * team-data reply keeps "". Any other score type uses one score request, and returns null if
     * the reply is not a Trame0x53.
     */
    private ScoreOnBoard getScoreHard(EnumTypeScore enumTypeScore, int orderScore) {
        ScoreOnBoard scoreOnBoard = null;

        // Dans le cas ou l'on demande un score autre que celui des équipes
        if (!EnumTypeScore.SCORE.equals(enumTypeScore)) {
            Trame0x52 trameGetScore = new Trame0x52();
            trameGetScore.setEnumTypeScore(enumTypeScore);
            trameGetScore.setOrderScore(orderScore);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetScore);
            if (trameResult instanceof Trame0x53) {
                Trame0x53 trame0x53 = (Trame0x53) trameResult;
                scoreOnBoard = new ScoreOnBoard(trame0x53.getScoreHome(), trame0x53.getScoreGuest(), trame0x53.getTypeDisplay());
            }
        } else { // on demande les scores des équipe

            String scoreHome = "";
            String scoreGuest = "";

            Trame0x4A trameGetDataTeam = new Trame0x4A();

            trameGetDataTeam.setTeam(EnumTypeTeam.HOME);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

            if (trameResult instanceof Trame0x4B) {
                Trame0x4B trame0x4B = (Trame0x4B) trameResult;
                scoreHome = trame0x4B.getScore();
            }

            // A new frame is built for the guest request instead of resending the home one.
            trameGetDataTeam = new Trame0x4A();
            trameGetDataTeam.setTeam(EnumTypeTeam.GUEST);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

            if (trameResult instanceof Trame0x4B) {
                Trame0x4B trame0x4B = (Trame0x4B) trameResult;
                scoreGuest = trame0x4B.getScore();
            }

            scoreOnBoard = new ScoreOnBoard(scoreHome, scoreGuest, EnumDisplay.AFF_SCORE_EQUIPE);

        }
        return scoreOnBoard;
    }

    public int getFaultHard(EnumTypeTeam enumTypeTeam) {
        Trame0x4A trameGetDataTeam = new Trame0x4A();

        trameGetDataTeam.setTeam(enumTypeTeam);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

        // 0 is returned when no team-data reply arrives, the same value as a team with no faults.
        int faultFromTeam = 0;

        if (trameResult instanceof Trame0x4B) {
            Trame0x4B trame0x4B = (Trame0x4B) trameResult;
            faultFromTeam = trame0x4B.getFautes();
        }
        return faultFromTeam;
    }

    public List<Boolean> getBonusHard(EnumTypeTeam enumTypeTeam) {
        Trame0x4A trameGetDataTeam = new Trame0x4A();

        trameGetDataTeam.setTeam(enumTypeTeam);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

        // Empty when no team-data reply arrives. Otherwise it holds two entries: bonus1, then
        // bonus2.
        List<Boolean> listBonus = new ArrayList<>();

        if (trameResult instanceof Trame0x4B) {
            Trame0x4B trame0x4B = (Trame0x4B) trameResult;
            listBonus.add(trame0x4B.isBonus1());
            listBonus.add(trame0x4B.isBonus2());
        }
        return listBonus;
    }

    public PlayerGame getDataPlayerHard(EnumTypeTeam enumTypeTeam, int idPlayer, String shirtPlayer) {
        Trame0x4E trameGetDataPlayer = new Trame0x4E();
        trameGetDataPlayer.setShirtNumber(shirtPlayer);
        trameGetDataPlayer.setTeam(enumTypeTeam);

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataPlayer);

        // Null when the device sends no player-data reply. idPlayer is not sent; it is only copied
        // into the result.
        PlayerGame playerGame = null;

        if (trameResult instanceof Trame0x50) {
            Trame0x50 trame0x50 = (Trame0x50) trameResult;
            playerGame = new PlayerGame(idPlayer, shirtPlayer);
            playerGame.setFaults(trame0x50.getFautes());
            playerGame.setScore(trame0x50.getScore());
            playerGame.setBlink(trame0x50.isBlink());
        }

        return playerGame;
    }

    /**
     * Update team scores.
     *
     * @param scoreHome The home score to update.
     * @param scoreGuest The guest score to update.
     */
    protected void updateTeamScore(String scoreHome, String scoreGuest) {
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore(scoreHome);
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore(scoreGuest);
        updateTeams();
    }

    /**
     * Le service global indique qu'il y a une mise à jour à prendre en compte pour l'équipe.
     *
     * @param typeTeam              Le type d'équipe.
     */
    void updateTeamFromGlobal(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        updateTeam(typeTeam, oldTeamBeforeChange);
    }

    /**
     * Gère la mise à jour d'une équipe et notifie le service global en cas de succès.
     *
     * @param typeTeam              Le type d'équipe.
     */
    protected boolean updateTeam(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        // The global service is notified only when teamUpdate succeeds.
        boolean ret = teamUpdate(typeTeam);
        if (ret) {
            ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        }
        return ret;
    }

    protected boolean updateTeam(EnumTypeTeam typeTeam) {
        return updateTeam(typeTeam, null);
    }

    /**
     * Update the hard scores, team scores and display the new score.
     *
     * @param typeTeam The type of team (Host or Guest)
     * @param scoreHome The home score.
     * @param scoreGuest The quest score.
     * @param display The display for scores.
     * @return true if the update is in success.
     */
    protected boolean updateScores(EnumTypeTeam typeTeam, String scoreHome, String scoreGuest, EnumDisplay display) {
        // Uses POINT as the score type.
        return updateScores(typeTeam, scoreHome, scoreGuest, display, EnumTypeScore.POINT);
    }
}
