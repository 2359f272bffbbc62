/*
 * Starts the Spring Boot application after fixing the host settings that other classes read as
 * statics. main sets BOXPRO_APPLICATION_PATH and IS_WINDOWS from the OS name before Spring starts.
 * Once the context reports ready, the application sets the LED to its slow pattern, creates the
 * session, TV, stats, LNB and TV socket singletons in that order, stores its version on the
 * session, and starts the ConnectionTask.
 */
package com.jalmerix.sport.boxpro.webapi;

import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.EbStatsProtocolManager;
import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.ProtocolTvManager;
import com.jalmerix.sport.boxpro.protocols.lnb.LNBProtocolManager;
import com.jalmerix.sport.boxpro.protocols.protocoltv.ProtocolJalmerixSocketServiceImpl;
import com.jalmerix.sport.boxpro.pupitrecommunication.connection.ConnectionTask;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

@SpringBootApplication
public class BoxproApplication implements ApplicationListener<ApplicationReadyEvent> {

    /**
     * The name is lowercased once at class load, so isWindows matches "win" whatever case the JVM
     * reports.
     */
    private static String OS = System.getProperty("os.name").toLowerCase();
    public static final String BOXPRO_VERSION = "4.1A07";
    public static final boolean logsEBStats = false;

    public static boolean isWindows() {
        return (OS.contains("win"));
    }

    /**
     * ScriptManager copies this into its script folder when that class loads, so it must be final
     * before any script runs; on Windows it becomes the working directory plus a backslash.
     */
    public static String BOXPRO_APPLICATION_PATH = "/home/pi/Boxpro/";
    public static boolean IS_WINDOWS;

    public static void main(String[] args) {
        // This must run before SpringApplication.run, because beans and listeners read IS_WINDOWS
        // and the path once the context starts.
        if (isWindows()) {
            BOXPRO_APPLICATION_PATH = System.getProperty("user.dir") + "\\";
            IS_WINDOWS = true;
        } else {
            IS_WINDOWS = false;
        }
        SpringApplication.run(BoxproApplication.class, args);
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
        LedManager.INSTANCE.blinkSlow();
        // These getInstance calls are made only to create each singleton now, before the
        // connection task starts.
        SessionBoxPro.getInstance();
        ProtocolTvManager.getInstance();
        EbStatsProtocolManager.getInstance();
        LNBProtocolManager.getInstance();
        // The TV protocol registers for the scorepad's events when first used: used here, it knows
        // the running chronos by the time a TV is enabled.
        ProtocolJalmerixSocketServiceImpl.INSTANCE.getClass();
        // The version is stored on the session before the ConnectionTask is started.
        SessionBoxPro.getInstance().setVersionClient(BOXPRO_VERSION);
        ConnectionTask connectionTask = new ConnectionTask();
        connectionTask.execute();
    }
}
