/*
 * Runs the boxpro application in this JVM against a live console server from ConsoleRunning and
 * checks, step by step, that the boxpro joins the console, takes over the console's TV output and
 * hands it back, serves the LNB resources over HTTP, feeds its own TV device and answers BWS info
 * clients. The six tests share one console, one game and the boxpro's link to them, so each
 * depends on the state the earlier ones leave, and @Order fixes their sequence. Waiting is done by
 * polling: await for any condition, awaitBoxproEvent for the console's BoxproEvent list from a
 * given index on, and next for STOMP topic queues. The boxpro is reached through its STOMP
 * endpoints, its LNB HTTP path and its singletons; the console through ConsoleRunning's call,
 * client and daemon.
 */
package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.connection.ConnectionBoxProSocketManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.webapi.BoxproApplication;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.protocol.ProtocolService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.stubs.ConsoleRunning;
import com.jalmerix.sport.stubs.tv.TvGraphicsStub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The boxpro against the real console server: the console link, the BWS info feed, the LNB protocol
 * and the TV protocol output. Before the boxpro starts, the console runs a basketball game (before-game
 * clock running) and sends its own TV protocol to a TV stand-in; then this Spring context (STOMP and
 * plain HTTP on a random port) starts, and the boxpro joins the console as CLIENT_BOXPRO.
 * The tests share that link and that game and run in order; the last ones drop the link and stop the
 * console. The boxpro's link is process-wide (singletons and threads that outlive a Spring context),
 * so this class needs a JVM of its own.
 */
