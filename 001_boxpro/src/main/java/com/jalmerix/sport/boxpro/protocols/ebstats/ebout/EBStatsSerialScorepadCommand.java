package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import com.jalmerix.sport.boxpro.pupitrecommunication.service.Command;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.ServiceBoxProProvider;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Used as one shared instance: the constructor is private and all state lives in instance fields,
 * so every caller shares the same maps, flags and digit arrays.
 */
public class EBStatsSerialScorepadCommand {
    /* attributes */
    public static EBStatsSerialScorepadCommand INSTANCE = new EBStatsSerialScorepadCommand();
    // Chiffres du score : [0] centaines, [1] dizaines, [2] unités
    private String[] homeTabScore = new String[3];
    /**
     * Same digit layout as homeTabScore. A slot left null is skipped by StringUtils.join, because
     * commons-lang joins null elements as empty text.
     */
    private String[] guestTabScore = new String[3];
    /**
     * Roster DTO rebuilt by dataReception and filled by sendTeamTOPupitre. setPointsForPlayer
     * reads a player's current points from it to compute increments.
     */
    private TeamDTO teamHome = new TeamDTO();
    /**
     * Last TeamGame fetched from the desk for the home side. The send chains overwrite it before
     * reading its players.
     */
    private TeamGame teamGameHome;
    private TeamDTO teamGuest = new TeamDTO();
    private TeamGame teamGameGuest;
    /**
     * True from dataReception until the guest step of the possessionOff send chain completes.
     * While true, score, point and time-out signals are stored without being sent live.
     */
    private boolean gameInitialisation = false;
    /**
     * Set by checkIfItsUndo when two point signals arrive less than 200 ms apart. It blocks live
     * sends until possessionOff replays the stored state.
     */
    private boolean undoPressed = false;
    /**
     * Epoch milliseconds of the previous and current point signals, compared by checkIfItsUndo.
     * Resetting the previous one to 0 makes the next gap huge, so the first point after a reset
     * never counts as an undo.
     */
    private long lastTimeStampPoint = 0;
    private long currentTimeStampPoint = 0;
    /*
     * Les clés de map sont les id des joueurs
     *
     * On utilise des String pour que l'on puisse afficher le zéro initial pour
     * la feuille de marque
     */
    private Map<Integer, String> mapShirtNumberHome = new HashMap<>();
    private Map<Integer, String> mapShirtNumberGuest = new HashMap<>();
    private Map<Integer, String> mapPlayerNameHome = new HashMap<>();
    private Map<Integer, String> mapPlayerNameGuest = new HashMap<>();
    /**
     * Points are kept as strings so they can be passed to PlayerGame.setScore and compared with
     * PlayerGame.getScore.
     */
    private Map<Integer, String> mapPlayerPointHome = new HashMap<>();
    private Map<Integer, String> mapPlayerPointGuest = new HashMap<>();
    /**
     * Foul counts keyed by player id. addFoulsForPlayer expects an entry to already exist for the
     * id it increments.
     */
    private Map<Integer, Integer> mapPlayerFaultHome = new HashMap<>();
    private Map<Integer, Integer> mapPlayerFaultGuest = new HashMap<>();


    Command<TeamGame> cmdGetTeamGameHome;  //création de nouvelles commandes dans le eb stat serial ecommand car on veut attendre que les données soient arrivées avant de faire le prochain code
    /**
     * These four fields are reassigned by both send-chain builders. Each doProcess reads the field
     * when it runs, so all four must be assigned before the first command of a chain executes.
     */
    Command<TeamGame> cmdGetTeamGameGuest;
    Command<Void> sendPointsAndFaultsHome;
    Command<Void> sendPointsAndFaultsGuest;

    /* constructor */
    private EBStatsSerialScorepadCommand() {

    }

