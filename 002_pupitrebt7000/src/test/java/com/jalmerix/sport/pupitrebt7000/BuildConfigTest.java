/*
 * Checks BuildConfig.init against a config file in a temporary folder made the working directory.
 * The test writes a properties file holding only database_path, points user.dir at the folder,
 * runs init, and then reads the same file back. user.dir must be set before init, because the test
 * relies on init finding the file through it when called. The after-each step puts both system
 * properties back, so later tests in the same JVM see their earlier values.
 */
package com.jalmerix.sport.pupitrebt7000;

import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * BuildConfig.init reads the console's config.properties in the working directory: its
 * database_path becomes DATA_PATH, and the settings it lacks are written back to it.
 */
class BuildConfigTest {

    @TempDir
    File workingDir;

    /**
     * Captured when the test instance is built, which JUnit Jupiter does anew for each test by
     * default, so these are the values from before this test changed them.
     */
    private final String oldUserDir = System.getProperty("user.dir");
    private final String oldDataPath = System.getProperty(ConstantId.DATA_PATH);

    @AfterEach
    void restore() {
        System.setProperty("user.dir", oldUserDir);
        // System.setProperty throws on a null value, so a property that was unset is cleared
        // instead.
        if (oldDataPath == null) {
            System.clearProperty(ConstantId.DATA_PATH);
        } else {
            System.setProperty(ConstantId.DATA_PATH, oldDataPath);
        }
    }

    @Test
    void databasePathSetsDataPathAndMissingSettingsPersist() throws IOException {
        // Only the file name comes from ConstantId; the folder is the fresh @TempDir.
        File file = new File(workingDir, ConstantId.CONFIG_PROPERTIES_FILE);
        Properties written = new Properties();
        written.setProperty("database_path", "/tmp/console-data");
        try (Writer out = new FileWriter(file)) {
            written.store(out, null);
        }
        System.setProperty("user.dir", workingDir.getAbsolutePath());

        BuildConfig.INSTANCE.init();

        assertEquals("/tmp/console-data", System.getProperty(ConstantId.DATA_PATH));
        Properties read = new Properties();
        try (Reader in = new FileReader(file)) {
            read.load(in);
        }
        // database_path must survive the write-back unchanged.
        assertEquals("/tmp/console-data", read.getProperty("database_path"));
        assertEquals(BuildConfig.IP_COMPUTER, read.getProperty("server_setting_ipadress"));
        // The missing log setting is written with its own key as its value.
        assertEquals("namaka_log_level", read.getProperty("namaka_log_level"));
    }
}
