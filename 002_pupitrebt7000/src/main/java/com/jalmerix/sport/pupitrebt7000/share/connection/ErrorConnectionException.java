/*
 * Reports a failed client connection. The failure is either a handshake that stopped on a
 * question, carried as lastQuestionOnError, or an I/O or deserialisation error, carried both as
 * the cause and as exception. The constructors are package-private, so only classes in this
 * package create it. Every constructor path passes null for data, so getData always returns null.
 */
package com.jalmerix.sport.pupitrebt7000.share.connection;

import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;

public class ErrorConnectionException extends Exception {
    private final EnumVerificationComType lastQuestionOnError;
    private final Object data;
    private final Exception exception;

    ErrorConnectionException(EnumVerificationComType lastQuestionOnError) {
        this(null, lastQuestionOnError, null);
    }

    ErrorConnectionException(Exception exception) {
        this(exception, null, null);
    }

    private ErrorConnectionException(Exception exception, EnumVerificationComType lastQuestionOnError, Object data) {
        // The wrapped exception becomes the standard cause as well, so stack traces show it even
        // though toString is overridden.
        super("Connection impossible.", exception);
        this.exception = exception;
        this.lastQuestionOnError = lastQuestionOnError;
        this.data = data;
    }

    public EnumVerificationComType getLastQuestionOnError() {
        return lastQuestionOnError;
    }

    public Exception getException() {
        return exception;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ErrorConnectionException{" +
                "\nlastQuestionOnError=" + lastQuestionOnError +
                "\ndata=" + data +
                "\nexception=" + exception +
                '}';
    }
}
