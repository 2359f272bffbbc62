/*
 * Keeps a client-side mirror of the current match (sport, match state, teams, players, sets,
 * chronos, protocol configs) in one lazily created instance, fed one event at a time through
 * updateSession. When a BOXPRO_EVENT reports CONNECTED during a match, it runs a chain of five
 * service commands: configuration, player-fault routing, teams, home team game, then guest team
 * game. Each command starts the next from its doProcess, and the caller blocks up to three seconds
 * on a latch that the guest step releases before all events of the current game are requested. A
 * REQUEST_TO_START_NEW_GAME starts the same chain without waiting, and the chainsStarted,
 * chainsFinished and latchChain counters let a resync wait for its own chain rather than an
 * earlier one still running. Team data is held twice, as TeamDTO and TeamGame, and the team-game
 * setters merge player stats into the DTOs.
 */
package com.jalmerix.sport.boxpro.pupitrecommunication.session;

import com.jalmerix.sport.boxpro.pupitrecommunication.service.Command;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.ServiceBoxProProvider;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SportEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetListEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SessionBoxPro {

    /**
     * Upper bound, in milliseconds, that a BOXPRO_EVENT resync waits for its command chain before
     * carrying on and requesting all events anyway.
     */
    private static final long LATCH_TIMEOUT = 3000; //ms

    /**
     * Created on the first getInstance call and never replaced; the private constructor keeps
     * other code from building a second one.
     */
    private static SessionBoxPro INSTANCE = null; // Instance de la session

    /**
     * Monitor held by setListConfigProtocol while it swaps the list; being public, other code can
     * synchronize on the same object.
     */
    public static final Object lock = new Object();

    // -----------------------------------------------------
    // Attributs :
    // -----------------------------------------------------

    private String versionClient;

    // Le sport courant
    private EnumSport currentSport = EnumSport.PUPITRE;

    // Le match state
    private EnumMatchState matchState;

    // La phase de jeu
    private EnumGamePhase gamePhase;

    // Le mode courant de la pupitre
    private EnumPupitreState currentPupitreMode = EnumPupitreState.MASTER_ALONE;

    /**
     * Starts as an empty list rather than null; setListConfigProtocol replaces the whole reference
     * instead of editing this list.
     */
    private List<ConfigProtocolDTO> listConfigProtocol = new ArrayList<>();

    // Le temps current period
    private int period;

    // L'état du lancement d'un jeu
    private StartingGameEvent.State startingGameState;

    // Les parametres du sport
    private ParametersSportDTO parametersSport;

    // L'équipe home du jeu courant
    private TeamDTO teamHomeDTO;

    // L'équipe guest du jeu courant
    private TeamDTO teamGuestDTO;

    // ces objets permettent de préserver les eventuels points au set des joueurs
    private TeamGame teamGameHome;

    private TeamGame teamGameGuest;

    // Boolean permet de savoir en fonction de la configuration du match si les fautes des joueurs doivent être gerées par le hard ou la box pro
    private boolean sendPlayerFaultToHard = false;

    // La liste des sets
    private List<SetGame> listSetGame;

    // Les différents chronos
    private Map<String, ChronoEvent> mapChrono = new HashMap<>();

    /**
     * Replaced with a fresh one-count latch at each BOXPRO_EVENT resync and counted down by the
     * guest team-game step.
     */
    private CountDownLatch latchForCommand = null;

    // Chains started, chains finished, and the number of the chain the current latch waits for
    private volatile int chainsStarted = 0;
    /**
     * Incremented only in the guest team-game step, which every chain reaches whatever the earlier
     * service answers were.
     */
    private volatile int chainsFinished = 0;
    private volatile int latchChain = 0;

    /**
     * First link of the chain: loads the sport parameters of the current configuration, then
     * triggers cmdIsSendFault.
     */
    private Command<ParametersSportDTO> cmdGetCurrentConfig;

    /**
     * cmdIsSendFault sets where player faults are handled, cmdGetAllEvent requests the current
     * game's events and ignores its answer, and the last three reload the teams, then the home and
     * guest team games, in that order.
     */
    private Command<Boolean> cmdIsSendFault;
    private Command<Void> cmdGetAllEvent;
    private Command<TeamsDTO> cmdGetTeamsGame;
    private Command<TeamGame> cmdGetTeamGameHome;
    private Command<TeamGame> cmdGetTeamGameGuest;


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SessionBoxPro getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SessionBoxPro();
        }
        return INSTANCE;
    }

    /**
     * Building the commands here means they exist before any event can reach updateSession.
     */
    private SessionBoxPro() {
        initCommand();
    }

    // -----------------------------------------------------
    // Methode principale :
    // -----------------------------------------------------

    public void initCommand(){
        // Each command is built only while its field is null, so calling initCommand again keeps
        // the existing instances. Links reach the next command through the outer fields, which are
        // read when doProcess runs, so the order of creation here does not matter.
        if(cmdGetCurrentConfig == null){
            cmdGetCurrentConfig = new Command<ParametersSportDTO>() {
                @Override
                protected void doProcess(ParametersSportDTO result) {
                    // Parameters are stored before the next link runs, so the later steps already
                    // see the new configuration.
                    SessionBoxPro.getInstance().setParametersSport(result);
                    cmdIsSendFault.execute();
                }

                @Override
                protected void doRun() {
                    // doRun registers this command as the service callback before issuing the
                    // request; the answer is handled in doProcess.
                    ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).
                            getStructureAndParametersOfCurrentConfig();
                }
            };
        }

        if(cmdIsSendFault == null){
            cmdIsSendFault = new Command<Boolean>() {
                @Override
                protected void doProcess(Boolean result) {
                    // A null answer leaves the previous flag in place, and the chain still moves
                    // on to the teams.
                    if(result != null){
                        SessionBoxPro.getInstance().setSendPlayerFaultToHard(result);
                    }
                    cmdGetTeamsGame.execute();
                }

                @Override
                protected void doRun() {
                    ServiceBoxProProvider.INSTANCE.getService(SportService.class).setCallback(this).
                            isSendPlayerFaultToHard();
                }
            };
        }

        if(cmdGetAllEvent == null){
            cmdGetAllEvent = new Command<Void>() {
                @Override
                protected void doProcess(Void result) {

                }

                @Override
                protected void doRun() {
                    // The Void answer is ignored; only the request itself matters here.
                    ServiceBoxProProvider.INSTANCE.getService(SportService.class).setCallback(this).sendMeAllEventForTheCurrentGame();
                }
            };
        }

        if(cmdGetTeamsGame == null){
            cmdGetTeamsGame = new Command<TeamsDTO>() {
                @Override
                protected void doProcess(TeamsDTO result) {
                    // Teams are loaded before the team games so that setTeamGameHome and
                    // setTeamGameGuest merge player stats into the new TeamDTOs rather than stale
                    // ones. A null answer keeps the previous teams and the chain still continues,
                    // so that every chain reaches the guest step where it is counted.
                    if(result != null) {
                        SessionBoxPro.getInstance().setTeamsDTO(result);
                    }
                    cmdGetTeamGameHome.execute();
                }

                @Override
                protected void doRun() {
                    ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).
                            getTeamsInGame(false);
                }
            };
        }

        if(cmdGetTeamGameGuest == null){
            cmdGetTeamGameGuest = new Command<TeamGame>() {
                @Override
                protected void doProcess(TeamGame result) {
                    if(result != null){
                        SessionBoxPro.getInstance().setTeamGameGuest(result);
                    }
                    // latchForCommand is null until the first BOXPRO_EVENT resync. Chains finish in
                    // the order they started, so a chain started before the waiting resync's chain
                    // is counted but does not release its latch.
                    chainsFinished++;
                    if(latchForCommand != null && chainsFinished >= latchChain) {
                        latchForCommand.countDown();
                    }
                }

                @Override
                protected void doRun() {
                    ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).
                            getTeamGame(EnumTypeTeam.GUEST);
                }
            };
        }

        if(cmdGetTeamGameHome == null){
            cmdGetTeamGameHome = new Command<TeamGame>() {
                @Override
                protected void doProcess(TeamGame result) {
                    // A null home team game keeps the previous one, and the guest step still runs
                    // so the chain gets counted.
                    if(result != null) {
                        SessionBoxPro.getInstance().setTeamGameHome(result);
                    }
                    cmdGetTeamGameGuest.execute();
                }

                @Override
                protected void doRun() {
                    ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).
                            getTeamGame(EnumTypeTeam.HOME);
                }
            };
        }

    }

    /**
     * Null is stored as an empty string so getShortVersionClient can call string methods on the
     * field.
     */
    public void setVersionClient(String versionClient) {
        if(versionClient == null){
            this.versionClient = "";
        }else{
            this.versionClient = versionClient;
        }
    }

    /**
     * Strips a leading "V", then keeps what comes before the first "-" or, if there is none,
     * before the first space. Example: "V2.4.1-rc" gives "2.4.1", "V3.0 build" gives "3.0", and
     * "1.2" stays "1.2".
     */
    public String getShortVersionClient() {
        String version = versionClient;
        if(versionClient.startsWith("V")) {
            version = versionClient.substring(1);
        }

        if(version.contains("-")) {
            return version.substring(0, version.indexOf("-"));
        }
        if(version.contains(" ")) {
            return version.substring(0, version.indexOf(" "));
        }
        return version;
    }

    public EnumSport getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(EnumSport sport) {
        this.currentSport = sport;
    }

    public EnumMatchState getMatchState() {
        return matchState;
    }

    public void setMatchState(EnumMatchState matchState) {
        this.matchState = matchState;
    }

    public void setCurrentPupitreMode(EnumPupitreState currentPupitreMode) {
        this.currentPupitreMode = currentPupitreMode;
    }

    public EnumPupitreState getCurrentPupitreMode() {
        return currentPupitreMode;
    }


    public void setListConfigProtocol(List<ConfigProtocolDTO> listConfigProtocol) {
        synchronized (SessionBoxPro.lock){
            this.listConfigProtocol = listConfigProtocol;
        }
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ConfigProtocolDTO> getListConfigProtocol() {
        return listConfigProtocol;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public StartingGameEvent.State getStartingGameState() {
        return startingGameState;
    }

    public void setStartingGameState(StartingGameEvent.State startingGameState) {
        this.startingGameState = startingGameState;
    }

    public EnumGamePhase getGamePhase() {
        return gamePhase;
    }

    public void setGamePhase(EnumGamePhase gamePhase) {
        this.gamePhase = gamePhase;
    }

    public ParametersSportDTO getParametersSport() {
        return parametersSport;
    }

    public void setParametersSport(ParametersSportDTO parametersSport) {
        this.parametersSport = parametersSport;
    }

    /**
     * Replaces both teams at once; the argument must not be null, which is why cmdGetTeamsGame
     * checks for a null answer before calling this.
     */
    public void setTeamsDTO(TeamsDTO teamsDTO){
        this.teamHomeDTO = teamsDTO.getHome();
        this.teamGuestDTO = teamsDTO.getGuest();
    }

    /**
     * Any value other than HOME, null included, selects the guest team.
     */
    public TeamDTO getTeamDTO(EnumTypeTeam enumTypeTeam) {
        if(EnumTypeTeam.HOME.equals(enumTypeTeam)){
            return teamHomeDTO;
        }
        return teamGuestDTO;
    }

    /**
     * Same rule as getTeamDTO: anything but HOME writes the guest slot.
     */
    public void setTeamDTO(EnumTypeTeam typeTeam, TeamDTO team) {
        if(EnumTypeTeam.HOME.equals(typeTeam)){
            teamHomeDTO = team;
        }else{
            teamGuestDTO = team;
        }
    }

    public boolean isSendPlayerFaultToHard() {
        return sendPlayerFaultToHard;
    }

    public void setSendPlayerFaultToHard(boolean sendPlayerFaultToHard) {
        this.sendPlayerFaultToHard = sendPlayerFaultToHard;
    }

    public void setListSetGame(List<SetGame> listSetGame) {
        this.listSetGame = listSetGame;
    }

    public List<SetGame> getListSetGame() {
        return listSetGame;
    }

    public TeamGame getTeamGameHome() {
        return teamGameHome;
    }

    /**
     * Stores the team game, then copies its player stats into the home TeamDTO; writing the result
     * back through setTeamDTO matters only when no home DTO existed and a new one was created.
     */
    public void setTeamGameHome(TeamGame teamGameHome) {
        this.teamGameHome = teamGameHome;
        setTeamDTO(EnumTypeTeam.HOME, convertedToTeamDTO(teamGameHome, EnumTypeTeam.HOME));
    }

    public TeamGame getTeamGameGuest() {
        return teamGameGuest;
    }

    /**
     * Guest counterpart of setTeamGameHome, merging into the guest TeamDTO.
     */
    public void setTeamGameGuest(TeamGame teamGameGuest) {
        this.teamGameGuest = teamGameGuest;
        setTeamDTO(EnumTypeTeam.GUEST, convertedToTeamDTO(teamGameGuest, EnumTypeTeam.GUEST));
    }

    /**
     * Updates the session's existing DTO for that side in place, or a new empty TeamDTO when none
     * is held, and returns it. Players are matched by DTO id through teamGame.getPlayerGame;
     * unmatched DTO players keep their values, and team-game players without a DTO are ignored.
     */
    private TeamDTO convertedToTeamDTO(TeamGame teamGame, EnumTypeTeam typeTeam){
        TeamDTO teamDTO;
        if(EnumTypeTeam.HOME.equals(typeTeam)){
            teamDTO = teamHomeDTO == null ? new TeamDTO() : teamHomeDTO;
        }else{
            teamDTO = teamGuestDTO == null ? new TeamDTO() : teamGuestDTO;
        }
        // With no player games, the DTO is returned unchanged.
        if(teamGame.getPlayersGame() != null && !teamGame.getPlayersGame().isEmpty()) {
            PlayerGame playerGame;
            for(PlayerDTO p : teamDTO.getPlayer()) {
                if ((playerGame = teamGame.getPlayerGame(p.getId())) != null) {
                    p.setEnumCard(playerGame.getCard());
                    p.setNbFault(playerGame.getFaults());
                    // An empty score string becomes "0"; any other score is copied as it is.
                    p.setPoint("".equals(playerGame.getScore()) ? "0" : playerGame.getScore());
                    p.setSelected(playerGame.isSelected());
                }
            }
        }
        return teamDTO;
    }

    // -----------------------------------------------------
    // Methode appeler par le BoxPro pour mettre a jours la session :
    // -----------------------------------------------------

    public void updateSession(Event event) {
        // Any exception thrown while handling an event, a failed cast included, is caught and
        // printed. The caller never sees it, and the session keeps whatever was updated before the
        // failure.
        try {
            if (event != null) {

                switch (event.getEnumEvent()) {
                    case BOXPRO_EVENT:
                        // Resyncs only when connected and a match is under way; a null match state
                        // counts as under way, because equals on the constants returns false for
                        // null.
                        if(((BoxproEvent)event).getBoxProState() == EnumBoxProState.CONNECTED
                                    && !(EnumMatchState.QUIT_MATCH.equals(getMatchState())
                                         || EnumMatchState.NO_MATCH.equals(getMatchState())) ){

                            // Example: a new-game request sets chainsStarted to 1, then this
                            // resync sets chainsStarted and latchChain to 2. When the first chain
                            // finishes, chainsFinished is 1, below 2, so the latch holds until the
                            // second chain finishes.
                            latchChain = ++chainsStarted;
                            // A new latch for each resync, so a count-down left over from an
                            // earlier chain cannot release this wait.
                            latchForCommand = new CountDownLatch(1);
                            cmdGetCurrentConfig.execute();

                            // Blocks the thread that called updateSession until the guest step
                            // counts down or 3000 ms pass. An InterruptedException from the await
                            // is reported by the outer catch; on timeout only a message is
                            // printed.
                            boolean completed = latchForCommand.await(LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                            if(!completed){
                                System.err.println("SESSION BOXPRO : time out sur le latchForCommand");
                            }
                            // Runs whether or not the chain completed in time.
                            cmdGetAllEvent.execute();
                        }
                        break;
                    case PUPITRE_MODE_EVENT:
                        setCurrentPupitreMode(((PupitreModeEvent) event).getPupitreState());
                        break;
                    case TEAM_EVENT:
                        setTeamDTO(((TeamEvent)event).getTypeTeam(), ((TeamEvent)event).getTeam());
                        break;
                    case TEAMGAME_EVENT:
                        setTeamGameHome(((TeamGameEvent) event).getTeamGameHome());
                        setTeamGameGuest(((TeamGameEvent) event).getTeamGameGuest());
                        break;
                    case PLAYER_EVENT:
                        // Updates the player in both views so the DTO and the team game agree; if
                        // either is absent, only the other is changed.
                        PlayerEvent playerEvent = (PlayerEvent) event;
                        PlayerDTO playerDTO = getPlayerDTOById(playerEvent.getType(), playerEvent.getIdPlayer());
                        PlayerGame playerGame = getPlayerGameById(playerEvent.getType(), playerEvent.getIdPlayer());

                        if(playerDTO != null){
                            playerDTO.setPoint(playerEvent.getScore());
                            playerDTO.setNbFault(playerEvent.getFault());
                            playerDTO.setEnumCard(playerEvent.getEnumCard());
                        }

                        if(playerGame != null){
                            playerGame.setScore(playerEvent.getScore());
                            playerGame.setFaults(playerEvent.getFault());
                            playerGame.setCard(playerEvent.getEnumCard());
                        }
                        break;
                    case STARTED_GAME_EVENT:
                        setStartingGameState(((StartingGameEvent) event).getState());
                        switch (((StartingGameEvent) event).getState()){
                            case REQUEST_TO_START_NEW_GAME:
                                // Counted as started so that chainsFinished stays aligned with
                                // chainsStarted, but latchChain is left untouched and no latch is
                                // made, so nothing waits for this chain.
                                chainsStarted++;
                                cmdGetCurrentConfig.execute();
                                setCurrentSport(((StartingGameEvent) event).getSport());
                                break;
                            case END_OF_START_NEW_GAME:
                                setCurrentSport(((StartingGameEvent) event).getSport());
                                break;
                            default:
                                // Nothing To DO
                                break;
                        }
                        break;
                    case STATE_OF_GAME_EVENT:
                        // Leaving a match resets the sport to PUPITRE before the new state is
                        // stored.
                        if(((StateOfGameEvent)event).getMatchState().equals(EnumMatchState.QUIT_MATCH)){
                            setCurrentSport(EnumSport.PUPITRE);
                        }
                        setMatchState(((StateOfGameEvent) event).getMatchState());
                        break;
                    case SET_LIST_EVENT:
                        setListSetGame(((SetListEvent) event).getSetGameList());
                        break;
                    case SPORT_EVENT:
                        setCurrentSport(((SportEvent) event).getType());
                        break;
                    case GAME_EVENT:
                        setGamePhase(((GameEvent) event).getGamePhase());
                        break;
                    case PERIOD_EVENT:
                        setPeriod(((PeriodEvent)event).getCurrentPeriod());
                        break;
                    case CHRONO_EVENT:
                        // Keyed by chrono name, so a later event with the same name replaces the
                        // earlier one.
                        mapChrono.put(((ChronoEvent)event).getChronoName(), (ChronoEvent)event);
                        break;
                    case PENALTIES_EVENT:
                        // First puts each penalty's watch chrono under its name, then prunes the
                        // chronos of that team that are no longer listed.
                        for (Map.Entry<Integer, PenaltyEvent> entry : ((PenaltiesEvent)event).getMapPenalties().entrySet()) {
                            mapChrono.put(entry.getValue().getWatchPenalty().getChronoName(), entry.getValue().getWatchPenalty());
                        }
                        // Recherche les ancien chrono à retirer de la map
                        Iterator<Map.Entry<String, ChronoEvent>> it     = mapChrono.entrySet().iterator();
                        boolean                                 chronoFind;

                        while (it.hasNext()) {
                            Map.Entry<String, ChronoEvent> entryMapChrono = it.next();

                            // Only chronos of the event's team are candidates for removal; chronos
                            // with no team are always kept.
                            if(entryMapChrono.getValue().getTypeTeam() != null &&
                                    entryMapChrono.getValue().getTypeTeam().equals(((PenaltiesEvent)event).getEnumTypeTeam())){

                                chronoFind = false;

                                for (Map.Entry<Integer, PenaltyEvent> entry : ((PenaltiesEvent)event).getMapPenalties().entrySet()) {
                                    // Example: the map holds home chronos with ids 4 and 7 and a
                                    // home penalties event lists only id 7, so the id-4 chrono is
                                    // removed and the id-7 one stays.
                                    if(entry.getValue().getWatchPenalty().getIdChrono() == entryMapChrono.getValue().getIdChrono()){
                                        chronoFind = true;
                                    }
                                }

                                if(!chronoFind ){
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException from changing the map during
                                    // the loop.
                                    it.remove();
                                }

                            }

                        }// Fin boucle while pour supprimer le chrono

                        break;
                    default:
                        // Nothing To DO
                        break;
                }
            }
        } catch (Exception e) {
            System.err.println("BOXPRO : erreur durant la mise à jours de la session");
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ChronoEvent> getMapChrono() {
        return mapChrono;
    }

    /**
     * Any type other than HOME searches the guest team. Returns null when that team game or its
     * player list is missing, or when no player has the given model id.
     */
    public PlayerGame getPlayerGameById(EnumTypeTeam typeTeam, int id) {
        TeamGame teamGame = typeTeam == EnumTypeTeam.HOME ? teamGameHome : teamGameGuest;

        if(teamGame != null && teamGame.getPlayersGame() != null) {
            for (PlayerGame playerGame : teamGame.getPlayersGame()) {
                if (playerGame.getIdPlayerModel() == id) {
                    return playerGame;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getPlayerGameById, over the TeamDTO players, matched by getId.
     */
    public PlayerDTO getPlayerDTOById(EnumTypeTeam typeTeam, int id) {
        TeamDTO teamDTO = typeTeam == EnumTypeTeam.HOME ? teamHomeDTO : teamGuestDTO;

        if(teamDTO != null && teamDTO.getPlayer() != null) {
            for (PlayerDTO playerDTO : teamDTO.getPlayer()) {
                if (playerDTO.getId() == id) {
                    return playerDTO;
                }
            }
        }
        return null;
    }
}
