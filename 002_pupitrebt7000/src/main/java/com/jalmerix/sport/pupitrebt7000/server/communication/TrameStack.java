/*
 * Holds a Trame together with the stack trace elements given to its constructor, both in
 * package-visible mutable fields.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;

class TrameStack {

	Trame trame;
	StackTraceElement[] stackTraceElements;

	TrameStack(Trame trame, StackTraceElement[] stackTraceElements) {
		this.trame = trame;
		this.stackTraceElements = stackTraceElements;
	}

}
