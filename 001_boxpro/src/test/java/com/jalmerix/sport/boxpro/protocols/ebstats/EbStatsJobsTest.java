/*
 * Runs the boxpro's EBStats jobs end to end: the boxpro application in this JVM joins the console
 * that ConsoleRunning starts, and the test plays both EBStats peers with sockets of its own on the
 * IN and OUT addresses. On the input side the test listens and reads the clock frames the boxpro
 * sends; on the output side it either writes serial frames to the boxpro or runs Hub, which
 * answers the boxpro's Base64 requests with an XML document. Each test first switches EBStats on
 * through saveEbStats with its socket's ephemeral port, and ebStatsOff switches it off after every
 * test. Results are read back from the console through call and compared by the polling await.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats;

import com.jalmerix.sport.boxpro.BoxproTestFolder;
import com.jalmerix.sport.boxpro.InProcessStomp;
import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.webapi.BoxproApplication;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;
import com.jalmerix.sport.stubs.ConsoleRunning;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.support.AbstractSubscribableChannel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The boxpro's EBStats jobs against the real console server: the boxpro application runs in this JVM
 * (its folder from BoxproTestFolder) and joins the console that ConsoleRunning starts, where a basketball
 * game is running. The EBStats peers are sockets of the test, on 127.0.0.x addresses; each test switches
 * EBStats on through the STOMP call save-ebstats-config, and off again afterwards.
 */
@SpringBootTest(classes = BoxproApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"server.ssl.enabled=false", "boxpro.http-port=0"})
class EbStatsJobsTest extends ConsoleRunning {

    static {
        // Sets the boxpro's application path to the test folder before Spring starts the boxpro.
        BoxproTestFolder.ROOT.toFile();
    }

    // The same addresses as inIpAddress and outIpAddress in BoxproTestFolder.CONFIG; only the
    // ports change from test to test.
    private static final String IN = "127.0.0.11";
    private static final String OUT = "127.0.0.12";
    // One limit for everything that waits: await, socket accept and reads, hub requests and the
    // STOMP reply.
    private static final long TIMEOUT_MS = 30_000;

    /** One hub document: two teams of two players, team fouls, minute 2 of overtime 1. */
    private static final String DS_TV = "<dsTV xmlns=\"http://tempuri.org/dsTV.xsd\">"
            + "<PARTIALS><TEAMNM>HUB HOME</TEAMNM><TEAMCD>HOM</TEAMCD></PARTIALS>"
            + "<PARTIALS><TEAMNM>HUB GUEST</TEAMNM><TEAMCD>GST</TEAMCD></PARTIALS>"
            + "<STATS><PLYEQP>HOM</PLYEQP><PLYRNM>HUB HOME</PLYRNM><PNTS>38</PNTS></STATS>"
            + "<STATS><PLYEQP>GST</PLYEQP><PLYRNM>HUB GUEST</PLYRNM><PNTS>37</PNTS></STATS>"
            + "<STATS><PLYRCD>P101</PLYRCD><PLYEQP>HOM</PLYEQP><PLYRNM>MARTIN, PAUL</PLYRNM><PLYDRSL>4</PLYDRSL><PNTS>12</PNTS><CM>2</CM></STATS>"
            + "<STATS><PLYRCD>P102</PLYRCD><PLYEQP>HOM</PLYEQP><PLYRNM>DURAND, LUC</PLYRNM><PLYDRSL>7</PLYDRSL><PNTS>26</PNTS><CM>1</CM></STATS>"
            + "<STATS><PLYRCD>P201</PLYRCD><PLYEQP>GST</PLYEQP><PLYRNM>BERNARD, JEAN</PLYRNM><PLYDRSL>10</PLYDRSL><PNTS>21</PNTS><CM>3</CM></STATS>"
            + "<STATS><PLYRCD>P202</PLYRCD><PLYEQP>GST</PLYEQP><PLYRNM>PETIT, MARC</PLYRNM><PLYDRSL>12</PLYDRSL><PNTS>16</PNTS><CM>0</CM></STATS>"
            + "<FOULS><TEAMAPERIOD>3</TEAMAPERIOD><TEAMBPERIOD>4</TEAMBPERIOD></FOULS>"
            + "<DATA><CURRENT_QTR>OT1</CURRENT_QTR><CURRENT_MINT>2</CURRENT_MINT></DATA>"
            + "</dsTV>";

