/*
 * Sets up the root log4j logger with console, socket and rolling-file outputs and holds the BodLog
 * categories exposed through Log. Settings are read from Config at construction and on reload, or
 * come from setLogging, which saves them back to Config. Every path ends in update. update
 * attaches or detaches the console appender, pushes the level and stack option to each BodLog, and
 * then rebuilds the socket and file appenders through createCustomConfiguration. Those appenders
 * are found by fixed names and removed before a new one is added.
 */
package com.jalmerix.sport.pupitrebt7000.share.log;

import com.jalmerix.sport.pupitrebt7000.share.log.bodlog.BodLoggingEvent;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.AsyncAppender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.net.SocketAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.xml.XMLLayout;

/**
 * Cette classe permet de loger dans la socket et le logcat Le logcat est
 * utilisé pour les log local, la socket pour les log de production
 * <p/>
 * Cette classe repose sur l'échappeur XMLLayout
 * <p/>
 * Les log de la frontend et du service sont séparé en log distinct
 * <p/>
 * Utilise des méthodes asynchrone sur la socket pour envoyer les logs
 * <p/>
 * Vous pouvez utiliser cette classe directement ou via les wrapper Log
 * frontend et service
 */
class LogImpl implements Log {
    /**
     * Pour le rolling
     */
    private static final String APPENDER_FILE_NAME = "APPENDER_FILE_NAME";
    /**
     * pour la socket
     */
    private static final String APPENDER_SOCKET_NAME = "APPENDER_SOCKET_NAME";
    /**
     * Buffer utilisé quand bufferIO à true -> 8Ko
     */
    private static final int LOG_BUFFERFILE_SIZE = 8 * 1024;

    /**
     * Logger
     */
    BodLog frontend;
    BodLog service;
    BodLog commHard;
    BodLog protocol;
    BodLog server;
    BodLog share;
    BodLog test;
    BodLog migrated;
    BodLog webserver;
    BodLog wear;
    BodLog webApi;
    BodLog network;
    private ConsoleAppender consoleAppender;
    private boolean isLogStackTrace = false;
    private Thread thSocket = null;
    /**
     * Adresse d'envoi
     */
    private String ipAdress = "";
    /**
     * niveau pour la socket
     */
    private Level level = LOG_DEFAULT_LEVEL;

    /**
     * niveau pour le fichier
     */
    private Level rollingFileLevel = LOG_DEFAULT_LEVEL_FILE;

    private boolean logInLogcat = false;
    /**
     * Positionné true si consoleAppender est défini
     */
    private boolean consoleAppenderAdding;

    /**
     * The null initializer runs before the constructor body, which then assigns the real BodLog.
     */
    BodLog comBoard = null;

    /**
     * The console appender is attached at once and flagged, so update only has to detach it when
     * logcat output is off. update runs last because it calls setConfigLogging on every category
     * field; called earlier it would hit nulls.
     */
    LogImpl() {
        consoleAppender = new ConsoleAppender(new NoStackTracePatterLayout());
        Logger.getRootLogger().addAppender(consoleAppender);
        consoleAppenderAdding = true;
        getFromPropertiesFile();
        frontend = new BodLog("FRONTEND");
        service = new BodLog("SERVICE");
        commHard = new BodLog("COM-HARD");
        comBoard = new BodLog("COM-BOARD");
        protocol = new BodLog("PROTOCOL");
        server = new BodLog("SERVER");
        share = new BodLog("SHARE");
        test = new BodLog("TEST");
        migrated = new BodLog("MIGRATION");
        webserver = new BodLog("WEBSERVER");
        wear = new BodLog("WEAR");
        webApi = new BodLog("WEBAPI");
        network = new BodLog("NETWORK");
        update();
    }

