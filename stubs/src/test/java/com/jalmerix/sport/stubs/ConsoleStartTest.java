package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.stubs.client.ClientAppStub;
import com.jalmerix.sport.stubs.daemon.HardwareDaemonStub;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the console server twice on the same database folder against the hardware daemon stand-in:
 * the first start creates the database, the second one finds it (migration branch). Each start must
 * end with a client joined on both ports.
 */
class ConsoleStartTest {

    @TempDir
    Path dir;

    @Test
    void firstStartCreatesTheDatabaseAndSecondStartFindsIt() throws Exception {
        Path db = dir.resolve("database");
        ConsoleRunning.writeConfig(dir, db);
        HardwareDaemonStub daemon = new HardwareDaemonStub(HardwareDaemonStub.DEFAULT_ADDRESS, HardwareDaemonStub.DEFAULT_PORT);
        daemon.start();
        try {
            startJoinAndStop("first.log");
            assertTrue(Files.exists(db.resolve("model/InfoPersistanceModel/0.json")));
            assertEquals(3, Files.list(db.resolve("model/DisplayLayoutInfoModel")).count(), "default layouts");
            assertTrue(Files.list(db.resolve("model/PasswordModel")).findAny().isPresent(), "passwords");
            Path klaxon = db.resolve("javaExportedResources/sounds/klaxon.mp3");
            assertTrue(Files.exists(klaxon), "resources extracted");

            // a second extraction would bring the horn back: only a first start extracts
            Files.delete(klaxon);
            startJoinAndStop("second.log");
            assertFalse(Files.exists(klaxon), "second start took the first-start branch");
        } finally {
            daemon.stop();
        }
    }

    private void startJoinAndStop(String log) throws Exception {
        Process console = ConsoleRunning.startConsole(dir, log);
        try {
            ClientAppStub client = ConsoleRunning.join(console, EnumClientType.CLIENT);
            client.close();
        } finally {
            ConsoleRunning.stop(console);
        }
    }
}
