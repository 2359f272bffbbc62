package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.SportSelectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreModeChangeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SecondaryInterfaceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SportEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.stubs.client.ClientAppStub;
import com.jalmerix.sport.stubs.daemon.HardwareDaemonStub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * A second console joins this one as its secondary. Both consoles use the fixed ports, so the
 * secondary runs in its own network namespace, joined to this one by a veth pair (198.18.0.1 here,
 * 198.18.0.2 there), with its own daemon stand-in on 198.18.0.1. Its config.properties points its
 * master at 198.18.0.1, and gives it a hostname and network preset for its first start. Creating the
 * namespace needs root: the tests are skipped otherwise.
 */
class SecondaryConsoleTest extends ConsoleRunning {

    private static final String HERE = "198.18.0.1";
    private static final String THERE = "198.18.0.2";
    private static final long WAIT_MS = 30_000;

    private static String namespace;
    private static HardwareDaemonStub secondaryDaemon;
    private static Process secondary;
    private static ClientAppStub secondaryClient;

    @BeforeAll
    static void startTheSecondary() throws Exception {
        assumeTrue("root".equals(System.getProperty("user.name")), "a network namespace needs root");
        long pid = ProcessHandle.current().pid();
        namespace = "scoresec" + pid;
        String here = "vs" + pid + "a";
        String there = "vs" + pid + "b";
        run("ip", "netns", "add", namespace);
        run("ip", "link", "add", here, "type", "veth", "peer", "name", there);
        run("ip", "link", "set", there, "netns", namespace);
        run("ip", "addr", "add", HERE + "/30", "dev", here);
        run("ip", "link", "set", here, "up");
        run("ip", "netns", "exec", namespace, "ip", "addr", "add", THERE + "/30", "dev", there);
        run("ip", "netns", "exec", namespace, "ip", "link", "set", there, "up");
        run("ip", "netns", "exec", namespace, "ip", "link", "set", "lo", "up");

        secondaryDaemon = new HardwareDaemonStub(HERE, HardwareDaemonStub.DEFAULT_PORT);
        secondaryDaemon.setVerbose(false);
        secondaryDaemon.start();
        Path secondaryDir = Files.createTempDirectory("secondary");
        Files.writeString(secondaryDir.resolve("config.properties"), "database_path=" + secondaryDir.resolve("database")
                + "\nserver_setting_ipadress=" + HERE + "\nserver_master_for_secondary_ipadress=" + HERE
                + "\nhostname=court-b\nnetwork_preset=STANDALONE\n");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        secondary = new ProcessBuilder("ip", "netns", "exec", namespace, java, "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "com.jalmerix.sport.pupitrebt7000.MainTest")
                .directory(secondaryDir.toFile())
                .redirectErrorStream(true)
                .redirectOutput(secondaryDir.resolve("console.log").toFile())
                .start();
        long end = System.currentTimeMillis() + 180_000;
        while (secondaryClient == null && System.currentTimeMillis() < end && secondary.isAlive()) {
            ClientAppStub joined = new ClientAppStub();
            joined.setPrintEvents(false);
            try {
                joined.connect(THERE, EnumClientType.CLIENT_AS_LOCALHOST);
                secondaryClient = joined;
            } catch (IOException notYet) {
                Thread.sleep(500);
            }
        }
        assertNotNull(secondaryClient, "the secondary console accepted no client");
    }

    @AfterAll
    static void stopTheSecondary() throws Exception {
        if (secondaryClient != null) {
            secondaryClient.close();
        }
        if (secondary != null) {
            stop(secondary);
        }
        if (secondaryDaemon != null) {
            secondaryDaemon.stop();
        }
        if (namespace != null) {
            // removes the veth pair with it
            new ProcessBuilder("ip", "netns", "del", namespace).inheritIO().start().waitFor();
        }
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            fail(String.join(" ", command) + ": " + out);
        }
    }

    private static Object callSecondary(Class<?> service, String method, Object... args) throws Exception {
        DataServerSend answer = secondaryClient.call(service, method, args);
        assertNotNull(answer, method + ": no answer");
        assertFalse(answer.isError(), method + ": error " + answer.getResult());
        return answer.getResult();
    }

    private static <T extends Event> T event(ClientAppStub on, int from, Class<T> type, Predicate<T> test) throws InterruptedException {
        return awaitEvent(on, from, type, test, WAIT_MS);
    }

    @Test
    void aFirstStartTakesTheNetworkSettingsOfTheConfigFile() throws Exception {
        assertEquals("court-b", callSecondary(PupitreNetworkService.class, "getHostName"));
        assertEquals(EnumNetworkPreset.STANDALONE, callSecondary(PupitreNetworkService.class, "getActivePreset"));
        assertEquals("court-b", new String(secondaryDaemon.awaitRequest(0xA8, 0, WAIT_MS), StandardCharsets.ISO_8859_1));
    }

    @Test
    void aSecondaryConsoleJoinsThisOneAndFollowsIt() throws Exception {
        // once set up, plugging the link cable makes this console the master [ETH1, STATIC, 10.10.10.1, /24]
        call(PupitreService.class, "markFirstStartUpAsDone");
        int onMaster = client.getEvents().size();
        int masterLinkFrames = daemon.countRequests(0xAB);
        daemon.command("network ETH1 up");
        assertArrayEquals(new byte[]{1, 3, 10, 10, 10, 1, 24}, daemon.awaitRequest(0xAB, masterLinkFrames, WAIT_MS));
        event(client, onMaster, SecondaryInterfaceEvent.class, SecondaryInterfaceEvent::isSecondaryInterfacePlugged);

        onMaster = client.getEvents().size();
        int onSecondary = secondaryClient.getEvents().size();
        int linkFrames = secondaryDaemon.countRequests(0xAB);
        int boardFrames = secondaryDaemon.countRequests(0x90);
        callSecondary(PupitreService.class, "setPupitreMode", EnumPupitreState.SECONDARY);

        // the secondary takes its link address [ETH1, STATIC, 10.10.10.2, /24], joins the master,
        // and leaves the boards to it (no communication)
        assertArrayEquals(new byte[]{1, 3, 10, 10, 10, 2, 24}, secondaryDaemon.awaitRequest(0xAB, linkFrames, WAIT_MS));
        event(client, onMaster, PupitreModeEvent.class, e -> e.getPupitreState() == EnumPupitreState.MASTER_WITH_SECONDARY);
        event(secondaryClient, onSecondary, PupitreModeEvent.class,
                e -> e.getPupitreState() == EnumPupitreState.SECONDARY && e.getState() == EnumPupitreModeChangeState.DONE);
        assertEquals((byte) 0xFF, secondaryDaemon.awaitRequest(0x90, boardFrames, WAIT_MS)[0]);
        assertNotNull(callSecondary(PupitreService.class, "getIpMaster"));

        // the master's game settings reach the secondary's clients, and its sport calls run on the master
        onSecondary = secondaryClient.getEvents().size();
        call(GlobalService.class, "setSport", EnumSport.HANDBALL);
        event(secondaryClient, onSecondary, SportEvent.class, e -> e.getType() == EnumSport.HANDBALL);
        assertEquals(EnumSport.HANDBALL, ((SportSelectionDTO) callSecondary(GlobalService.class, "getCurrentSportSelection")).getType());

        // back alone: the master drops the pair too
        onMaster = client.getEvents().size();
        callSecondary(PupitreService.class, "setPupitreMode", EnumPupitreState.MASTER_ALONE);
        event(client, onMaster, PupitreModeEvent.class, e -> e.getPupitreState() == EnumPupitreState.MASTER_ALONE);
    }
}