    /**
     * Récupère les paramètres dans le fichier de config
     */
    private void getFromPropertiesFile() {
        ipAdress = Config.INSTANCE.getValueString("namaka_log_ipadress", "");

        // Level.toLevel with no default turns an unknown name into DEBUG, so a mistyped config
        // value logs at DEBUG rather than failing.
        rollingFileLevel = Level.toLevel(Config.INSTANCE.getValueString("namaka_log_rollingfile", LOG_DEFAULT_LEVEL_FILE.toString()));

        level = Level.toLevel(Config.INSTANCE.getValueString("namaka_log_level", LOG_DEFAULT_LEVEL.toString()));

        logInLogcat = Config.INSTANCE.getValueBoolean("namaka_log_logcat", LOG_DEFAULT_LOGCAT);

        isLogStackTrace = Config.INSTANCE.getValueBoolean("namaka_log_stack", LOG_DEFAULT_STACK);

    }

    /**
     * Sauvegarde les paramètres dans le fichier de config
     */
    private void saveInPropertiesFile() {
        Map<String, String> data = new HashMap<>();
        data.put("namaka_log_ipadress", ipAdress);
        // Levels are stored by name, e.g. "WARN", which getFromPropertiesFile parses back with
        // Level.toLevel.
        data.put("namaka_log_rollingfile", rollingFileLevel + "");
        data.put("namaka_log_level", level + "");
        data.put("namaka_log_logcat", logInLogcat + "");
        data.put("namaka_log_stack", isLogStackTrace + "");

        Config.INSTANCE.saveValues(data, "Modification des logs");
    }

    @Override
    public synchronized void setSocket(String hostName, int serverPort) {
        // Removing the old socket appender first keeps repeated calls from stacking senders. With
        // a null or empty host, clearing thSocket makes any creation thread still running close
        // its appender instead of attaching it.
        removeSocketAppender(Logger.getRootLogger());

        if (hostName != null && !hostName.isEmpty()) {
            addSocketAppender(hostName, serverPort, Logger.getRootLogger());
        } else {
            thSocket = null;
        }
    }

    @Override
    public void setRollingFile(String path, int maxBackupIndex, String maxFileSize) {
        removeRollingFileAppender(Logger.getRootLogger());

        // A null path leaves no file appender, since the existing one was already closed above.
        if (path != null) {
            addRollingFileAppender(Logger.getRootLogger(), path, maxBackupIndex, maxFileSize);
        }
    }

    @Override
    public void setLogging(String level, boolean isLogStackTrace, boolean logInLogcat, String ipAdress, String rollingFileLevel) {
        this.ipAdress = ipAdress;
        // Unrecognised names fall back to LOG_DEFAULT_LEVEL_FILE, OFF, here and for the main level
        // below.
        this.rollingFileLevel = Level.toLevel(rollingFileLevel, LOG_DEFAULT_LEVEL_FILE);
        this.isLogStackTrace = isLogStackTrace;
        this.logInLogcat = logInLogcat;
        this.level = Level.toLevel(level, LOG_DEFAULT_LEVEL_FILE);
        // Saving before update means a later reload reproduces these settings from Config.
        saveInPropertiesFile();
        update();
    }

    @Override
    public void reload() {
        getFromPropertiesFile();
        update();
    }

    /**
     * Update les appender avec le niveau courant
     * Ajoute/Supprime l'echo dans le logcat
     */
    private void update() {
        // consoleAppenderAdding records whether the console appender is attached, so enabling
        // logcat twice adds it once.
        if (!this.logInLogcat) {
            Logger.getRootLogger().removeAppender(consoleAppender);
            consoleAppenderAdding = false;
        } else if (!consoleAppenderAdding) {
            Logger.getRootLogger().addAppender(consoleAppender);
            consoleAppenderAdding = true;
        }
        frontend.setConfigLogging(level, isLogStackTrace);
        commHard.setConfigLogging(level, isLogStackTrace);
        protocol.setConfigLogging(level, isLogStackTrace);
        comBoard.setConfigLogging(level, isLogStackTrace);
        service.setConfigLogging(level, isLogStackTrace);
        migrated.setConfigLogging(level, isLogStackTrace);
        server.setConfigLogging(level, isLogStackTrace);
        share.setConfigLogging(level, isLogStackTrace);
        test.setConfigLogging(level, isLogStackTrace);
        webserver.setConfigLogging(level, isLogStackTrace);
        wear.setConfigLogging(level, isLogStackTrace);
        webApi.setConfigLogging(level, isLogStackTrace);
        network.setConfigLogging(level, isLogStackTrace);

        // Socket and file appenders are rebuilt on each update, so a new address or file level
        // takes effect immediately.
        createCustomConfiguration();
    }