    // Injected so InProcessStomp can send STOMP messages straight into the boxpro's handlers and
    // read the replies off the broker channel, without a websocket.
    @Autowired
    @Qualifier("clientInboundChannel")
    private SubscribableChannel inbound;
    @Autowired
    @Qualifier("brokerChannel")
    private AbstractSubscribableChannel broker;

    /** Before the boxpro joins: the console runs a basketball game. */
    @BeforeAll
    static void startBasketballGame() throws Exception {
        // Runs once, before the first test; the boxpro joins whenever it finds the console, which
        // boxproJoinedTheGame waits for.
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, 13);
        call(SportService.class, "startNewGame");
    }

    @BeforeEach
    void boxproJoinedTheGame() throws Exception {
        // Each test needs the boxpro connected and holding a basketball game with its guest team;
        // the supplier yields a Boolean that await compares with true.
        await("boxpro in the basketball game", () -> BoxProManager.INSTANCE.isScorePadConnected()
                && SessionBoxPro.getInstance().getCurrentSport() == EnumSport.BASKETBALL
                && SessionBoxPro.getInstance().getTeamGameGuest() != null, true);
    }

    @AfterEach
    void ebStatsOff() throws Exception {
        // Runs after every test, failed ones included, with the default ports and the hub option
        // on; switching off is what ends the links the test opened.
        saveEbStats(false, true, IN, 5000, OUT, 5000);
    }

    @Test
    void gameAndShotClocksAreSentToTheEbStatsInput() throws Exception {
        // The boxpro is the client of the input link: it connects to the port the test listens on,
        // as given in the saved configuration.
        try (ServerSocket input = listen(IN)) {
            saveEbStats(true, false, IN, input.getLocalPort(), OUT, 5000);
            try (Socket boxpro = accept(input)) {
                // Starting the game clock makes the boxpro send changing clock frames; the loop
                // ends once two different game clock frames and one shot clock frame have been
                // read.
                daemon.command("button START");
                Set<String> gameClocks = new HashSet<>();
                String shotClock = null;
                while (gameClocks.size() < 2 || shotClock == null) {
                    String frame = nextFrame(boxpro.getInputStream());
                    // Frames are told apart by their first byte only; any frame that isn't a game
                    // clock frame must be a shot clock frame, or the assertEquals below fails.
                    if (frame.charAt(0) == 0x11) {
                        assertTrue(frame.substring(1).matches("\\d\\d:\\d\\d:\\d\\d"), frame);
                        gameClocks.add(frame);
                    } else {
                        assertEquals(0x13, frame.charAt(0), frame);
                        shotClock = frame.substring(1);
                    }
                }
                assertTrue(shotClock.matches("\\d\\d\\.[\\d?]"), shotClock);
                // The clock is stopped again, since the console and its game are shared with the
                // other tests.
                daemon.command("button STOP");
            }
        }
    }

    @Test
    void serialFramesSetTeamsPlayersAndScoresOnTheConsole() throws Exception {
        // Here the boxpro connects to OUT and the test writes serial frames to it.
        try (ServerSocket output = listen(OUT)) {
            saveEbStats(true, false, IN, 5000, OUT, output.getLocalPort());
            try (Socket boxpro = accept(output)) {
                // ascii pads each name to 16 bytes, which is why the names read back are trimmed
                // before comparison.
                frames(boxpro.getOutputStream(), "E1 0D", "6A" + ascii("SERIAL HOME"), "6B" + ascii("SERIAL GUEST"),
                        "21" + ascii("SMITH, JOHN"), "01 23", "81 12", "C1 52",
                        "31" + ascii("DOE, JANE"), "11 07", "91 05", "D1 51",
                        "A6 50", "A5 51", "A4 52", "A9 50", "A8 50", "A7 55",
                        "E0 53");
                // Name, player count and first player are joined in one string, so one await
                // covers them and a failure shows them all; the expected player keeps only the
                // part of the name before the comma, followed by the shirt number.
                await("home team", () -> {
                    TeamDTO home = teams().getHome();
                    PlayerDTO player = home.getPlayer().isEmpty() ? null : home.getPlayer().get(0);
                    return home.getDisplayName().trim() + " " + home.getPlayer().size() + " "
                            + (player == null ? "" : player.getName() + " #" + player.getShirtNumber());
                }, "SERIAL HOME 1 SMITH #23");
                await("guest display name", () -> teams().getGuest().getDisplayName().trim(), "SERIAL GUEST");
                // Each expected string is the team score, then the points and fouls of that team's
                // player 1, as the frames above set them.
                await("home score and player 1", () -> player(EnumTypeTeam.HOME, 1), "12 / 12 pts 2 fouls");
                await("guest score and player 1", () -> player(EnumTypeTeam.GUEST, 1), "5 / 5 pts 1 fouls");
            }
        }
    }

    /** After the initialisation, each score, team foul and time-out frame goes to the console at once. */
    @Test
    void serialScoreboardFramesChangeTheConsoleAtOnce() throws Exception {
        try (ServerSocket output = listen(OUT)) {
            saveEbStats(true, false, IN, 5000, OUT, output.getLocalPort());
            try (Socket boxpro = accept(output)) {
                // The period frame is sent and awaited before the others; the console must report
                // period 3.
                frames(boxpro.getOutputStream(), "AA 33");
                await("period", () -> call(BasketballService.class, "getPeriod"), 3);
                // These frames are checked by their effect: home score 37, three guest team fouls
                // and one home time-out.
                frames(boxpro.getOutputStream(), "A6 50", "A5 53", "A4 57", "AC 53", "C0 51");
                await("home score", () -> teamGame(EnumTypeTeam.HOME).getScore(), "37");
                await("guest team fouls", () -> teamGame(EnumTypeTeam.GUEST).getFaults(), 3);
                await("home time-outs", () -> ((TimeOutDTO) call(BasketballService.class, "getTimeOutInfo")).getNbTimeOutHome(), 1);
                // ends the time-out, which would hold the game clock of the other tests
                call(BasketballService.class, "actionOnTimeOutChrono", EnumTypeTeam.HOME, EnumChronoAction.STOP);
            }
        }
    }

    /** A guest score under 100, then a units-only frame: the second units digit still reaches the console. */
    @Test
    void serialGuestUnitsFrameAfterAScoreUnderAHundred() throws Exception {
        try (ServerSocket output = listen(OUT)) {
            saveEbStats(true, false, IN, 5000, OUT, output.getLocalPort());
            try (Socket boxpro = accept(output)) {
                // Three frames bring the guest score to 12; the single frame sent after them must
                // then change it to 13.
                frames(boxpro.getOutputStream(), "A9 50", "A8 51", "A7 52");
                await("guest score", () -> teamGame(EnumTypeTeam.GUEST).getScore(), "12");
                frames(boxpro.getOutputStream(), "A7 53");
                await("guest score after the units frame", () -> teamGame(EnumTypeTeam.GUEST).getScore(), "13");
            }
        }
    }

    @Test
    void hubDocumentSetsTeamsPlayersFoulsAndPeriodOnTheConsole() throws Exception {
        // team names of their own: a team name that changes also brings the display name
        try (Hub hub = new Hub(OUT, DS_TV.replace("HUB ", "DOC "))) {
            // Both links are switched on, with the hub option set, so the boxpro's output link
            // talks to Hub instead of reading serial frames.
            saveEbStats(true, true, IN, 5000, OUT, hub.server.getLocalPort());
            // The team names are expected with a prefix the boxpro adds, while the display name is
            // the document's team name as it stands.
            await("team names", () -> teams().getHome().getName() + " / " + teams().getGuest().getName() + " / "
                    + teams().getHome().getDisplayName(), "Euroleague - DOC HOME / Euroleague - DOC GUEST / DOC HOME");
            // The expected player 101 has the id from the number in PLYRCD, his name cut at the
            // comma and PLYDRSL as shirt number.
            await("home player 101", () -> {
                PlayerDTO martin = teams().getHome().getPlayer().stream().filter(p -> p.getId() == 101).findFirst().orElse(null);
                return martin == null ? null : martin.getName() + " #" + martin.getShirtNumber();
            }, "MARTIN #4");
            // PNTS and CM of players 101 and 201 give the expected points and fouls: 12 and 2,
            // then 21 and 3.
            await("players", () -> playerGame(EnumTypeTeam.HOME, 101) + ", " + playerGame(EnumTypeTeam.GUEST, 201),
                    "12 pts 2 fouls, 21 pts 3 fouls");
            // TEAMAPERIOD and TEAMBPERIOD are expected as the home and guest team fouls, 3 and 4.
            await("team fouls", () -> teamGame(EnumTypeTeam.HOME).getFaults() + "/" + teamGame(EnumTypeTeam.GUEST).getFaults(), "3/4");
            // CURRENT_QTR OT1 is expected as period 5.
            await("period of overtime 1", () -> call(BasketballService.class, "getPeriod"), 5);
        }
    }

    /** A document from before tip-off, its period still empty, brings the teams and players all the same. */
    @Test
    void hubDocumentWithoutPeriodStillSetsTeamsAndPlayersOnTheConsole() throws Exception {
        // Renames the teams, empties CURRENT_QTR and sets player 201 to 0 points and 1 foul, so
        // his values differ from those of the full document.
        String beforeTipOff = DS_TV.replace("HUB ", "TIP-OFF ").replace("OT1", "").replace("<PNTS>21</PNTS><CM>3</CM>", "<PNTS>0</PNTS><CM>1</CM>");
        try (Hub hub = new Hub(OUT, beforeTipOff)) {
            saveEbStats(true, true, IN, 5000, OUT, hub.server.getLocalPort());
            await("team names", () -> teams().getHome().getName() + " / " + teams().getGuest().getName(),
                    "Euroleague - TIP-OFF HOME / Euroleague - TIP-OFF GUEST");
            // Player 201's values prove the players were applied although the document has no
            // period.
            await("guest player 201", () -> playerGame(EnumTypeTeam.GUEST, 201), "0 pts 1 fouls");
        }
    }

    /** A later document in which one player scored reaches the console as his new points. */
    @Test
    void hubPointsOfOnePlayerAreAddedOnTheConsole() throws Exception {
        try (Hub hub = new Hub(OUT, DS_TV)) {
            saveEbStats(true, true, IN, 5000, OUT, hub.server.getLocalPort());
            // The first document is polled until player 102 shows its 26 points.
            await("players", () -> playerGame(EnumTypeTeam.HOME, 102), "26 pts 1 fouls");
            // document is volatile and read at each data request, so the next poll returns the new
            // one: player 102 and the home team row each gain 3 points, 26 to 29 and 38 to 41.
            hub.document = DS_TV.replace("<PNTS>26</PNTS>", "<PNTS>29</PNTS>").replace("<PNTS>38</PNTS>", "<PNTS>41</PNTS>");
            await("player 102 scored", () -> playerGame(EnumTypeTeam.HOME, 102), "29 pts 1 fouls");
            await("home score", () -> teamGame(EnumTypeTeam.HOME).getScore(), "41");
        }
    }

    // Both links are switched on, then off at run time: the input socket must reach end of stream
    // and the hub must receive a disconnect request.
    @Test
    void ebStatsSwitchedOffAtRunTimeClosesBothLinks() throws Exception {
        try (ServerSocket input = listen(IN); Hub hub = new Hub(OUT, DS_TV)) {
            saveEbStats(true, true, IN, input.getLocalPort(), OUT, hub.server.getLocalPort());
            try (Socket boxpro = accept(input)) {
                // The hub's first two requests must be the connect message and a first data poll.
                assertEquals("<connect> <id> JALMERIX_BOXPRO </id> <tipo> KSTATS_EXPORT </tipo> </connect>",
                        hub.requests.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS));
                assertEquals("<data>", hub.requests.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS), "polling once connected");
                // Switching off is sent while both links are open.
                saveEbStats(false, true, IN, input.getLocalPort(), OUT, hub.server.getLocalPort());
                InputStream clocks = boxpro.getInputStream();
                // Reads until the boxpro closes the input link; if it stayed open, read would
                // throw once the 30-second socket timeout passed.
                while (clocks.read() != -1) {
                    // frames sent before the switch
                }
                String request;
                // Data polls sent before the switch are skipped; the first other request must be
                // the disconnect message, and the null of a timeout fails the assertEquals.
                while ((request = hub.requests.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS)) != null && request.startsWith("<data>")) {
                    // polls before the switch
                }
                assertEquals("<disconnect> <id> JALMERIX_BOXPRO </id> </disconnect>", request);
            }
        }
    }

    // ---------------------------------------------------------------- boxpro (STOMP) and console

    private void saveEbStats(boolean enable, boolean hub, String in, int inPort, String out, int outPort) throws Exception {
        // The capture is set before the send so the reply can't be published before it is watched;
        // the boxpro must answer "true" on the same destination, and the config text is the
        // failure message.
        InProcessStomp.capture(broker);
        String config = "{\"inIpAddress\":\"" + in + "\",\"inPort\":" + inPort + ",\"inState\":false,\"outIpAddress\":\"" + out
                + "\",\"outPort\":" + outPort + ",\"outState\":false,\"outUseHubServer\":" + hub + ",\"enable\":" + enable + "}";
        InProcessStomp.send(inbound, "/global/save-ebstats-config", config);
        assertEquals("true", InProcessStomp.reply("/global/save-ebstats-config", TIMEOUT_MS), config);
    }

    private static TeamsDTO teams() throws Exception {
        return (TeamsDTO) call(GlobalService.class, "getTeamsInGame", false);
    }

    private static TeamGame teamGame(EnumTypeTeam team) throws Exception {
        return (TeamGame) call(GlobalService.class, "getTeamGame", team);
    }

    // Gives null when the team has no player of that id, which await then compares like any other
    // value.
    private static String playerGame(EnumTypeTeam team, int id) throws Exception {
        PlayerGame player = teamGame(team).getPlayerGame(id);
        return player == null ? null : player.getScore() + " pts " + player.getFaults() + " fouls";
    }

    /** Team score / the team's player of this id. */
    private static String player(EnumTypeTeam team, int id) throws Exception {
        return teamGame(team).getScore() + " / " + playerGame(team, id);
    }

    // Compares with equals, so the expected value must have the type the supplier returns, for
    // example Integer 3 for getPeriod and String "37" for a score. It polls every 250 ms and
    // asserts on the last value, so a timeout shows what was last seen.
    private static void await(String what, Callable<Object> value, Object expected) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        Object last;
        while (!expected.equals(last = valueOrError(value)) && System.currentTimeMillis() < end) {
            Thread.sleep(250);
        }
        assertEquals(expected, last, what);
    }

    // A RuntimeException, such as one thrown while the teams are not there yet, becomes its text,
    // so await keeps polling; checked exceptions still end the test.
    private static Object valueOrError(Callable<Object> value) throws Exception {
        try {
            return value.call();
        } catch (RuntimeException notYet) {
            return notYet.toString();
        }
    }


    // ---------------------------------------------------------------- EBStats side

    private static ServerSocket listen(String address) throws IOException {
        // Port 0 takes a free port; the backlog is 1 and the socket is bound to the given loopback
        // address, the one the boxpro is configured to reach.
        return new ServerSocket(0, 1, InetAddress.getByName(address));
    }

    // Without the timeouts a boxpro that never connects or never sends would hang the test; with
    // them, accept and read throw after 30 seconds.
    private static Socket accept(ServerSocket server) throws IOException {
        server.setSoTimeout((int) TIMEOUT_MS);
        Socket socket = server.accept();
        socket.setSoTimeout((int) TIMEOUT_MS);
        return socket;
    }

    /** Reads one 02 ... 03 frame; returns what lies between, as ISO-8859-1 text. */
    private static String nextFrame(InputStream in) throws IOException {
        // Bytes before the opening 02 are skipped; end of stream at any point fails the test.
        int b;
        while ((b = in.read()) != 0x02) {
            assertTrue(b != -1, "link closed");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while ((b = in.read()) != 0x03) {
            assertTrue(b != -1, "link closed");
            body.write(b);
        }
        return body.toString(StandardCharsets.ISO_8859_1);
    }

    /** Writes each frame, given as hex bytes, between 02 and 03. */
    private static void frames(OutputStream out, String... frames) throws IOException {
        // Each frame string is split on spaces and each part parsed as hex, so "E1 0D" goes out as
        // 02 E1 0D 03; the frames are flushed together after the last one.
        for (String frame : frames) {
            out.write(0x02);
            for (String b : frame.trim().split(" +")) {
                out.write(Integer.parseInt(b, 16));
            }
            out.write(0x03);
        }
        out.flush();
    }

    /** A name field: 16 ASCII bytes in hex, padded with spaces. */
    private static String ascii(String text) {
        // %-16s pads to 16 chars but doesn't cut longer text; each byte is written with a leading
        // space, so "6A" + ascii(...) is still a valid frame string. For example "AB" gives " 41
        // 42" followed by fourteen " 20".
        StringBuilder hex = new StringBuilder();
        for (byte b : String.format("%-16s", text).getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format(" %02X", b));
        }
        return hex.toString();
    }

    /** The EBStats hub: one client, Base64 messages ended by '#', each request answered. */
    private static final class Hub implements AutoCloseable {
        final ServerSocket server;
        final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        /**
         * Read at every data request, so a test can change it while the hub runs.
         */
        volatile String document;

        Hub(String address, String document) throws IOException {
            this.server = listen(address);
            this.document = document;
            Thread thread = new Thread(this::serve, "EBStats hub");
            // A daemon thread, so a hub still waiting in accept or read can't keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        private void serve() {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    if (b != '#') {
                        text.write(b);
                        continue;
                    }
                    String request = new String(Base64.getDecoder().decode(text.toByteArray()), StandardCharsets.UTF_8);
                    // Cleared after each request, so the bytes of the next one don't add to it.
                    text.reset();
                    requests.add(request);
                    // A data request gets the current document, and a request with any other
                    // opening tag gets DATA_ERROR.
                    String answer = request.startsWith("<connect>") ? "DATA_CONNECTED_OK"
                            : request.startsWith("<data>") ? document
                            : request.startsWith("<disconnect>") ? "DATA_DISCONNECTED_OK" : "DATA_ERROR";
                    socket.getOutputStream().write((Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)) + "#")
                            .getBytes(StandardCharsets.US_ASCII));
                }
            } catch (IOException closed) {
                // the test is over
            }
        }

        @Override
        public void close() throws IOException {
            // Closing the listening socket makes a pending accept throw, which ends serve; a
            // connection already accepted is closed when serve's try block ends.
            server.close();
        }
    }
}
