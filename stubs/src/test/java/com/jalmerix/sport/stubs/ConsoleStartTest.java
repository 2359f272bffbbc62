package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;
import com.jalmerix.sport.stubs.daemon.HardwareDaemonStub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the console server the way its README does (MainTest in its own JVM, config.properties in
 * the working directory) against the hardware daemon stand-in, twice on the same database folder:
 * the first start creates the database, the second one finds it (migration branch). Each start must
 * end with both client ports accepting clients.
 */
class ConsoleStartTest {

    private static final long START_TIMEOUT_MS = 180_000;

    @TempDir
    Path dir;

    @Test
    void firstStartCreatesTheDatabaseAndSecondStartFindsIt() throws Exception {
        Path db = dir.resolve("database");
        Files.writeString(dir.resolve("config.properties"),
                "database_path=" + db + "\nserver_setting_ipadress=127.0.0.1\n");
        HardwareDaemonStub daemon = new HardwareDaemonStub(HardwareDaemonStub.DEFAULT_ADDRESS, HardwareDaemonStub.DEFAULT_PORT);
        daemon.start();
        try {
            Process first = startConsole("first.log");
            try {
                awaitClientsAccepted(first, "first.log");
            } finally {
                stop(first);
            }
            assertTrue(Files.exists(db.resolve("model/InfoPersistanceModel/0.json")));
            assertEquals(3, Files.list(db.resolve("model/DisplayLayoutInfoModel")).count(), "default layouts");
            assertTrue(Files.list(db.resolve("model/PasswordModel")).findAny().isPresent(), "passwords");
            Path klaxon = db.resolve("javaExportedResources/sounds/klaxon.mp3");
            assertTrue(Files.exists(klaxon), "resources extracted");

            // a second extraction would bring the horn back: only a first start extracts
            Files.delete(klaxon);
            Process second = startConsole("second.log");
            try {
                awaitClientsAccepted(second, "second.log");
            } finally {
                stop(second);
            }
            assertFalse(Files.exists(klaxon), "second start took the first-start branch");
        } finally {
            daemon.stop();
        }
    }

    private Process startConsole(String log) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "com.jalmerix.sport.pupitrebt7000.MainTest")
                .directory(dir.toFile())
                .redirectErrorStream(true)
                .redirectOutput(dir.resolve(log).toFile())
                .start();
    }

    /**
     * Waits until a client passes the handshake on the command port, then checks that the event
     * port questions its clients too.
     */
    private void awaitClientsAccepted(Process console, String log) throws Exception {
        long end = System.currentTimeMillis() + START_TIMEOUT_MS;
        while (System.currentTimeMillis() < end && console.isAlive()) {
            try (Socket command = connect(ConstantId.PORT_COMMAND_NUMBER)) {
                ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(command.getOutputStream()));
                out.flush();
                ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(command.getInputStream()));
                answer(in, out, EnumVerificationComType.WHO_IS, EnumClientType.CLIENT);
                answer(in, out, EnumVerificationComType.SOFT_VERSION, "4.1A07");
                assertEquals(EnumVerificationComType.VALIDATION_OK, ((VerificationCom) in.readObject()).getEnumVerificationComType());
                try (Socket event = connect(ConstantId.PORT_EVENT_NUMBER)) {
                    // the server reads the client's stream header before it asks
                    new ObjectOutputStream(event.getOutputStream()).flush();
                    ObjectInputStream eventIn = new ObjectInputStream(new BufferedInputStream(event.getInputStream()));
                    assertEquals(EnumVerificationComType.WHO_IS, ((VerificationCom) eventIn.readObject()).getEnumVerificationComType());
                }
                return;
            } catch (IOException notYet) {
                Thread.sleep(500);
            }
        }
        fail("no client accepted; console output:\n" + Files.readString(dir.resolve(log)));
    }

    private static Socket connect(int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
        socket.setSoTimeout(30_000);
        return socket;
    }

    private static void answer(ObjectInputStream in, ObjectOutputStream out, EnumVerificationComType question, Object response)
            throws IOException, ClassNotFoundException {
        assertEquals(question, ((VerificationCom) in.readObject()).getEnumVerificationComType());
        out.writeObject(new VerificationCom(question, response));
        out.flush();
    }

    private static void stop(Process console) throws InterruptedException {
        console.destroy();
        if (!console.waitFor(20, TimeUnit.SECONDS)) {
            console.destroyForcibly().waitFor();
        }
    }
}