    @Override
    public String getIpAdress() {
        return ipAdress;
    }

    @Override
    public boolean isloggingInLogcat() {
        return logInLogcat;
    }

    @Override
    public String getLevel() {
        return level.toString();
    }

    @Override
    public String getLevelFile() {
        return rollingFileLevel.toString();
    }

    @Override
    public boolean isLogStackTrace() {
        return isLogStackTrace;
    }

    /**
     * Arrête le rolling file et supprime le lien
     */
    private void removeRollingFileAppender(Logger logger) {
        // APPENDER_FILE_NAME is the name addRollingFileAppender gives its appender. Closing the
        // old appender releases the file before a new appender opens the same path.
        Appender fileAppender = logger.getAppender(APPENDER_FILE_NAME);
        if (fileAppender != null) {
            logger.info("[log4j] suppression de l'appender rolling file...");
            logger.removeAppender(fileAppender);
            fileAppender.close();
            logger.info("[log4j] suppression de l'appender rolling file OK");
        }
    }

    /**
     * Arrête le socket appender et supprime le lien
     */
    private void removeSocketAppender(Logger logger) {
        // The appender under this name is the AsyncAppender from addSocketAppender, and closing it
        // also closes the SocketAppender it wraps.
        Appender socketAppender = logger.getAppender(APPENDER_SOCKET_NAME);
        if (socketAppender != null) {
            logger.info("[log4j] suppression de l'appender socket...");
            logger.removeAppender(socketAppender);
            socketAppender.close();
            logger.info("[log4j] suppression de l'appender socket OK");
        }
    }

    private void createCustomConfiguration() {
        // log4j does not add an appender already attached to the logger, so repeating update's
        // step does not double console output.
        if (logInLogcat) Logger.getRootLogger().addAppender(consoleAppender);
        // The port is fixed at 4445, and the default empty ipAdress means no socket appender. The
        // file keeps up to 5 backups of 5MB each.
        setSocket(ipAdress, 4445);
        setRollingFile(ConstantId.LOG_FULLPATH_FILE, 5, "5MB");
    }

    /**
     * Configure le logger courant et ajoute un RollingFileAppender
     * Les fichiers de log n'excéderont pas la taille maxFileSize. Si elle est approchée,
     * le contenu des fichiers de log sera entièrement ou partiellement effacé.
     *
     * @param logger
     */
    private void addRollingFileAppender(Logger logger, String rootPath, int maxBackupIndex, String maxFileSize) {

        File file = new File(rootPath);

        // A failure to create the file is only logged; the appender is still built and opens the
        // path itself.
        try {
            // création du fichier s'il n'existe pas
            if (!file.exists()) {
                if (!file.createNewFile())
                    Logger.getRootLogger().info("Impossible de créer le fichier");
                else
                    Logger.getRootLogger().info("Fichier de log créé");
            }
        } catch (Exception e) {
            Logger.getRootLogger().error("Impossible de créer le fichier", e);
        }

        // Ajout du rolling file
        RollingFileAppender appender = new RollingFileAppender();
        appender.setName(APPENDER_FILE_NAME);
        appender.setFile(rootPath);
        appender.setAppend(true);
        // Events reach this appender only after passing the BodLog level, so the file gets what
        // passes both. For example, with level DEBUG and file level WARN, DEBUG and INFO messages
        // reach console and socket but not the file.
        appender.setThreshold(rollingFileLevel);
        logger.info(APPENDER_FILE_NAME + " => " + appender.getThreshold());
        appender.setMaxFileSize(maxFileSize);
        appender.setMaxBackupIndex(maxBackupIndex);
        appender.setEncoding("UTF-8");
        // The 8 KB buffer is written out when full or when the appender closes, so the most recent
        // entries may not yet be in the file.
        appender.setBufferedIO(true);
        appender.setBufferSize(LOG_BUFFERFILE_SIZE);

        XMLLayout patternLayoutForRollingFile = new XMLLayout();
        patternLayoutForRollingFile.setLocationInfo(true);
        patternLayoutForRollingFile.activateOptions();
        appender.setLayout(patternLayoutForRollingFile);

        // activateOptions opens the file with the settings above, so it must come after every
        // setter and before the appender is attached.
        appender.activateOptions();
        logger.addAppender(appender);

    }