    /**
     * Starts a match load. It sets the initialisation flag, replaces both team DTOs with empty
     * created ones, clears every per-player map, then asynchronously copies the desk's current
     * home and guest team identity into the new DTOs.
     */
    public void dataReception() {
        // A chaque signal, on suppose
        // que le match est initialisé !
        gameInitialisation = true;
        // # Info : on va utiliser ces ensembles que quand on va recevoir des signaux
        // L'initialisation du match consiste à charger les équipes dans le pupitre
        // pour qu'on puisse marquer les points dans les joueurs
        setTeamHome(new TeamDTO());
        getTeamHome().setCreated(true);
        setTeamGuest(new TeamDTO());
        getTeamGuest().setCreated(true);

        // Clearing here means rosters, shirts, points and fouls from a previous load never leak
        // into the next possessionOff.
        mapShirtNumberHome.clear();
        mapShirtNumberGuest.clear();
        mapPlayerNameHome.clear();
        mapPlayerNameGuest.clear();
        mapPlayerPointHome.clear();
        mapPlayerPointGuest.clear();
        mapPlayerFaultHome.clear();
        mapPlayerFaultGuest.clear();

        // The copy happens when the desk answers, so the DTO fields stay empty until then. The
        // point and roster maps are filled independently of this answer.
        new Command<TeamsDTO>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamsInGame(false);
            }