@SpringBootTest(classes = BoxproApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"server.ssl.enabled=false", "boxpro.http-port=0"})
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BoxproConsoleTest extends ConsoleRunning {

    static {
        // Loading BoxproTestFolder here runs its static set-up before Spring and the boxpro
        // singletons start, so they read the configuration written to the temporary folder.
        BoxproTestFolder.ROOT.toFile();
    }

    // A complete set-teams payload, with one coach and one player per side and an empty logo; both
    // tests that set teams send it and expect the ok reply, while test 4 first sends an incomplete
    // one to get the error reply.
    private static final String TEAMS = "{\"teamHome\":{\"name\":\"Lions\",\"displayName\":\"Lions\",\"trigramName\":\"LIO\","
            + "\"textColor\":\"#FFFFFF\",\"shirtColor\":\"#000000\",\"strokeColor\":\"#FFFFFF\",\"coach\":[{\"id\":1,\"name\":\"Coach A\"}],"
            + "\"players\":[{\"id\":1,\"name\":\"Ann\",\"shirtNumber\":\"7\"}],\"logoBase64\":\"\"},"
            + "\"teamGuest\":{\"name\":\"Bears\",\"displayName\":\"Bears\",\"trigramName\":\"BEA\","
            + "\"textColor\":\"#FFFFFF\",\"shirtColor\":\"#000000\",\"strokeColor\":\"#FFFFFF\",\"coach\":[{\"id\":1,\"name\":\"Coach B\"}],"
            + "\"players\":[{\"id\":1,\"name\":\"Bob\",\"shirtNumber\":\"8\"}],\"logoBase64\":\"\"}}";

    /** Events the boxpro's own dispatcher hands to its listeners. */
    private static final List<Event> boxproEvents = new CopyOnWriteArrayList<>();
    /** TV stand-ins: the one the boxpro is configured for, and the one the console's own protocol feeds. */
    private static TvGraphicsStub boxproTv;
    // Both devices listen on port 4001, each on its own loopback address, so the frames on each
    // one tell whose output reached it.
    private static TvGraphicsStub consoleTv;

    // With SSL switched off the random server port speaks plain HTTP, so the websocket endpoints
    // and the LNB resources are both reached on it.
    @LocalServerPort
    private int port;

    // The console's TV output must be running before the boxpro joins, so that the first test can
    // see the boxpro stop it; the observer on the boxpro's dispatcher is added last and collects
    // every event from then on.
    @BeforeAll
    static void consoleRunsAGameAndItsTvProtocol() throws Exception {
        boxproTv = new TvGraphicsStub("127.0.0.30", 4001);
        boxproTv.start();
        consoleTv = new TvGraphicsStub("127.0.0.31", 4001);
        consoleTv.start();
        // The id returned for the new protocol entry, which points at consoleTv, is the key passed
        // to setConfigProtocol to switch that entry on.
        Object id = call(ProtocolService.class, "saveConfigProtocol",
                new ConfigProtocolDTO(0, "tv", "127.0.0.31", "4001", false, EnumTypeProtocol.JALMERIX, false));
        call(ProtocolService.class, "setConfigProtocol", id, true);
        startBasketballGame();
        // A first frame on consoleTv proves the console's own protocol is feeding its device
        // before the boxpro is there.
        await(() -> !consoleTv.getFrames().isEmpty(), 15_000, "the console's TV protocol before the boxpro");
        EventInBoxproManager.INSTANCE.addObserver(boxproEvents::add);
    }

    /** A new basketball game, as the console's app starts it, with its before-game clock running. */
    private static void startBasketballGame() throws Exception {
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, 13);
        // The start sequence: request the game, declare the console master alone, wait for the
        // END_OF_START_NEW_GAME event, then press START so the before-game clock runs.
        call(SportService.class, "requestToStartGame");
        call(SportService.class, "readyToStartGame", EnumPupitreState.MASTER_ALONE);
        await(() -> client.getEvents().stream().anyMatch(e -> e instanceof StartingGameEvent
                && ((StartingGameEvent) e).getState() == StartingGameEvent.State.END_OF_START_NEW_GAME), 10_000, "game started");
        daemon.command("button START");
    }

    // The TV devices serve the whole class, so they are stopped once, after the last test.
    @AfterAll
    static void stopTvStandIns() throws Exception {
        boxproTv.stop();
        consoleTv.stop();
    }

    @Test
    @Order(1)
    void boxproJoinsTheConsoleAndTakesOverTheTvProtocol() throws Exception {
        // The boxpro's first join may take long, hence the 40 seconds; the CONNECTED event is then
        // searched from the console's first event on.
        await(BoxProManager.INSTANCE::isScorePadConnected, 40_000, "the boxpro joined");
        awaitBoxproEvent(EnumBoxProState.CONNECTED, 0);
        // sync chain on CONNECTED: the game's configuration and teams
        await(() -> SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null, 5_000, "teams synced");
        assertNotNull(SessionBoxPro.getInstance().getParametersSport());
        // The console's default team names are still in place at this point; test 4 replaces them.
        assertEquals("GUEST", SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getName());

        // A score set on the console must reach the boxpro's own listeners as a DataEvent for the
        // home team carrying the new score.
        call(GlobalService.class, "teamChangeScore", EnumTypeTeam.HOME, "2");
        await(() -> boxproEvents.stream().anyMatch(e -> e instanceof DataEvent
                && ((DataEvent) e).getType() == EnumTypeTeam.HOME && "2".equals(((DataEvent) e).getScore())), 5_000, "score event");

        // the console's own TV protocol stopped: its clock runs, yet no frame comes any more
        assertEquals(false, call(ProtocolService.class, "isProtocolEnable"));
        // The before-game clock keeps running, so two and a half seconds without a new frame on
        // consoleTv show that the console's protocol has stopped sending.
        int frames = consoleTv.getFrames().size();
        Thread.sleep(2_500);
        assertEquals(frames, consoleTv.getFrames().size(), "console TV frames while the boxpro is connected");
    }

    @Test
    @Order(2)
    void lnbProtocolServesTheGameOverPlainHttp() throws Exception {
        call(GlobalService.class, "teamChangeScore", EnumTypeTeam.GUEST, "5");
        // The guest score reaches the boxpro asynchronously, so ALL_DATA is polled until it shows
        // 5 before the other fields are read.
        await(() -> lnb("ALL_DATA").path("team_guest").path("score").asInt() == 5, 5_000, "guest score");
        JsonNode data = lnb("ALL_DATA");
        assertEquals(0, data.path("period").asInt(), "before the game");
        assertEquals("HOME", data.path("team_home").path("teamname_long").asText());
        assertEquals(12, data.path("team_home").path("players").size());

        JsonNode timer = lnb("TIMERS").path("timer");
        assertEquals(3, timer.path("timer_type").asInt(), "before-game clock is a BREAK timer");
        assertEquals(1, timer.path("timer_state").asInt(), "RUNNING");
        // A running clock changes between reads, so only a range is checked, and the message shows
        // the value read if it falls outside.
        int clock = timer.path("timer_clock").asInt();
        assertTrue(clock > 3_000_000 && clock < 3_600_000, "clock " + clock);
    }

    @Test
    @Order(3)
    void tvDeviceReceivesTheGameOnceEnabled() throws Exception {
        // Scores of 7 and 0 give a score frame that can be matched exactly once the device is
        // enabled.
        call(GlobalService.class, "teamChangeScore", EnumTypeTeam.HOME, "7");
        call(GlobalService.class, "teamChangeScore", EnumTypeTeam.GUEST, "0");
        // The TV configuration is saved through the /boxpro endpoint; the saved entry points at
        // boxproTv's address and port and is enabled at once.
        StompSession stomp = stomp("/boxpro");
        stomp.send("/api/global/save-tv-protocol-config",
                "{\"id\":5,\"name\":\"tv\",\"enable\":true,\"ipAddress\":\"127.0.0.30\",\"port\":4001,\"state\":false}");
        // basketball (5): the score 7-0 ...
        await(() -> boxproTv.getFrames().stream().anyMatch(f -> f.protocol.equals("30") && text(f.data).equals("5 7  0 ")), 15_000, "score frame");
        // ... and the before-game clock (59:xx) as it runs
        await(() -> boxproTv.getFrames().stream().filter(f -> f.protocol.equals("18") && text(f.data).startsWith("559", 1))
                .map(f -> text(f.data)).distinct().count() > 1, 10_000, "running clock frames");
        // Every frame collected so far, not only the matched ones, must carry a correct checksum.
        assertTrue(boxproTv.getFrames().stream().allMatch(f -> f.checksumOk), "checksums");
        // one connection, though both the activation thread and the reconnection timer's first run may connect it
        assertEquals(1, boxproTv.getSenders(), "connections of the one TV entry");
        stomp.disconnect();
    }

    @Test
    @Order(4)
    void bwsInfoClientFollowsTheClockSetsTheTeamsAndAsksForSync() throws Exception {
        StompSession stomp = stomp();
        // All three subscriptions are made before any send, so replies published right after a
        // send are already queued for next.
        BlockingQueue<String> chrono = subscribe(stomp, "/game/chrono");
        BlockingQueue<String> setTeams = subscribe(stomp, "/game/set-teams");
        BlockingQueue<String> period = subscribe(stomp, "/game/period");
        // the running clock is polled once a session subscribes to /game/chrono
        assertNotNull(next(chrono, m -> m.contains("\"chronoName\":\"AV-MATCH\"")), "polled clock");

        // A teams object without the guest side is rejected with the error reply; the full TEAMS
        // payload is then accepted with an empty message.
        stomp.send("/api/game/set-teams", "{\"teamHome\":{}}");
        assertEquals("{\"ok\":false,\"message\":\"Invalid Format of JSON.\"}", next(setTeams, m -> true));
        stomp.send("/api/game/set-teams", TEAMS);
        assertEquals("{\"ok\":true,\"message\":\"\"}", next(setTeams, m -> true));
        // Reading the teams back from the console shows the set-teams request went through the
        // boxpro to the console, not only into the boxpro's session.
        TeamsDTO teams = (TeamsDTO) call(GlobalService.class, "getTeamsInGame", false);
        assertEquals("Lions", teams.getHome().getDisplayName());
        assertEquals("Bears", teams.getGuest().getDisplayName());

        // the console sends the whole game again; only that brings the period here
        stomp.send("/api/game/sync", "");
        // next gives null after ten seconds without a matching message, which assertNotNull turns
        // into a failure.
        assertNotNull(next(period, m -> m.contains("\"currentPeriod\":-98")), "period after sync");
        stomp.disconnect();
    }

    @Test
    @Order(5)
    void consoleTakesItsTvProtocolBackWhileTheBoxproIsAway() throws Exception {
        // Event and frame counts taken before the link is closed let the later waits look only at
        // what happens after it; for the CONNECTED wait this leaves out the one from test 1.
        int events = client.getEvents().size();
        int frames = consoleTv.getFrames().size();
        ConnectionBoxProSocketManager.INSTANCE.closeConnection();
        awaitBoxproEvent(EnumBoxProState.DISCONNECTED, events);
        await(() -> consoleTv.getFrames().size() > frames, 10_000, "console TV frames once the boxpro left");
        // the liveness check finds the link gone and the boxpro joins again
        awaitBoxproEvent(EnumBoxProState.CONNECTED, events);
        await(BoxProManager.INSTANCE::isScorePadConnected, 10_000, "the boxpro joined again");
    }

    @Test
    @Order(6)
    void boxproFollowsTheConsoleAwayAndBack() throws Exception {
        // Closing the test client and stopping the console takes the boxpro's peer away; this test
        // replaces console and client, so it must stay last.
        client.close();
        stop(console);
        await(() -> !BoxProManager.INSTANCE.isScorePadConnected(), 15_000, "the boxpro saw the console go");
        // a request while the console is away fails instead of holding the link's command thread
        StompSession stomp = stomp();
        // The subscription is made while the console is away, so the reply after its return is
        // already caught.
        BlockingQueue<String> setTeams = subscribe(stomp, "/game/set-teams");
        stomp.send("/api/game/sync", "");

        // A new console in the same folder, a new test client and a new game; the boxpro has to
        // find this console by itself.
        console = startConsole(dir, "console-again.log");
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);
        startBasketballGame();
        await(BoxProManager.INSTANCE::isScorePadConnected, 30_000, "the boxpro joined the console again");
        stomp.send("/api/game/set-teams", TEAMS);
        // An ok reply shows the set-teams request is carried to the new console by the new link.
        assertEquals("{\"ok\":true,\"message\":\"\"}", next(setTeams, m -> true), "teams set through the new link");
        stomp.disconnect();
    }


    // BWS info clients connect to /bwsinfo; the TV configuration test uses /boxpro instead.
    private StompSession stomp() throws Exception {
        return stomp("/bwsinfo");
    }

    // A new client per session; StringMessageConverter makes sent and received payloads plain
    // strings, and the connection must be up within ten seconds.
    private StompSession stomp(String endpoint) throws Exception {
        WebSocketStompClient stompClient = new WebSocketStompClient(new StandardWebSocketClient());
        stompClient.setMessageConverter(new StringMessageConverter());
        return stompClient.connect("ws://127.0.0.1:" + port + endpoint, new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
    }

    // Frames arrive on the STOMP client's thread, so they go into a thread-safe queue that next
    // reads from the test thread.
    private static BlockingQueue<String> subscribe(StompSession stomp, String topic) {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        stomp.subscribe(topic, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                messages.add((String) payload);
            }
        });
        return messages;
    }

    // The ten-second deadline covers the whole search, not each message: messages that don't match
    // are dropped and each poll waits only for the time left. Math.max keeps the wait at least one
    // millisecond once the deadline is past, so the next empty poll ends the loop with null.
    private static String next(BlockingQueue<String> messages, Predicate<String> wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        String message;
        while ((message = messages.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (wanted.test(message)) {
                return message;
            }
        }
        return null;
    }

    // Any failure, a status other than 200 included, is thrown as an unchecked AssertionError, so
    // lnb can be called inside the BooleanSupplier given to await.
    private JsonNode lnb(String resource) {
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/LNB_PROTOCOL/" + resource)).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(200, response.statusCode());
            return new ObjectMapper().readTree(response.body());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ISO-8859-1 maps each byte to one char, so char offsets in the frame text equal byte offsets,
    // as startsWith("559", 1) needs.
    private static String text(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /** Waits for the console to tell its clients that the boxpro reached this state, after the first events. */
    private static void awaitBoxproEvent(EnumBoxProState state, int after) throws InterruptedException {
        // Math.min keeps the start inside the list, so an index past its end gives an empty view
        // instead of an exception.
        await(() -> {
            List<Event> events = client.getEvents();
            return events.subList(Math.min(after, events.size()), events.size()).stream()
                    .anyMatch(e -> e instanceof BoxproEvent && ((BoxproEvent) e).getBoxProState() == state);
        }, 20_000, "console: boxpro " + state);
    }

    // The condition is tested before the clock, so a condition that turns true right at the
    // deadline still passes; it is polled every 100 ms.
    private static void await(BooleanSupplier condition, long timeoutMs, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            Thread.sleep(100);
        }
    }
}
