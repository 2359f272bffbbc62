package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltiesDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltyDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.baseball.BaseballDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyHand;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.baseball.BaseballEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.stat.SportStatEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.BaseballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.FootballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FootUSService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.HandballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RugbyService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam.GUEST;
import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam.HOME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The scoring jobs of a client on a running console: teams and players, points, fouls,
 * cards and timed penalties, timeouts, undo and history, game and usage stats.
 * Each test starts its own game (sport, one of its configurations, a new game), checks the events
 * pushed on 54323 and, where the job shows on the scoreboard, the frames the daemon stand-in receives.
 */
class ScoringJobsTest extends ConsoleRunning {

    private static final long WAIT_MS = 10_000;
    private static final int TEAM_FRAME = EnumTrame.SET_DATA_EQUIPE.getProtocole();
    private static final int PLAYER_FRAME = EnumTrame.SET_DATA_JOUEUR.getProtocole();
    private static final int TEAM_NAME_FRAME = EnumTrame.SET_INIT_EQUIPE.getProtocole();

    @Test
    void teamPutInGameShowsOnTheBoardAndReadsBackAfterARestart() throws Exception {
        newGame(EnumSport.BASKETBALL, 1);
        TeamDTO lions = (TeamDTO) call(SportService.class, "createTeam", EnumSport.BASKETBALL, "Lions");
        int names = daemon.countRequests(TEAM_NAME_FRAME);
        assertEquals(true, call(GlobalService.class, "updateTeamDTO", HOME, lions, false));
        await(TeamEvent.class, e -> e.getTypeTeam() == HOME && e.getTeam().getName().equals("Lions"));
        awaitFrame(TEAM_NAME_FRAME, names, p -> p[0] == 0 && text(p, 1, p.length).equals("LIONS"));

        client.close();
        stop(console);
        console = startConsole(dir, "restarted.log");
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);
        newGame(EnumSport.BASKETBALL, 1);
        assertEquals("Lions", teams().getHome().getName());
        assertTrue(((List<?>) call(GlobalService.class, "getListOfTeamsForASport", EnumSport.BASKETBALL)).stream()
                .anyMatch(t -> ((TeamDTO) t).getId() == lions.getId()));
    }

    @Test
    void teamNamesStayUniqueAndARemovedTeamInGameGivesWayToTheDefault() throws Exception {
        newGame(EnumSport.BASKETBALL, 2);
        TeamDTO defaultHome = teams().getHome();
        TeamDTO draft = (TeamDTO) call(SportService.class, "getDefaultNewTeamDTO", EnumSport.BASKETBALL);
        draft.setName("Bears");
        TeamDTO bears = (TeamDTO) call(SportService.class, "createNewTeam", draft);
        assertNotNull(bears);
        assertNull(call(SportService.class, "createNewTeam", draft), "a second team of that name");
        assertEquals(bears.getId(), ((TeamDTO) call(SportService.class, "getOrCreateTeam", draft)).getId());

        call(GlobalService.class, "updateTeamDTO", HOME, bears, false);
        assertEquals("Bears", teams().getHome().getName());
        assertEquals(true, call(GlobalService.class, "removeTeams", new ArrayList<>(List.of(bears))));
        assertEquals(defaultHome.getId(), teams().getHome().getId());
        assertFalse(((List<?>) call(GlobalService.class, "getListOfTeams")).stream().anyMatch(t -> ((TeamDTO) t).getId() == bears.getId()));
    }

    @Test
    void scoresEditedForATeamAndItsPlayersReachTheSession() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        PlayerGame edited = new PlayerGame(teams().getHome().getPlayer().get(0).getId(), "4");
        edited.setScore("4");
        edited.setFaults(1);
        call(SportService.class, "editTeamAndPlayer", HOME, "7", 2, new ArrayList<>(List.of(edited)), false, false);
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("7") && e.getFault() == 2);
        await(PlayerEvent.class, e -> e.getIdPlayer() == edited.getIdPlayerModel() && e.getScore().equals("4") && e.getFault() == 1);
        TeamDTO home = teams().getHome();
        assertEquals("4", home.getPlayer().get(0).getPoint());
    }

    @Test
    void pointsGoToTheTeamsThePlayersAndTheScoreboard() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        int teamFrames = daemon.countRequests(TEAM_FRAME);
        int playerFrames = daemon.countRequests(PLAYER_FRAME);
        int player = teams().getHome().getPlayer().get(1).getId();

        call(SportService.class, "changePoint", HOME, 2);
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("2"));
        await(TeamGameEvent.class, e -> e.getTeamGameHome().getScore().equals("2"));
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 0 && text(p, 1, 4).equals("2"));

        call(SportService.class, "changePlayerPoint", HOME, player, 3, false, null);
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getScore().equals("3"));
        awaitFrame(PLAYER_FRAME, playerFrames, p -> p[0] == 0 && p[3] == 3);

        call(SportService.class, "changePointPlayerAndTeam", HOME, player, 2, false, false);
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("4"));
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getScore().equals("5"));

        call(GlobalService.class, "teamChangeScore", GUEST, "10");
        await(DataEvent.class, e -> e.getType() == GUEST && e.getScore().equals("10"));
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 1 && text(p, 1, 4).equals("10"));
    }

    @Test
    void aScoreStopsAtZeroAndAPlayerCorrectionLeavesTheTeamScore() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        int player = teams().getGuest().getPlayer().get(0).getId();
        call(SportService.class, "changePoint", GUEST, 3);
        call(SportService.class, "changePoint", GUEST, -5);
        await(DataEvent.class, e -> e.getType() == GUEST && e.getScore().equals("0"));
        call(SportService.class, "changePointPlayerAndTeam", GUEST, player, 2, false, true);
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getScore().equals("2"));
        assertEquals("0", scoreOf(GUEST));
    }

    @Test
    void undoingACorrectionStoppedAtZeroGivesBackTheScoreBefore() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        call(SportService.class, "changePoint", GUEST, 3);
        call(SportService.class, "changePoint", GUEST, -5);
        assertEquals(true, call(SportService.class, "actionUndoButton"));
        assertEquals("3", scoreOf(GUEST));
    }

    @Test
    void aRugbyTryCountsItsPointsAndUndoTakesThemBack() throws Exception {
        newGame(EnumSport.RUGBY, 0);
        call(RugbyService.class, "changePointRugby", HOME, 5, EnumTypeGoal.TRY);
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("5"));
        assertEquals(true, call(SportService.class, "actionUndoButton"));
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("0"));
    }

    @Test
    void aBaseballRunGoesToTheBattingTeam() throws Exception {
        newGame(EnumSport.BASEBALL, 0);
        call(BaseballService.class, "addRun");
        BaseballDTO game = await(BaseballEvent.class, e -> e.getBaseballDTO().getGuestInfoDTO().getRunCount() == 1).getBaseballDTO();
        assertFalse(game.isSecondHalfInning(), "the guests bat first");
        assertEquals(0, game.getHomeInfoDTO().getRunCount());
    }

    @Test
    void foulsGoToTheTeamsThePlayersAndTheScoreboard() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        int teamFrames = daemon.countRequests(TEAM_FRAME);
        int playerFrames = daemon.countRequests(PLAYER_FRAME);
        int player = teams().getGuest().getPlayer().get(2).getId();

        call(SportService.class, "changeFault", HOME, 1);
        await(DataEvent.class, e -> e.getType() == HOME && e.getFault() == 1);
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 0 && p[4] == 1);

        call(SportService.class, "changePlayerFault", GUEST, player, 1, false);
        await(PlayerEvent.class, e -> e.getType() == GUEST && e.getIdPlayer() == player && e.getFault() == 1);
        awaitFrame(PLAYER_FRAME, playerFrames, p -> p[0] == 1 && p[4] == 1);

        call(GlobalService.class, "teamChangeFault", GUEST, 4, true);
        await(DataEvent.class, e -> e.getType() == GUEST && e.getFault() == 4);
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 1 && p[4] == 4);
    }

    @Test
    void cardsCombineOnAPlayerAndATeamCardGoesToTheHistory() throws Exception {
        newGame(EnumSport.FOOTBALL, 0);
        int player = teams().getHome().getPlayer().get(0).getId();
        call(FootballService.class, "changePlayerCard", HOME, player, EnumCard.YELLOW, false, true);
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getEnumCard() == EnumCard.YELLOW);
        call(FootballService.class, "changePlayerCard", HOME, player, EnumCard.YELLOW, false, true);
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getEnumCard() == EnumCard.YELLOW_YELLOW);
        Object next = call(FootballService.class, "getNextCard", EnumCard.YELLOW, EnumCard.RED);
        assertEquals("YELLOW_RED", new Gson().toJsonTree(next).getAsJsonObject().get("enumCard").getAsString());

        call(FootballService.class, "changeCard", GUEST, EnumCard.RED, true);
        assertTrue(history().stream().anyMatch(a -> a.getEnumActionGame() == EnumActionGame.CARD && a.getTypeTeamWhoGetAction() == GUEST));
    }

    @Test
    void aYellowCardAfterAYellowAndAWhiteGivesYellowWhiteYellow() throws Exception {
        newGame(EnumSport.RUGBY, 0);
        int player = teams().getHome().getPlayer().get(0).getId();
        for (EnumCard card : new EnumCard[]{EnumCard.YELLOW, EnumCard.WHITE, EnumCard.YELLOW}) {
            call(RugbyService.class, "changePlayerCard", HOME, player, card, false, true);
        }
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getEnumCard() == EnumCard.YELLOW_WHITE_YELLOW);
    }

    @Test
    void aHandballPenaltyRunsDownWithTheGameChronoOnTheDaemonToItsEnd() throws Exception {
        newGame(EnumSport.HANDBALL, 0);
        int player = teams().getHome().getPlayer().get(2).getId();
        assertEquals(true, call(HandballService.class, "addPenaltyPlayer", HOME, EnumTypePenaltyHand.SIMPLE, player));
        await(PenaltiesEvent.class, e -> e.getEnumTypeTeam() == HOME && e.getMapPenalties().size() == 1);
        await(DataEvent.class, e -> e.getType() == HOME && e.getNbPenalities() == 1);
        PenaltyDTO penalty = ((PenaltiesDTO) call(HandballService.class, "getPenaltiesOfAll")).getListHome().get(0);
        assertEquals(player, penalty.getIdPlayer());

        daemon.command("button START");
        Thread.sleep(1500);
        assertTrue(daemon.getChronoBoard().isRunning("TPS-JEU"));
        assertTrue(daemon.getChronoBoard().isRunning("PEN_H1"));
        daemon.command("button STOP");
        Thread.sleep(500);
        assertFalse(daemon.getChronoBoard().isRunning("PEN_H1"));
        assertTrue(daemon.getChronoBoard().getValue("PEN_H1") < penalty.getPenaltyTime() - 1000);

        // the time left, corrected to 1.5 s, runs out with the game chrono
        penalty.setPenaltyTime(1500);
        assertEquals(true, call(HandballService.class, "changePenaltiesForEachTeam", new ArrayList<>(List.of(penalty)),
                new ArrayList<PenaltyDTO>(), new ArrayList<PenaltyDTO>(), new ArrayList<PenaltyDTO>()));
        client.getEvents().clear();
        daemon.command("button START");
        await(PenaltiesEvent.class, e -> e.getEnumTypeTeam() == HOME && e.getMapPenalties().isEmpty());
        assertNull(daemon.getChronoBoard().getValue("PEN_H1"));
        assertTrue(daemon.getChronoBoard().isRunning("TPS-JEU"));
        daemon.command("button STOP");
    }

    @Test
    void aRemovedPenaltyLeavesTheDeviceAndTakesBackThePlayersFoul() throws Exception {
        newGame(EnumSport.HANDBALL, 0);
        int player = teams().getGuest().getPlayer().get(0).getId();
        call(HandballService.class, "addPenaltyPlayer", GUEST, EnumTypePenaltyHand.DOUBLE, player);
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getFault() == 1);
        PenaltyDTO penalty = ((PenaltiesDTO) call(HandballService.class, "getPenaltiesOfAll")).getListGuest().get(0);
        assertNotNull(daemon.getChronoBoard().getValue("PEN_G1"));

        client.getEvents().clear();
        assertEquals(true, call(HandballService.class, "removePenalty", GUEST, penalty));
        await(PenaltiesEvent.class, e -> e.getEnumTypeTeam() == GUEST && e.getMapPenalties().isEmpty());
        await(PlayerEvent.class, e -> e.getIdPlayer() == player && e.getFault() == 0);
        assertTrue(((PenaltiesDTO) call(HandballService.class, "getPenaltiesOfAll")).getListGuest().isEmpty());
        assertNull(daemon.getChronoBoard().getValue("PEN_G1"));
    }

    @Test
    void aTimeoutRunsOnTheDaemonAndEndsWhenStopped() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        int teamFrames = daemon.countRequests(TEAM_FRAME);
        call(SportService.class, "actionOnTimeOutChrono", HOME, EnumChronoAction.START);
        await(TimeOutEvent.class, e -> e.getTypeTeam() == HOME && e.getNbTimeOutHome() == 1);
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 0 && p[6] == 1);
        assertTrue(daemon.getChronoBoard().isRunning("TM_HOME"));
        assertEquals(HOME, timeOutInfo().getCurrentTeam());

        call(SportService.class, "actionOnTimeOutChrono", HOME, EnumChronoAction.STOP);
        await(TimeOutEvent.class, e -> e.getTypeTeam() == null && e.getNbTimeOutHome() == 1);
        assertNull(timeOutInfo().getCurrentTeam());
        assertNull(daemon.getChronoBoard().getValue("TM_HOME"));
    }

    @Test
    void theTimeoutsOfAPeriodAreLimitedAndCanBeCorrected() throws Exception {
        newGame(EnumSport.HANDBALL, 0);
        int teamFrames = daemon.countRequests(TEAM_FRAME);
        call(SportService.class, "updateNumberTimeOut", HOME, 2);
        await(TimeOutEvent.class, e -> e.getNbTimeOutHome() == 2);
        awaitFrame(TEAM_FRAME, teamFrames, p -> p[0] == 0 && p[6] == 2);
        TimeOutDTO info = timeOutInfo();
        assertTrue(info.getNbTimeOutMax() > 2, "the game allows more");
        assertTrue(info.isLimitPerPeriodReachedHome());

        call(SportService.class, "actionOnTimeOutChrono", HOME, EnumChronoAction.START);
        call(SportService.class, "actionOnTimeOutChrono", GUEST, EnumChronoAction.START);
        await(TimeOutEvent.class, e -> e.getTypeTeam() == GUEST);
        assertEquals(2, timeOutInfo().getNbTimeOutHome());
        assertNull(daemon.getChronoBoard().getValue("TM_HOME"));
    }

    @Test
    void aShortTimeoutTakesTheShortDuration() throws Exception {
        // the sixth basketball configuration sets a short timeout
        newGame(EnumSport.BASKETBALL, 5);
        long shortDuration = timeOutInfo().getShortTimeOutDuration();
        assertTrue(shortDuration > 0 && shortDuration < timeOutInfo().getTimeOutDuration());
        call(BasketballService.class, "actionOnShortTimeOutChrono", GUEST, EnumChronoAction.START);
        await(TimeOutEvent.class, e -> e.getTypeTeam() == GUEST && e.getNbTimeOutGuest() == 1);
        long left = daemon.getChronoBoard().getValue("TM_GUEST");
        assertTrue(left <= shortDuration && left > shortDuration - 5000, left + " of " + shortDuration);
    }

    @Test
    void undoTakesBackTheLatestActionAndTheHistoryListsThem() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        call(SportService.class, "changePoint", HOME, 2);
        call(SportService.class, "changeFault", GUEST, 1);
        List<GameActionDTO> actions = history();
        assertEquals(2, actions.size());
        assertTrue(actions.stream().anyMatch(a -> a.getEnumActionGame() == EnumActionGame.POINT && a.getTypeTeamWhoGetAction() == HOME));

        // the UNDO key reaches the client, which answers it as the app does
        daemon.command("button UNDO");
        await(ButtonEvent.class, e -> e.getButton() == EnumButton.UNDO_NEW_ON);
        await(DataEvent.class, e -> e.getType() == GUEST && e.getFault() == 0);
        assertEquals("2", scoreOf(HOME));
        GameHistoryDTO point = undoList().get(0);
        assertEquals(EnumActionGame.POINT, point.getEnumActionGame());
        assertEquals(true, call(SportService.class, "actionUndoButton", point));
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("0"));
        assertTrue(undoList().isEmpty());
    }

    @Test
    void aHistoryEditMovesAnActionAndDeletingOneUndoesIt() throws Exception {
        newGame(EnumSport.FOOTBALL, 0);
        int player = teams().getHome().getPlayer().get(0).getId();
        call(FootballService.class, "changePointPlayerAndTeam", HOME, player, 1, false, false);
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("1"));
        GameActionDTO goal = history().get(0);
        goal.setTimeActionGame(60_000);
        goal.setTimeActionGameDisplay(60_000);
        assertEquals(true, call(FootballService.class, "actionUpdateTimeGameHistory", new ArrayList<>(List.of(goal)), new ArrayList<Integer>()));
        assertEquals(60_000, undoList().get(0).getTimeActionGame());

        assertEquals(true, call(FootballService.class, "actionUpdateTimeGameHistory", new ArrayList<GameActionDTO>(), new ArrayList<>(List.of(goal.getId()))));
        await(DataEvent.class, e -> e.getType() == HOME && e.getScore().equals("0"));
        assertTrue(history().isEmpty());
    }

    @Test
    void gameStatsReachTheClients() throws Exception {
        newGame(EnumSport.BASKETBALL, 0);
        call(BasketballService.class, "setShotSaveCornerGame", HOME, 7, 3, 2);
        await(ShotAndStopShotEvent.class, e -> e.getShotAndSavesAndCornersGame().getShotHome() == 7);
        client.getEvents().clear();
        call(BasketballService.class, "getShotStopCornerGame");
        ShotAndStopShotEvent shots = await(ShotAndStopShotEvent.class, e -> e.getShotAndSavesAndCornersGame().getShotHome() == 7);
        assertEquals(3, shots.getShotAndSavesAndCornersGame().getSavesHome());
        assertEquals(2, shots.getShotAndSavesAndCornersGame().getCornersHome());

        newGame(EnumSport.FOOT_US, 0);
        call(FootUSService.class, "setSportStatGame", 3, 8, 40);
        call(FootUSService.class, "getSportStatGame");
        SportStatEvent stat = await(SportStatEvent.class, e -> e.getSportStatGame() != null && e.getSportStatGame().getNumberDown() == 3);
        assertEquals(8, stat.getSportStatGame().getYardToGo());
        assertEquals(40, stat.getSportStatGame().getBallOn());
    }

    @Test
    void usageStatsCountAGamePlayedOnItsConfiguration() throws Exception {
        // a game left running by another test is timed until it is quit
        call(SportService.class, "quitGame", false);
        ConfigsSportDTO configs = newGame(EnumSport.HANDBALL, 1);
        String key = "\"" + configs.getListSportConfig().get(1).getId() + "\":{\"configName\"";
        daemon.command("button START");
        Thread.sleep(1500);
        call(SportService.class, "quitGame", false);
        Path file = database.resolve("model/GeneralStatModel/1.json");
        long end = System.currentTimeMillis() + WAIT_MS;
        String stats = "";
        while (!stats.contains(key) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            stats = Files.exists(file) ? Files.readString(file) : "";
        }
        assertTrue(stats.contains(key), stats);
        String entry = stats.substring(stats.indexOf(key));
        assertTrue(entry.substring(0, entry.indexOf('}')).contains("\"countUsage\":1"), stats);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Selects the sport and its configuration at this index, starts a new game and forgets the
     * events received so far.
     */
    private static ConfigsSportDTO newGame(EnumSport sport, int configIndex) throws Exception {
        call(GlobalService.class, "setSport", sport);
        ConfigsSportDTO configs = (ConfigsSportDTO) call(GlobalService.class, "getListOfConfigForSport", sport);
        call(GlobalService.class, "setConfigSelect", sport, configs.getListSportConfig().get(configIndex).getId());
        assertEquals(true, call(SportService.class, "startNewGame"));
        client.getEvents().clear();
        return configs;
    }

    private static TeamsDTO teams() throws Exception {
        return (TeamsDTO) call(GlobalService.class, "getTeamsInGame", true);
    }

    private static String scoreOf(EnumTypeTeam team) throws Exception {
        return ((TeamsGameDTO) call(GlobalService.class, "getTeamsGameDTO")).getTeam(team).getScore();
    }

    private static TimeOutDTO timeOutInfo() throws Exception {
        return (TimeOutDTO) call(SportService.class, "getTimeOutInfo");
    }

    @SuppressWarnings("unchecked")
    private static List<GameActionDTO> history() throws Exception {
        return (List<GameActionDTO>) call(GlobalService.class, "getListGameActions", false);
    }

    @SuppressWarnings("unchecked")
    private static List<GameHistoryDTO> undoList() throws Exception {
        return (List<GameHistoryDTO>) call(GlobalService.class, "getListUndoActions");
    }

    /**
     * Waits for an event of this class, received since the game started, that matches.
     */
    private static <T extends Event> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        return awaitEvent(client, 0, type, match, WAIT_MS);
    }

    /**
     * Waits for a frame of this type, after the first {@code from} of its type, whose payload matches.
     */
    private static byte[] awaitFrame(int type, int from, Predicate<byte[]> match) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        for (int i = from; ; i++) {
            byte[] payload = daemon.awaitRequest(type, i, WAIT_MS);
            if (payload == null) {
                fail("no matching frame " + EnumTrame.findById(type) + " among " + seen);
            }
            if (match.test(payload)) {
                return payload;
            }
            seen.add(Arrays.toString(payload));
        }
    }

    private static String text(byte[] payload, int from, int to) {
        return new String(payload, from, to - from, StandardCharsets.ISO_8859_1).trim();
    }
}