            @Override
            protected void doProcess(TeamsDTO result) {
                getTeamHome().setId(result.getHome().getId());
                getTeamGuest().setId(result.getGuest().getId());
                getTeamHome().setEnumSport(result.getHome().getEnumSport());
                getTeamGuest().setEnumSport(result.getGuest().getEnumSport());
                getTeamHome().setName(result.getHome().getName());
                getTeamGuest().setName(result.getGuest().getName());
                getTeamHome().setIsDisplayNameChanged(true);
                getTeamGuest().setIsDisplayNameChanged(true);
                getTeamHome().setShirtColor(result.getHome().getShirtColor());
                getTeamGuest().setShirtColor(result.getGuest().getShirtColor());
                getTeamHome().setTextColor(result.getHome().getTextColor());
                getTeamGuest().setTextColor(result.getGuest().getTextColor());
                getTeamHome().setStrokeColor(result.getHome().getStrokeColor());
                getTeamGuest().setStrokeColor(result.getGuest().getStrokeColor());
                getTeamHome().setDefaultTypeTeam(result.getHome().getDefaultTypeTeam());
                getTeamGuest().setDefaultTypeTeam(result.getGuest().getDefaultTypeTeam());
            }
        }.execute();

    }

    /**
     * Commits pending state at the end of a possession. During a load it sends the rosters, then
     * chains the per-player points and fouls, then both team scores. After an undo it replays only
     * the player stats that differ from the desk, then both scores.
     */
    public void possessionOff() {
        if (gameInitialisation) {
            sendTeamTOPupitre();
            sendPointsAndFaultsToPupitre();
            // Scores are rebuilt from the stored digits. For example, home digits "0","4","2" join
            // to "042", and removeLeadingZeros turns that into "42".
            scoreChange(EnumTypeTeam.HOME, removeLeadingZeros(StringUtils.join(homeTabScore)));
            scoreChange(EnumTypeTeam.GUEST, removeLeadingZeros(StringUtils.join(guestTabScore)));

            // On reset les timers utilisés pour le undo
            currentTimeStampPoint = 0;
            lastTimeStampPoint = 0;
        }

        // Checked independently of the load branch, so a possessionOff with no load and no undo
        // sends nothing.
        if (undoPressed) {
            // On remet les variables concernant le "Undo" à l'état initial
            undoPressed = false;
            currentTimeStampPoint = 0;
            lastTimeStampPoint = 0;
            updateScoreAndFaultsOfPlayers();
            scoreChange(EnumTypeTeam.HOME, removeLeadingZeros(StringUtils.join(homeTabScore)));
            scoreChange(EnumTypeTeam.GUEST, removeLeadingZeros(StringUtils.join(guestTabScore)));
        }
    }

    /**
     * Builds a four-step chain: fetch home TeamGame, fetch guest TeamGame, write home player
     * stats, write guest player stats. Each step launches the next from its doProcess, and the
     * last step ends initialisation.
     */
    private void sendPointsAndFaultsToPupitre() {

        cmdGetTeamGameHome = new Command<TeamGame>() {
            @Override
            protected void doRun() {
                // Une fois après l'envoi des équipes (pas encore reçues), on veut demander ces équipes pour
                // pouvoir y rajouter les points et les fautes collectées auparavant
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamGame(EnumTypeTeam.HOME);
            }

            @Override
            protected void doProcess(TeamGame result) {
                // The fetched TeamGame is stored before the guest fetch starts, because the home
                // write step reads teamGameHome later.
                teamGameHome = result;
                cmdGetTeamGameGuest.execute();
            }

        };

        cmdGetTeamGameGuest = new Command<TeamGame>() {
            @Override
            protected void doRun() {
                // Une fois après l'envoi des équipes (pas encore reçues), on veut demander ces équipes pour
                // pouvoir y rajouter les points et les fautes collectées auparavant
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamGame(EnumTypeTeam.GUEST);
            }

            @Override
            protected void doProcess(TeamGame result) {
                teamGameGuest = result;
                sendPointsAndFaultsHome.execute();
            }
        };

        // Every home player gets the map values. A player id with no entry in the point or foul
        // map is written with null.
        sendPointsAndFaultsHome = new Command<Void>() {
            @Override
            protected void doRun() {
                for (PlayerGame playerGame : teamGameHome.getPlayersGame()) {
                    playerGame.setScore(mapPlayerPointHome.get(playerGame.getIdPlayerModel()));
                    playerGame.setFaults(mapPlayerFaultHome.get(playerGame.getIdPlayerModel()));
                }

                // Keeps the roster DTOs in step with the maps, so later point increments are
                // computed from the sent values.
                updateDTOWithMapInfo();
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).editPlayer(EnumTypeTeam.HOME, teamGameHome.getPlayersGame(), false);
            }

            @Override
            protected void doProcess(Void result) {
                sendPointsAndFaultsGuest.execute();
            }
        };

        // Same as the home write, for the guest team. Its answer is the point where the load is
        // considered finished.
        sendPointsAndFaultsGuest = new Command<Void>() {
            @Override
            protected void doRun() {
                for (PlayerGame playerGame : teamGameGuest.getPlayersGame()) {
                    playerGame.setScore(mapPlayerPointGuest.get(playerGame.getIdPlayerModel()));
                    playerGame.setFaults(mapPlayerFaultGuest.get(playerGame.getIdPlayerModel()));
                }

                updateDTOWithMapInfo();
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).editPlayer(EnumTypeTeam.GUEST, teamGameGuest.getPlayersGame(), false);

            }

            @Override
            protected void doProcess(Void result) {
                // Fin de l'envoi des équipes et de leurs informations : on sort de la phase d'initialisation
                gameInitialisation = false;
            }
        };

        // Only the first command is executed here. The rest run from the doProcess callbacks in
        // the order they were built.
        cmdGetTeamGameHome.execute();


    }

    /**
     * Undo replay: the same fetch-then-write chain as the load, but each write sends only the
     * players whose stored points or fouls differ from what the desk returned.
     */
    private void updateScoreAndFaultsOfPlayers() {
        cmdGetTeamGameHome = new Command<TeamGame>() {
            @Override
            protected void doRun() {

                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamGame(EnumTypeTeam.HOME);
            }

            @Override
            protected void doProcess(TeamGame result) {
                teamGameHome = result;
                cmdGetTeamGameGuest.execute();
            }
        };

        cmdGetTeamGameGuest = new Command<TeamGame>() {
            @Override
            protected void doRun() {

                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamGame(EnumTypeTeam.GUEST);
            }

            @Override
            protected void doProcess(TeamGame result) {
                teamGameGuest = result;
                sendPointsAndFaultsHome.execute();
            }
        };

        sendPointsAndFaultsHome = new Command<Void>() {
            @Override
            protected void doRun() {
                List<PlayerGame> playeroHomeToUpdateList = new ArrayList<>();
                // Each PlayerGame id needs an entry in both maps, because the comparison calls
                // equals on the map value. Points compare as strings and fouls as Integer.
                for (PlayerGame playerGame : teamGameHome.getPlayersGame()) {
                    // On n'envoie que les joueurs dont les statistiques sont différentes de celles du pupitre
                    if (!mapPlayerPointHome.get(playerGame.getIdPlayerModel()).equals(playerGame.getScore())
                            || !mapPlayerFaultHome.get(playerGame.getIdPlayerModel()).equals(playerGame.getFaults())) {
                        playerGame.setScore(mapPlayerPointHome.get(playerGame.getIdPlayerModel()));
                        playerGame.setFaults(mapPlayerFaultHome.get(playerGame.getIdPlayerModel()));
                        playeroHomeToUpdateList.add(playerGame);
                    }
                }

                if (playeroHomeToUpdateList.size() > 0) {
                    // On doit mettre à jour le teamDTO utilisé pour maintenir tous les liens entre les joueurs et les filtres.
                    updateDTOWithMapInfo();
                }
                System.out.println("Mise à jour des joueurs home : " + playeroHomeToUpdateList);
                // editPlayer is called even when the list is empty, so the chain still reaches the
                // guest step.
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).editPlayer(EnumTypeTeam.HOME, playeroHomeToUpdateList, false);
            }

            @Override
            protected void doProcess(Void result) {
                sendPointsAndFaultsGuest.execute();
            }
        };

        sendPointsAndFaultsGuest = new Command<Void>() {
            @Override
            protected void doRun() {

                List<PlayerGame> playerGuestToUpdateList = new ArrayList<>();
                for (PlayerGame playerGame : teamGameGuest.getPlayersGame()) {
                    // On n'envoie que les joueurs dont les statistiques sont différentes de celles du pupitre
                    if (!mapPlayerPointGuest.get(playerGame.getIdPlayerModel()).equals(playerGame.getScore())
                            || !mapPlayerFaultGuest.get(playerGame.getIdPlayerModel()).equals(playerGame.getFaults())) {
                        playerGame.setScore(mapPlayerPointGuest.get(playerGame.getIdPlayerModel()));
                        playerGame.setFaults(mapPlayerFaultGuest.get(playerGame.getIdPlayerModel()));
                        // Changed guest players also have their blink cleared before being sent.
                        playerGame.setBlink(false);
                        playerGuestToUpdateList.add(playerGame);
                    }
                }
                if (playerGuestToUpdateList.size() > 0) {
                    // On doit mettre à jour le teamDTO utilisé pour maintenir tous les liens entre les joueurs et les filtres.
                    updateDTOWithMapInfo();
                }
                System.out.println("Mise à jour des joueurs guest : " + playerGuestToUpdateList);
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).editPlayer(EnumTypeTeam.GUEST, playerGuestToUpdateList, false);
            }

            @Override
            protected void doProcess(Void result) {
                System.out.println("Undo terminé.");
            }
        };

        // On commence le cycle des commandes
        cmdGetTeamGameHome.execute();
    }

    /**
     * Fire-and-forget score update. The string is sent as given, so callers strip leading zeros
     * first.
     */
    public void scoreChange(final EnumTypeTeam teamType, String newScore) {
        new Command<Void>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).teamChangeScore(teamType, newScore);
            }

            @Override
            protected void doProcess(Void result) {
            }
        }.execute();
    }

    /**
     * Sends a whole roster DTO to the desk, with true passed as the third argument. Nothing waits
     * for the answer.
     */
    public void updateTeamGame(final EnumTypeTeam typeTeam, final TeamDTO teamDTO) {
        new Command<Void>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).updateTeamDTO(typeTeam, teamDTO, true);
            }

            @Override
            protected void doProcess(Void result) {
            }
        }.execute();
    }

    /**
     * Sent immediately, with no check of the initialisation or undo flags.
     */
    public void setTeamFouls(final EnumTypeTeam typeTeam, final int nbFouls) {
        new Command<Void>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).teamChangeFault(typeTeam, nbFouls, true);
            }

            @Override
            protected void doProcess(Void result) {
            }
        }.execute();
    }

    /**
     * Only stores the count locally. It reaches the desk at the next possessionOff, through the
     * send chains.
     */
    public void setFoulsForPlayer(final EnumTypeTeam typeTeam, final int idJoueur, final int nbFouls) {
        if (typeTeam == EnumTypeTeam.HOME)
            mapPlayerFaultHome.put(idJoueur, nbFouls);
        else
            mapPlayerFaultGuest.put(idJoueur, nbFouls);
    }

    /**
     * All work runs inside doRun, so the timestamp, undo check and map update happen when the
     * command executes. The value is an absolute total that is stored, then turned into an
     * increment for the desk.
     */
    public void setPointsForPlayer(final EnumTypeTeam typeTeam, final int idJoueur, final int value) {
        new Command<Void>() {
            @Override
            protected void doRun() {
                // The check must run before lastTimeStampPoint is overwritten. Otherwise the gap
                // would always be zero.
                currentTimeStampPoint = new Date().getTime();
                checkIfItsUndo();
                lastTimeStampPoint = currentTimeStampPoint;

                if (typeTeam == EnumTypeTeam.HOME)
                    mapPlayerPointHome.put(idJoueur, Integer.toString(value));
                else
                    mapPlayerPointGuest.put(idJoueur, Integer.toString(value));

                // During a load or after an undo, the point is only stored, and possessionOff
                // sends it later. This branch needs the player to be present in the team DTO
                // filled by sendTeamTOPupitre.
                if (!gameInitialisation && !undoPressed) {
                    PlayerDTO playerDTO;
                    if (typeTeam == EnumTypeTeam.HOME)
                        playerDTO = getPlayerById(teamHome, idJoueur);
                    else
                        playerDTO = getPlayerById(teamGuest, idJoueur);

                    // For example, if the DTO holds "4" and the signal says 6, the increase is 2.
                    // The DTO is then updated to "6" so the next signal is measured from 6.
                    int increase = value - Integer.parseInt(playerDTO.getPoint());
                    playerDTO.setPoint(Integer.toString(value));

                    ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).changePlayerPoint(typeTeam, idJoueur, increase, true, null);
                }
            }

            @Override
            protected void doProcess(Void result) {
            }
        }.execute();
    }

    /**
     * Example: points at 10 000 ms and 10 150 ms give a gap of 150, which is under 200, so
     * undoPressed becomes true. A gap of 250 does not. Once set, it stays until possessionOff
     * clears it.
     */
    private void checkIfItsUndo() {
        if (!gameInitialisation && !undoPressed)
            if ((currentTimeStampPoint - lastTimeStampPoint) < 200) // 200ms d'écart pour indiquer qu'un "Undo" a été fait
                undoPressed = true;
    }

    /**
     * Reconciles a time-out count signal with the desk. During a load or after an undo, the count
     * is written directly. Otherwise the desk's current count decides the action.
     */
    public void setTimeOutForTeam(final EnumTypeTeam typeTeam, final int nbTimeOut) {
        Command cmdUpdateNumberTimeOut = new Command<Boolean>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).updateNumberTimeOut(typeTeam, nbTimeOut);
            }

            @Override
            protected void doProcess(Boolean result) {
            }
        };

        if (!gameInitialisation && !undoPressed) {
            new Command<TimeOutDTO>() { // des commandes du pupitre
                @Override
                protected void doRun() {
                    ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).getTimeOutInfo();
                }

                @Override
                protected void doProcess(TimeOutDTO result) {
                    // Example for home: desk 1 and signal 2 starts the time-out chrono without
                    // writing the count. Desk 3 and signal 2 writes 2 through
                    // cmdUpdateNumberTimeOut. Equal counts do nothing.
                    if ((typeTeam == EnumTypeTeam.HOME && result.getNbTimeOutHome() < nbTimeOut) ||
                            (typeTeam == EnumTypeTeam.GUEST && result.getNbTimeOutGuest() < nbTimeOut))
                        new Command<Void>() {
                            @Override
                            protected void doRun() {
                                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).actionOnTimeOutChrono(typeTeam, EnumChronoAction.START);
                            }

                            @Override
                            protected void doProcess(Void result) {
                            }
                        }.execute();
                    else if ((typeTeam == EnumTypeTeam.HOME && result.getNbTimeOutHome() > nbTimeOut) ||
                            (typeTeam == EnumTypeTeam.GUEST && result.getNbTimeOutGuest() > nbTimeOut)) {
                        cmdUpdateNumberTimeOut.execute();
                    }
                }
            }.execute();
        } else
            cmdUpdateNumberTimeOut.execute();
    }

    /**
     * Aligns the desk period with a period signal, reading the desk's current period first and
     * then either advancing it or resetting the chrono master.
     */
    public void setPeriodNumber(final int nbPeriod) {
        final Command cmdUpdateChronoMaster = new Command<Integer>() {
            @Override
            protected void doRun() {
                // Periods below 5 use 600000, and period 5 onward uses 300000. The period number
                // itself is passed along.
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).updateChronoMaster(nbPeriod < 5 ? 600000L : 300000L, true, nbPeriod);
            }

            @Override
            protected void doProcess(Integer result) {
            }
        };

        new Command<Integer>() {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).getPeriod();
            }

            @Override
            protected void doProcess(Integer result) {
                // If the desk reports -98 outside a load, nextPeriod is called with that value and
                // the chrono master is updated afterwards. Otherwise the chrono master is updated
                // only for a differing period. For example, signal 5 with desk 3 is skipped,
                // signal 5 with desk 6 updates, signal 2 with desk 3 updates, and signal 3 with
                // desk 3 does nothing.
                int nbPeriodActual = result;
                // Par exemple, on reçoit le signal de 5 périodes, mais la période du pupitre est 5 aussi, alors on ne doit pas changer
                // la période du pupitre à 6
                if (nbPeriodActual == -98 && !gameInitialisation) {
                    // On passe à la période suivante puis on met à jour le chrono
                    new Command<Boolean>() {
                        @Override
                        protected void doRun() {
                            ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).nextPeriod(result);
                        }

                        @Override
                        protected void doProcess(Boolean result) {
                            cmdUpdateChronoMaster.execute();
                        }
                    }.execute();
                } else if (nbPeriodActual != -98
                        && nbPeriodActual != nbPeriod // on reçoit un nb de période différent au nb sur le pupitre
                        && (nbPeriod != 5 || nbPeriodActual >= 5)) // sauf le cas où on reçoit 5 périodes alors que la période du pupitre est inférieure à 5
                {
                    cmdUpdateChronoMaster.execute();
                }
            }
        }.execute();
    }

    /**
     * Adds one foul to the local count and sends a +1 to the desk at once, whatever the
     * initialisation or undo state. The local entry must already exist, since it is unboxed before
     * adding.
     */
    public void addFoulsForPlayer(final EnumTypeTeam typeTeam, final int idJoueur) {
        if (typeTeam == EnumTypeTeam.HOME)
            mapPlayerFaultHome.put(idJoueur, mapPlayerFaultHome.get(idJoueur) + 1);
        else
            mapPlayerFaultGuest.put(idJoueur, mapPlayerFaultGuest.get(idJoueur) + 1);

        new Command<Void>()
        {
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).changeFaultPlayerAndTeam(typeTeam, idJoueur, 1, false);
            }

            @Override
            protected void doProcess(Void result) {

            }
        }.execute();
    }

    /**
     * Turns the name maps into PlayerDTOs appended to the team DTOs, then sends each team. Only
     * ids with a stored name are sent, and each takes its shirt from the matching shirt map.
     */
    private void sendTeamTOPupitre() {
        for (Map.Entry<Integer, String> entry : mapPlayerNameHome.entrySet()) {
            PlayerDTO playerDTO = new PlayerDTO(entry.getKey(), entry.getValue(), mapShirtNumberHome.get(entry.getKey()));
            playerDTO.setEnumCard(EnumCard.NONE);
            playerDTO.setPoint("0");
            playerDTO.setSelected(true);
            // Players are appended, not replaced. The list starts empty only because dataReception
            // installed a fresh TeamDTO.
            teamHome.getPlayer().add(playerDTO);
        }

        updateTeamGame(EnumTypeTeam.HOME, teamHome);// envoie les données de l'équipe dans la box

        for (Map.Entry<Integer, String> entry : mapPlayerNameGuest.entrySet()) {
            PlayerDTO playerDTO = new PlayerDTO(entry.getKey(), entry.getValue(), mapShirtNumberGuest.get(entry.getKey()));
            playerDTO.setEnumCard(EnumCard.NONE);
            playerDTO.setPoint("0");
            playerDTO.setSelected(true);
            teamGuest.getPlayer().add(playerDTO);
        }
        updateTeamGame(EnumTypeTeam.GUEST, teamGuest);
    }

    /**
     * Only the units digit triggers a send, so the tens and hundreds digits must be set before it
     * for the sent score to include them.
     */
    public void setScoreHomeUnite(String value) {
        homeTabScore[2] = value;
        if (!gameInitialisation && !undoPressed)
            scoreChange(EnumTypeTeam.HOME, removeLeadingZeros(StringUtils.join(homeTabScore)));
    }

    /**
     * Stored only. The next units signal or possessionOff includes it in the joined score.
     */
    public void setScoreHomeDizaine(String value) {
        // À pour but de stocker, sans afficher les données dans la feuille de marque
        homeTabScore[1] = value;
    }

    public void setScoreHomeCentaine(String value) {
        // À pour but de stocker, sans afficher les données dans la feuille de marque
        homeTabScore[0] = value;
    }

    /**
     * Copies map values into the roster DTOs. A point missing from the map keeps the DTO value,
     * but the foul count is taken straight from the map, so a missing id sets it to null.
     */
    private void updateDTOWithMapInfo() {
        for (PlayerDTO playerDTO : teamHome.getPlayer()) {
            playerDTO.setPoint(mapPlayerPointHome.containsKey(playerDTO.getId()) ? mapPlayerPointHome.get(playerDTO.getId()) : playerDTO.getPoint());
            playerDTO.setNbFault(mapPlayerFaultHome.get(playerDTO.getId()));
        }

        for (PlayerDTO playerDTO : teamGuest.getPlayer()) {
            playerDTO.setPoint(mapPlayerPointGuest.containsKey(playerDTO.getId()) ? mapPlayerPointGuest.get(playerDTO.getId()) : playerDTO.getPoint());
            playerDTO.setNbFault(mapPlayerFaultGuest.get(playerDTO.getId()));
        }
    }


    /**
     * Unlike the home setter, the guest hundreds slot is cleared when it holds "0" before joining.
     */
    public void setScoreGuestUnite(String value) {
        guestTabScore[2] = value;
        // A hundreds digit of "0" is replaced by null, so join leaves it out.
        if("0".equals(guestTabScore[0])){
            guestTabScore[0] = null;
        }
        if (!gameInitialisation && !undoPressed)
            scoreChange(EnumTypeTeam.GUEST, removeLeadingZeros(StringUtils.join(guestTabScore)));
    }

    public void setScoreGuestDizaine(String value) {
        // À pour but de stocker, sans afficher les données dans la feuille de marque
        guestTabScore[1] = value;
    }

    public void setScoreGuestCentaine(String value) {
        // À pour but de stocker, sans afficher les données dans la feuille de marque
        guestTabScore[0] = value;
    }

    /**
     * The first zero shirt is stored as "0", and any later zero shirt as "00". For example, two
     * players both wearing 0 get "0" and "00".
     */
    public void addPlayerShirtNumberHome(int idJoueur, int shirtNumber) {
        // Quand le maillot est à 0, on est obligé de le transformer en String pour qu'il soit rendu
        // comme 00 au début de faire partie de la feuille de marque
        if (shirtNumber == 0 && mapShirtNumberHome.values().contains("0"))
            mapShirtNumberHome.put(idJoueur, "00");
        else
            mapShirtNumberHome.put(idJoueur, Integer.toString(shirtNumber));

    }

    public void addPlayerShirtNumberGuest(int idJoueur, int shirtNumber) {
        // Quand le maillot est à 0, on est obligé de le transformer en String pour qu'il soit rendu
        // comme 00 au début de faire partie de la feuille de marque
        if (shirtNumber == 0 && mapShirtNumberGuest.values().contains("0"))
            mapShirtNumberGuest.put(idJoueur, "00");
        else
            mapShirtNumberGuest.put(idJoueur, Integer.toString(shirtNumber));
    }

    /**
     * Keeps only the text before the first ", ". For example, "Martin, P" is stored as "Martin",
     * while a name without a comma is kept whole.
     */
    public void addPlayerNameHome(int idJoueur, String playerName) {
        if (!playerName.contains(", "))
            mapPlayerNameHome.put(idJoueur, playerName);
        else
            mapPlayerNameHome.put(idJoueur, playerName.substring(0, playerName.indexOf(", ")));
    }

    public void addPlayerNameGuest(int idJoueur, String playerName) {
        if (!playerName.contains(", "))
            mapPlayerNameGuest.put(idJoueur, playerName);
        else
            mapPlayerNameGuest.put(idJoueur, playerName.substring(0, playerName.indexOf(", ")));
    }

    public TeamDTO getTeamHome() {
        return teamHome;
    }
    public void setTeamHome(TeamDTO teamHome) {
        this.teamHome = teamHome;
    }
    public TeamDTO getTeamGuest() {
        return teamGuest;
    }
    public void setTeamGuest(TeamDTO teamGuest) {
        this.teamGuest = teamGuest;
    }

    /**
     * Strips every leading zero but keeps the last character. For example, "007" becomes "7",
     * "000" becomes "0", and "120" is unchanged.
     */
    private String removeLeadingZeros (String score){
        String regex = "^0+(?!$)";
        score = score.replaceAll(regex, "");
        return score;
    }

    /**
     * Linear search of the DTO's player list by id. Returns null when no player matches.
     */
    private PlayerDTO getPlayerById(TeamDTO team, int id){
        for(PlayerDTO playerDTO : team.getPlayer()){
            if(playerDTO.getId() == id)
                return playerDTO;
        }

        return null;
    }
}
