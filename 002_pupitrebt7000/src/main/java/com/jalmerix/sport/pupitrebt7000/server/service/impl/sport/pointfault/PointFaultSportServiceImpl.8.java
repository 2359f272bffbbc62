package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.CardPlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Base for point/fault sports. A card change may adjust the team fault count, updates the card of
 * the player or coach, writes a history entry timed on whichever chrono exists, and refreshes the
 * match sequence.
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

    /**
     * {@inheritDoc}
     */
    @Override
    public CardPlayerDTO getNextCard(EnumCard combine, EnumCard toAdd) {
        // Only computes the combined card for the current sport. No player, coach or team is
        // changed.
        return new CardPlayerDTO(combine.addEnumCard(toAdd, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
    }

    /**
     * {@inheritDoc}
     *
     * @param addToGlobale : Cette variable sert pour savoir si on doit ajouter une faute à l'équipe ou pas.
     * @param addToPlayer  : Cette variable sert pour savoir si on doit ajouter une carte au joueur ou pas.
     */
    @Override
    public void changePlayerCard(EnumTypeTeam typeTeam, int idPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean addToGlobale, boolean addToPlayer) {

        // Cas de l'équipe
        if (idPlayer == -2) {
            // Ajout de la carte à l'équipe
            changeCard(typeTeam, enumCardToIncrease, addToGlobale);
        } else {
            // La carte est ajoutée au joueur. On commence donc par incrémenter le nombre de faute équipe
            if (addToGlobale) {
                // Incrémentation du nombre de faute équipe selon la carte
                addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
            }
            // Team faults were already added above. If no player matches idPlayer, the team count
            // still changes, but no card, history entry or event follows.
            PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
            if (playerGame != null) {
                EnumCard value;
                if (addToPlayer) {
                    // Ajout de la carte
                    value = playerGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
                } else {
                    // Je supprime cette carte et je laisse les autres
                    value = playerGame.getCard().removeEnumCard(enumCardToIncrease);
                }
                // The new card is stored in the session before the player's sanctions are updated
                // and the player event is fired.
                playerGame.setCard(value);
                ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
                // Mettre à jour les sanctions du joueur.
                playerUpdateFault(typeTeam, idPlayer);
                ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

                if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                    ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);

                    // The game chrono takes precedence over the pre-match chrono. With neither
                    // present, the action is recorded without chrono times.
                    if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                        // The chrono is updated before its value is read, so the recorded time
                        // matches the moment of the card.
                        chronoUpdateFromHard("TPS-JEU");
                        Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                        Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")).getValue();

                        // When the game chrono has run past the period's maximum, the history
                        // shows the maximum instead. For example, timeMax 600000 and timeWatch
                        // 603500 give 600000. A null timeMax keeps the chrono value.
                        Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                        EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                        chronoUpdateFromHard("AV-MATCH");

                        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                        // The cast requires parameter 100090001 to hold a Long. When the lookup
                        // yields the 0L default, every positive pre-match chrono value is clamped
                        // to 0 below.
                        Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                        Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
                        Long timeActionDisplay;

                        //check si déviation de la période
                        if (timeMax != null && timeMax < timeWatch) {
                            //timeActionDisplay = borné au temps max
                            timeActionDisplay = timeMax;
                        } else {
                            timeActionDisplay = timeWatch;
                        }
                        // The pre-match branch passes the before-game cumulative time instead of
                        // the game one.
                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                        EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    } else {
                        // Without any chrono, the overload without chrono times is used.
                        GameHistory.INSTANCE
                                .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idPlayer,
                                        objectParamCard.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    }
                }
                // The sequence event is fired whether or not history is active, but only when the
                // player exists.
                fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
            }
        }
    }

    /**
     * Unlike the player methods, removing a coach card also subtracts its faults from the team
     * count. Team faults change before the coach lookup, so they change even when idCoach matches
     * no coach.
     */
    public void changeCoachCard(EnumTypeTeam typeTeam, int idCoach, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {

        // La carte est ajoutée au coach. On commence donc par incrémenter le nombre de faute équipe
        if (add) {
            // Incrémentation du nombre de faute équipe selon la carte
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
        } else {
            // Retrait des fautes équipe correspondant à la carte
            addFaultToTeamForACard(typeTeam, -(getNbFaultByCard(enumCardToIncrease)));
        }
        CoachGame coachGame = ServiceFacade.INSTANCE.getSessionService().getCoachGame(typeTeam, idCoach);
        if (coachGame != null) {
            EnumCard value;
            if (add) {
                // Ajout de la carte
                value = coachGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            } else {
                // Je supprime cette carte et je laisse les autres
                value = coachGame.getCard().removeEnumCard(enumCardToIncrease);
            }
            coachGame.setCard(value);
            ServiceFacade.INSTANCE.getSessionService().updateCoachGame(typeTeam, coachGame);
            ServiceFacade.INSTANCE.getGlobalService().fireCoachEvent(typeTeam, idCoach);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);

                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    chronoUpdateFromHard("TPS-JEU");
                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")).getValue();

                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                    GameHistory.INSTANCE
                            .addActionTeamsAndCoach(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());

                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                    chronoUpdateFromHard("AV-MATCH");

                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    // Same Long cast and 0L clamp as for player cards.
                    Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                    Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
                    Long timeActionDisplay;

                    //check si déviation de la période
                    if (timeMax != null && timeMax < timeWatch) {
                        //timeActionDisplay = borné au temps max
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch;
                    }
                    GameHistory.INSTANCE
                            .addActionTeamsAndCoach(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    GameHistory.INSTANCE
                            .addActionTeamsAndCoachs(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idCoach, objectParamCard.getListParam(),
                                    deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
            }
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

        }
    }

    /**
     * {@inheritDoc}
     *
     * @param add : cette variable sert pour savoir si on doit ajouter une faute à l'équipe ou pas.
     */
    @Override
    public void changePlayerCardAndCreate(EnumTypeTeam typeTeam, String numberNewPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {
        // Le numéro 'numberNewPlayer' peut ne pas encore exister dans l'équipe : dans ce cas un joueur temporaire
        // est créé avec ce numéro, puis ajouté au GuestTeamGame ou HomeTeamGame suivant l'EnumTypeTeam passé ici.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        // idPlayer stays 0 only until the loop or the temporary player sets it. The first player
        // whose shirt number equals numberNewPlayer wins. equals is called on each player's shirt
        // number, so none may be null.
        int idPlayer = 0;
        boolean find = false;
        for (PlayerGame playerGame : teamGame.getPlayersGame()) {
            if (playerGame.getShirtNumber().equals(numberNewPlayer)) {
                idPlayer = playerGame.getIdPlayerModel();
                find = true;
                break;
            }
        }

        if (!find) {
            // Création du joueur temporaire
            PlayerGame playerGame = this.addNewPlayerGameTemp(teamGame, numberNewPlayer);
            // The temporary player is added to the team list and the team is stored in the session
            // before the lookup below reads the player by id.
            teamGame.getPlayersGame().add(playerGame);
            ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, teamGame);

            // Déclenchement de l'ajout du joueur pour l'affichage
            idPlayer = playerGame.getIdPlayerModel();
            TeamModel teamModel = getFactory().get(TeamModel.class, teamGame.getIdTeamModel());
            // The team event is fired so the display shows the new player before its card event.
            fireEvent(new TeamEvent(typeTeam, (GlobalServiceImpl.convertedToTeamDTOForPen(teamGame, teamModel))));
        }

        // Ajouter la faute
        if (add) {
            // La carte est ajoutée au joueur. On commence donc par incrémenter le nombre de faute équipe selon la carte
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCardToIncrease));
        }

        PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
        if (playerGame != null) {

            EnumCard value;
            // Here add controls both the team faults and the card. Removing a card leaves the team
            // fault count unchanged.
            if (add) {
                // Ajout de la carte
                value = playerGame.getCard().addEnumCard(enumCardToIncrease, true, ServiceFacade.INSTANCE.getSessionService().getCurrentSport());
            } else {
                // Je supprime cette carte et je laisse les autres
                value = playerGame.getCard().removeEnumCard(enumCardToIncrease);
            }

            playerGame.setCard(value);

            ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
            // Mettre à jour les sanctions du joueur.
            playerUpdateFault(typeTeam, idPlayer);
            ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                // Je stock cette sanction pour l'historique
                ObjectParamCard objectParamCard = new ObjectParamCard(enumCardToIncrease, value, false);
                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    chronoUpdateFromHard("TPS-JEU");
                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")).getValue();

                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax : timeWatch;

                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                    chronoUpdateFromHard("AV-MATCH");

                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    // Same Long cast and 0L clamp as for player cards.
                    Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                    Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
                    Long timeActionDisplay;

                    //check si déviation de la période
                    if (timeMax != null && timeMax < timeWatch) {
                        //timeActionDisplay = borné au temps max
                        timeActionDisplay = timeMax;
                    } else {
                        timeActionDisplay = timeWatch;
                    }
                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                    EnumActionGame.CARD, typeTeam, idPlayer, objectParamCard.getListParam(), deleteActionTeam,
                                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    GameHistory.INSTANCE
                            .addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, idPlayer,
                                    objectParamCard.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
            }
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

        }
    }

    /**
     * A team card is not stored on any player or coach; only team faults and the history change.
     * With add false nothing is subtracted, yet a history entry is still written.
     */
    @Override
    public void changeCard(EnumTypeTeam typeTeam, EnumCard enumCard, boolean add) {

        if (add) {
            // Maintenant, j'incrémente le nombre de fautes à l'équipe
            addFaultToTeamForACard(typeTeam, getNbFaultByCard(enumCard));
        }

        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // Je stock cette sanction pour l'historique
            EnumCard value = enumCard;
            // The same card is passed as both the increased card and the resulting value, since no
            // held card is combined here.
            ObjectParamCard objectParamCard = new ObjectParamCard(enumCard, value, false);
            if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                // Je mets à jour le chrono avant d'agir sur l'historique.
                chronoUpdateFromHard("TPS-JEU");
                Long timeMax = this.timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod()); //TEMPS MAX AUTORISE PENDANT LA PERIODE EN COURS
                Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")).getValue(); // VALEUR DU CHRONO JEU

                Long timeActionDisplay;

                //check si déviation de la période
                if (timeMax != null && timeMax < timeWatch) {
                    //timeActionDisplay = borné au temps max
                    timeActionDisplay = timeMax;
                } else {
                    timeActionDisplay = timeWatch;
                }
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(), EnumActionGame.CARD,
                                typeTeam, objectParamCard.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());

            } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {

                chronoUpdateFromHard("AV-MATCH");

                ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                // Same Long cast and 0L clamp as for player cards.
                Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                Long timeWatch = ((Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")).getValue();
                Long timeActionDisplay;

                //check si déviation de la période
                if (timeMax != null && timeMax < timeWatch) {
                    //timeActionDisplay = borné au temps max
                    timeActionDisplay = timeMax;
                } else {
                    timeActionDisplay = timeWatch;
                }
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(),
                                EnumActionGame.CARD, typeTeam, objectParamCard.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
            } else {
                GameHistory.INSTANCE
                        .addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.CARD, typeTeam, objectParamCard.getListParam(),
                                ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
        }
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

    }

    /**
     * Fonction qui ajoute ou retire les fautes équipe si le paramètre des fautes équipe est activé
     *
     * @param typeTeam : Le type d'équipe, domicile ou extérieur
     * @param nbFault  : Le nombre de fautes à ajouter (négatif pour retirer)
     */
    private void addFaultToTeamForACard(EnumTypeTeam typeTeam, int nbFault) {
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        // The team fault count only moves when parameter 102010011 is above 0. The cast requires
        // the stored value to be an Integer.
        int nbFoul = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010011, 0);
        // Je verifie si le paramètre est activé
        if (nbFoul > 0) {
            // le paramètre est activé
            int value = teamGame.getFaults() + nbFault;

            // Team faults never go below zero. For example, 1 fault with nbFault -3 stores 0.
            if (value < 0) {
                value = 0;
            }

            teamGame.setFaults(value);
            // updateTeam is only called when the parameter is active, so with it off nothing is
            // stored or sent.
            updateTeam(typeTeam);
        }
    }

    @Override
    public void beforeGameToStartGame() {
        // The transition runs only while the pre-match chrono exists. Otherwise only the stop
        // button setting below applies.
        if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {

            // skipBeforeGame is set for the whole transition and cleared once the game chronos
            // exist.
            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(true);

            // RAZ historique
            GameHistory.INSTANCE.initAction();
            // History and sport-specific data are reset before the sequence event, so the display
            // receives the emptied action list.
            razAdditionalDataSpecificToPointFaultSport();

            // Affichage
            this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

            // RAZ des temps morts des deux équipes
            boolean managePlayer = getManagePlayer();
            // Time-outs of both teams are reset, guest first, with the same player-management
            // setting.
            razPointFaultTimeOutTeam(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), managePlayer);
            razPointFaultTimeOutTeam(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), managePlayer);

            //suppression du chrono avant jeu
            chronoRemoveAllEvents("AV-MATCH");
            // The pre-match chrono is deleted before the game chronos are created, so the card
            // methods afterwards time actions on TPS-JEU only.
            chronoDelete("AV-MATCH");

            //creation des chronos+historique+possession
            createWatchsAndDataGameFromBeforeGame();
            // Possession is set after the game chronos are created.
            setChronoPossession();

            ServiceFacade.INSTANCE.getSessionService().setSkipBeforeGame(false);
        }
        // Runs even when there was no pre-match chrono.
        buttonConfig(EnumConfigButton.DISABLE_STOP, true); //permet de ne pas arreter le jeu depuis le pupitre
    }

    public boolean getManagePlayer () {
        // The cast requires parameter 102010001 to hold a Boolean; false is the default passed to
        // the lookup.
        return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010001, false);
    }
}
