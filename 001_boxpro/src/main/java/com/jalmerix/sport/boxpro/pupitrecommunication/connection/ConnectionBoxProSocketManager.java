/*
 * Contract for the box's client link to the scorepad: connect by IP address, send data or events,
 * and read the master state from the handshake. INSTANCE is the one shared implementation, built
 * with the protocol logger.
 */
package com.jalmerix.sport.boxpro.pupitrecommunication.connection;

import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientManagerI;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

public interface ConnectionBoxProSocketManager extends ConnectionClientManagerI{
	ConnectionBoxProSocketManager INSTANCE = new ConnectionBoxProSocketManagerImpl(Log.protocol);

	boolean initialisationBoxproConnection(String ipAddress);

	Object sendData(Object dataToSend) throws Exception;

	void sendEventToTheServer(Event event);

	StateOfMasterDTO getStateOfMasterDTO();
}
