package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientSocketManagerImp;
import com.jalmerix.sport.pupitrebt7000.share.dto.BasketballBreakGamingDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.BeforeGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ShootoutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.SportSelectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.baseball.BaseballDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ActionFightEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.EndPeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.training.ModeAutoEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.KarateService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FloorballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.IceHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.InLineHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TennisService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.stubs.client.ClientAppStub;
import com.jalmerix.sport.stubs.daemon.HardwareDaemonStub;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam.GUEST;
import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam.HOME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The game jobs of a client on a running console: choosing and configuring a sport, starting,
 * quitting and reloading a game, driving its chronos from the client and the daemon's keys
 * and moving through periods, sets and innings. Each test selects a sport and starts its own
 * game, so they do not depend on each other's order; the chronos are read on the daemon stand-in.
 */
class GameCoreJobsTest extends ConsoleRunning {

    private static final long WAIT_MS = 10_000;
    private static final int START = EnumButton.START_NEW_ON.getId() | EnumButton.START_ON.getId();
    private static final int BUTTON_CONFIG = EnumTrame.CONFIG_BOUTON.getProtocole();

    @Test
    void everyDevelopedSportIsSelectableAndStartsAGame() throws Exception {
        List<String> failed = new ArrayList<>();
        for (EnumSport sport : EnumSport.values()) {
            if (!sport.isDevelop() || sport == EnumSport.PUPITRE) {
                continue;
            }
            call(GlobalService.class, "setSport", sport);
            SportSelectionDTO selected = (SportSelectionDTO) call(GlobalService.class, "getCurrentSportSelection");
            List<ConfigDTO> configs = ((ConfigsSportDTO) call(GlobalService.class, "getListOfConfigForSport", sport)).getListSportConfig();
            if (selected == null || selected.getType() != sport || configs.isEmpty()) {
                failed.add(sport + " (selection " + selected + ", " + configs.size() + " configs)");
                continue;
            }
            call(GlobalService.class, "setConfigSelect", sport, configs.get(0).getId());
            DataServerSend started = client.call(SportService.class, "startNewGame");
            if (started == null || started.isError() || !Boolean.TRUE.equals(started.getResult())
                    || call(SportService.class, "getStateOfMatch") != EnumMatchState.MATCH_NOT_STARTED) {
                failed.add(sport + " (start " + started + ")");
            }
        }
        assertTrue(failed.isEmpty(), "sports that do not start: " + failed);
    }

    @Test
    void aSavedConfigurationDrivesTheGameUntilItIsDeleted() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        int base = configs(EnumSport.BASKETBALL).get(0).getId();
        ParametersSportDTO copy = (ParametersSportDTO) call(GlobalService.class, "copyConfigSelect", base, EnumTypeUser.TECH);
        assertEquals(-1, copy.getConfigDTO().getId());

