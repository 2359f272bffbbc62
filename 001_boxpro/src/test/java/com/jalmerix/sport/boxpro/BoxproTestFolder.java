package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.boxpro.webapi.BoxproApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Points BoxproApplication.BOXPRO_APPLICATION_PATH at a temporary folder holding a configuration
 * whose peers are all on this machine. Test classes touch ROOT in a static block, so this runs
 * before BoxProManager, ScriptManager and UpdateManager first read the path. If the LED pipe is a
 * FIFO (an LED reader once ran here), it is drained, so that the boxpro's LED calls can't block.
 */
public final class BoxproTestFolder {

    public static final String CONFIG = "{\"version\":\"4.1A07\","
            + "\"boxproConfigDTO\":{\"boxProIpAddress\":\"127.0.0.2\",\"boxProMask\":\"255.0.0.0\",\"scorepadIpAddress\":\"127.0.0.1\",\"scorepadState\":false},"
            + "\"ebstatsConfigDTO\":{\"inIpAddress\":\"127.0.0.11\",\"inPort\":5000,\"inState\":false,\"outIpAddress\":\"127.0.0.12\",\"outPort\":5000,\"outState\":false,\"outUseHubServer\":true,\"enable\":false},"
            + "\"tvProtocolsConfigDTO\":[{\"id\":1,\"name\":\"Default\",\"enable\":false,\"ipAddress\":\"127.0.0.10\",\"port\":4001,\"state\":false}]}";

    public static final Path ROOT = create();

    private BoxproTestFolder() {
    }

    private static Path create() {
        try {
            Path root = Files.createTempDirectory("boxpro");
            Files.writeString(root.resolve("configurationBoxpro.json"), CONFIG);
            BoxproApplication.BOXPRO_APPLICATION_PATH = root + "/";
            drainLedPipe(Path.of("/tmp/boxpropipe"));
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A LED FIFO left without its reader would hold the boxpro's start: read it while the test runs. */
    private static void drainLedPipe(Path pipe) {
        if (Files.exists(pipe) && !Files.isRegularFile(pipe)) {
            Thread reader = new Thread(() -> {
                while (true) {
                    try (InputStream in = Files.newInputStream(pipe)) {
                        in.transferTo(OutputStream.nullOutputStream());
                    } catch (IOException gone) {
                        return;
                    }
                }
            }, "LED pipe");
            reader.setDaemon(true);
            reader.start();
        }
    }
}
