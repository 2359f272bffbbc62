/*
 * Checked exception carrying a text message, optionally wrapping another exception as its cause.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication;

class WriteException extends Exception {

	WriteException(String message) {
		super(message);
	}
	
	WriteException(String message, Exception throwable) {
		// The message is built as three lines: the given text, the cause's simple class name, then
		// its message ("null" when it has none).
		super(message + "\n" + throwable.getClass().getSimpleName() + "\n" + throwable.getMessage(), throwable);
	}
}
