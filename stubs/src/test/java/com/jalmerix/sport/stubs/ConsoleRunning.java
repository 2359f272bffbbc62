package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.connection.ErrorConnectionException;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.stubs.client.ClientAppStub;
import com.jalmerix.sport.stubs.daemon.HardwareDaemonStub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Base of the end-to-end tests: the hardware daemon stand-in, the console server started the way the
 * README starts it (MainTest in its own JVM, config.properties in its working directory, a fresh database
 * folder) and a client joined on 54322/54323, once for each test class.
 */
public abstract class ConsoleRunning {

    private static final long START_TIMEOUT_MS = 180_000;

    protected static Path dir;
    protected static Path database;
    protected static HardwareDaemonStub daemon;
    protected static Process console;
    protected static ClientAppStub client;

    @BeforeAll
    protected static void startConsoleAndJoin() throws Exception {
        dir = Files.createTempDirectory("console");
        database = dir.resolve("database");
        writeConfig(dir, database);
        daemon = new HardwareDaemonStub(HardwareDaemonStub.DEFAULT_ADDRESS, HardwareDaemonStub.DEFAULT_PORT);
        daemon.setVerbose(false);
        daemon.start();
        console = startConsole(dir, "console.log");
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);
    }

    @AfterAll
    protected static void stopAll() throws Exception {
        if (client != null) {
            client.close();
        }
        if (console != null) {
            stop(console);
        }
        if (daemon != null) {
            daemon.stop();
        }
    }

    public static void writeConfig(Path workingDir, Path db) throws IOException {
        Files.writeString(workingDir.resolve("config.properties"),
                "database_path=" + db + "\nserver_setting_ipadress=127.0.0.1\n");
    }

    /**
     * Starts the console in this working directory; its system media folder is {@code media} there, holding
     * the placeholder boot animation.
     */
    public static Process startConsole(Path workingDir, String log) throws IOException {
        Path media = Files.createDirectories(workingDir.resolve("media"));
        try (InputStream placeholder = ConsoleRunning.class.getResourceAsStream("/systemmedia/bootanimation.zip")) {
            Files.copy(placeholder, media.resolve("bootanimation.zip"), StandardCopyOption.REPLACE_EXISTING);
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-Djava.awt.headless=true", "-DDATA_PATH_SYSTEM_MEDIA=" + media,
                "-cp", System.getProperty("java.class.path"),
                "com.jalmerix.sport.pupitrebt7000.MainTest")
                .directory(workingDir.toFile())
                .redirectErrorStream(true)
                .redirectOutput(workingDir.resolve(log).toFile())
                .start();
    }

    /**
     * Joins the console as a client of this type, waiting for it to open its sockets.
     */
    public static ClientAppStub join(Process server, EnumClientType type) throws Exception {
        long end = System.currentTimeMillis() + START_TIMEOUT_MS;
        while (System.currentTimeMillis() < end && server.isAlive()) {
            ClientAppStub joined = new ClientAppStub();
            joined.setPrintEvents(false);
            try {
                joined.connect(HardwareDaemonStub.DEFAULT_ADDRESS, type);
                return joined;
            } catch (IOException | ErrorConnectionException notYet) {
                // not listening yet, or still starting (it refuses clients until its start ends)
                Thread.sleep(500);
            }
        }
        fail("the console accepted no client");
        return null;
    }

    public static void stop(Process server) throws InterruptedException {
        server.destroy();
        if (!server.waitFor(20, TimeUnit.SECONDS)) {
            server.destroyForcibly().waitFor();
        }
    }

    /**
     * Calls a service method of the console and returns its result; an error answer fails the test.
     */
    protected static Object call(Class<?> service, String method, Object... args) throws Exception {
        DataServerSend answer = client.call(service, method, args);
        assertNotNull(answer, service.getSimpleName() + "." + method + ": no answer");
        assertFalse(answer.isError(), service.getSimpleName() + "." + method + ": error " + answer.getResult());
        return answer.getResult();
    }

    /**
     * Waits for an event of this class, received by this client after its first {@code from} events, that
     * matches; fails the test if none comes within timeoutMs.
     */
    public static <T extends Event> T awaitEvent(ClientAppStub on, int from, Class<T> type, Predicate<T> match, long timeoutMs)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            List<Event> events = on.getEvents();
            for (int i = from; i < events.size(); i++) {
                if (type.isInstance(events.get(i)) && match.test(type.cast(events.get(i)))) {
                    return type.cast(events.get(i));
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no matching " + type.getSimpleName() + " in " + on.getEvents().subList(from, on.getEvents().size()));
    }
}
