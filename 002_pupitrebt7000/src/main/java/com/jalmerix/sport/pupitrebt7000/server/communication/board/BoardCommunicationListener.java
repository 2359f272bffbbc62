/*
 * Callbacks that receive either a busy flag, or a card index with a busy flag.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.board;

public interface BoardCommunicationListener {
	
	void boardCardBusy(boolean isBusy);

	void cardConnected(int indexCard, boolean boardCardBusy);
	
}
