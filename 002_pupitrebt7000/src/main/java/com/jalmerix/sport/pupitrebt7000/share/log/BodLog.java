/*
 * Wraps one log4j Logger per category and filters calls by its own level before they reach log4j.
 * setConfigLogging, called from LogImpl.update, sets the threshold, the stack option and the log4j
 * logger level together. Until then the level is Log.LOG_DEFAULT_LEVEL, OFF, so every call is
 * dropped. Each trace to fatal method tests its level against the stored one and hands the message
 * to send. send wraps the message in a BodLoggingEvent and decides whether a throwable goes with
 * it.
 */
package com.jalmerix.sport.pupitrebt7000.share.log;

import com.jalmerix.sport.pupitrebt7000.share.log.bodlog.BodLoggingEvent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class BodLog {

    public boolean ACTIVATE = true;
    private Logger logger;

    private boolean isLogStackTrace = false;

    private Level level = Log.LOG_DEFAULT_LEVEL; // Default level
    private Level levelStackTrace = Level.ERROR; // Level of error when stack trace is on

    BodLog(String categorie) {
        this.logger = Logger.getLogger(categorie);
    }

    void setConfigLogging(Level level, boolean isLogStackTrace) {

        this.ACTIVATE = !level.equals(Level.OFF);
        this.isLogStackTrace = isLogStackTrace;
        this.level = level;
        // The log4j logger level is set too, so log4j filters with the same threshold as the
        // checks in the public methods.
        logger.setLevel(level);
    }

    private Object getEvent(Object object) {
        return new BodLoggingEvent(null, object);
    }

    private void send(Object object, Level level, Throwable tr) {
        // ERROR and FATAL always carry a throwable; lower levels carry one only when the stack
        // option is on. If the caller gave none, a new Throwable is sent with the current stack.
        final boolean stack = this.isLogStackTrace || level.isGreaterOrEqual(levelStackTrace);
        // The new Throwable is given the current thread's stack, so the log shows where send was
        // called from even when no exception exists.
        final Throwable current = stack && tr == null ? new Throwable() : null;
        if (current != null) current.setStackTrace(Thread.currentThread().getStackTrace());
        logger.log(level,
                getEvent(object),
                stack ? tr == null ? current : tr : null);

        // For ERROR and FATAL the caller's throwable is also printed to standard error, in
        // addition to the log4j output.
        if (tr != null && (level == Level.ERROR || level == Level.FATAL)) {
            tr.printStackTrace();
        }
    }

    public void trace(Object object) {
        // A level passes when it is at or above the stored one. With level INFO, TRACE and DEBUG
        // calls stop here and INFO to FATAL go through. With OFF none pass.
        if (Level.TRACE.isGreaterOrEqual(level)) send(object, Level.TRACE, null);
    }

    public void trace(Object object, Throwable tr) {
        if (Level.TRACE.isGreaterOrEqual(level)) send(object, Level.TRACE, tr);
    }

    public void debug(Object object) {
        if (Level.DEBUG.isGreaterOrEqual(level)) send(object, Level.DEBUG, null);
    }

    public void debug(Object object, Throwable tr) {
        if (Level.DEBUG.isGreaterOrEqual(level)) send(object, Level.DEBUG, tr);
    }

    public void info(Object object) {
        if (Level.INFO.isGreaterOrEqual(level)) send(object, Level.INFO, null);
    }

    public void info(Object object, Throwable tr) {
        if (Level.INFO.isGreaterOrEqual(level)) send(object, Level.INFO, tr);
    }

    public void warn(Object object) {
        if (Level.WARN.isGreaterOrEqual(level)) send(object, Level.WARN, null);
    }

    public void warn(Object object, Throwable tr) {
        if (Level.WARN.isGreaterOrEqual(level)) send(object, Level.WARN, tr);
    }

    public void error(Object object) {
        if (Level.ERROR.isGreaterOrEqual(level)) send(object, Level.ERROR, null);
    }

    public void error(Object object, Throwable tr) {
        if (Level.ERROR.isGreaterOrEqual(level)) send(object, Level.ERROR, tr);
    }

    public void fatal(Object object) {
        if (Level.FATAL.isGreaterOrEqual(level)) send(object, Level.FATAL, null);
    }

    public void fatal(Object object, Throwable tr) {
        if (Level.FATAL.isGreaterOrEqual(level)) send(object, Level.FATAL, tr);
    }
}
