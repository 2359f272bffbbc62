package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;

/**
 * Observer des events du pupitre pour le client LocalDaemon
 *
 */
public interface ConnectionOnServerListener {
     /**
     * Associe à la méthode clientAuthorized de l'interface ConnectionOnServerObserver
     *
     * @param ip ip
     * @param enumClientType enumclient type
     */
     void clientAuthorized(final String ip, final EnumVerificationComType.EnumClientType enumClientType);

     /**
     * Associe à la méthode clientRefused de l'interface ConnectionOnServerObserver
     *
     * @param ip ip
     * @param enumClientType enumClientType
     */
     void clientRefused(final String ip, final EnumVerificationComType.EnumClientType enumClientType);

     /**
     * Associe à la méthode clientDisconnect de l'interface ConnectionOnServerObserver
     *
     * @param ip ip
     * @param enumClientType enumClientType
     */
     void clientDisconnected(final String ip, final EnumVerificationComType.EnumClientType enumClientType);
}
