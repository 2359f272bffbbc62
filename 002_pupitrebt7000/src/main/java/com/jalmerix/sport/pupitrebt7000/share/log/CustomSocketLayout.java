/*
 * Turns each log4j event into one JSON record for a socket stream, attaching thread name and
 * throwable only when an exception is present, then appending a terminator so a reader can split
 * records.
 */
package com.jalmerix.sport.pupitrebt7000.share.log;

import com.jalmerix.sport.pupitrebt7000.share.log.bodlog.BodLoggingEvent;
import com.google.gson.Gson;

import java.time.LocalTime;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

class CustomSocketLayout extends Layout {

  /* Format message as JSON object followed by an end marker */
  @Override
  public String format(LoggingEvent loggingEvent) {
    // Both stay null unless the event carries throwable information, so ordinary events send
    // neither.
    String threadName = null;
    Throwable th = null;
    if (loggingEvent.getThrowableInformation() != null) {
      threadName = loggingEvent.getThreadName();
      th = loggingEvent.getThrowableInformation().getThrowable();
    }

    CustomLogMessage customMessage;
    // For a BodLoggingEvent payload, the text comes from its inner event message rather than the
    // wrapper's own toString.
    if (loggingEvent.getMessage() instanceof BodLoggingEvent) {
      customMessage = new CustomLogMessage(LocalTime.now().toString(),
          loggingEvent.getLevel().toString(), loggingEvent.getLoggerName(),
          ((BodLoggingEvent) loggingEvent.getMessage()).getEventMessage().toString(), th,
          threadName);
    } else {
      customMessage = new CustomLogMessage(LocalTime.now().toString(),
          loggingEvent.getLevel().toString(), loggingEvent.getLoggerName(),
          loggingEvent.getMessage().toString(), th, threadName);
    }

    // The suffix follows the JSON directly, with no separator.
    return new Gson().toJson(customMessage) + "#finlogsocketcutsom";
  }

  @Override
  public boolean ignoresThrowable() {
    // False tells log4j this layout handles the throwable itself, so appenders do not print the
    // stack trace separately.
    return false;
  }

  @Override
  public void activateOptions() {}

}
