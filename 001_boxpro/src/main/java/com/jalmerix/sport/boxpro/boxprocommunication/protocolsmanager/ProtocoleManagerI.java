/*
 * Start and stop contract shared by both protocol managers.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager;

public interface ProtocoleManagerI {
    void enableProtocole();
    void disableProtocole();
}
