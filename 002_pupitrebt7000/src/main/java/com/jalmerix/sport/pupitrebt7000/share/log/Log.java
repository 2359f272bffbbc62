package com.jalmerix.sport.pupitrebt7000.share.log;

import org.apache.log4j.Level;

/**
 * All fields here are implicitly static final.
 */
public interface Log {

    /**
     * Param par défaut
     */
    boolean LOG_DEFAULT_LOGCAT = false;

    boolean LOG_DEFAULT_STACK = false;

    /**
     * Niveau de log par défaut
     */
    Level LOG_DEFAULT_LEVEL = Level.OFF;

    String LOG_DEFAULT_IPADRESS = "";

    /**
     * The defaults must stay declared above INSTANCE. LogImpl and BodLog read them while INSTANCE
     * is being built, and static fields initialize in textual order.
     */
    Level LOG_DEFAULT_LEVEL_FILE = Level.OFF;

    /**
     * Instance du logger
     */
    Log INSTANCE = new LogImpl();

    // Logger
    BodLog frontend = ((LogImpl) INSTANCE).frontend;
    /**
     * These read fields that the LogImpl constructor has already filled, so none is null. comHard
     * reads commHard.
     */
    BodLog service = ((LogImpl) INSTANCE).service;
    BodLog comHard = ((LogImpl) INSTANCE).commHard;
    BodLog comBoard = ((LogImpl) INSTANCE).comBoard;
    BodLog protocol = ((LogImpl) INSTANCE).protocol;
    BodLog server = ((LogImpl) INSTANCE).server;
    BodLog share = ((LogImpl) INSTANCE).share;
    BodLog test = ((LogImpl) INSTANCE).test;
    BodLog migrated = ((LogImpl) INSTANCE).migrated;
    BodLog webserver = ((LogImpl) INSTANCE).webserver;
    BodLog wear = ((LogImpl) INSTANCE).wear;
    BodLog webApi = ((LogImpl) INSTANCE).webApi;
    BodLog network = ((LogImpl) INSTANCE).network;

    /**
     * Envoi les logs vers une socket
     *
     * @param hostName
     * @param serverPort
     */
    void setSocket(String hostName, int serverPort);

    /**
     * Envoi les logs dans un fichiers
     *
     * @param path
     * @param maxBackupIndex
     * @param maxFileSize
     */
    void setRollingFile(String path, int maxBackupIndex, String maxFileSize);

    /**
     * Config le niveau de logging et le logcat
     *
     * @param level
     * @param isLogStackTrace
     * @param logCatInLog
     * @param ipAdress
     * @param rollingFileLevel
     */
    void setLogging(String level, boolean isLogStackTrace, boolean logCatInLog, String ipAdress, String rollingFileLevel);

    /**
     * Relit les paramètres dans le fichier de config et relance l'appender
     */
    void reload();

    String getIpAdress();

    boolean isloggingInLogcat();

    String getLevel();

    String getLevelFile();

    boolean isLogStackTrace();
}
