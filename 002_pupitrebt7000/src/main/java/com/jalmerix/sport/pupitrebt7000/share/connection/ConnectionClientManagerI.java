/*
 * Contract for the client end of a link to a master server. Callers initialise it with an address
 * and client type or with defaults, send objects with or without waiting for a reply, check socket
 * state, and close.
 */
package com.jalmerix.sport.pupitrebt7000.share.connection;

import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

public interface ConnectionClientManagerI {
    StateOfMasterDTO initialisation(String ipAdress, EnumVerificationComType.EnumClientType enumClientType) throws ErrorConnectionException;
    StateOfMasterDTO initialisation() throws ErrorConnectionException;


    Object sendData(Object dataToSend) throws Exception;

    Object sendDataWithNoResponse(Object dataToSend) throws Exception;

    boolean isSocketClosed();

    void closeConnection();

    boolean isConnectOnLocalhost();
}