    /**
     * Ajoute un appender de type socket au logger courant
     *
     * @param logger
     */
    private void addSocketAppender(final String host, final int port, final Logger logger) {

        // thSocket now points to the new thread. An older thread that has not yet reached its
        // check below will therefore close its appender instead of attaching it.
        if (thSocket != null) {
            thSocket.interrupt();
            thSocket = null;
        }
        // The appender is built on its own thread because SocketAppender.activateOptions connects
        // to the host, and the caller is not held while it connects.
        thSocket = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Création de l'appender
                    AsyncAppender appenderParent = new AsyncAppender();
                    appenderParent.setName(APPENDER_SOCKET_NAME);

                    // Appender fils
                    SocketAppender socketAppender = new SocketAppender();
                    socketAppender.setRemoteHost(host);
                    socketAppender.setPort(port);
                    socketAppender.setName(logger.getName());
                    socketAppender.setLocationInfo(true);
                    // After a lost or failed connection the SocketAppender retries every 30000 ms.
                    socketAppender.setReconnectionDelay(30000);
                    socketAppender.activateOptions();

                    appenderParent.addAppender(socketAppender);
                    appenderParent.setLocationInfo(true);
                    // When the AsyncAppender's buffer is full, events are dropped rather than
                    // making the logging thread wait.
                    appenderParent.setBlocking(false); // On n'attend pas

                    // On ajoute l'appender au logger
                    synchronized (LogImpl.this) {
                        // The check runs under the lock that setSocket holds, so only the thread
                        // started by the latest setSocket can attach its appender.
                        if (thSocket != Thread.currentThread()) {
                            appenderParent.close();
                            return;
                        }
                        logger.addAppender(appenderParent);
                    }
                } catch (Exception e) {
                    logger.error("Impossible de créer la socket", e);
                }
            }
        }, "th_log_createSocket");

        thSocket.start();
    }

    @Override
    public String toString() {
        return "Log{" +
                "level=" + level +
                ", isLogStackTrace=" + isLogStackTrace +
                ", logInLogcat=" + logInLogcat +
                ", rollingFileLevel=" + rollingFileLevel +
                ", ipAdress='" + ipAdress + '\'' +
                '}';
    }

    /**
     * The console appender uses this layout. For ERROR and above, ignoresThrowable returns true,
     * so log4j prints the throwable after the line. Below ERROR it returns false, and
     * PatternLayout does not output the throwable, so none is printed.
     */
    private class NoStackTracePatterLayout extends PatternLayout {

        /**
         * Set in format and read in ignoresThrowable, so it relies on log4j calling format first
         * for the same event, as the writer appenders do.
         */
        private boolean throwable = false;

        @Override
        public String format(LoggingEvent event) {
            throwable = event.getLevel().isGreaterOrEqual(Level.ERROR);
            // Messages wrapped by BodLog skip the conversion pattern, so the console line carries
            // only the event message.
            if (event.getMessage() instanceof BodLoggingEvent)
                return ((BodLoggingEvent) event.getMessage()).getEventMessage().toString();
            return super.format(event);
        }

        @Override
        public boolean ignoresThrowable() {
            return throwable;
        }
    }
}
