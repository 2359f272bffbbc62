package com.jalmerix.sport.pupitrebt7000.share.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One log entry as CustomSocketLayout sends it, serialised by Gson: the field names are the JSON
 * keys. Null fields are left out of the JSON.
 */
class CustomLogMessage {

    private final String time;
    private final String level;
    private final String loggerName;
    private final String message;
    /**
     * Stack trace of the throwable as text. Gson cannot serialise a Throwable itself on Java 17
     * (its fields are not accessible), so it is kept as printed.
     */
    private final String throwable;
    private final String threadName;

    CustomLogMessage(String time, String level, String loggerName, String message, Throwable throwable, String threadName) {
        this.time = time;
        this.level = level;
        this.loggerName = loggerName;
        this.message = message;
        this.throwable = throwable == null ? null : stackTraceOf(throwable);
        this.threadName = threadName;
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