        // five-minute periods and no before-game chrono: the game chrono comes at once
        Map<Integer, Object> values = new HashMap<>(Map.of(100010002, 300_000L, 100090001, 0L));
        ConfigDTO draft = new ConfigDTO(-1, "E2E five minutes", false, true, 9, false);
        int id = (Integer) call(GlobalService.class, "saveParametersOfSport", draft, values, false);
        assertTrue(id > 0);
        assertEquals(-1, call(GlobalService.class, "saveParametersOfSport", draft, values, false), "a second config of that name");
        assertTrue(configs(EnumSport.BASKETBALL).stream().anyMatch(c -> c.getId() == id));

        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, id);
        assertEquals(300_000L, currentParameter(100010002));
        assertEquals(true, call(SportService.class, "startNewGame"));
        awaitChrono("TPS-JEU", v -> v == 300_000L);

        // saved during the game, the current config reaches the game's parameters
        ConfigDTO saved = new ConfigDTO(id, "E2E five minutes", false, false, 9, true);
        call(GlobalService.class, "saveParametersOfSport", saved, new HashMap<>(Map.of(100010002, 240_000L)), true);
        assertEquals(240_000L, currentParameter(100010002));

        assertEquals(true, call(GlobalService.class, "deleteConfigSelect", id));
        assertFalse(configs(EnumSport.BASKETBALL).stream().anyMatch(c -> c.getId() == id));
    }

    @Test
    void consoleSettingsChooseTheFavouriteSports() throws Exception {
        ParametersSportDTO settings = (ParametersSportDTO) call(PupitreService.class, "getStructureParameters", EnumTypeUser.TECH);
        Object favourites = settings.getValueForParam(99010003, "");
        try {
            assertEquals(true, call(PupitreService.class, "saveParameters", new HashMap<>(Map.of(99010003, "VOLLEYBALL,JUDO,"))));
            assertEquals("VOLLEYBALL,JUDO,", ((ParametersSportDTO) call(PupitreService.class, "getStructureParameters", EnumTypeUser.TECH))
                    .getValueForParam(99010003, ""));
            for (Object sport : (List<?>) call(GlobalService.class, "getListOfSport")) {
                SportSelectionDTO dto = (SportSelectionDTO) sport;
                assertEquals(dto.getType() == EnumSport.VOLLEYBALL || dto.getType() == EnumSport.JUDO, dto.isFavorite(), dto.getType().name());
            }
        } finally {
            call(PupitreService.class, "saveParameters", new HashMap<>(Map.of(99010003, favourites)));
        }
    }

    @Test
    void aGameStartsOnceTheConsoleIsReadyAndIsReloadedAndQuit() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, configs(EnumSport.BASKETBALL).get(0).getId());
        client.getEvents().clear();
        call(SportService.class, "requestToStartGame");
        await(StartingGameEvent.class, e -> e.getState() == StartingGameEvent.State.REQUEST_TO_START_NEW_GAME
                && e.getListWait().equals(List.of(EnumPupitreState.MASTER_ALONE)));
        call(SportService.class, "readyToStartGame", EnumPupitreState.SECONDARY);
        assertEquals(EnumMatchState.NO_MATCH, call(SportService.class, "getStateOfMatch"), "the master has not answered");
        call(SportService.class, "readyToStartGame", EnumPupitreState.MASTER_ALONE);
        await(StartingGameEvent.class, e -> e.getState() == StartingGameEvent.State.END_OF_START_NEW_GAME);
        assertEquals(EnumMatchState.MATCH_NOT_STARTED, call(SportService.class, "getStateOfMatch"));
        assertEquals(-98, call(SportService.class, "getPeriod"), "before the game");

        call(SportService.class, "beforeGameToStartGame");
        assertEquals(1, call(SportService.class, "getPeriod"));
        awaitChrono("TPS-JEU", v -> v == 600_000L);
        daemon.pressButton(START);
        await(StateOfGameEvent.class, e -> e.getMatchState() == EnumMatchState.MATCH_RUNNING);
        call(SportService.class, "changePoint", HOME, 2);
        awaitScore(HOME, "2");

        // a reload starts the same configuration again from the before-game
        call(SportService.class, "reloadGame");
        assertEquals(EnumMatchState.MATCH_NOT_STARTED, call(SportService.class, "getStateOfMatch"));
        assertEquals(-98, call(SportService.class, "getPeriod"));
        awaitScore(HOME, "0");

        client.getEvents().clear();
        call(SportService.class, "quitGame", true);
        await(StateOfGameEvent.class, e -> e.getMatchState() == EnumMatchState.END_OF_MATCH);
        assertEquals(EnumMatchState.NO_MATCH, call(SportService.class, "getStateOfMatch"));
    }

    @Test
    void aClientJoiningWhileAGameStartIsPendingIsLetInWhenTheStartEnds() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, configs(EnumSport.BASKETBALL).get(0).getId());
        call(SportService.class, "requestToStartGame");
        ClientAppStub other = new ClientAppStub();
        other.setPrintEvents(false);
        FutureTask<StateOfMasterDTO> joining = new FutureTask<>(() -> other.connect(HardwareDaemonStub.DEFAULT_ADDRESS, EnumClientType.CLIENT));
        new Thread(joining, "joining").start();
        Thread.sleep(5_000); // the client opens its command socket after 3 s, and the console holds it back
        try {
            call(SportService.class, "readyToStartGame", EnumPupitreState.MASTER_ALONE);
            assertNotNull(joining.get(WAIT_MS, TimeUnit.MILLISECONDS));
            call(SportService.class, "changePoint", HOME, 2);
            awaitEvent(other, 0, DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("2"), WAIT_MS);
        } finally {
            other.close();
        }
    }

    @Test
    void aCommandTheBrokenLinkCannotWriteReturnsAtOnce() throws Exception {
        ConnectionClientSocketManagerImp other = new ConnectionClientSocketManagerImp(Log.test) {
            @Override
            public void eventReceived(Event event) {
            }

            @Override
            protected Object getClientVersion() {
                return ClientAppStub.CLIENT_VERSION;
            }
        };
        assertNotNull(other.initialisation(HardwareDaemonStub.DEFAULT_ADDRESS, EnumClientType.CLIENT));
        try {
            OutputStream broken = OutputStream.nullOutputStream();
            other.getSocketCommand().setOutputStream(new ObjectOutputStream(broken));
            broken.close();
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertThrows(SocketException.class,
                    () -> other.sendData(new DataClientSend(1, GlobalService.class, "getCurrentSportSelection", null))));
        } finally {
            other.closeConnection();
        }
    }

    @Test
    void theCommandSocketReadsNoClassThatNoMessageCarries() throws Exception {
        ClientAppStub other = new ClientAppStub();
        other.setPrintEvents(false);
        assertNotNull(other.connect(HardwareDaemonStub.DEFAULT_ADDRESS, EnumClientType.CLIENT));
        try {
            other.setTimeoutMs(3_000);
            assertNull(other.call(GlobalService.class, "isClientInWhiteList", new StringBuilder("00:11:22:33:44:55")), "read and run");
        } finally {
            other.close();
        }
    }

    @Test
    void theBeforeGameAndTheGameChronoAnswerTheKeysAndTheClient() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        BeforeGameDTO beforeGame = (BeforeGameDTO) call(SportService.class, "getChronoBeforeGame");
        assertEquals(beforeGame.getBeforeGameDuration(), beforeGame.getChronoCurrent().getValue());
        assertEquals(1_500L, ((BeforeGameDTO) call(SportService.class, "updateValueChronoBeforeGame", 1_500L)).getChronoCurrent().getValue());
        awaitChrono("AV-MATCH", v -> v == 1_500L);

        // the before-game runs out on the device: its 0x42 events bring the first period, whose
        // START the console allows again (0x61 DISABLE_STOP) once its chronos are made
        int buttonConfigs = daemon.countRequests(BUTTON_CONFIG);
        daemon.pressButton(START);
        await(PeriodEvent.class, e -> e.getCurrentPeriod() == 1);
        awaitChrono("TPS-JEU", v -> v == 600_000L);
        awaitFrame(BUTTON_CONFIG, buttonConfigs, p -> p[0] == (byte) 0xF3);
        Thread.sleep(300); // the console takes the configuration once the device has acknowledged it

        call(SportService.class, "actionStartButtonManual", EnumButton.START_NEW_ON.getId());
        awaitRunning("TPS-JEU", true);
        assertEquals(EnumMatchState.MATCH_RUNNING, call(SportService.class, "getStateOfMatch"));
        call(SportService.class, "actionStopButtonManual", EnumButton.STOP_NEW_ON.getId());
        awaitRunning("TPS-JEU", false);
        assertEquals(true, call(SportService.class, "updateChronoMaster", 120_000L, false, 1));
        awaitChrono("TPS-JEU", v -> v == 120_000L);

        // the client tells whether possession runs: the call toggles it
        call(SportService.class, "actionStartStopManualPossession", false);
        awaitRunning("POSSES", true);
        call(SportService.class, "actionStartStopManualPossession", true);
        awaitRunning("POSSES", false);
        call(SportService.class, "actionRazManualPossession");
        awaitChrono("POSSES", v -> v == 24_000L);
    }

    @Test
    void theGamingWatchOfBasketballAndKorfballRunsDownOnTheDevice() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        BasketballBreakGamingDTO watch = (BasketballBreakGamingDTO) call(SportService.class, "watchGamingInit");
        assertNotNull(watch);
        assertEquals(watch.getTime(), (long) daemon.getChronoBoard().getValue("B_GAMING"));
        runWatchDown("watchGamingActionReinit", "watchGamingActionOn", "B_GAMING");

        // korfball has no init: its first reinit builds the watch
        newGame(EnumSport.KORFBALL, 0);
        runWatchDown("watchGamingActionReinit", "watchGamingActionOn", "B_GAMING");
    }

    @Test
    void theShootoutOsaekomiAndTrainingWatchesFollowTheClient() throws Exception {
        newGame(EnumSport.HOCKEY_SUR_GLACE, 0);
        assertNotNull((ShootoutDTO) call(SportService.class, "watchShootoutInit"));
        runWatchDown("watchShootoutCountdownActionReinit", "watchShootoutCountdownActionOn", "SHOOTOUT");
        call(SportService.class, "watchShootoutCountdownActionOn", EnumChronoAction.DESACTIVATE);
        await(ChronoEvent.class, e -> e.getChronoName().equals("TPS-JEU") && e.getDisplay().name().equals("AFF_CHRONO_PRINCIPALE"));

        newGame(EnumSport.JUDO, 0);
        assertEquals(true, call(SportService.class, "startOsaekomi"));
        awaitRunning("OSAEKOMI", true);
        call(SportService.class, "toketa");
        awaitRunning("OSAEKOMI", false);
        await(ActionFightEvent.class, e -> e.getEnumFightAction() == EnumFightWatchAction.END_WATCH_TOKETA);

        newGame(EnumSport.ENTRAINEMENT, 0);
        call(SportService.class, "setModeAutoWatch", true);
        await(ModeAutoEvent.class, ModeAutoEvent::getModeAutoActive);
        assertEquals(true, call(SportService.class, "getModeAutoWatch"));
        assertEquals(true, call(SportService.class, "changeSequence", 2, false));
        assertEquals(2, call(SportService.class, "getPeriod"));
        call(SportService.class, "setModeAutoWatch", false);
    }

    @Test
    void aPeriodEndsWhenTheGameChronoRunsOutAndTheNextOneStarts() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        call(SportService.class, "beforeGameToStartGame");
        runPeriodOut(1);
        await(GameEvent.class, e -> e.getGamePhase() == EnumGamePhase.PAUSE);
        awaitRunning("INTER-PER", true);
        assertEquals(1, call(SportService.class, "getPeriod"));

        assertEquals(true, call(SportService.class, "nextPeriod", 2));
        await(PeriodEvent.class, e -> e.getCurrentPeriod() == 2);
        assertEquals(2, call(SportService.class, "getPeriod"));
        awaitChrono("TPS-JEU", v -> v == 600_000L);

        // a tie at the end of the last period brings overtime, a lead in overtime ends the game
        runPeriodOut(4);
        assertEquals(true, call(SportService.class, "nextPeriod", 5));
        await(PeriodEvent.class, e -> e.getCurrentPeriod() == 5 && e.isProlongation());
        call(SportService.class, "changePoint", GUEST, 1);
        runPeriodOut(5);
        await(StateOfGameEvent.class, e -> e.getMatchState() == EnumMatchState.END_OF_MATCH);
    }

    @Test
    void halvesSetsInningsAndBoutsMoveOn() throws Exception {
        // handball (a penalty sport) counts up: the client ends the half, the break runs, the
        // second half goes on from 30:00
        newGame(EnumSport.HANDBALL, 0);
        assertEquals(true, call(SportService.class, "endOfCurrentPeriod"));
        await(GameEvent.class, e -> e.getGamePhase() == EnumGamePhase.PAUSE);
        awaitRunning("INTER-PER", true);
        assertEquals(true, call(SportService.class, "nextPeriod", 2));
        assertEquals(2, call(SportService.class, "getPeriod"));
        awaitChrono("TPS-JEU", v -> v == 1_800_000L);

        newGame(EnumSport.VOLLEYBALL, 0);
        assertEquals(true, call(SportService.class, "updateChronoMaster", 120_000L));
        awaitChrono("TPS-JEU", v -> v == 120_000L);
        for (int i = 0; i < 25; i++) {
            call(SportService.class, "changePoint", HOME, 1);
        }
        List<SetGame> sets = sets();
        assertEquals(2, sets.size());
        assertEquals(HOME, sets.get(0).getTeamWin());
        awaitPeriod(2); // once the set's score has been shown for 10 s (INTER-MAI on the device)
        call(SportService.class, "removeSet", 2);
        assertEquals(1, sets().size());

        newGame(EnumSport.TENNIS, 0);
        for (int game = 0; game < 12; game++) {
            for (int point = 0; point < 4; point++) {
                call(SportService.class, "changePoint", game % 2 == 0 ? HOME : GUEST, 1);
            }
            assertEquals(game == 11 ? 7 : 0, call(SportService.class, "getTieBreakIfIsTieBreak"), "tie-break only at 6-6");
        }

        newGame(EnumSport.BASEBALL, 0);
        call(SportService.class, "nextHalfInning");
        call(SportService.class, "addRun");
        call(SportService.class, "nextHalfInning");
        BaseballDTO inning = (BaseballDTO) call(SportService.class, "getBaseballDTO");
        assertEquals(1, inning.getCurrentInning());
        assertEquals(GUEST, inning.getTeamAttacking());
        assertEquals(1, inning.getHomeInfoDTO().getRunCount());

        newGame(EnumSport.JUDO, 0);
        call(SportService.class, "setAdditionalTime", 30);
        await(AdditionalTimeEvent.class, e -> e.getAdditionalTime() == 30);
        // a bout has one period: its end ends the match, golden score is a further period
        assertEquals(true, call(SportService.class, "endOfCurrentPeriod"));
        assertEquals(EnumMatchState.END_OF_MATCH, call(SportService.class, "getStateOfMatch"));
        assertEquals(true, call(SportService.class, "nextPeriod", 2));
        await(PeriodEvent.class, e -> e.getCurrentPeriod() == 2 && e.isProlongation());
    }

    @Test
    void correctionsDuringAGameKeepTheScore() throws Exception {
        // a point taken from a team at zero in the first set has no earlier set to go back to
        newGame(EnumSport.VOLLEYBALL, 0);
        call(SportService.class, "changePoint", HOME, -1);
        assertEquals(1, sets().size());
        awaitScore(HOME, "0");
        call(SportService.class, "changePoint", HOME, 1);
        awaitScore(HOME, "1");

        // the current game edited to deuce (five points each) is not won
        newGame(EnumSport.TENNIS, 0);
        assertEquals(true, call(TennisService.class, "validAndUpdateGameOfSetGame", new GameOfSetGame(5, 5, false, 1, null)));
        assertEquals("0-0", sets().get(0).getScoreGameHome() + "-" + sets().get(0).getScoreGameGuest());

        // a karate match keeps its tallies when only the period reset flag is changed
        newGame(EnumSport.KARATE, 0);
        daemon.pressButton(START);
        await(StateOfGameEvent.class, e -> e.getMatchState() == EnumMatchState.MATCH_RUNNING);
        call(KarateService.class, "changePlayerPointOrFaultFighter", HOME, true, EnumTypeFightScore.IPPON, 1, false);
        call(GlobalService.class, "saveParametersOfSport", configs(EnumSport.KARATE).get(0), new HashMap<>(Map.of(104080001, true)), true);
        FightScoreDTO ippon = (FightScoreDTO) ((List<?>) call(KarateService.class, "getAvantageInfoDTO")).get(0);
        assertEquals(EnumTypeFightScore.IPPON, ippon.getEnumTypeFightScore());
        assertEquals(1, ippon.getHomeScore());
    }

    @Test
    void aPenaltyDurationChangedBeforeTheStartKeepsTheGame() throws Exception {
        Map<EnumSport, Integer> minor = Map.of(EnumSport.HOCKEY_SUR_GLACE, IceHockeyService.HOCKEY_PENALTIES_MINOR,
                EnumSport.INLINE_HOCKEY, InLineHockeyService.INLINE_HOCKEY_PENALTIES_MINOR,
                EnumSport.FLOORBALL, FloorballService.FLOORBALL_PENALTIES_MINOR);
        for (Map.Entry<EnumSport, Integer> sport : minor.entrySet()) {
            newGame(sport.getKey(), 0);
            call(SportService.class, "changePoint", HOME, 2);
            awaitScore(HOME, "2");
            call(GlobalService.class, "saveParametersOfSport", configs(sport.getKey()).get(0), new HashMap<>(Map.of(sport.getValue(), 180_000L)), true);
            assertEquals("2", ((TeamsGameDTO) call(GlobalService.class, "getTeamsGameDTO")).getTeam(HOME).getScore(), sport.getKey() + ": no new game");
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Selects the sport and its configuration at this index, starts a new game and forgets the
     * events received so far.
     */
    private static void newGame(EnumSport sport, int configIndex) throws Exception {
        call(GlobalService.class, "setSport", sport);
        call(GlobalService.class, "setConfigSelect", sport, configs(sport).get(configIndex).getId());
        assertEquals(true, call(SportService.class, "startNewGame"));
        client.getEvents().clear();
    }

    private static List<ConfigDTO> configs(EnumSport sport) throws Exception {
        return ((ConfigsSportDTO) call(GlobalService.class, "getListOfConfigForSport", sport)).getListSportConfig();
    }

    private static Object currentParameter(int id) throws Exception {
        return ((ParametersSportDTO) call(GlobalService.class, "getStructureAndParametersOfCurrentConfig")).getValueForParam(id, null);
    }

    @SuppressWarnings("unchecked")
    private static List<SetGame> sets() throws Exception {
        return (List<SetGame>) call(SportService.class, "getListSetGame");
    }

    /**
     * Sets the game chrono of this period to 1.5 s, starts it with the START key and waits for the
     * device's end-of-period event.
     */
    private static void runPeriodOut(int period) throws Exception {
        client.getEvents().clear();
        assertEquals(true, call(SportService.class, "updateChronoMaster", 1_500L, false, period));
        awaitChrono("TPS-JEU", v -> v == 1_500L);
        daemon.pressButton(START);
        await(EndPeriodEvent.class, EndPeriodEvent::isEndPeriod);
    }

    private static void awaitPeriod(int period) throws Exception {
        long end = System.currentTimeMillis() + 2 * WAIT_MS;
        while (!Integer.valueOf(period).equals(call(SportService.class, "getPeriod"))) {
            if (System.currentTimeMillis() > end) {
                fail("period " + call(SportService.class, "getPeriod") + ", expected " + period);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Waits for a frame of this type, after the first {@code from} of its type, whose payload matches.
     */
    private static void awaitFrame(int type, int from, Predicate<byte[]> match) throws InterruptedException {
        for (int i = from; ; i++) {
            byte[] payload = daemon.awaitRequest(type, i, WAIT_MS);
            assertNotNull(payload, "no matching frame " + EnumTrame.findById(type));
            if (match.test(payload)) {
                return;
            }
        }
    }

    /**
     * Sets a special watch to 1.5 s, starts it and waits for the device to stop it at 0.
     */
    private static void runWatchDown(String reinit, String actionOn, String name) throws Exception {
        assertEquals(true, call(SportService.class, reinit, 1_500L));
        awaitChrono(name, v -> v == 1_500L);
        call(SportService.class, actionOn, EnumChronoAction.START);
        awaitRunning(name, true);
        await(ChronoEvent.class, e -> e.getChronoName().equals(name) && !e.isStarted() && e.getValue() == 0);
    }

    private static void awaitScore(EnumTypeTeam team, String score) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        String now = null;
        while (System.currentTimeMillis() < end) {
            now = ((TeamsGameDTO) call(GlobalService.class, "getTeamsGameDTO")).getTeam(team).getScore();
            if (score.equals(now)) {
                return;
            }
            Thread.sleep(100);
        }
        fail(team + " score " + now + ", expected " + score);
    }

    private static void awaitChrono(String name, Predicate<Long> value) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        Long now = null;
        while (System.currentTimeMillis() < end) {
            now = daemon.getChronoBoard().getValue(name);
            if (now != null && value.test(now)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("chrono " + name + " on the device: " + now + "\n" + String.join("\n", daemon.getChronoBoard().describe()));
    }

    private static void awaitRunning(String name, boolean running) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            if (daemon.getChronoBoard().isRunning(name) == running) {
                return;
            }
            Thread.sleep(50);
        }
        fail("chrono " + name + " running should be " + running + "\n" + String.join("\n", daemon.getChronoBoard().describe()));
    }

    /**
     * Waits for an event of this class, received since the game started, that matches.
     */
    private static <T extends Event> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        return awaitEvent(client, 0, type, match, WAIT_MS);
    }
}
